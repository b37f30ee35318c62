/*
 * Holds key, username, uid and an error text, all read-only strings. OtherLoginResponse wraps one
 * of these as its result.
 */
package cn.torvetec.www.yiyuanapp.entity.login;

public class LoginBean {
    private String key;
    private String username;
    private String uid;
    private String error;

    public String getKey() {
        return key;
    }

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public String getError() {
        return error;
    }
}
