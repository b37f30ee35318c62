/*
 * Groups a name with a list of PinPaiBean brand entries.
 */
package cn.torvetec.www.yiyuanapp.entity.pinpai;

import java.util.List;

public class PinPaiResponse {

    private String          name;
    private List<PinPaiBean> pinpaiList;

    public PinPaiResponse() {
    }

    /**
     * Stores the given list reference, not a copy, so later changes to that list show through
     * getPinpaiList().
     */
    public PinPaiResponse(String name, List<PinPaiBean> pinpaiList) {
        this.name = name;
        this.pinpaiList = pinpaiList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PinPaiBean> getPinpaiList() {
        return pinpaiList;
    }

    public void setPinpaiList(List<PinPaiBean> pinpaiList) {
        this.pinpaiList = pinpaiList;
    }
}
