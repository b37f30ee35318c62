/*
 * Wraps a state string, a page count and a NewGoodsResult. page_count is an int, so it reads 0 if
 * it was never filled.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

public class NewGoodsListResponse {
    private String state;
    private int page_count;
    private NewGoodsResult result;

    public String getState() {
        return state;
    }

    public int getPage_count() {
        return page_count;
    }

    public NewGoodsResult getResult() {
        return result;
    }
}
