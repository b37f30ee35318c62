/*
 * Nests a list of FavoritesListBean store rows under datas, beside a code string. Each row gives a
 * store's id, name, image and an int shop_type.
 */
package cn.torvetec.www.yiyuanapp.entity.favour;

import java.util.List;

public class StoreListRes {
    private String code;
    private DatasBean datas;

    public String getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * Reaching the rows takes getDatas().getFavorites_list(). datas is null if it was never
     * filled, so callers must check it before reading the list.
     */
    public static class DatasBean {
        private List<FavoritesListBean> favorites_list;

        public List<FavoritesListBean> getFavorites_list() {
            return favorites_list;
        }

        public static class FavoritesListBean {
            private String store_id;
            private String store_name;
            private String shop_image;
            /**
             * An int, so it reads 0 if it was never filled.
             */
            private int shop_type;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getShop_image() {
                return shop_image;
            }

            public int getShop_type() {
                return shop_type;
            }
        }
    }
}
