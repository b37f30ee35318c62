/*
 * Wraps an article reply: a state text, the count as text, and an Articlelist held under result.
 */
package cn.torvetec.www.yiyuanapp.entity.yiyuannews;

public class YiYuanNewsRespunce {
    private String state;
    private String count;
    private Articlelist result;

    public String getState() {
        return state;
    }

    public String getCount() {
        return count;
    }

    public Articlelist getResult() {
        return result;
    }
}
