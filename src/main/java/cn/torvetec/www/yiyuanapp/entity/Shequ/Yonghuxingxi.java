/*
 * Wraps a state string and a Resultdatd result, each read through a getter.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

public class Yonghuxingxi {
    private String state;
    private Resultdatd result;

    public String getState() {
        return state;
    }

    public Resultdatd getResult() {
        return result;
    }
}
