/*
 * Wraps a state string and a Result object, each readable through a getter.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

public class MylistView {
    private String state;
    private Result result;

    public String getState() {
        return state;
    }

    public Result getResult() {
        return result;
    }
}
