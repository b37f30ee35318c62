/*
 * Holds the datas part of a review response: the review summary in goods_evaluate_info and the
 * list of single comments, each with member name, avatar, comment text and score as in the sample.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

import java.util.List;

public class GoodsPJList {

    /**
     * comments : [{"member_name":"","member_avatar":"","comment":"","score":""}]
     * goods_evaluate_info : {"good":"1","normal":"0","bad":"0","all":"1","good_percent":"100","normal_percent":"0","bad_percent":"0","good_star":"5","star_average":"5","page":{"page":"","show_pa":"","show_page":""}}
     */

    private GoodsPJ goods_evaluate_info;
    /**
     * Not initialized, so getComments returns null when nothing set it; check before iterating.
     */
    private List<GoodsComments> comments;

    public List<GoodsComments> getComments() {
        return comments;
    }

    public void setComments(List<GoodsComments> list) {
        this.comments = list;
    }

    public GoodsPJ getGoods_evaluate_info() {
        return goods_evaluate_info;
    }

    public void setGoods_evaluate_info(GoodsPJ goods_evaluate_info) {
        this.goods_evaluate_info = goods_evaluate_info;
    }
}
