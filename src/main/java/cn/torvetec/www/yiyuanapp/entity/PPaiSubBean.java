/*
 * Describes one brand entry by id, name and image, all strings exposed through getters with no
 * setters.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class PPaiSubBean {
    private String brand_id;
    private String brand_name;
    private String brand_image;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_image() {
        return brand_image;
    }
}
