/*
 * Wraps the list of titled groups that a wenjuan_test_response carries as its result; the list
 * stays null until set.
 */
package cn.torvetec.www.yiyuanapp.entity.wenjuan_bean_test;

import java.util.List;

public class wenjuan_result_test {
    private List<wenjujan_test_title_lsit> title_list;

    public List<wenjujan_test_title_lsit> getTitle_list() {
        return title_list;
    }

    public void setTitle_list(List<wenjujan_test_title_lsit> title_list) {
        this.title_list = title_list;
    }
}
