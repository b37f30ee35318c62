/*
 * One specification entry, a name paired with its value, both as text; GoodsDetailBean keeps an
 * ordered list of them.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

import java.io.Serializable;

/**
 * @Description 规格
 */
public class SpecificationsBean implements Serializable{
    private String specificatename;
    private String specificatevalue;

    /**
     * Leaves both fields null until the setters run.
     */
    public SpecificationsBean() {
    }

    /**
     * Stores both strings as given; either may be null, and no trimming or empty check is done.
     */
    public SpecificationsBean(String specificatename, String specificatevalue) {
        this.specificatename = specificatename;
        this.specificatevalue = specificatevalue;
    }

    public String getSpecificatename() {
        return specificatename;
    }

    public void setSpecificatename(String specificatename) {
        this.specificatename = specificatename;
    }

    public String getSpecificatevalue() {
        return specificatevalue;
    }

    public void setSpecificatevalue(String specificatevalue) {
        this.specificatevalue = specificatevalue;
    }
}
