/*
 * Describes a trade by id and name, with a selection flag that is the only field callers can
 * change.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

public class MeiYeTrade {
    private String trade_id;
    private String trade_name;
    /**
     * Defaults to false, so a trade reads as unchecked until setIsChecked is called.
     */
    private boolean isChecked;

    public String getTrade_id() {
        return trade_id;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
