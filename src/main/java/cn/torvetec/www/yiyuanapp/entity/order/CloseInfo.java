/*
 * Holds one order log entry as seven plain strings: its own id, the order it belongs to, and the
 * message, time, role, user and order state recorded with it. Each getter and setter only reads or
 * writes its matching field, with no parsing or checks.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

public class CloseInfo {

    private String log_id;         //订单日志id
    private String order_id;       //订单id
    private String log_msg;        //日志信息
    /**
     * The time is kept as text, so sorting or comparing entries by time needs parsing by the
     * caller.
     */
    private String log_time;       //日志操作时间
    private String log_role;       //日志角色
    private String log_user;       //日志用户名
    private String log_orderstate; //日志订单状态

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getLog_msg() {
        return log_msg;
    }

    public void setLog_msg(String log_msg) {
        this.log_msg = log_msg;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }

    public String getLog_role() {
        return log_role;
    }

    public void setLog_role(String log_role) {
        this.log_role = log_role;
    }

    public String getLog_user() {
        return log_user;
    }

    public void setLog_user(String log_user) {
        this.log_user = log_user;
    }

    public String getLog_orderstate() {
        return log_orderstate;
    }

    public void setLog_orderstate(String log_orderstate) {
        this.log_orderstate = log_orderstate;
    }
}
