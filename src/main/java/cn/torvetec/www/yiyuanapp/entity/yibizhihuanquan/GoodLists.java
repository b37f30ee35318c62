/*
 * Carries one goods record as fourteen String fields with paired accessors; ReaultDate holds a
 * list of these. Compared with GoodList it adds trade_price, order_amount and zhihuan and lacks
 * trade_coin, and neither class extends the other, so values move between them only field by
 * field. Nothing is parsed or checked, and any field never set reads as null.
 */
package cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan;

public class GoodLists {
    private String goods_id;
    private String huodong_type;
    private String goods_image;

    public String getTrade_price() {
        return trade_price;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    private String trade_price;

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    private String goods_spec;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    private String order_id;

    /**
     * order_amount and trade_price are independent strings; no method derives one from the other
     * or from yibi.
     */
    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    private String order_amount;

    /**
     * zhihuan is kept as a plain string like every other field; nothing here restricts its values.
     */
    public String getZhihuan() {
        return zhihuan;
    }

    public void setZhihuan(String zhihuan) {
        this.zhihuan = zhihuan;
    }

    private String zhihuan;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getHuodong_type() {
        return huodong_type;
    }

    public void setHuodong_type(String huodong_type) {
        this.huodong_type = huodong_type;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getYibi() {
        return yibi;
    }

    public void setYibi(String yibi) {
        this.yibi = yibi;
    }

    public String getGoods_model() {
        return goods_model;
    }

    public void setGoods_model(String goods_model) {
        this.goods_model = goods_model;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    /**
     * Fields declared this far down still belong to the whole class; declaration order only
     * matters for initializers, and none of these has one.
     */
    private String record_time;
    private String goods_name;

    private String yibi;
    private String goods_model;
    private String trade_type;

    public String getYibi_get() {
        return yibi_get;
    }

    public void setYibi_get(String yibi_get) {
        this.yibi_get = yibi_get;
    }

    private String yibi_get;
}
