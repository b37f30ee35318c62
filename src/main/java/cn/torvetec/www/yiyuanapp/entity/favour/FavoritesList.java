/*
 * Wraps a single list of favourite entries, which stays null until it is set.
 */
package cn.torvetec.www.yiyuanapp.entity.favour;

import java.util.List;

public class FavoritesList {
    private List<FavourBean> favorites_list;

    public List<FavourBean> getFavorites_list() {
        return favorites_list;
    }

    public void setFavorites_list(List<FavourBean> favorites_list) {
        this.favorites_list = favorites_list;
    }
}
