/*
 * Pairs a count string with a list of goodList items from this package; count is independent of
 * the list's size, and both start null.
 */
package cn.torvetec.www.yiyuanapp.entity.yiyuannews;

import java.util.List;

public class DataResult {
    private String count;
    private List<goodList> goods_list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<goodList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<goodList> goods_list) {
        this.goods_list = goods_list;
    }
}
