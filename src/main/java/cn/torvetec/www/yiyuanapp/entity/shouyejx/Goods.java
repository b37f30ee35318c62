/*
 * Holds one goods item for list display: id, names, images, prices, sales and category, all as
 * text behind plain getters.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class Goods {
    private String goods_id;
    /**
     * goods_icons and goods_icon are separate fields, and reading one never falls back to the
     * other.
     */
    private String goods_icons;
    private String goods_image;
    private String goods_name;
    /**
     * goods_price_n and goods_price_o sit beside goods_price, and this class sets no rule for
     * which price to show.
     */
    private String goods_price_n;
    private String goods_price_o;
    private String goods_sales;
    private String goods_icon;
    private String s_category_name;
    private String goods_descript;
    private String goods_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_icons() {
        return goods_icons;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price_n() {
        return goods_price_n;
    }

    public String getGoods_price_o() {
        return goods_price_o;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public String getS_category_name() {
        return s_category_name;
    }

    public String getGoods_descript() {
        return goods_descript;
    }

    public String getGoods_price() {
        return goods_price;
    }
}
