/*
 * Holds an id and name pair, each read through a getter with no setter.
 */
package cn.torvetec.www.yiyuanapp.entity.guige;

public class TypeBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
