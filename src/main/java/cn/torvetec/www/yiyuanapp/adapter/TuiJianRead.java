package cn.torvetec.www.yiyuanapp.adapter;

/**
 * The shequ/tuijianlist reply: a state and, as its result, the existing ResuleRead.
 */
public class TuiJianRead {

    private String state;
    private ResuleRead result;

    public String getState() {
        return state;
    }

    public ResuleRead getResult() {
        return result;
    }
}
