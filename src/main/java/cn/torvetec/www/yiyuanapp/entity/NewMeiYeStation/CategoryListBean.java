/*
 * Carries the same six String category fields as CategoryABean plus a list of CategoryABean
 * entries, so each parent object holds its own children. Accessors store and return values
 * unchanged, and unlike CategoryABean there is no selection flag here.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

import java.util.List;

public class CategoryListBean {
    private String category_id;
    private String category_name;
    private String gc_en_name;
    private String gc_zhuanqu_name;
    private String is_tui;
    private String gc_img;
    /**
     * Null until setCategory_list is called, so readers should check it before iterating.
     */
    private List<CategoryABean> category_list;

    public String getGc_img() {
        return gc_img;
    }

    public void setGc_img(String gc_img) {
        this.gc_img = gc_img;
    }

    public String getIs_tui() {
        return is_tui;
    }

    public void setIs_tui(String is_tui) {
        this.is_tui = is_tui;
    }

    public String getGc_zhuanqu_name() {
        return gc_zhuanqu_name;
    }

    public void setGc_zhuanqu_name(String gc_zhuanqu_name) {
        this.gc_zhuanqu_name = gc_zhuanqu_name;
    }

    public String getGc_en_name() {
        return gc_en_name;
    }

    public void setGc_en_name(String gc_en_name) {
        this.gc_en_name = gc_en_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<CategoryABean> getCategory_list() {
        return category_list;
    }

    /**
     * Keeps the caller's list reference itself rather than a copy, so later changes to that list
     * are visible through getCategory_list.
     */
    public void setCategory_list(List<CategoryABean> category_list) {
        this.category_list = category_list;
    }
}
