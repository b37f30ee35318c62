/*
 * Pairs a list of Shoplist stores with a count string.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

import java.util.List;

public class Resultday {
    private List<Shoplist> shop_list;
    /**
     * Set separately from shop_list, so it need not match the list size; it stays a string until
     * parsed.
     */
    private String         count;

    public List<Shoplist> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<Shoplist> shop_list) {
        this.shop_list = shop_list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
