/*
 * Wraps a state string and a BanBenResult result, each exposed by a getter.
 */
package cn.torvetec.www.yiyuanapp.entity.banben;

public class BanBenResponse {
    private String state;
    private BanBenResult result;

    public String getState() {
        return state;
    }

    public BanBenResult getResult() {
        return result;
    }
}
