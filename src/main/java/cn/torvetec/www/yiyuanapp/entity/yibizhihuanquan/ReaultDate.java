/*
 * Pairs a count string with a list of GoodLists; the accessors are named getGoodlists and
 * setGoodlists although the field is goods_list.
 */
package cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan;

import java.util.List;

public class ReaultDate {
    private String count;
    private List<GoodLists> goods_list;

    public List<GoodLists> getGoodlists() {
        return goods_list;
    }

    public void setGoodlists(List<GoodLists> goodlists) {
        this.goods_list = goodlists;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
