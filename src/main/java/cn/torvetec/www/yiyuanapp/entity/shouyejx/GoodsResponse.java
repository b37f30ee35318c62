/*
 * Pairs a result code and a GoodsList result with a page count.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class GoodsResponse {
    private String    code;
    /**
     * Kept as a string, so paging logic must parse it, and it stays null if never set.
     */
    private String    page_count;
    private GoodsList result;

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GoodsList getResult() {
        return result;
    }

    public void setResult(GoodsList result) {
        this.result = result;
    }
}
