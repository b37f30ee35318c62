/*
 * Wraps a state and a ResultBean whose browselist_new list holds BrowselistNewBean goods rows of
 * id, name, image, promotion price and promotion type.
 */
package cn.torvetec.www.yiyuanapp.entity.foot;

import java.util.List;

public class FootRes {
    private String state;
    private ResultBean result;

    public String getState() {
        return state;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Reached through getResult().getBrowselist_new(). result is null if it was never filled,
         * so check it before reading the list.
         */
        private List<BrowselistNewBean> browselist_new;

        public List<BrowselistNewBean> getBrowselist_new() {
            return browselist_new;
        }

        /**
         * Static nested, so rows exist on their own as FootRes.ResultBean.BrowselistNewBean. All
         * fields are strings without setters.
         */
        public static class BrowselistNewBean {
            private String goods_id;
            private String goods_name;
            private String goods_image;
            /**
             * Held as a String, so it must be parsed before any arithmetic.
             */
            private String goods_promotion_price;
            private String goods_promotion_type;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_promotion_price() {
                return goods_promotion_price;
            }

            public String getGoods_promotion_type() {
                return goods_promotion_type;
            }
        }
    }
}
