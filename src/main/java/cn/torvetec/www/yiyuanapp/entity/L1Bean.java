/*
 * An id and name pair, both fixed in the constructor and only read through getters afterwards.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class L1Bean {
    private String id;
    private String name;

    public L1Bean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
