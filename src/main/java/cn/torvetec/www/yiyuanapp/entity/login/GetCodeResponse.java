/*
 * Pairs a result code string with a GetCode payload for the verification-code request; both fields
 * start null and the setters store values unchecked.
 */
package cn.torvetec.www.yiyuanapp.entity.login;

/**
 * 获取验证码的Response实体类
 */

public class GetCodeResponse {
    private String        code;
    private GetCode datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GetCode getDatas() {
        return datas;
    }

    public void setDatas(GetCode datas) {
        this.datas = datas;
    }
}
