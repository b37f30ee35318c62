/*
 * Pairs a count String with a list of NewGoodsBean entries; nothing here keeps count equal to the
 * list size, so the two may differ.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

import java.util.List;

public class NewGoodsResult {
    private String count;
    private List<NewGoodsBean> goods_list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<NewGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<NewGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }
}
