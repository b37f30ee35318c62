/*
 * Pairs a String code with a Version payload in datas, each null until set and returned unchanged
 * by its getter.
 */
package cn.torvetec.www.yiyuanapp.entity.Settings;

public class VersionResponse {
    private String code;
    private Version datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Version getDatas() {
        return datas;
    }

    public void setDatas(Version datas) {
        this.datas = datas;
    }
}
