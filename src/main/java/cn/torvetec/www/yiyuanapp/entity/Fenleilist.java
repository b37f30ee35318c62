/*
 * Holds a single area name, exposed only through its getter.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class Fenleilist {
    private String area_name;

    public String getArea_name() {
        return area_name;
    }
}
