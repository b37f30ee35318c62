/*
 * Holds the fields of a single goods entry, fifteen in all and every one a String, with one plain
 * getter and setter each. No field is parsed, checked or derived from another, so price, sales and
 * count values arrive as text and must be converted by the caller, and any field left unset reads
 * back as null. NewGoodsResult collects these objects in its goods_list.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

public class NewGoodsBean {
    /**
     * Also a String, and nothing here relates it to the price fields that follow.
     */
    private String replace_coin;
    private String brand_id;
    /**
     * The three price fields are kept separately and none is computed from the others, so a caller
     * that wants a discount must parse two of them itself, for example Double.parseDouble on each
     * followed by a subtraction, and must handle null or non-numeric text.
     */
    private String goods_promotion_price;
    private String goods_origin_price;
    /**
     * Numeric-looking but stored as text; Integer.parseInt on it throws NumberFormatException when
     * the value is null or not a whole number.
     */
    private String goods_sales;
    private String goods_id;
    private String goods_image;
    private String goods_name;
    private String goods_current_price;
    /**
     * Kept alongside goods_id as a separate String; neither is derived from the other.
     */
    private String goods_commonid;
    private String goods_left;
    private String goods_obtain;
    private String mem_left;
    private String goods_descript;
    private String goods_promotion_type;

    public String getReplace_coin() {
        return replace_coin;
    }

    public void setReplace_coin(String replace_coin) {
        this.replace_coin = replace_coin;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }

    public String getGoods_origin_price() {
        return goods_origin_price;
    }

    public void setGoods_origin_price(String goods_origin_price) {
        this.goods_origin_price = goods_origin_price;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public void setGoods_sales(String goods_sales) {
        this.goods_sales = goods_sales;
    }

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

    public String getGoods_current_price() {
        return goods_current_price;
    }

    public void setGoods_current_price(String goods_current_price) {
        this.goods_current_price = goods_current_price;
    }

    public String getGoods_commonid() {
        return goods_commonid;
    }

    public void setGoods_commonid(String goods_commonid) {
        this.goods_commonid = goods_commonid;
    }

    public String getGoods_left() {
        return goods_left;
    }

    public void setGoods_left(String goods_left) {
        this.goods_left = goods_left;
    }

    public String getGoods_obtain() {
        return goods_obtain;
    }

    public void setGoods_obtain(String goods_obtain) {
        this.goods_obtain = goods_obtain;
    }

    public String getMem_left() {
        return mem_left;
    }

    public void setMem_left(String mem_left) {
        this.mem_left = mem_left;
    }

    public String getGoods_descript() {
        return goods_descript;
    }

    public void setGoods_descript(String goods_descript) {
        this.goods_descript = goods_descript;
    }

    public String getGoods_promotion_type() {
        return goods_promotion_type;
    }

    public void setGoods_promotion_type(String goods_promotion_type) {
        this.goods_promotion_type = goods_promotion_type;
    }
}
