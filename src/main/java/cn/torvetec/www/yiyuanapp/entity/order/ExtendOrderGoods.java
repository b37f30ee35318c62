/*
 * Describes one order goods row. Id, name, price, number, image url and yuanjia are read-only,
 * while score and pingluncontext have setters so callers can fill them in.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class. Changing
 * its fields alters that computed id, and older serialized copies then no longer read.
 */
public class ExtendOrderGoods implements Serializable {
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_num;
    private String goods_image_url;
    private String yuanjia;
    /**
     * score is a String, so a value held here must be parsed before it can be used as a number.
     */
    private String score;
    private String pingluncontext;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public String getYuanjia() {
        return yuanjia;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPingluncontext() {
        return pingluncontext;
    }

    public void setPingluncontext(String pingluncontext) {
        this.pingluncontext = pingluncontext;
    }
}
