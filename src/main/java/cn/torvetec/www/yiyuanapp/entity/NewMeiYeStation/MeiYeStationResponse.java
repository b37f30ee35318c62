/*
 * Holds a response's state and error strings plus a MeiYeStationResult. The class has no setters
 * and no constructor, so its fields stay null unless they are filled from outside.
 */
package cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation;

public class MeiYeStationResponse {
    private String state;
    private String error;
    private MeiYeStationResult result;

    public String getState() {
        return state;
    }

    public String getError() {
        return error;
    }

    public MeiYeStationResult getResult() {
        return result;
    }
}
