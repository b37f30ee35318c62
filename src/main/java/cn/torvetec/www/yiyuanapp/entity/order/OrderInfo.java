/*
 * Wraps a single OrderDetitle under order_info, adding one nesting level between
 * OrderInfoResponse.getDatas() and the order details.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

/**
 * 订单详情的内容
 */

public class OrderInfo {
    //订单详情
    private OrderDetitle order_info;

    public OrderDetitle getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderDetitle order_info) {
        this.order_info = order_info;
    }
}
