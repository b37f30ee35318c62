/*
 * Maps string keys to JSONObject values; the map starts as an empty HashMap, so the getter is
 * non-null unless the setter passes null.
 */
package cn.torvetec.www.yiyuanapp.entity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsAttr {
    Map<String, JSONObject> goods_attr = new HashMap<String, JSONObject>();

    public Map<String, JSONObject> getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(Map<String, JSONObject> goods_attr) {
        this.goods_attr = goods_attr;
    }
}
