/*
 * Set only through the constructor; AdGallery loads getPicUrl into each page and leaves the page
 * blank when the URL is null or empty.
 */
package com.lib.utils.myutils.entity;

/**
 * One banner picture and the link it opens.
 */
public class Advertisement {
    private String picUrl;
    private String linkUrl;
    private String title;

    public Advertisement(String picUrl, String linkUrl, String title) {
        this.picUrl = picUrl;
        this.linkUrl = linkUrl;
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
