/*
 * Holds one Pingzhongslist entry: its id and name as strings plus a nested list of Fenleilist
 * entries, all read and replaced through plain getters and setters with no checks.
 */
package cn.torvetec.www.yiyuanapp.entity;

import java.util.List;

public class Pingzhongslist {
    private List<Fenleilist> fenlei_list;
    private String ping_zhong_id;
    private String ping_zhong_name;

    public List<Fenleilist> getFenlei_list() {
        return fenlei_list;
    }

    public void setFenlei_list(List<Fenleilist> fenlei_list) {
        this.fenlei_list = fenlei_list;
    }

    public String getPing_zhong_id() {
        return ping_zhong_id;
    }

    public void setPing_zhong_id(String ping_zhong_id) {
        this.ping_zhong_id = ping_zhong_id;
    }

    public String getPing_zhong_name() {
        return ping_zhong_name;
    }

    public void setPing_zhong_name(String ping_zhong_name) {
        this.ping_zhong_name = ping_zhong_name;
    }
}
