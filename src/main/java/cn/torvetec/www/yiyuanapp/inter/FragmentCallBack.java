package cn.torvetec.www.yiyuanapp.inter;

/**
 * activity与frafment之间回调接口
 *
 */
public interface FragmentCallBack {
    /**
     * 把数量传给activity
     *
     * @param n 角标数量
     */
    void getNum(int n);

}
