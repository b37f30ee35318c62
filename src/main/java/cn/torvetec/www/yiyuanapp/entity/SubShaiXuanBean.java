/*
 * Holds an id and a name, both set once by the constructor. Only the name has a getter.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class SubShaiXuanBean {
    private String id;
    private String name;

    public SubShaiXuanBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
