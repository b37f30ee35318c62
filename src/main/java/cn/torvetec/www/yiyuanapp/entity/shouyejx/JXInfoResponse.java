/*
 * Pairs a result code with a JXInfoAllList; callers reach each product list through getResult(),
 * which is null when no result was set.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class JXInfoResponse {
    private String         code;             //返回的编码
    private JXInfoAllList result;    //项目的内容

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public JXInfoAllList getResult() {
        return result;
    }

    public void setResult(JXInfoAllList result) {
        this.result = result;
    }
}
