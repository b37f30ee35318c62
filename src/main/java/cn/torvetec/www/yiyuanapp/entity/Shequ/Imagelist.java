/*
 * Holds one image_url string, exposed through getImage_url.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

public class Imagelist {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
