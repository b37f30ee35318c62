/*
 * One city with its id, name and shop count, plus a checked flag for selection.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

public class MeiYeCity {
    private String city_id;
    private String city_name;
    private String shop_count;
    private boolean isChecked;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getShop_count() {
        return shop_count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The only setter. The id, name and count are read-only here, while the selection can be
     * toggled.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
