/*
 * Holds one article's title, image, time, page views and url, all as text; article_pageviews and
 * article_time must be parsed before use as a number or a date.
 */
package cn.torvetec.www.yiyuanapp.entity.yiyuannews;

public class NewTalKBean {
    private String article_title;
    private String article_image;
    private String article_time;
    private String article_pageviews;
    private String article_url;

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_image() {
        return article_image;
    }

    public String getArticle_time() {
        return article_time;
    }

    public String getArticle_pageviews() {
        return article_pageviews;
    }

    public String getArticle_url() {
        return article_url;
    }
}
