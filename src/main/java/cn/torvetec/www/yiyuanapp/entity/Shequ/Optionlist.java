/*
 * Describes one option by id and name. Questlist holds a list of these as option_list.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

public class Optionlist {
    private String option_id;
    private String option_name;

    public String getOption_id() {
        return option_id;
    }

    public String getOption_name() {
        return option_name;
    }
}
