/*
 * Wraps a state, an error text and a GusseGoodsRsult result, each read through a getter.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

public class GusseGoodsResponse {
    private String state;
    private String error;
    private GusseGoodsRsult result;

    public String getState() {
        return state;
    }

    public String getError() {
        return error;
    }

    public GusseGoodsRsult getResult() {
        return result;
    }
}
