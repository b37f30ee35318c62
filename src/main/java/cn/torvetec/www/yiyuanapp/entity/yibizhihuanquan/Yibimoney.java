/*
 * Pairs a state text with a DateResult payload held under result.
 */
package cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan;

public class Yibimoney {
    private String state;
    private DateResult result;

    public String getState() {
        return state;
    }

    public DateResult getResult() {
        return result;
    }
}
