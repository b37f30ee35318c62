/*
 * Holds one store as seven strings: name, id, image, score, location, shop_ex_count and
 * is_own_shop. Each is read and written by a plain getter and setter.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class Shoplist {
    private String shop_name;    //商店的名称
    private String shop_id;    //商店的id
    private String shop_image;    //商店的图片
    /**
     * The score is text, so averaging or ranking stores needs parsing first; compared as strings,
     * "10" sorts before "4.5".
     */
    private String shop_score;    //商店的评分
    private String shop_locate;    //商店的位置
    private String shop_ex_count;
    /**
     * Kept as a string rather than a boolean, so callers must compare it against whatever text the
     * source uses.
     */
    private String is_own_shop;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public String getShop_score() {
        return shop_score;
    }

    public void setShop_score(String shop_score) {
        this.shop_score = shop_score;
    }

    public String getShop_locate() {
        return shop_locate;
    }

    public void setShop_locate(String shop_locate) {
        this.shop_locate = shop_locate;
    }

    public String getShop_ex_count() {
        return shop_ex_count;
    }

    public void setShop_ex_count(String shop_ex_count) {
        this.shop_ex_count = shop_ex_count;
    }

    public String getIs_own_shop() {
        return is_own_shop;
    }

    public void setIs_own_shop(String is_own_shop) {
        this.is_own_shop = is_own_shop;
    }
}
