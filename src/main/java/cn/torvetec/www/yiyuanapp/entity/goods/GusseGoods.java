/*
 * Describes one goods entry by id, image, name and price, all strings. The price must be parsed
 * before any arithmetic.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

public class GusseGoods {
    private String goods_id;
    private String goods_image;
    private String goods_name;
    private String goods_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }
}
