package cn.torvetec.www.yiyuanapp.entity.order;

/**
 * A goods row of the order detail's goods_list: an ExtendOrderGoods row (goods id, name, price,
 * number, yuanjia) with the order id, paid price, 240px picture and the review being written.
 */
public class DetitleGoodsLsit extends ExtendOrderGoods {
    private String order_id;
    private String goods_pay_price;
    private String image_240_url;
    private String detitlescore;
    private String detitleContext;

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_pay_price() {
        return goods_pay_price;
    }

    public String getImage_240_url() {
        return image_240_url;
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
