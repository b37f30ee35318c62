package cn.torvetec.www.yiyuanapp.entity.Shequ;

/**
 * Holds nineteen String fields describing one entry, which Resultdatd keeps in its comment_list,
 * with a plain getter and setter per field in an order that does not follow the field
 * declarations. Counts, times, image sizes and the has_ fields are all text with no conversion, so
 * callers parse them and must expect null for any field never set. Its fields overlap heavily with
 * Topiclist, yet the two classes share no supertype, so values have to be copied field by field
 * between them.
 */
public class Commentlistt {
    private String topic_id;
    private String user_id;
    /**
     * Where Topiclist has read_count, this class names the field topic_read_count, so code copying
     * between the two must map that pair by hand.
     */
    private String topic_read_count;
    private String theme_addtime;
    private String theme_name;
    private String praise_count;
    private String comment_count;
    private String collection_count;
    private String topic_time;
    private String topic_name;
    private String topic_image;
    /**
     * Width and height are Strings, so computing an aspect ratio means parsing both, for example
     * "600" and "400" give 1.5, while guarding against null, non-numeric text or a zero height.
     */
    private String topic_image_width;
    private String topic_image_height;
    /**
     * has_praise and has_collection are plain Strings, not booleans, so their accepted values are
     * whatever the filler writes, and a comparison must match that text exactly.
     */
    private String has_praise;
    private String has_collection;
    private String circle_id;
    private String theme_img;
    /**
     * comm_id and comm_name are set independently; nothing keeps them describing the same entry.
     */
    private String comm_id;
    private String comm_name;
    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getComm_id() {
        return comm_id;
    }

    public void setComm_id(String comm_id) {
        this.comm_id = comm_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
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


    public String getTopic_read_count() {
        return topic_read_count;
    }

    public void setTopic_read_count(String topic_read_count) {
        this.topic_read_count = topic_read_count;
    }

    public String getTheme_addtime() {
        return theme_addtime;
    }



    public void setTheme_addtime(String theme_addtime) {
        this.theme_addtime = theme_addtime;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getTheme_img() {
        return theme_img;
    }

    public void setTheme_img(String theme_img) {
        this.theme_img = theme_img;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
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

}
