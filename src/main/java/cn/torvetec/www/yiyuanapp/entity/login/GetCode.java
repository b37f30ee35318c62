/*
 * Holds a yanzheng string and an error text, each read through a getter.
 */
package cn.torvetec.www.yiyuanapp.entity.login;

public class GetCode {
    private String yanzheng;
    private String error;

    public String getYanzheng() {
        return yanzheng;
    }

    public String getError() {
        return error;
    }
}
