/*
 * Summarises one order: its id, the store's id, name and avatar, the add time, the amount and the
 * evaluation state. All are strings with getters only.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class Orderlist {
    private String order_id;
    private String store_id;
    private String store_name;
    private String store_avatar;
    private String add_time;
    /**
     * Kept as a String, so any arithmetic on the amount needs the caller to parse it first.
     */
    private String order_amount;
    private String evaluation_state;

    public String getOrder_id() {
        return order_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_avatar() {
        return store_avatar;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getEvaluation_state() {
        return evaluation_state;
    }
}
