/*
 * Pairs a state text with a ReaultDate payload held under result.
 */
package cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan;

public class ZhuanJuanDuiHuan {
    private String state;
    private ReaultDate result;

    public String getState() {
        return state;
    }

    public ReaultDate getResult() {
        return result;
    }
}
