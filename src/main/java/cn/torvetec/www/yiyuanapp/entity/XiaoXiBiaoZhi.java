/*
 * Nests a notify_count string three levels down, under datas and then result, beside a top-level
 * code string.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class XiaoXiBiaoZhi {
    private String code;
    private DatasBean datas;

    public String getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * Reading it takes getDatas().getResult().getNotify_count(). Either intermediate may
             * be null if that level was never filled, and calling through a null one throws
             * NullPointerException.
             */
            private String notify_count;

            public String getNotify_count() {
                return notify_count;
            }
        }
    }
}
