/*
 * Carries the data of one goods detail: banner image list, name, description text, current and
 * original price, sales figure, icon, share link, intro list and a list of name/value
 * specifications. Prices and sales are kept as strings, so any arithmetic or comparison needs the
 * caller to parse them. The class and its SpecificationsBean elements both implement Serializable,
 * so a filled bean can be serialized whole as long as the stored list implementations are
 * serializable too.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 商品详情
 */
public class GoodsDetailBean implements Serializable {
    /**
     * Each list field starts as an empty ArrayList, so a bean built with the no-arg constructor
     * returns non-null lists until a setter or the full constructor stores null.
     */
    private List<String> goodsbanner=new ArrayList<>();
    private String goodsname;
    private String goodscontent;
    /**
     * Price values stay text; no number format, currency or sign is checked here.
     */
    private String goodsprice;
    private String originalprice;
    private String goodssales;
    private String icon;
    private String shareurl;
    private List<String> goodsintrol=new ArrayList<>();
    /**
     * Ordered name/value pairs; a List allows the same name twice, and nothing here removes
     * duplicates.
     */
    private List<SpecificationsBean> specifications=new ArrayList<>();

    public GoodsDetailBean() {
    }

    /**
     * Stores every argument as given, with no null checks and no copying, so the bean shares the
     * caller's lists and later changes to them show through the getters.
     */
    public GoodsDetailBean(List<String> goodsbanner, String goodsname, String goodscontent, String goodsprice, String originalprice, String goodssales, String icon, String shareurl, List<String> goodsintrol, List<SpecificationsBean> specifications) {
        this.goodsbanner = goodsbanner;
        this.goodsname = goodsname;
        this.goodscontent = goodscontent;
        this.goodsprice = goodsprice;
        this.originalprice = originalprice;
        this.goodssales = goodssales;
        this.icon = icon;
        this.shareurl = shareurl;
        this.goodsintrol = goodsintrol;
        this.specifications = specifications;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<String> getGoodsbanner() {
        return goodsbanner;
    }

    public void setGoodsbanner(List<String> goodsbanner) {
        this.goodsbanner = goodsbanner;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodscontent() {
        return goodscontent;
    }

    public void setGoodscontent(String goodscontent) {
        this.goodscontent = goodscontent;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getGoodssales() {
        return goodssales;
    }

    public void setGoodssales(String goodssales) {
        this.goodssales = goodssales;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getGoodsintrol() {
        return goodsintrol;
    }

    public void setGoodsintrol(List<String> goodsintrol) {
        this.goodsintrol = goodsintrol;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(List<SpecificationsBean> specifications) {
        this.specifications = specifications;
    }
}
