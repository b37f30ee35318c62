/*
 * Holds the review summary of one goods item: counts of good, normal and bad reviews, their total,
 * the matching percentages, star values and a nested paging block. Every number is a string, as in
 * the sample in the field comment where good 1 out of all 1 gives good_percent 100. Field names
 * mirror the JSON keys in that sample, so renaming one would stop it lining up with its key.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

public class GoodsPJ {

    /**
     * good : 1
     * normal : 0
     * bad : 0
     * all : 1
     * good_percent : 100
     * normal_percent : 0
     * bad_percent : 0
     * good_star : 5
     * star_average : 5
     * page : {"page":"","show_pa":"","show_page":""}
     */

    private String good;
    private String normal;
    private String bad;
    /**
     * Total count; in the sample it equals good plus normal plus bad (1 + 0 + 0 = 1), though
     * nothing here checks that.
     */
    private String all;
    /**
     * Whole-number percentages as text, e.g. 1 good out of 1 total gives "100"; the value is not
     * validated or recomputed.
     */
    private String good_percent;
    private String normal_percent;
    private String bad_percent;
    private String good_star;
    private String star_average;
    /**
     * Nested paging info; stays null until set.
     */
    private PJPage page;

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getBad() {
        return bad;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getGood_percent() {
        return good_percent;
    }

    public void setGood_percent(String good_percent) {
        this.good_percent = good_percent;
    }

    public String getNormal_percent() {
        return normal_percent;
    }

    public void setNormal_percent(String normal_percent) {
        this.normal_percent = normal_percent;
    }

    public String getBad_percent() {
        return bad_percent;
    }

    public void setBad_percent(String bad_percent) {
        this.bad_percent = bad_percent;
    }

    public String getGood_star() {
        return good_star;
    }

    public void setGood_star(String good_star) {
        this.good_star = good_star;
    }

    public String getStar_average() {
        return star_average;
    }

    public void setStar_average(String star_average) {
        this.star_average = star_average;
    }

    public PJPage getPage() {
        return page;
    }

    public void setPage(PJPage page) {
        this.page = page;
    }
}
