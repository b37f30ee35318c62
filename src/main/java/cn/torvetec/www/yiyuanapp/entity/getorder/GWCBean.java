/*
 * Holds a list of cart goods entries, typed by the nested GoodsListBean of GouWuCheBean, so the
 * selection can be passed or stored as one Serializable object, as far as the element type is
 * serializable.
 */
package cn.torvetec.www.yiyuanapp.entity.getorder;

import cn.torvetec.www.yiyuanapp.entity.gouwuche.GouWuCheBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 购物车
 */
public class GWCBean implements Serializable{
    /**
     * Starts as an empty ArrayList, so a default bean returns a non-null list; the other
     * constructor and the setter store the caller's list by reference, null included.
     */
    private List<GouWuCheBean.DatasBean.CartListBean.GoodsListBean> gouWuCheBeen=new ArrayList<>();

    public GWCBean() {
    }

    public GWCBean(List<GouWuCheBean.DatasBean.CartListBean.GoodsListBean> gouWuCheBeen) {
        this.gouWuCheBeen = gouWuCheBeen;
    }

    public List<GouWuCheBean.DatasBean.CartListBean.GoodsListBean> getGouWuCheBeen() {
        return gouWuCheBeen;
    }

    public void setGouWuCheBeen(List<GouWuCheBean.DatasBean.CartListBean.GoodsListBean> gouWuCheBeen) {
        this.gouWuCheBeen = gouWuCheBeen;
    }
}
