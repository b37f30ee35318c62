/*
 * Pairs a state text with a Datshuju payload held under result.
 */
package cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan;

public class GoodType {
    private String state;
    private Datshuju result;

    public String getState() {
        return state;
    }

    public Datshuju getResult() {
        return result;
    }
}
