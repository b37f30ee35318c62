/*
 * Wraps a state string and a Vresult result, each readable through a getter.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

public class HuatiXiangQing {
    private String state;
    private Vresult result;

    public String getState() {
        return state;
    }

    public Vresult getResult() {
        return result;
    }
}
