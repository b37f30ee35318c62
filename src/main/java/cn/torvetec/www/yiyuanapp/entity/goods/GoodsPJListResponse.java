/*
 * Top-level wrapper of a goods review response: a status code plus the datas payload, which nests
 * GoodsPJList and, inside it, GoodsPJ and PJPage.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

public class GoodsPJListResponse {

    /**
     * code : 200
     * datas : {"comments":[{"member_name":"","member_avatar":"","comment":"","score":""}],"goods_evaluate_info":{"good":"1","normal":"0","bad":"0","all":"1","good_percent":"100","normal_percent":"0","bad_percent":"0","good_star":"5","star_average":"5","page":{"page":"","show_pa":"","show_page":""}}}
     */

    private String code;
    /**
     * The sample pairs this with code "200"; code is held as text, so compare it as a string.
     */
    private GoodsPJList datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GoodsPJList getDatas() {
        return datas;
    }

    public void setDatas(GoodsPJList datas) {
        this.datas = datas;
    }


}
