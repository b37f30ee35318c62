/*
 * Wraps goods_list, a list of Goods items that is null when never filled.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

import java.util.List;

public class GoodsList {
    private List<Goods> goods_list;

    public List<Goods> getGoods_list() {
        return goods_list;
    }
}
