/*
 * Wraps a list of cart groups from GouWuCheBean so the whole cart can be held as one Serializable
 * object; GWCBean does the same one level down with goods entries.
 */
package cn.torvetec.www.yiyuanapp.entity.gouwuche;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 购物车
 */
public class Gouwu implements Serializable{

    /**
     * Starts empty; the constructor and the setter replace it by reference, so a null argument
     * makes the getter return null.
     */
    private List<GouWuCheBean.DatasBean.CartListBean> listBeans=new ArrayList<>();


    public Gouwu() {
    }

    public Gouwu(List<GouWuCheBean.DatasBean.CartListBean> listBeans) {
        this.listBeans = listBeans;
    }


    public List<GouWuCheBean.DatasBean.CartListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<GouWuCheBean.DatasBean.CartListBean> listBeans) {
        this.listBeans = listBeans;
    }
}
