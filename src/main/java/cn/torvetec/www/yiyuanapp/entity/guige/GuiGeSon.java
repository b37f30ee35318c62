/*
 * One specification group: a type name with its list of TypeBean options.
 */
package cn.torvetec.www.yiyuanapp.entity.guige;

import java.util.ArrayList;
import java.util.List;

public class GuiGeSon {
    private String typename;
    /**
     * Starts empty, so a default bean returns a non-null list; the two-argument constructor and
     * the setter store the given list itself, shared with the caller.
     */
    private List<TypeBean> typedata=new ArrayList<>();

    public GuiGeSon() {

    }

    public GuiGeSon(String typename, List<TypeBean> typedata) {
        this.typename = typename;
        this.typedata = typedata;

    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public List<TypeBean> getTypedata() {
        return typedata;
    }

    public void setTypedata(List<TypeBean> typedata) {
        this.typedata = typedata;
    }
}
