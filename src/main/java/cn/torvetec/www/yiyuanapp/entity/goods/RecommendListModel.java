/*
 * Same shape as GusseGoodsRsult but with RecommendList items: a count string and a goods_list.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

import java.util.List;

public class RecommendListModel {
    private String count;
    /**
     * Null until set; count is text and not tied to the list's size.
     */
    private List<RecommendList> goods_list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<RecommendList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<RecommendList> goods_list) {
        this.goods_list = goods_list;
    }
}
