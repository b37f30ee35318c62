/*
 * Holds a single name text field, read through getName.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

public class Service_Kefu {
    private String name;

    public String getName() {
        return name;
    }
}
