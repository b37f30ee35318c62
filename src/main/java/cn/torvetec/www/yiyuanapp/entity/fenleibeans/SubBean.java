/*
 * Describes one goods item inside a category, with its id, name, image, price, common id,
 * remaining count and taken count. Every value is stored as text exactly as given. It implements
 * Serializable and has only String fields, so the whole object can go through Java serialization,
 * for instance when passed along with its parent category.
 */
package cn.torvetec.www.yiyuanapp.entity.fenleibeans;

import java.io.Serializable;

public class SubBean implements Serializable {
    private String goods_id;//商品编号',
    private String goods_name;//商品名称',
    private String goods_image;//商品图片',
    /**
     * The price is text such as "9.90". Arithmetic on it needs parsing first, for example with new
     * BigDecimal, which throws on null or malformed text.
     */
    private String goods_current_price;//现价',
    private String goods_commonid;//商品公共编号',
    /**
     * goods_left and goods_obtain are separate strings that the class never checks against each
     * other. Any total or progress figure from them, such as 30 taken of 30 + 70 = 100, must be
     * computed and parsed by the caller.
     */
    private String goods_left;//剩余数量',
    private String goods_obtain;//已抢数量',

    public SubBean() {
    }

    /**
     * Takes seven String arguments in field order. Since they all share one type, swapping two of
     * them, for example price and common id, compiles without error and silently stores the wrong
     * values.
     */
    public SubBean(String goods_id, String goods_name, String goods_image, String goods_current_price, String goods_commonid, String goods_left, String goods_obtain) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_image = goods_image;
        this.goods_current_price = goods_current_price;
        this.goods_commonid = goods_commonid;
        this.goods_left = goods_left;
        this.goods_obtain = goods_obtain;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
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
}
