/*
 * Pairs a result code string with a Register payload; nothing ties the code to the payload, so
 * either may be null while the other is set.
 */
package cn.torvetec.www.yiyuanapp.entity.login;

/**
 * 注册的Response实体类
 */

public class RegisterResponse {
    private String   code;
    private Register datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Register getDatas() {
        return datas;
    }

    public void setDatas(Register datas) {
        this.datas = datas;
    }
}
