/*
 * Reply for a column page: a state string and a ResultBean holding the column's image, its brand
 * groups and its category list.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

import java.util.List;

public class ColumnInfoResponse {
    private String state;
    private ResultBean result;

    public String getState() {
        return state;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Static nested, so it can be built without an outer ColumnInfoResponse instance; it has
     * getters only.
     */
    public static class ResultBean {
        private String column_image;
        private List<BrandListBean> brand_list;
        private List<CategoryListBean> category_list;

        public String getColumn_image() {
            return column_image;
        }

        public List<BrandListBean> getBrand_list() {
            return brand_list;
        }

        public List<CategoryListBean> getCategory_list() {
            return category_list;
        }
    }
}
