/*
 * Holds one category: its id, names, image and a list of CategoryABean sub-entries, all set from
 * outside and read through getters only.
 */
package cn.torvetec.www.yiyuanapp.entity;

import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.CategoryABean;

import java.util.List;

public class CategoryBean {
    private String category_id;
    private String category_name;
    private String category_en_name;
    private String category_img;
    /**
     * The only non-string field: a nested list of sub-categories.
     */
    private List<CategoryABean> category_list;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_en_name() {
        return category_en_name;
    }

    public String getCategory_img() {
        return category_img;
    }

    public List<CategoryABean> getCategory_list() {
        return category_list;
    }
}
