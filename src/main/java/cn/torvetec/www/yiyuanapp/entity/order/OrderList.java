/*
 * Holds one order as shown in a list: its identifiers, the store it came from, coded states beside
 * a display text in state_desc, fee and amount as text, and the ordered goods. Orders groups these
 * entries, and MyOrderResponse groups the Orders.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

import java.util.List;

public class OrderList {
    private String order_id;
    private String order_sn;
    private String pay_sn;
    private String store_id;
    private String store_name;
    private String store_logo;
    private String order_state;
    private String lock_state;
    private String refund_state;
    private String evaluation_state;
    /**
     * state_desc is display text kept beside the coded state fields; nothing here keeps the two in
     * step.
     */
    private String state_desc;
    private String shipping_fee;
    private String order_amount;
    private String shipping_code;
    /**
     * Same element type as OrderDetitle.extend_order_goods; it is null when the field was never
     * filled.
     */
    private List<ExtendOrderGoods> extend_order_goods;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getLock_state() {
        return lock_state;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public String getEvaluation_state() {
        return evaluation_state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public List<ExtendOrderGoods> getExtend_order_goods() {
        return extend_order_goods;
    }
}
