/*
 * Wraps a HomePromoteBeanEntity result and a state as public fields; only error uses accessors.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class HomePromoteEntity {
    private String error;
    public String state;
    public HomePromoteBeanEntity result;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
