/*
 * Pairs a province name with its list of MeiYeCity entries. Both fields are read and written
 * through plain accessors, and setCity_list keeps the list it is given by reference.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

import java.util.List;

public class MeiYeProvince {
    private String province_name;
    private List<MeiYeCity> city_list;

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public List<MeiYeCity> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<MeiYeCity> city_list) {
        this.city_list = city_list;
    }
}
