/*
 * Models a nested listing. GouWuCheBean holds datas, whose cart_list groups GoodsListBean rows by
 * shop, and each row may carry a list of GoodsBean entries with limits, storage and prices. Data
 * is read from the top down through getters, since no class here has setters or constructors. The
 * nested classes are static, so each can be used on its own. From CartListBean down they are
 * Serializable, while the two outer wrappers are not.
 */
package cn.torvetec.www.yiyuanapp.entity.gouwuche;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, unlike the row classes below. Where Java serialization is needed, pass
 * CartListBean or GoodsListBean objects rather than this wrapper.
 */
public class GouWuCheBean {
    /**
     * Null if it was never filled, and getDatas().getCart_list() then throws NullPointerException,
     * so callers must check each level.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<CartListBean> cart_list;

        public List<CartListBean> getCart_list() {
            return cart_list;
        }

        /**
         * Groups one shop's rows. Serializing it succeeds only if the runtime List held in
         * goods_list is itself serializable, because the field's declared type is the List
         * interface.
         */
        public static class CartListBean implements Serializable {
            private String shop_id;
            private String shop_name;
            private String shop_image;
            /**
             * Each element is a GoodsListBean. The field is null if it was never filled, so loops
             * over it must guard against that.
             */
            private List<GoodsListBean> goods_list;

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_image() {
                return shop_image;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            /**
             * One row with cart id, goods id, name, count, prices and image. goods_num,
             * goods_price and goods_sum are Strings, so numeric work needs parsing first:
             * Double.parseDouble("15.50") gives 15.5, and a null value throws
             * NullPointerException.
             */
            public static class GoodsListBean implements Serializable {
                private String cart_id;
                private String goods_id;
                private String goods_name;
                private String goods_num;
                private String goods_price;
                private String goods_marketprice;
                private String goods_promotion_type;
                private String goods_promotion_price;
                private String goods_image_url;
                private String goods_sum;
                /**
                 * store_id and store_name repeat on each row alongside the enclosing
                 * CartListBean's shop_id and shop_name, and nothing here keeps the two in step.
                 */
                private String store_id;
                private String store_name;
                /**
                 * A list of GoodsBean entries nested inside each row. It is serialized with the
                 * row, so its runtime List must also be serializable.
                 */
                private List<GoodsBean> goods;

                public String getCart_id() {
                    return cart_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_marketprice() {
                    return goods_marketprice;
                }

                public String getGoods_promotion_type() {
                    return goods_promotion_type;
                }

                public String getGoods_promotion_price() {
                    return goods_promotion_price;
                }

                public String getGoods_image_url() {
                    return goods_image_url;
                }

                public String getGoods_sum() {
                    return goods_sum;
                }

                public String getStore_id() {
                    return store_id;
                }

                public String getStore_name() {
                    return store_name;
                }

                public List<GoodsBean> getGoods() {
                    return goods;
                }

                /**
                 * Static and Serializable, named
                 * GouWuCheBean.DatasBean.CartListBean.GoodsListBean.GoodsBean in full. It holds
                 * its own goods_id, price and promotion fields alongside the enclosing row's, plus
                 * lower and upper limits, storage and type.
                 */
                public static class GoodsBean implements Serializable {
                    private String goods_id;
                    /**
                     * lower_limit, upper_limit and goods_storage are Strings. Compared as text,
                     * "10" sorts before "5", so comparing them with a count needs Integer.parseInt
                     * first.
                     */
                    private String lower_limit;
                    private String upper_limit;
                    private String goods_storage;
                    private String goods_type;
                    private String goods_price;
                    private String goods_promotion_type;
                    private String goods_promotion_price;

                    public String getGoods_id() {
                        return goods_id;
                    }

                    public String getLower_limit() {
                        return lower_limit;
                    }

                    public String getUpper_limit() {
                        return upper_limit;
                    }

                    public String getGoods_storage() {
                        return goods_storage;
                    }

                    public String getGoods_type() {
                        return goods_type;
                    }

                    public String getGoods_price() {
                        return goods_price;
                    }

                    public String getGoods_promotion_type() {
                        return goods_promotion_type;
                    }

                    public String getGoods_promotion_price() {
                        return goods_promotion_price;
                    }
                }
            }
        }
    }
}
