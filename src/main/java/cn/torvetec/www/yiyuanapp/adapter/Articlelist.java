/*
 * Holds an article's title, link, body and time, all as strings. There are only getters, with no
 * constructor or setters, so this class never changes them.
 */
package cn.torvetec.www.yiyuanapp.adapter;

/**
 * One recommended article of the shequ/tuijianlist reply.
 */
public class Articlelist {

    private String article_title;
    private String article_url;
    private String article_content;
    private String article_time;

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_url() {
        return article_url;
    }

    public String getArticle_content() {
        return article_content;
    }

    public String getArticle_time() {
        return article_time;
    }
}
