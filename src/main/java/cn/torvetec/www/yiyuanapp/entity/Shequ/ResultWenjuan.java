/*
 * Holds a list of Questlist entries together with two Strings, quest_count and quest_introl.
 * Nothing ties quest_count to the list's size, and every field reads back null until its setter is
 * called.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

import java.util.List;

public class ResultWenjuan {
    private String quest_count;
    private List<Questlist> quest_list;
    private String quest_introl;

    public String getQuest_count() {
        return quest_count;
    }

    public void setQuest_count(String quest_count) {
        this.quest_count = quest_count;
    }

    public List<Questlist> getQuest_list() {
        return quest_list;
    }

    public void setQuest_list(List<Questlist> quest_list) {
        this.quest_list = quest_list;
    }

    public String getQuest_introl() {
        return quest_introl;
    }

    public void setQuest_introl(String quest_introl) {
        this.quest_introl = quest_introl;
    }
}
