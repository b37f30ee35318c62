/*
 * Bundles four per-user values, clock_day, has_clock, user_icon and user_nickname, with three
 * lists whose element types are Topiclist, Collectionlist and Commentlistt. All fields are
 * independent and stored by reference, so each list is null until set, and later edits to a passed
 * list show through its getter.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

import java.util.List;

public class Resultdatd {
    private String clock_day;
    /**
     * A String here, whereas SheQuInfo.SheQuBean declares has_clock as an int, so moving values
     * between the two needs an explicit conversion such as Integer.parseInt.
     */
    private String has_clock;
    private String user_icon;
    private String user_nickname;
    private List<Topiclist> topic_list;
    private List<Collectionlist> collection_list;
    private List<Commentlistt> comment_list;

    public String getHas_clock() {
        return has_clock;
    }

    public void setHas_clock(String has_clock) {
        this.has_clock = has_clock;
    }

    public String getClock_day() {
        return clock_day;
    }

    public void setClock_day(String clock_day) {
        this.clock_day = clock_day;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public List<Topiclist> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<Topiclist> topic_list) {
        this.topic_list = topic_list;
    }

    public List<Collectionlist> getCollection_list() {
        return collection_list;
    }

    public void setCollection_list(List<Collectionlist> collection_list) {
        this.collection_list = collection_list;
    }

    public List<Commentlistt> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Commentlistt> comment_list) {
        this.comment_list = comment_list;
    }
}
