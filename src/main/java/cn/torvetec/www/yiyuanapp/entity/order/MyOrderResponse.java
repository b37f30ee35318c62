/*
 * Holds a paged order reply: hasmore tells whether more pages follow, and datas wraps
 * order_group_list, a list of Orders groups that each hold OrderList entries.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

import java.util.List;

public class MyOrderResponse {
    private boolean hasmore;
    private DatasBean datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<Orders> order_group_list;

        public List<Orders> getOrder_group_list() {
            return order_group_list;
        }
    }
}
