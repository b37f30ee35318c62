/*
 * Carries one order's full record as read-only fields: identifiers, state flags, times and money
 * amounts, all as text. It also holds nested receiver details, close information and two goods
 * lists. Nothing here parses or checks a value, so callers must convert text amounts and times
 * themselves. The class has no constructor or setters, so any getter can return null when its
 * field was never filled.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

import java.util.List;

public class OrderDetitle {
    private String order_id;
    private String order_sn;
    private String pay_sn;
    /**
     * The state fields are kept only as text, so compare them as strings; no numeric form is
     * stored.
     */
    private String order_state;
    private String lock_state;
    private String refund_state;
    private String evaluation_state;
    private String add_time;
    private String payment_time;
    private String finnshed_time;
    private String add_tuikuan_time;
    private String chuli_time;
    /**
     * Fee and amount stay as the text received, so a caller that adds them up must parse them and
     * handle null or non-numeric text.
     */
    private String shipping_fee;
    private String order_amount;
    private String shipping_code;
    private ExtendOrderCommon extend_order_common;
    private CloseInfo close_info;
    /**
     * Two goods lists sit side by side: goods_list holds DetitleGoodsLsit entries, and
     * extend_order_goods holds ExtendOrderGoods, the same element type that OrderList uses.
     */
    private List<DetitleGoodsLsit> goods_list;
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

    public String getAdd_time() {
        return add_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getFinnshed_time() {
        return finnshed_time;
    }

    public String getAdd_tuikuan_time() {
        return add_tuikuan_time;
    }

    public String getChuli_time() {
        return chuli_time;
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

    public ExtendOrderCommon getExtend_order_common() {
        return extend_order_common;
    }

    public CloseInfo getClose_info() {
        return close_info;
    }

    public List<DetitleGoodsLsit> getGoods_list() {
        return goods_list;
    }

    public List<ExtendOrderGoods> getExtend_order_goods() {
        return extend_order_goods;
    }

    /**
     * Receiver and shipping details nested in the order; reciver_info can be null even when
     * reciver_name is set.
     */
    public static class ExtendOrderCommon {
        private String shipping_time;
        private String reciver_name;
        private ReciverInfo reciver_info;

        public String getShipping_time() {
            return shipping_time;
        }

        public String getReciver_name() {
            return reciver_name;
        }

        public ReciverInfo getReciver_info() {
            return reciver_info;
        }

        /**
         * The receiver's phone and address, both kept as plain text.
         */
        public static class ReciverInfo {
            private String phone;
            private String address;

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
