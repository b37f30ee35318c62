/*
 * Groups a state int, an error String and a SheQuBean result, all as public fields with no
 * accessors. The three nested classes are inner rather than static, so each instance needs an
 * enclosing SheQuInfo object, for example info.new SheQuCList().
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

import java.util.List;

public class SheQuInfo {

    public int state;
    public String error;
    public SheQuBean result;

    public class SheQuBean {
        public String clock_day;
        public int has_clock;
        public String user_icon;
        public String user_nickname;
        public List<SheQuAList> article_list;
        public List<SheQuCList> community_list;
    }

    public class SheQuCList {
        public String comm_id;
        public String comm_name;
        public String comm_image;
        public float rand;
    }

    public class SheQuAList {
        public String article_id;
        public String article_url;
        public String article_title;
        public String article_time;
        public String article_content;
    }
}
