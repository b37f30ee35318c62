/*
 * Wraps a state string and a RestuDate result, each exposed by a getter.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class ReateShopPj {
    private String state;
    private RestuDate result;

    public String getState() {
        return state;
    }

    public RestuDate getResult() {
        return result;
    }
}
