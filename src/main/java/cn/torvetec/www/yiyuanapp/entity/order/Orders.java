/*
 * One order group from the paged reply, holding its list of OrderList entries.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

import java.util.List;

public class Orders {
    private List<OrderList> order_list;

    public List<OrderList> getOrder_list() {
        return order_list;
    }
}
