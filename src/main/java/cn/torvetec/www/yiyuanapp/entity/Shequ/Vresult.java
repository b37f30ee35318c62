/*
 * Holds one community topic entry as a plain mutable record that joins community, theme, topic and
 * poster fields in one object. Every field is a String except image_list, so counts and true/false
 * flags are kept as text and callers must parse them. Each getter and setter reads or writes one
 * field directly, with no checks, defaults or conversions, and any field may be null.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

import java.util.List;

public class Vresult{
	private String comm_id;//'社区编号',
	private String user_id;//'用户编号',
	private String comm_name;//'社区名称',
	private String theme_name;//'社区主名称'
	/**
	 * The three counts here and comment_count are text, so a caller wanting a number must parse
	 * them, e.g. "12" becomes 12 with Integer.parseInt. Null or non-numeric text makes that call
	 * throw.
	 */
	private String collection_count;//'收藏数量',
	private String praise_count;//'点赞数量',
	private String theme_img;//'社区背景图片',
	private String theme_addtime;//'添加时间',
	private String topic_read_count;//'话题阅读量',
	private String topic_name;//'话题名称',
	private String topic_id;//'话题ID',
	private String member_avatar;//'话题主头像',
	private String user_nickname;//'用户昵称',
	/**
	 * Nothing in this class links login_type to qq_pic or weixin_pic. Picking which picture to
	 * show is left to the code that reads these fields.
	 */
	private String login_type;//'用户最后一次登录平台类型(mobile手机用户,weixin微信用户,qq QQ用户)',
	private String qq_pic;//'QQ头像',
	private String weixin_pic;//'微信头像',
	private String topic_content;//'内容',
	/**
	 * has_praise and has_collection hold the words "true" or "false" as text, not booleans.
	 * Boolean.parseBoolean gives false for null and for any other text, so a check built on it
	 * treats a missing flag as false.
	 */
	private String has_praise;//'否已赞（true:是，false:否）',
	private String user_icon;//话题主图片'
	private String topic_time;//话题添加时间'
	private String has_collection;//是否关注( true:是 false:否)'
	private String comment_count;//评论数量'
	/**
	 * Unlike the String fields, this list matters for iteration, and it has no initializer. It
	 * stays null until setImage_list is called, so callers must check for null before looping over
	 * it.
	 */
	private List<Imagelist> image_list;//图片信息'

	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through the result
	 * changes this object.
	 */
	public List<Imagelist> getImage_list() {
		return image_list;
	}

	/**
	 * Keeps the caller's list reference as given. Later changes the caller makes to that list show
	 * up here, and passing null clears the images.
	 */
	public void setImage_list(List<Imagelist> image_list) {
		this.image_list = image_list;
	}

	public String getTopic_time() {
		return topic_time;
	}

	public void setTopic_time(String topic_time) {
		this.topic_time = topic_time;
	}

	public String getHas_collection() {
		return has_collection;
	}

	public void setHas_collection(String has_collection) {
		this.has_collection = has_collection;
	}


	public String getHas_praise() {
		return has_praise;
	}

	public void setHas_praise(String has_praise) {
		this.has_praise = has_praise;
	}

	public String getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}


	public String getTopic_content() {
		return topic_content;
	}

	public void setTopic_content(String topic_content) {
		this.topic_content = topic_content;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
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

	public String getMember_avatar() {
		return member_avatar;
	}

	public void setMember_avatar(String member_avatar) {
		this.member_avatar = member_avatar;
	}

	public String getTheme_name() {
		return theme_name;
	}

	public void setTheme_name(String theme_name) {
		this.theme_name = theme_name;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getLogin_type() {
		return login_type;
	}

	public void setLogin_type(String login_type) {
		this.login_type = login_type;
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
}
