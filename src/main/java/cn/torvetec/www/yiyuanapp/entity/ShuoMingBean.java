package cn.torvetec.www.yiyuanapp.entity;

/**
 * Holds an int state and a result of five string fields in public members, with no logic.
 */
public class ShuoMingBean {

    public int state;

    public MyMingbean result;
    public class MyMingbean{
        public String yibi;
        public String yibiinfo;
       public String  youli;
       public String   zcxy;
        public String  zhihuan;
    }
}
