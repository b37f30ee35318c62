/*
 * Pairs a code string with a FavoritesList, so the entries are reached via
 * getDatas().getFavorites_list(). Both steps can yield null.
 */
package cn.torvetec.www.yiyuanapp.entity.favour;

public class FavourList {
    private String code;
    private FavoritesList datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FavoritesList getDatas() {
        return datas;
    }

    public void setDatas(FavoritesList datas) {
        this.datas = datas;
    }
}
