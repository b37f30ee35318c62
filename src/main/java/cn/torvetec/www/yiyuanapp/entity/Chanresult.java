/*
 * Holds a list of Pingzhongslist entries behind a plain getter and setter; there is no other
 * logic.
 */
package cn.torvetec.www.yiyuanapp.entity;

import java.util.List;

public class Chanresult {
    private List<Pingzhongslist> pingzhongs_list;

    public List<Pingzhongslist> getPingzhongs_list() {
        return pingzhongs_list;
    }

    public void setPingzhongs_list(List<Pingzhongslist> pingzhongs_list) {
        this.pingzhongs_list = pingzhongs_list;
    }
}
