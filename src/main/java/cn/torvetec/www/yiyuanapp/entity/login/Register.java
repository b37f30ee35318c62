/*
 * Holds a single error string, read through getError.
 */
package cn.torvetec.www.yiyuanapp.entity.login;

public class Register {
    private String error;

    public String getError() {
        return error;
    }
}
