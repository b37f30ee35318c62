/*
 * Wraps a String code with a ChangeNickBean payload in datas; both are stored as given and are
 * null until their setters run.
 */
package cn.torvetec.www.yiyuanapp.entity.Settings;

public class ChangeNickResponse {
    private String code;
    private ChangeNickBean datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ChangeNickBean getDatas() {
        return datas;
    }

    public void setDatas(ChangeNickBean datas) {
        this.datas = datas;
    }
}
