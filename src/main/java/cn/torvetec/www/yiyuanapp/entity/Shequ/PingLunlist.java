/*
 * Wraps a state and a ResultBean that pairs a count string with a list of Commentlist entries.
 */
package cn.torvetec.www.yiyuanapp.entity.Shequ;

import java.util.List;

public class PingLunlist {
    private String state;
    private ResultBean result;

    public String getState() {
        return state;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * count is a String kept apart from comment_list, and nothing here ties it to the list's size.
     */
    public static class ResultBean {
        private String count;
        private List<Commentlist> comment_list;

        public String getCount() {
            return count;
        }

        public List<Commentlist> getComment_list() {
            return comment_list;
        }
    }
}
