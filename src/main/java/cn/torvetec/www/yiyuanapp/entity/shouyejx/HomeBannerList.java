/*
 * Wraps result, which carries handpick_list, a list of HomeBanner entries, and a separate kefu
 * text; getResult may return null, so check it before reading either value.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

import java.util.List;

public class HomeBannerList {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<HomeBanner> handpick_list;
        private String kefu;

        public List<HomeBanner> getHandpick_list() {
            return handpick_list;
        }

        public String getKefu() {
            return kefu;
        }
    }
}
