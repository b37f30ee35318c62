/*
 * Reply envelope pairing a state string with a Chanresult, both read-only.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class Chanpingtype {
    private String state;
    private Chanresult result;

    public String getState() {
        return state;
    }

    public Chanresult getResult() {
        return result;
    }
}
