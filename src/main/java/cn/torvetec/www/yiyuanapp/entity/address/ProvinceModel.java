/*
 * Holds an area_id and area_name pair, each read through a getter.
 */
package cn.torvetec.www.yiyuanapp.entity.address;

public class ProvinceModel {
    private String area_id;
    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }
}
