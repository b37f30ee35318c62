/*
 * Holds a single image content string for the carousel, null until setContent_image is called.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

/**
 * 首页---轮播图
 */

public class CXBeannerPro {
    private String content_image; //项目的图片内容

    public String getContent_image() {
        return content_image;
    }

    public void setContent_image(String content_image) {
        this.content_image = content_image;
    }
}
