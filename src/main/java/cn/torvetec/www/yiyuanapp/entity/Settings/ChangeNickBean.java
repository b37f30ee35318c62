/*
 * Holds an int success flag and an error text. success reads 0 if it was never filled.
 */
package cn.torvetec.www.yiyuanapp.entity.Settings;

public class ChangeNickBean {
    private int success;
    private String error;

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
