/*
 * Holds a list of GoodList items together with a count string; count is stored apart from the list
 * and nothing here keeps it equal to the list's size.
 */
package cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan;

import java.util.List;

public class Datshuju {
    private List<GoodList> goods_list;

    public List<GoodList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodList> goods_list) {
        this.goods_list = goods_list;
    }

    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
