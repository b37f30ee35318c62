/*
 * Pairs a state text with a Resultday payload held under result.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class Meirihaodianshuju {
    private String state;
    private Resultday result;

    public String getState() {
        return state;
    }

    public Resultday getResult() {
        return result;
    }
}
