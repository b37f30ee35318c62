/*
 * Describes a store by background image, image, name, an int shop_type and a description, all
 * read-only.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class StoreBean {
    private String shop_bgimage;
    private String shop_image;
    private String shop_name;
    /**
     * An int, so it reads 0 if it was never filled, and callers cannot tell that apart from a real
     * value of 0.
     */
    private int shop_type;
    private String store_description;

    public String getShop_bgimage() {
        return shop_bgimage;
    }

    public String getShop_image() {
        return shop_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getShop_type() {
        return shop_type;
    }

    public String getStore_description() {
        return store_description;
    }
}
