/*
 * Wraps one LoginBean as its result, read through getResult.
 */
package cn.torvetec.www.yiyuanapp.entity.login;

public class OtherLoginResponse {
    private LoginBean result;

    public LoginBean getResult() {
        return result;
    }
}
