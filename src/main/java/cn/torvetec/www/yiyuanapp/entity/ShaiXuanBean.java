/*
 * Names a group of SubShaiXuanBean entries. The constructor sets id, name and sublist, and it
 * stores the list by reference rather than copying it.
 */
package cn.torvetec.www.yiyuanapp.entity;

import java.util.List;

public class ShaiXuanBean {
    private String id;
    private String name;
    private List<SubShaiXuanBean> sublist;

    public ShaiXuanBean(String id, String name, List<SubShaiXuanBean> sublist) {
        this.id = id;
        this.name = name;
        this.sublist = sublist;
    }

    public String getName() {
        return name;
    }

    public List<SubShaiXuanBean> getSublist() {
        return sublist;
    }
}
