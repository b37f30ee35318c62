/*
 * Pairs a String name with a boolean selection flag; the flag starts false and both fields change
 * only through their setters.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

public class HangYeBean {

    private String hangyeName;
    private boolean isChecked;
    public String getHangyeName() {
        return hangyeName;
    }
    public void setHangyeName(String hangyeName) {
        this.hangyeName = hangyeName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
