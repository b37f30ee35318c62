/*
 * Holds one shop's details: name, score, phone, address and image as text, plus exchange_list of
 * ShopHouDong entries and shop_introls as plain strings.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

import java.util.List;

public class StroeDetitle {
    private String shop_name;
    /**
     * shop_score is text, so parse it before any numeric display or comparison.
     */
    private String shop_score;
    private String shop_phone_num;
    private String shop_address;
    private String shop_image;
    private List<ShopHouDong> exchange_list;
    private List<String> shop_introls;

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_score() {
        return shop_score;
    }

    public String getShop_phone_num() {
        return shop_phone_num;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_image() {
        return shop_image;
    }

    public List<ShopHouDong> getExchange_list() {
        return exchange_list;
    }

    public List<String> getShop_introls() {
        return shop_introls;
    }
}
