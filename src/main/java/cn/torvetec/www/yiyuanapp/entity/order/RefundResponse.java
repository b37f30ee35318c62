/*
 * Reply to a refund request, with an error field at the top level and another inside datas next to
 * success, so a caller has two error levels to check.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

public class RefundResponse {
    private String error;
    private DatasBean datas;

    public String getError() {
        return error;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String error;
        private String success;

        public String getError() {
            return error;
        }

        public String getSuccess() {
            return success;
        }
    }
}
