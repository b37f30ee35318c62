/*
 * Describes one question by id and name together with its list of Optionlist entries, all exposed
 * through getters only.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

import java.util.List;

public class Questlist {
    private String quest_id;
    private String quest_name;
    private List<Optionlist> option_list;

    public String getQuest_id() {
        return quest_id;
    }

    public String getQuest_name() {
        return quest_name;
    }

    public List<Optionlist> getOption_list() {
        return option_list;
    }
}
