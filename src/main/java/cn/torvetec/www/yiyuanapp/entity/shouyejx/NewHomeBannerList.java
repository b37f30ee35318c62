/*
 * Pairs a public state and a list of NewHomeBanner entries with a private error, which is the only
 * field with accessors.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

import java.util.List;

/**
 * 主页图片轮播的Response实体类
 */

public class NewHomeBannerList {
    private String error;      //错误信息
    public String state;

    public List<NewHomeBanner> result;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
