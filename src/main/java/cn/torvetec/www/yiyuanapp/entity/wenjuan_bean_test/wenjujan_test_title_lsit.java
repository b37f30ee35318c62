/*
 * Holds one titled group: a name string plus its list of wenjuan_test_quest_bean entries,
 * completing the nesting of response, result, groups and entries. Both fields start null.
 */
package cn.torvetec.www.yiyuanapp.entity.wenjuan_bean_test;

import java.util.List;

public class wenjujan_test_title_lsit {
    private List<wenjuan_test_quest_bean> quest_lsit;
    private String titel_name;

    public String getTitel_name() {
        return titel_name;
    }

    public void setTitel_name(String titel_name) {
        this.titel_name = titel_name;
    }

    public List<wenjuan_test_quest_bean> getQuest_lsit() {
        return quest_lsit;
    }

    public void setQuest_lsit(List<wenjuan_test_quest_bean> quest_lsit) {
        this.quest_lsit = quest_lsit;
    }
}
