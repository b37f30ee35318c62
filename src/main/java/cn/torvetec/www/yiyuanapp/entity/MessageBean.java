/*
 * Holds a message response in public fields: an int state, a string count, and a result giving a
 * member id with its list of notify entries, each entry made only of strings.
 */
package cn.torvetec.www.yiyuanapp.entity;

import java.util.List;

public class MessageBean {

    public int state;
    public String count;
    public MessageListBean result;


    public class NotifyBean {
        public String message_image;
        public String message_open;
        public String message_time;
        public String notify_detail;
        public String notify_id;
        public String notify_name;
        public String notify_state;
        public String notify_time;
    }
    public class MessageListBean {
        public String member_id;
        public List<NotifyBean> notify_list;
    }
}
