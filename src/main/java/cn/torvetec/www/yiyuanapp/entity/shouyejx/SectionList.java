/*
 * Holds one section's id, name and image as text; despite its name, it is a single entry and not a
 * list.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class SectionList {
    private String section_id;
    private String section_name;
    private String section_image;

    public String getSection_id() {
        return section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getSection_image() {
        return section_image;
    }
}
