/*
 * Pairs a string code with a XieYiInfo payload named datas, each read and replaced through plain
 * accessors with no checks.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class XieYiResponse {
    private String code;
    private XieYiInfo datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public XieYiInfo getDatas() {
        return datas;
    }

    public void setDatas(XieYiInfo datas) {
        this.datas = datas;
    }
}
