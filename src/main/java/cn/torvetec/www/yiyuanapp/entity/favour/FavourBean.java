/*
 * Describes one entry by fav_id, goods id, image url, name, xianjia and promotion type, all
 * read-only strings.
 */
package cn.torvetec.www.yiyuanapp.entity.favour;

public class FavourBean {
    /**
     * fav_id and goods_id are separate fields, so code that works on this entry and code that
     * opens the goods read different ids.
     */
    private String fav_id;
    private String goods_id;
    private String goods_image_url;
    private String goods_name;
    private String xianjia;
    private String goods_promotion_type;

    public String getFav_id() {
        return fav_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getXianjia() {
        return xianjia;
    }

    public String getGoods_promotion_type() {
        return goods_promotion_type;
    }
}
