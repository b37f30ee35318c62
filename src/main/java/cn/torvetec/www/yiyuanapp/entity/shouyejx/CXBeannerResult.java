/*
 * Wraps exactly one CXBeannerPro, so it carries a single promotional image, not a list.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class CXBeannerResult {
    private CXBeannerPro promotional;        //轮播图

    public CXBeannerPro getPromotional() {
        return promotional;
    }

    public void setPromotional(CXBeannerPro promotional) {
        this.promotional = promotional;
    }
}
