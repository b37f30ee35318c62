/*
 * Wraps the user-info reply: a status code kept as a string, plus the user's details under datas.
 */
package cn.torvetec.www.yiyuanapp.acty.setting;

public class UserInfoResponse {
	private String code;
	private UserInfo datas;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public UserInfo getDatas() {
		return datas;
	}
	public void setDatas(UserInfo datas) {
		this.datas = datas;
	}
	
}
