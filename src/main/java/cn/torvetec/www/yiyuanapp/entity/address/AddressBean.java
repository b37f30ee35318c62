/*
 * Holds one address record: id, true_name, mobile and telephone numbers, area text, address,
 * default flag, and city and area ids, all strings.
 */
package cn.torvetec.www.yiyuanapp.entity.address;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape. Adding
 * or removing fields therefore breaks reading older serialized copies.
 */
public class AddressBean implements Serializable {
    private String address_id;
    private String true_name;
    private String mob_phone;
    private String tel_phone;
    private String area_info;
    private String address;
    /**
     * A String, not a boolean, so its value must be compared as text.
     */
    private String is_default;
    private String city_id;
    private String area_id;

    public String getAddress_id() {
        return address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public String getArea_info() {
        return area_info;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }
}
