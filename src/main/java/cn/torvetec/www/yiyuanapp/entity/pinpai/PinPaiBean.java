/*
 * Holds one brand entry with an id, a name and a mutable checked flag.
 */
package cn.torvetec.www.yiyuanapp.entity.pinpai;

/**
 * 品牌列表的详细
 */

public class PinPaiBean {

    private String  id;
    private String  pingpainame;
    /**
     * Defaults to false with the no-arg constructor; it is read through isChecked() and written
     * through setIsChecked(), so the getter and setter names do not follow the same pattern.
     */
    private boolean isChecked;

    public PinPaiBean() {
    }

    public PinPaiBean(String id, String pingpainame, boolean isChecked) {
        this.id = id;
        this.pingpainame = pingpainame;
        this.isChecked = isChecked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPingpainame() {
        return pingpainame;
    }

    public void setPingpainame(String pingpainame) {
        this.pingpainame = pingpainame;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
