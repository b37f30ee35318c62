/*
 * Groups the lists for one home section: an info list, a section list, and new, quality and
 * recommended product lists. Each list is null until its setter runs.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

import java.util.List;

public class JXInfoAllList {
    private List<JXInfoList>      info_list;//一系列的内容
    /**
     * New, quality and recommended products share the JXRecommendList element type, so one item
     * layout can show any of the three lists.
     */
    private List<JXRecommendList>       new_list;//新品
    private List<JXRecommendList>   quality_list;//精品
    private List<JXRecommendList> recommend_list;//推荐
    /**
     * Setters store list references as given, without copying, so the caller and this object share
     * the same lists.
     */
    private List<SectionList> section_list;

    public List<JXInfoList> getInfo_list() {
        return info_list;
    }

    public void setInfo_list(List<JXInfoList> info_list) {
        this.info_list = info_list;
    }

    public List<JXRecommendList> getNew_list() {
        return new_list;
    }

    public void setNew_list(List<JXRecommendList> new_list) {
        this.new_list = new_list;
    }

    public List<JXRecommendList> getQuality_list() {
        return quality_list;
    }

    public void setQuality_list(List<JXRecommendList> quality_list) {
        this.quality_list = quality_list;
    }

    public List<JXRecommendList> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<JXRecommendList> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public List<SectionList> getSection_list() {
        return section_list;
    }

    public void setSection_list(List<SectionList> section_list) {
        this.section_list = section_list;
    }
}
