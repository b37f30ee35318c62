/*
 * Gathers everything a goods detail view needs in one mutable holder: the goods and store objects,
 * the promotion text, the spec data, the chosen image, the purchase flag, the spec beans, the
 * per-spec goods list and the favourite flag. The no-argument constructor leaves every reference
 * field null except the two lists, which start empty. The full constructor and the setters store
 * each argument as given, so they can swap either list for null or for a list shared with the
 * caller.
 */
package cn.torvetec.www.yiyuanapp.entity.complexgoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewGoodsDetailBean {
    private GoodsInfo goods_info;//商品信息
    private String mansong_info;//满减送信息
    /**
     * Starts as an empty list, so a bean built with the no-argument constructor can be looped over
     * safely. The full constructor and the setter replace it without any null check.
     */
    private List<GoodsCommendList> goods_commend_list = new ArrayList<GoodsCommendList>();//商品对象列表
    private StoreInfo store_info;//店铺信息
    /**
     * Kept as a raw org.json JSONObject rather than a typed bean, so readers must look up keys
     * themselves. A missing key makes getString throw JSONException.
     */
    private JSONObject spec_list;
    private String goods_image;//商品图片的文件名
    /**
     * The field name starts with a capital letter. Because of this, the constructor and setter
     * assign it without "this.": their parameter isHaveBuy differs from the field only in case.
     */
    private String IsHaveBuy;//是否能购买
    private GuiGeBean guige;//规格信息
    private List<GoodsDT> goods = new ArrayList<GoodsDT>();//商品列表(用于选择规格)
    /**
     * Holds the text "0" or "1". A test written as "1".equals(getIs_favorite()) also treats null
     * as not favourited.
     */
    private String is_favorite;//是否收藏(0代表未收藏，1代表收藏)

    public NewGoodsDetailBean(GoodsInfo goods_info, String mansong_info, List<GoodsCommendList> goods_commend_list, StoreInfo store_info, JSONObject spec_list, String goods_image, String isHaveBuy, GuiGeBean guige, List<GoodsDT> goods, String is_favorite) {
        this.goods_info = goods_info;
        this.mansong_info = mansong_info;
        this.goods_commend_list = goods_commend_list;
        this.store_info = store_info;
        this.spec_list = spec_list;
        this.goods_image = goods_image;
        IsHaveBuy = isHaveBuy;
        this.guige = guige;
        this.goods = goods;
        this.is_favorite = is_favorite;
    }

    public NewGoodsDetailBean() {
    }

    public GoodsInfo getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsInfo goods_info) {
        this.goods_info = goods_info;
    }

    public String getMansong_info() {
        return mansong_info;
    }

    public void setMansong_info(String mansong_info) {
        this.mansong_info = mansong_info;
    }

    public List<GoodsCommendList> getGoods_commend_list() {
        return goods_commend_list;
    }

    public void setGoods_commend_list(List<GoodsCommendList> goods_commend_list) {
        this.goods_commend_list = goods_commend_list;
    }

    public StoreInfo getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfo store_info) {
        this.store_info = store_info;
    }

    public JSONObject getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(JSONObject spec_list) {
        this.spec_list = spec_list;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getIsHaveBuy() {
        return IsHaveBuy;
    }

    public void setIsHaveBuy(String isHaveBuy) {
        IsHaveBuy = isHaveBuy;
    }


    public GuiGeBean getGuige() {
        return guige;
    }

    public void setGuige(GuiGeBean guige) {
        this.guige = guige;
    }

    public List<GoodsDT> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsDT> goods) {
        this.goods = goods;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

}
