/*
 * Groups a string count, one Shopevaluateinfo summary and a list of Commentlist entries, each read
 * and replaced through plain accessors with no checks.
 */
package cn.torvetec.www.yiyuanapp.entity;

import cn.torvetec.www.yiyuanapp.Commentlist;

import java.util.List;

public class RestuDate {
    /**
     * Kept as a string, so callers must parse it before doing arithmetic.
     */
    private String count;
    private Shopevaluateinfo shop_evaluate_info;
    private List<Commentlist> comment_list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Shopevaluateinfo getShop_evaluate_info() {
        return shop_evaluate_info;
    }

    public void setShop_evaluate_info(Shopevaluateinfo shop_evaluate_info) {
        this.shop_evaluate_info = shop_evaluate_info;
    }

    public List<Commentlist> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Commentlist> comment_list) {
        this.comment_list = comment_list;
    }
}
