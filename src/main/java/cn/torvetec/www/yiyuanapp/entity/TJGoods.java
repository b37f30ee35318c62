/*
 * Nests a goods list two levels deep. TJGoods holds an int state and a ResultBean, whose
 * goods_list holds GoodsListBean rows of id, name and image.
 */
package cn.torvetec.www.yiyuanapp.entity;

import java.util.List;

public class TJGoods {
    /**
     * An int here, unlike the String state of XianXiaJ and similar wrappers, so it reads 0 if it
     * was never filled.
     */
    private int state;
    private ResultBean result;

    public int getState() {
        return state;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Static nested twice over, so rows can be made without an enclosing ResultBean. Refer to
         * it as TJGoods.ResultBean.GoodsListBean.
         */
        public static class GoodsListBean {
            private String goods_id;
            private String goods_name;
            private String goods_image;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }
        }
    }
}
