/*
 * Describes one goods row by id, icon, name, goods_price_n and sales count, all read-only strings.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

public class GoodsBean {
    private String goods_id;
    private String goods_icon;
    private String goods_name;
    private String goods_price_n;
    /**
     * Kept as a String, so sorting by sales needs parsing first. Compared as text, "9" sorts after
     * "10".
     */
    private String goods_sales;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price_n() {
        return goods_price_n;
    }

    public String getGoods_sales() {
        return goods_sales;
    }
}
