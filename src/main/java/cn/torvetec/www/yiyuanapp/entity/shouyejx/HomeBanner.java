/*
 * Holds one banner entry whose only data is the content_image text.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class HomeBanner {
    private String content_image;

    public String getContent_image() {
        return content_image;
    }
}
