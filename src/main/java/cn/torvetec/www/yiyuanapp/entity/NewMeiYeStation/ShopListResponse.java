/*
 * Carries a state, an error text and a ResultBean that holds a list of Shoplist rows together with
 * an int count.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

import cn.torvetec.www.yiyuanapp.entity.shouyejx.Shoplist;

import java.util.List;

public class ShopListResponse {
    private String state;
    private String error;
    private ResultBean result;

    public String getState() {
        return state;
    }

    public String getError() {
        return error;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Static nested, so it can be created without a ShopListResponse instance. count is a separate
     * field, and nothing here ties it to the size of shop_list.
     */
    public static class ResultBean {
        private List<Shoplist> shop_list;
        private int count;

        public List<Shoplist> getShop_list() {
            return shop_list;
        }

        public int getCount() {
            return count;
        }
    }
}
