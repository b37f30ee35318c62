/*
 * Carries one goods record as String fields with paired accessors; DataResult holds a list of
 * them. Its twelve fields have the same names as GoodList's in the other package, but the classes
 * are separate types, so a List<goodList> cannot stand in for a List<GoodList>. Unset fields read
 * as null, and no value is parsed.
 */
package cn.torvetec.www.yiyuanapp.entity.yiyuannews;

public class goodList {
    private String goods_id;
    private String goods_image;
    private String goods_name;
    private String goods_model;
    private String record_time;
    private String trade_coin;

    /**
     * Setters keep the given reference, so passing null clears a field.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    private String order_id;

    public String getHuodong_type() {
        return huodong_type;
    }

    public void setHuodong_type(String huodong_type) {
        this.huodong_type = huodong_type;
    }

    private String huodong_type;

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    private String goods_spec;

    public String getYibi() {
        return yibi;
    }

    public void setYibi(String yibi) {
        this.yibi = yibi;
    }

    public String getYibi_get() {
        return yibi_get;
    }

    public void setYibi_get(String yibi_get) {
        this.yibi_get = yibi_get;
    }

    /**
     * yibi and yibi_get are declared after their accessors, which Java permits for fields.
     */
    private String yibi;
    private String yibi_get;
    /**
     * trade_type is a plain string too; no set of allowed values is enforced here.
     */
    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    private String trade_type;
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_model() {
        return goods_model;
    }

    public void setGoods_model(String goods_model) {
        this.goods_model = goods_model;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getTrade_coin() {
        return trade_coin;
    }

    public void setTrade_coin(String trade_coin) {
        this.trade_coin = trade_coin;
    }
}
