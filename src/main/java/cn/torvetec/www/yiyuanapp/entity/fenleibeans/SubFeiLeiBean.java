/*
 * Describes one goods category, with its id, name and image, plus the SubBean items listed under
 * it. It is Serializable along with its SubBean children.
 */
package cn.torvetec.www.yiyuanapp.entity.fenleibeans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubFeiLeiBean implements Serializable {
    private String gc_id;//商品分类编号
    private String gc_name;//商品分类名称
    private String gc_img;//商品分类图片地址
    /**
     * Starts empty so that a category built with the no-argument constructor can be looped over
     * safely. The four-argument constructor and setClass_list store whatever list they are given,
     * including null, without copying it.
     */
    private List<SubBean> class_list = new ArrayList<>();

    public SubFeiLeiBean() {
    }

    public SubFeiLeiBean(String gc_id, String gc_name, String gc_img, List<SubBean> class_list) {
        this.gc_id = gc_id;
        this.gc_name = gc_name;
        this.gc_img = gc_img;
        this.class_list = class_list;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getGc_img() {
        return gc_img;
    }

    public void setGc_img(String gc_img) {
        this.gc_img = gc_img;
    }

    public List<SubBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<SubBean> class_list) {
        this.class_list = class_list;
    }
}
