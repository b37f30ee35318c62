/*
 * Holds an id and a name fixed at construction, plus a sel flag that setSel can change later. sel
 * is the only field with a setter.
 */
package cn.torvetec.www.yiyuanapp.entity.gouwuche;

public class SubGWCBean {
    private String id;
    private String name;
    private boolean sel;

    public SubGWCBean(String id, String name, boolean sel) {
        this.id = id;
        this.name = name;
        this.sel = sel;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
