/*
 * Pairs a state text with a DataResult payload held under result.
 */
package cn.torvetec.www.yiyuanapp.entity.yiyuannews;

public class DuiHuanJiLu {
    private String state;
    private DataResult result;

    public String getState() {
        return state;
    }

    public DataResult getResult() {
        return result;
    }
}
