/*
 * Pairs a count String with a list of Topiclist entries; the count is not derived from or checked
 * against the list, which stays null until set.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

import java.util.List;

public class Result {
    private String count;
    private List<Topiclist> topic_list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<Topiclist> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<Topiclist> topic_list) {
        this.topic_list = topic_list;
    }
}
