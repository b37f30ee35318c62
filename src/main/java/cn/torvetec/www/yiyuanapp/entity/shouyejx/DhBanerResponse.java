/*
 * Wraps a single DhBanner under result; getResult returns null when that field was never filled.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class DhBanerResponse {
    private DhBanner result;

    public DhBanner getResult() {
        return result;
    }
}
