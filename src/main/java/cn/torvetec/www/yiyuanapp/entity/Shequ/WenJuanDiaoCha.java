/*
 * Wraps a state string and a ResultWenjuan result, each read through a getter.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

public class WenJuanDiaoCha {
    private String state;
    private ResultWenjuan result;

    public String getState() {
        return state;
    }

    public ResultWenjuan getResult() {
        return result;
    }
}
