/*
 * Holds the home page promotion data as public fields with no accessors: four image strings, one
 * PanicBuyInfo, and four lists of inner classes for notices, columns and special items.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

import java.util.List;

public class HomePromoteBeanEntity {
    public String yy_union_image2;
    public String yy_union_image;
    public String yy_discount_image;
    public String yy_space_image;
    public PanicBuyInfo panic_buy_info;
    public List<SpecialColum> special_column_list;
    public List<SpecialGoods> special_goods_list;
    public List<ColumnList> column_list;
    public List<NotifyList> notify_list;

    //滚动通知
    public class NotifyList {
        public String notify_url;
        public String notify_name;
    }

    //栏目
    public class ColumnList {
        public String column_id;
        public String column_name;
        public String column_image;
        public String ap_id;
        public List<ColumnGoodsList> goods_list;

        public class ColumnGoodsList {
            public String goods_id;
            public String goods_image;
        }
    }

    /**
     * Like the other inner classes here, this one is not static, so code that creates one needs an
     * enclosing HomePromoteBeanEntity instance; ColumnGoodsList likewise needs a ColumnList.
     */
    public class SpecialGoods {
        public String goods_id;
        public String goods_image;
    }

    public class SpecialColum {
        public String column_id;
        public String column_name;
        public String column_image;
        public String ap_id;
    }
}
