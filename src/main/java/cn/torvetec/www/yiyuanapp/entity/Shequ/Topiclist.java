/*
 * Holds twenty-five String fields for one topic entry, with a plain getter and setter each and no
 * logic, and is the element type of the lists in Result, ResultReadBook and Resultdatd. Because it
 * implements Serializable and every field is a String, a whole instance, including lists of it,
 * can pass through Java serialization. Values are text throughout, so the caller parses counts,
 * times and image sizes, and any field never set reads back as null.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and bytes written before the change then fail
 * to read back with InvalidClassException.
 */
public class Topiclist implements Serializable {
    private String topic_id;
    private String user_id;
    private String comm_name;
    private String theme_addtime;
    /**
     * Named read_count here but topic_read_count in Commentlistt, so copying between the two
     * classes must pair these fields by hand.
     */
    private String read_count;
    private String praise_count;
    private String theme_name;
    private String comment_count;
    private String collection_count;
    private String topic_time;
    private String topic_image;
    /**
     * Both dimensions are text, so a caller sizing an image must parse them, for example width
     * "720" and height "480" give a height-to-width ratio of 480/720 = 0.667, and must guard
     * against null, non-numeric text or a zero width.
     */
    private String topic_image_width;
    private String topic_image_height;
    /**
     * has_praise and has_collection are Strings, not booleans, so tests against them must match
     * the exact text stored.
     */
    private String has_praise;
    private String has_collection;
    private String circle_id;
    private String theme_img;
    private String user_nickname;
    /**
     * qq_pic, weixin_pic, user_icon and member_avatar sit beside login_type as independent
     * Strings; no code here links login_type to any of them, so any choice among them is left to
     * the reader of this object.
     */
    private String qq_pic;
    private String login_type;
    private String weixin_pic;
    private String user_icon;
    private String member_avatar;
    /**
     * topic_name and topic_title are separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    private String topic_name;
    private String topic_title;

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComm_name() {
        return comm_name;
    }

    public void setComm_name(String comm_name) {
        this.comm_name = comm_name;
    }

    public String getTheme_addtime() {
        return theme_addtime;
    }

    public void setTheme_addtime(String theme_addtime) {
        this.theme_addtime = theme_addtime;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getTheme_img() {
        return theme_img;
    }

    public void setTheme_img(String theme_img) {
        this.theme_img = theme_img;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getQq_pic() {
        return qq_pic;
    }

    public void setQq_pic(String qq_pic) {
        this.qq_pic = qq_pic;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getWeixin_pic() {
        return weixin_pic;
    }

    public void setWeixin_pic(String weixin_pic) {
        this.weixin_pic = weixin_pic;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getTopic_time() {
        return topic_time;
    }

    public void setTopic_time(String topic_time) {
        this.topic_time = topic_time;
    }

    public String getTopic_image() {
        return topic_image;
    }

    public void setTopic_image(String topic_image) {
        this.topic_image = topic_image;
    }

    public String getTopic_image_width() {
        return topic_image_width;
    }

    public void setTopic_image_width(String topic_image_width) {
        this.topic_image_width = topic_image_width;
    }

    public String getTopic_image_height() {
        return topic_image_height;
    }

    public void setTopic_image_height(String topic_image_height) {
        this.topic_image_height = topic_image_height;
    }

    public String getHas_praise() {
        return has_praise;
    }

    public void setHas_praise(String has_praise) {
        this.has_praise = has_praise;
    }

    public String getHas_collection() {
        return has_collection;
    }

    public void setHas_collection(String has_collection) {
        this.has_collection = has_collection;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }
}
