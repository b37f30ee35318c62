package cn.torvetec.www.yiyuanapp.entity;

import cn.torvetec.www.yiyuanapp.entity.order.OrderGoodsBean;

/** A goods row of an order bought at once (not from the cart): an order goods row without cart goods. */
public class OrderGoodsBean1 extends OrderGoodsBean {
    public OrderGoodsBean1(String goods_id, String name, String price, String oprice, String num, String picurl, String goods_promotion_type, String goods_promotion_price) {
        super(goods_id, name, price, oprice, num, picurl, goods_promotion_type, goods_promotion_price, null);
    }
}
