/*
 * Groups a list of SubFeiLeiBean entries under one gc_name heading, both read through getters.
 */
package cn.torvetec.www.yiyuanapp.entity.fenleibeans;

import java.util.List;

public class FenleiBean {
    private String gc_name;
    private List<SubFeiLeiBean> class_list;

    public String getGc_name() {
        return gc_name;
    }

    public List<SubFeiLeiBean> getClass_list() {
        return class_list;
    }
}
