/*
 * Plain data holder for one review entry: it stores a reviewer's name and picture, the review
 * text, a star level, three separate credit scores and two time fields, each as a String, and
 * exposes them through getters and setters that store and return the values as given, with no
 * checks or conversion.
 */
package cn.torvetec.www.yiyuanapp;

/**
 * 评价列表
 */
public class Commentlist {
    /**
     * Every field, including the credit scores and the star level, is text, so callers that need
     * numbers must parse them and handle null or non-numeric values themselves.
     */
    private String member_avatar;
    private String seval_desccredit;
    private String seval_deliverycredit;
    private String seval_servicecredit;
    private String content;
    /**
     * seval_addtime and add_time are separate fields, as are member_avatar and usericon, and
     * setting one never changes the other.
     */
    private String seval_addtime;
    private String username;
    private String add_time;
    private String usericon;
    private String star_level;

    public String getSeval_desccredit() {
        return seval_desccredit;
    }

    public void setSeval_desccredit(String seval_desccredit) {
        this.seval_desccredit = seval_desccredit;
    }

    public String getSeval_deliverycredit() {
        return seval_deliverycredit;
    }

    public void setSeval_deliverycredit(String seval_deliverycredit) {
        this.seval_deliverycredit = seval_deliverycredit;
    }

    public String getSeval_servicecredit() {
        return seval_servicecredit;
    }

    public void setSeval_servicecredit(String seval_servicecredit) {
        this.seval_servicecredit = seval_servicecredit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSeval_addtime() {
        return seval_addtime;
    }

    public void setSeval_addtime(String seval_addtime) {
        this.seval_addtime = seval_addtime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }
}
