/*
 * Plain holder for one notice's title and url, both public mutable fields.
 */
package cn.torvetec.www.yiyuanapp.weight;

public class NoticeEntity {

    public NoticeEntity(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String title, url;
}
