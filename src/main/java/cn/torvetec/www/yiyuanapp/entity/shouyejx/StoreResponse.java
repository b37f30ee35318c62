/*
 * Pairs a result code with a StoreInfo payload; both fields start null, and the setters store
 * values unchecked.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class StoreResponse {
    private String    code;
    private StoreInfo datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public StoreInfo getDatas() {
        return datas;
    }

    public void setDatas(StoreInfo datas) {
        this.datas = datas;
    }
}
