/*
 * Holds one user's profile and account summary as it arrives in the datas object of the
 * member-info reply, with a plain getter and setter for each field and no other logic.
 */
package cn.torvetec.www.yiyuanapp.acty.setting;

public class UserInfo {

    /**
     * Every field is a String, including counters such as pend_pay, notify_count, collection_count
     * and coupon, so callers must parse them before doing arithmetic. Fields absent from the reply
     * stay null.
     */
    private String user_name;
    /**
     * SettingActivity treats both null and an empty string here as no avatar and keeps its
     * placeholder image.
     */
    private String user_icon;
    private String user_phone;
    /**
     * SettingActivity shows this only when it is non-null; an empty string would replace the label
     * as-is.
     */
    private String user_nickname;
    private String pend_pay;
    private String pend_receive;
    private String pend_evaluate;
    private String pend_deliver;
    private String refund;
    private String service_phone;
    private String notify_count;
    private String address_count;
    private String collection_count;
    private String member_qqopenid;
    private String weixin_unionid;
    private String coupon;
    private String yy_coin;//我的益币数量
    private String service_qq;//促销热线
    /**
     * email and member_email are independent fields with separate accessors; nothing here copies
     * one into the other.
     */
    private String email;
    private String member_email;

    public String getMember_email() {
        return member_email;
    }

    public void setMember_email(String member_email) {
        this.member_email = member_email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getService_qq() {
        return service_qq;
    }

    public void setService_qq(String service_qq) {
        this.service_qq = service_qq;
    }

    public String getYy_coin() {
        return yy_coin;
    }

    public void setYy_coin(String yy_coin) {
        this.yy_coin = yy_coin;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getPend_pay() {
        return pend_pay;
    }

    public void setPend_pay(String pend_pay) {
        this.pend_pay = pend_pay;
    }

    public String getPend_receive() {
        return pend_receive;
    }

    public void setPend_receive(String pend_receive) {
        this.pend_receive = pend_receive;
    }

    public String getPend_evaluate() {
        return pend_evaluate;
    }

    public void setPend_evaluate(String pend_evaluate) {
        this.pend_evaluate = pend_evaluate;
    }

    public String getPend_deliver() {
        return pend_deliver;
    }

    public void setPend_deliver(String pend_deliver) {
        this.pend_deliver = pend_deliver;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getNotify_count() {
        return notify_count;
    }

    public void setNotify_count(String notify_count) {
        this.notify_count = notify_count;
    }

    public String getAddress_count() {
        return address_count;
    }

    public void setAddress_count(String address_count) {
        this.address_count = address_count;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public String getMember_qqopenid() {
        return member_qqopenid;
    }

    public void setMember_qqopenid(String member_qqopenid) {
        this.member_qqopenid = member_qqopenid;
    }

    public String getWeixin_unionid() {
        return weixin_unionid;
    }

    public void setWeixin_unionid(String weixin_unionid) {
        this.weixin_unionid = weixin_unionid;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
