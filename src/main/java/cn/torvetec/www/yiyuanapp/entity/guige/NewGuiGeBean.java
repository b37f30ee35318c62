/*
 * Bundles a list of specification groups (GuiGeSon) with a list of GoodsDT entries, so one object
 * carries both.
 */
package cn.torvetec.www.yiyuanapp.entity.guige;

import cn.torvetec.www.yiyuanapp.entity.complexgoods.GoodsDT;

import java.util.ArrayList;
import java.util.List;

public class NewGuiGeBean {
    /**
     * Both lists start empty; the constructor and setters replace them by reference, so a null
     * argument makes the matching getter return null.
     */
    private List<GuiGeSon> datas=new ArrayList<>();
    private List<GoodsDT> goods=new ArrayList<>();

    public NewGuiGeBean() {

    }

    public NewGuiGeBean(List<GuiGeSon> datas, List<GoodsDT> goods) {
        this.datas = datas;
        this.goods = goods;

    }

    public List<GuiGeSon> getDatas() {
        return datas;
    }

    public void setDatas(List<GuiGeSon> datas) {
        this.datas = datas;
    }

    public List<GoodsDT> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsDT> goods) {
        this.goods = goods;
    }
}
