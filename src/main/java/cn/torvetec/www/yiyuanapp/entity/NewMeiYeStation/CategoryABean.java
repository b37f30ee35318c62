/*
 * Holds one category record as six String fields plus a selection flag, with a plain getter and
 * setter per field and no checks, so any value, including null, is stored as given. The same six
 * String fields appear again in CategoryListBean, which keeps a list of these objects, and a field
 * added to one class is not picked up by the other.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

public class CategoryABean {
    private String category_id;
    private String category_name;
    private String gc_en_name;
    private String gc_zhuanqu_name;
    private String is_tui;
    private String gc_img;
    /**
     * Only non-String field here; it starts false and changes only through setIsChecked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getGc_img() {
        return gc_img;
    }

    public void setGc_img(String gc_img) {
        this.gc_img = gc_img;
    }

    public String getIs_tui() {
        return is_tui;
    }

    public void setIs_tui(String is_tui) {
        this.is_tui = is_tui;
    }

    public String getGc_zhuanqu_name() {
        return gc_zhuanqu_name;
    }

    public void setGc_zhuanqu_name(String gc_zhuanqu_name) {
        this.gc_zhuanqu_name = gc_zhuanqu_name;
    }

    public String getGc_en_name() {
        return gc_en_name;
    }

    public void setGc_en_name(String gc_en_name) {
        this.gc_en_name = gc_en_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
