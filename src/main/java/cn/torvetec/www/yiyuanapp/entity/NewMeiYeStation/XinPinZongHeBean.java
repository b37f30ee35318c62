/*
 * Holds a writable name and a checked flag, so a list of these can record which entries are
 * selected. The flag starts false.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

public class XinPinZongHeBean {
    private String name;
    private boolean isChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
