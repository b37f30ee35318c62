/*
 * Pairs a result code with a StoreDetitleInfo; store details are reached through
 * getDatas().getData(), and each step may return null.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

/**
 * 首页---店铺详情
 */

public class StoreDetitleResponse {
    private String          code;
    private StoreDetitleInfo datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public StoreDetitleInfo getDatas() {
        return datas;
    }

    public void setDatas(StoreDetitleInfo datas) {
        this.datas = datas;
    }
}
