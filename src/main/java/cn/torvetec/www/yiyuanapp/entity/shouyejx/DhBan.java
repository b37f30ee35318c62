/*
 * Holds one image content string, shaped like CXBeannerPro but a separate type.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class DhBan {
    private String content_image;

    public String getContent_image() {
        return content_image;
    }

    public void setContent_image(String content_image) {
        this.content_image = content_image;
    }
}
