/*
 * Has the same two fields as Result, a Topiclist list and a count String, yet is a separate type,
 * so neither can be assigned to the other.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

import java.util.List;

public class ResultReadBook {
    private List<Topiclist> topic_list;
    private String count;

    public List<Topiclist> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<Topiclist> topic_list) {
        this.topic_list = topic_list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
