/*
 * Top-level holder whose single field points to a wenjuan_result_test; it stays null until
 * setResult runs.
 */
package cn.torvetec.www.yiyuanapp.entity.wenjuan_bean_test;

public class wenjuan_test_response {
    private wenjuan_result_test result;

    public wenjuan_result_test getResult() {
        return result;
    }

    public void setResult(wenjuan_result_test result) {
        this.result = result;
    }
}
