/*
 * Holds the three paging strings nested in a review summary, all empty in the sample.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

public class PJPage {
    /**
     * page :
     * show_pa :
     * show_page :
     */

    private String page;
    /**
     * No type or range is enforced; an empty string is stored as is, so code parsing a page number
     * from these must handle it.
     */
    private String show_pa;
    private String show_page;

    public String getShow_page() {
        return show_page;
    }

    public void setShow_page(String show_page) {
        this.show_page = show_page;
    }

    public String getShow_pa() {
        return show_pa;
    }

    public void setShow_pa(String show_pa) {
        this.show_pa = show_pa;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
