/*
 * Holds a result made of a list of share info entries, a list of articles and a count kept as
 * text, each reached through a plain getter and setter.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import java.util.List;

public class ResuleRead {

	private List<Shareinfo> share_info;
	private List<Articlelist> article_list;
	private String count;

	public List<Shareinfo> getShare_info() {
		return share_info;
	}

	public void setShare_info(List<Shareinfo> share_info) {
		this.share_info = share_info;
	}

	public List<Articlelist> getArticle_list() {
		return article_list;
	}

	public void setArticle_list(List<Articlelist> article_list) {
		this.article_list = article_list;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
