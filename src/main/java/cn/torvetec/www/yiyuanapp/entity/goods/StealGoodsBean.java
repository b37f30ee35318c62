/*
 * Holds a timed-sale result: count, state and a result with server time, two second counters and a
 * goods list.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

import java.util.List;

public class StealGoodsBean {
    public int count;
    public StGoodsBean result;
    public int state;

    /**
     * Inner classes are non-static, so creating one directly requires an enclosing StealGoodsBean
     * instance.
     */
    public class StGoodsBean {
        public String ServiceCurrentTime;
        /**
         * Second counts are int; values past Integer.MAX_VALUE do not fit.
         */
        public int NextStartTotalSecond;
        public int PanicEndTotalSecond;
        public List<MyBean> goods_list;
    }

    public class MyBean {
        public String goods_id;
        public String goods_name;
        public String goods_descript;
        public String goods_current_price;
        public String goods_image;
        public String goods_origin_price;
        public String goods_left;

    }
}
