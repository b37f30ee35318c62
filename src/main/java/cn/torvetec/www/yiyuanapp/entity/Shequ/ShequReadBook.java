/*
 * Wraps a state string and a ResultReadBook result, each read through a getter.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

public class ShequReadBook {
    private String state;
    private ResultReadBook result;

    public String getState() {
        return state;
    }

    public ResultReadBook getResult() {
        return result;
    }
}
