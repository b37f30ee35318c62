/*
 * Wraps one list of NewTalKBean items; the getter and setter pass the list reference through
 * without copying.
 */
package cn.torvetec.www.yiyuanapp.entity.yiyuannews;

import java.util.List;

public class Articlelist {
    private List<NewTalKBean> article_list;

    public List<NewTalKBean> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<NewTalKBean> article_list) {
        this.article_list = article_list;
    }
}
