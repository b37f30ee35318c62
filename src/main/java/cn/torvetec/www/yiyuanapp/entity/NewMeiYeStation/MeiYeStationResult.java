/*
 * Groups three lists, of MeiYeCity, MeiYeProvince and MeiYeTrade entries, into one result object.
 * Each list is stored by reference exactly as passed to its setter and is null until set, and
 * nothing here relates the three lists to each other.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

import java.util.List;

public class MeiYeStationResult {
    private List<MeiYeCity> city_hot_list;
    private List<MeiYeProvince> province_list;
    private List<MeiYeTrade> trade_list;

    public List<MeiYeCity> getCity_hot_list() {
        return city_hot_list;
    }

    public void setCity_hot_list(List<MeiYeCity> city_hot_list) {
        this.city_hot_list = city_hot_list;
    }

    public List<MeiYeProvince> getProvince_list() {
        return province_list;
    }

    public void setProvince_list(List<MeiYeProvince> province_list) {
        this.province_list = province_list;
    }

    public List<MeiYeTrade> getTrade_list() {
        return trade_list;
    }

    public void setTrade_list(List<MeiYeTrade> trade_list) {
        this.trade_list = trade_list;
    }
}
