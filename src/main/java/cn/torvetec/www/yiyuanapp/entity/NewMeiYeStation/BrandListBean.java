/*
 * A named group of brands, each one a BrandBean in brand_list, with getters and setters on both
 * fields. The group's brand_name is separate from the names of the brands inside it.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

import java.util.List;

public class BrandListBean {
    private String brand_name;
    private List<BrandBean> brand_list;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public List<BrandBean> getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(List<BrandBean> brand_list) {
        this.brand_list = brand_list;
    }
}
