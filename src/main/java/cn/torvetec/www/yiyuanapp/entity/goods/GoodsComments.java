/*
 * Describes one comment on goods by user icon, geval_frommembername, content, add time, scores and
 * explain text, all read-only strings.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

public class GoodsComments {
    private String user_icon;
    private String geval_frommembername;
    private String geval_content;
    private String geval_addtime;
    /**
     * A String, so averaging or comparing scores needs parsing first. Compared as text, "9" sorts
     * after "10".
     */
    private String geval_scores;
    private String geval_explain;

    public String getUser_icon() {
        return user_icon;
    }

    public String getGeval_frommembername() {
        return geval_frommembername;
    }

    public String getGeval_content() {
        return geval_content;
    }

    public String getGeval_addtime() {
        return geval_addtime;
    }

    public String getGeval_scores() {
        return geval_scores;
    }

    public String getGeval_explain() {
        return geval_explain;
    }
}
