/*
 * Holds one carousel entry as six public string fields with no accessors, so callers read and
 * write them directly.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

/**
 * 主页图片轮播的实体类
 */

public class NewHomeBanner {
    public String banner_image;                      //主页的轮播图
    public String banner_url;                       //轮播图的跳转地址
    public String banner_goods_id;               //轮播图指定的商品id
    public String banner_column_id;             //轮播图指定的栏目id
    public String class_id;                          //主页分类id
    public String class_name;                       //主页分类名称
}
