/*
 * Holds goods detail fields: id, name, price, market price, promotion type and price, goods type
 * and mobile_body, all strings with getters only.
 */
package cn.torvetec.www.yiyuanapp.entity.complexgoods;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java computes one from the class. Changing
 * the field set makes older serialized copies unreadable.
 */
public class GoodsInfo implements Serializable {
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_marketprice;
    private String goods_promotion_type;
    private String goods_promotion_price;
    private String goods_type;
    private String mobile_body;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public String getGoods_promotion_type() {
        return goods_promotion_type;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getMobile_body() {
        return mobile_body;
    }
}
