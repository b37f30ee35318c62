/*
 * Names a group of SubGWCBean options by id and name. The constructor keeps the given list by
 * reference, so a setSel call on its items is seen through getSubs.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

import cn.torvetec.www.yiyuanapp.entity.gouwuche.SubGWCBean;

import java.util.List;

public class CanShuBean {
    private String id;
    private String name;
    private List<SubGWCBean> subs;

    public CanShuBean(String id, String name, List<SubGWCBean> subs) {
        this.id = id;
        this.name = name;
        this.subs = subs;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubGWCBean> getSubs() {
        return subs;
    }
}
