/*
 * Describes one topic entry by id, image, name, collection count and comm_name, all strings.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

public class Collectionlist {
    private String topic_id;
    private String topic_image;
    private String topic_name;
    /**
     * A String rather than a number, so comparing or summing counts needs parsing first.
     */
    private String collection_count;
    private String comm_name;

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_image() {
        return topic_image;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public String getComm_name() {
        return comm_name;
    }
}
