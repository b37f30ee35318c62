/*
 * Groups a list of PPaiSubBean entries under one brand_name heading. Both fields are read-only
 * here.
 */
package cn.torvetec.www.yiyuanapp.entity;

import java.util.List;

public class PPaiBean {
    private String brand_name;
    private List<PPaiSubBean> brand_list;

    public String getBrand_name() {
        return brand_name;
    }

    public List<PPaiSubBean> getBrand_list() {
        return brand_list;
    }
}
