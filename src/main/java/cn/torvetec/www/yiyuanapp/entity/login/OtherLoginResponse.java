package cn.torvetec.www.yiyuanapp.entity.login;

public class OtherLoginResponse {
    private String state;
    private LoginBean result;

    public String getState() {
        return state;
    }

    public LoginBean getResult() {
        return result;
    }
}
