/*
 * Holds one comment entry as ten String fields with plain accessors and no logic. The four fields
 * user_icon, member_avatar, qq_pic and weixin_pic are independent Strings alongside login_type.
 * Nothing in this class chooses among them or ties them to login_type, so any such choice is made
 * by the caller.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

public class Commentlist {
    private String user_id;
    private String user_icon;
    /**
     * Comment text is kept unaltered, with no trimming, length limit or escaping in the setter.
     */
    private String comment;
    private String reply_addtime;
    private String member_avatar;
    private String user_nickname;
    private String qq_pic;
    private String weixin_pic;
    /**
     * Separate from reply_addtime; neither time String is parsed or compared here, so any format
     * rules belong to whoever fills them in.
     */
    private String comment_time;
    private String login_type;

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReply_addtime() {
        return reply_addtime;
    }

    public void setReply_addtime(String reply_addtime) {
        this.reply_addtime = reply_addtime;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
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

    public String getComment_time(){
        return comment_time;
    }

    public void setComment_time(String comment_time){
        this.comment_time = comment_time;
    }
}
