/*
 * Holds one entry's info_name and info_url text; despite its name, it is a single entry and not a
 * list.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class JXInfoList {
    private String info_name;
    private String info_url;

    public String getInfo_name() {
        return info_name;
    }

    public String getInfo_url() {
        return info_url;
    }
}
