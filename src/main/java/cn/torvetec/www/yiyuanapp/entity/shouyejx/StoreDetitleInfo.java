/*
 * Wraps one StroeDetitle under data, one nesting level below StoreDetitleResponse.getDatas().
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

/**
 * 店铺详情的内容
 */

public class StoreDetitleInfo {
    //店铺详情
    private StroeDetitle data;

    public StroeDetitle getData() {
        return data;
    }

    public void setData(StroeDetitle data) {
        this.data = data;
    }
}
