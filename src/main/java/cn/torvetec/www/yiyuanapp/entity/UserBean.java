/*
 * Holds a user's profile as eight string fields, each starting as an empty string, and moves it to
 * and from SharedPreferences as one JSON string under the key "user". The SharedPreferences
 * constructor reads that string, parses it with Gson into a temporary UserBean and copies each
 * field across; saveUser2Spf writes the current object back under the same key, so a save followed
 * by that constructor restores the same eight values.
 */
package cn.torvetec.www.yiyuanapp.entity;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class UserBean {
	private String uid = "";
	private String username = "";
	private String nickname = "";
	private String usericon = "";
	private String usersex = "";
	private String usertype = "";
	private String phonenum = "";
	private String phoneKey = "";

	public UserBean() {
	}

	public UserBean(SharedPreferences spf) {
		String userstr = spf.getString("user", "");
		Gson gson = new Gson();
		JsonParser jp = new JsonParser();
		// When nothing is stored, the lookup returns the default "", parsing is skipped and every
		// field stays an empty string.
		if (!userstr.equals("")) {
			// The stored text must be a JSON object; a string that parses to an array or a
			// primitive fails this cast with ClassCastException.
			JsonObject jbt = (JsonObject) jp.parse(userstr);
			UserBean userBean = gson.fromJson(jbt, UserBean.class);
			setUid(userBean.getUid());
			setUsername(userBean.getUsername());
			setNickname(userBean.getNickname());
			setUsericon(userBean.getUsericon());
			setUsersex(userBean.getUsersex());
			setUsertype(userBean.getUsertype());
			setPhonenum(userBean.getPhonenum());
			setPhoneKey(userBean.getPhoneKey());
		}
	}

	public UserBean(String uid, String username, String nickname,
					String usericon, String usersex, String usertype, String phonenum,
					String phoneKey, String yy_coin) {
		this.uid = uid;
		this.username = username;
		this.nickname = nickname;
		this.usericon = usericon;
		this.usersex = usersex;
		this.usertype = usertype;
		this.phonenum = phonenum;
		this.phoneKey = phoneKey;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhoneKey() {
		return phoneKey;
	}

	public void setPhoneKey(String phoneKey) {
		this.phoneKey = phoneKey;
	}

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getUsersex() {
		return usersex;
	}

	public void setUsersex(String usersex) {
		this.usersex = usersex;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	/**
	 * Serializes all eight fields with Gson and commits them under the "user" key, the same key
	 * the SharedPreferences constructor reads; commit writes to storage before returning.
	 */
	public void saveUser2Spf(SharedPreferences spf) {
		// Gson escapes quotes and backslashes in the field values
		spf.edit().putString(
				"user",
				new Gson().toJson(this)).commit();
	}

}
