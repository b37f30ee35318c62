/*
 * Wraps shop_list, a list of Shoplist entries that may be null.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

import java.util.List;

public class StoreInfo {
    private List<Shoplist> shop_list;

    public List<Shoplist> getShop_list() {
        return shop_list;
    }
}
