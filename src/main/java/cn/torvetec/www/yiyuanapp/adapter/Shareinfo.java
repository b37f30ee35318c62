package cn.torvetec.www.yiyuanapp.adapter;

/**
 * How one article of the shequ/tuijianlist reply is shared.
 */
public class Shareinfo {

    private String share_content;
    private String share_image;
    private String share_url;

    public String getShare_content() {
        return share_content;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getShare_url() {
        return share_url;
    }
}
