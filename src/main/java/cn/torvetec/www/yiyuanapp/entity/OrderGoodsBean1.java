package cn.torvetec.www.yiyuanapp.entity;

public class OrderGoodsBean1 {
    private String goods_id;
    private String name;
    private String price;
    private String oprice;
    private String num;
    private String picurl;
    private String goods_promotion_type;
    private String goods_promotion_price;

    public OrderGoodsBean1(String goods_id, String name, String price, String oprice, String num, String picurl, String goods_promotion_type, String goods_promotion_price) {
        this.goods_id = goods_id;
        this.name = name;
        this.price = price;
        this.oprice = oprice;
        this.num = num;
        this.picurl = picurl;
        this.goods_promotion_type = goods_promotion_type;
        this.goods_promotion_price = goods_promotion_price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOprice() {
        return oprice;
    }

    public String getNum() {
        return num;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getGoods_promotion_type() {
        return goods_promotion_type;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }
}
