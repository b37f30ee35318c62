package cn.torvetec.www.yiyuanapp.entity.order;

import java.io.Serializable;

public class DetitleGoodsLsit implements Serializable {
    private String order_id;
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_pay_price;
    private String goods_num;
    private String image_240_url;
    private String yuanjia;
    private String detitlescore;
    private String detitleContext;

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_pay_price() {
        return goods_pay_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getImage_240_url() {
        return image_240_url;
    }

    public String getYuanjia() {
        return yuanjia;
    }

    public String getDetitlescore() {
        return detitlescore;
    }

    public void setDetitlescore(String detitlescore) {
        this.detitlescore = detitlescore;
    }

    public String getDetitleContext() {
        return detitleContext;
    }

    public void setDetitleContext(String detitleContext) {
        this.detitleContext = detitleContext;
    }
}
