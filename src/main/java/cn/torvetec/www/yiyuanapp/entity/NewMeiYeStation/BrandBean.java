/*
 * One brand with an id and name, plus a checked flag that PinPaiListAdapter reads to mark the
 * chosen row.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

public class BrandBean {
    private String brand_id;
    private String brand_name;
    /**
     * False until setIsChecked is called; the selection lives on the bean itself.
     */
    private boolean isChecked;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
