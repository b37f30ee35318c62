/*
 * Holds one recommended product as eleven strings: name, id, store id, tag, feature, label,
 * current and original price, image, sales count and description. Each getter returns its field as
 * stored, and each setter overwrites it with no checks, so null or empty values pass through.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class JXRecommendList {
    /**
     * This field is distinct from goods_icon further down; the two names differ only by a trailing
     * s, so take care not to swap their getters.
     */
    private String goods_icons;  //推荐---商品tag
    private String nc_distinct; //推荐---商品特色
    private String goods_name; //推荐---商品名称
    private String goods_id; //推荐---商品id
    private String goods_commend; //推荐---商品标签
    /**
     * Both prices are kept as text, so comparing them needs parsing first: as strings, "9" sorts
     * after "15" even though 9 is less.
     */
    private String goods_price_n; //推荐---商品价格
    private String goods_marketprice;//推荐---商品原价
    private String goods_icon;//推荐---商品图片
    /**
     * Also text; the sales count is not numeric until the caller parses it.
     */
    private String goods_sales;//推荐---商品购买人数
    private String goods_descript;//推荐---商品描述
    private String store_id;//推荐---商店id

    public String getGoods_icons() {
        return goods_icons;
    }

    public void setGoods_icons(String goods_icons) {
        this.goods_icons = goods_icons;
    }

    public String getNc_distinct() {
        return nc_distinct;
    }

    public void setNc_distinct(String nc_distinct) {
        this.nc_distinct = nc_distinct;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_commend() {
        return goods_commend;
    }

    public void setGoods_commend(String goods_commend) {
        this.goods_commend = goods_commend;
    }

    public String getGoods_price_n() {
        return goods_price_n;
    }

    public void setGoods_price_n(String goods_price_n) {
        this.goods_price_n = goods_price_n;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon) {
        this.goods_icon = goods_icon;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public void setGoods_sales(String goods_sales) {
        this.goods_sales = goods_sales;
    }

    public String getGoods_descript() {
        return goods_descript;
    }

    public void setGoods_descript(String goods_descript) {
        this.goods_descript = goods_descript;
    }
}
