/*
 * Wraps a state and a ResultBean that pairs a count string with a list of Orderlist summaries.
 */
package cn.torvetec.www.yiyuanapp.entity;

import java.util.List;

public class XianXiaJ {
    private String state;
    private ResultBean result;

    public String getState() {
        return state;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Held as a String beside order_list, and nothing here keeps it equal to the list's size.
         */
        private String count;
        private List<Orderlist> order_list;

        public String getCount() {
            return count;
        }

        public List<Orderlist> getOrder_list() {
            return order_list;
        }
    }
}
