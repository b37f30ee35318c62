/*
 * Holds one item's image, name, price and residual_time, all as text; residual_time is not parsed
 * here, so a countdown must convert it first.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class PanicBuyInfo {
    private String goods_image;
    private String goods_name;
    private String goods_price;
    private String residual_time;

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getResidual_time() {
        return residual_time;
    }
}
