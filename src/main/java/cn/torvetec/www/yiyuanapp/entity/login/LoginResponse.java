/*
 * Pairs a result code string with a LoginBean payload for login; both start null, and the getters
 * return whatever the setters last stored.
 */
package cn.torvetec.www.yiyuanapp.entity.login;

/**
 * 登录的Response实体类
 */

public class LoginResponse {
    private String     code;
    //登录成功的返回
    private LoginBean datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LoginBean getDatas() {
        return datas;
    }

    public void setDatas(LoginBean datas) {
        this.datas = datas;
    }
}
