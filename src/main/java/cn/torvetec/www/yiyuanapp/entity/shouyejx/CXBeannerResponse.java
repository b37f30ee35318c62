/*
 * Pairs a result code with a CXBeannerResult; the image is reached through
 * getResult().getPromotional().getContent_image(), and any step may return null.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class CXBeannerResponse {
    private String          code;             //返回的编码
    private CXBeannerResult result;    //项目的内容

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CXBeannerResult getResult() {
        return result;
    }

    public void setResult(CXBeannerResult result) {
        this.result = result;
    }
}
