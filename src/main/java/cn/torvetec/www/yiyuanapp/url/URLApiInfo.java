/*
 * Holds the app's server endpoints and two storage keys as string constants. Most entries append
 * an "act=...&op=..." query onto baseIP, which already ends in "?", so each value is a complete
 * request address chosen by those two parameters. A few are written out in full, one uses a
 * separate host and port, one is only a relative path, and two are plain keys rather than
 * addresses. Several names hold identical values, so editing one leaves the others unchanged.
 */
package cn.torvetec.www.yiyuanapp.url;

/**
 * Every field here is implicitly public, static and final, and each is a compile-time constant
 * string, so javac copies its value into any class that reads it; after a change, those classes
 * must be recompiled to pick up the new text.
 */
public interface URLApiInfo {
    //版本升级
    String BANBEN = "https://www.mall.example/mobile2/index.php?act=index&op=apk_version";
    /**
     * Written in full rather than built from baseIP, though the prefix is the same; MYORDERLIST
     * and ORDERLIST hold exactly the same text, so code using either name reaches one endpoint.
     */
    String MYORDERLIST = "https://www.mall.example/mobile2/index.php?act=member_order&op=order_list";
    String ORDERLIST = "https://www.mall.example/mobile2/index.php?act=member_order&op=order_list";
    String XXXFJL = "https://www.mall.example/mobile2/index.php?act=member_order&op=unorder_list";
    /**
     * The trailing "?" lets every later constant append its query directly; removing it would
     * break each concatenated address below, since "index.php" would run straight into "act=".
     */
    String baseIP = "https://www.mall.example/mobile2/index.php?";
    /**
     * Concatenating two constants yields another constant expression, so this value is fixed at
     * compile time and can even serve as a case label in a switch on strings.
     */
    String Upload = baseIP + "act=member_favorites&op=member_headpic";
    String GetUser = baseIP + "act=member_index&op=memberinfo";
    String GetOrder2 = baseIP + "act=member_buy&op=buy_step2";
    String GetOrder1 = baseIP + "act=member_buy&op=buy_step1";
    String GetArea = baseIP + "act=member_address&op=area_list";
    String STOREDETITLE = baseIP + "act=shop&op=detail";
    /**
     * Uses plain http, a different host, port 870 and the "/mobile/" path instead of "/mobile2/",
     * so it shares nothing with baseIP and changing baseIP does not affect it.
     */
    String ServerAddress = "http://203.0.113.10:870/mobile/index.php?";
    String pinpaiOhter = baseIP + "act=home&op=brand_filter_info";
    String fenleiOhter = baseIP + "act=home&op=filter_info";
    /**
     * A relative path with no scheme or host; it only becomes a full address if a caller prefixes
     * a base of its own.
     */
    String HOME = "index.php?act=index";
    String REGISTER = baseIP + "act=login&op=register";
    String LOGIN = baseIP + "act=login&op=index";
    /**
     * SAVECITY and SAVECITYID are short key strings, not addresses, and do not use baseIP.
     */
    String SAVECITY = "city";
    String SAVECITYID = "cityid";
    /**
     * The query carries "act=column/city_info" with no separate op parameter, unlike the entries
     * around it.
     */
    String TONGCHENG = baseIP + "act=column/city_info";
    //获取一元购广告
    String GUANGGAO = baseIP + "act=home&op=yindao";
    String GETCategory = baseIP + "act=goods_class";
    /**
     * GOODSLIST, GoodsList, NEWGOODSLIST and GETNewGoodsList all resolve to the same
     * "act=home&op=list" address, so the four names are interchangeable.
     */
    String GOODSLIST = baseIP + "act=home&op=list";
    String GoodsList = baseIP + "act=home&op=list";
    String FAVOR = baseIP + "act=member_favorites&op=favorites_list";
    String SetFavour = baseIP + "act=member_favorites&op=favorites_add";
    //获得首页最上方轮播图
    String HOMEBANNER = baseIP + "act=home&op=banner_list";
    //猜你喜欢
    String GUSSELOVE = baseIP + "act=home&op=guess_prefer";
    //获取购物车猜你喜欢
    String GWCTJ = baseIP + "act=member_cart&op=guess_prefer";
    //获取收货地址列表
    String GETAddress = baseIP + "act=member_address&op=address_list";
    //修改地址
    String EditAddress = baseIP + "act=member_address&op=address_edit";
    //添加地址
    String AddAddress = baseIP + "act=member_address&op=address_add";
    //删除地址
    String DelAddress = baseIP + "act=member_address&op=address_del";
    //获取商品详情
    String GoodsDetail = baseIP + "act=goods&op=goods_detail";
    //获取商品规格列表
    String GuiGe = baseIP + "act=goods&op=guige";
    //获取最新商品列表
    String NEWGOODSLIST = baseIP + "act=home&op=list";
    //获取店铺列表
    String NEWSHOPLIST = baseIP + "act=home&op=yy_space_shop_list";
    //获取超级兑换列表
    String STORELIST = baseIP + "act=home&op=exchange_shop_list";
    //更换收货地址
    String ChangeAddress = baseIP + "act=member_buy&op=change_address";
    //获取我的收藏列表
    String SPFAVOR = baseIP + "act=member_favorites&op=favorites_store";
    //设置收藏
    String SETSTOREFAVOUR = baseIP + "act=member_favorites&op=favorites_addstore";
    //删除收藏
    String DelFavour = baseIP + "act=member_favorites&op=favorites_del";
    //删除足迹
    String DelFavourSTORE = baseIP + "act=member_index&op=delhistory";
    //删除购物车
    String DelGouWuChe = baseIP + "act=member_cart&op=cart_del";
    //发送验证码
    String GETCODE = baseIP + "act=home&op=zhucecode";
    String GETPinpai = baseIP + "act=home&op=brand_list";
    //设置忘记新密码
    String XIUGAIMIMA = baseIP + "act=home&op=forget_modify_pwd";
    /**
     * Uses act=member_favorites, while XIUGAIMIMA above sends its password change through act=home
     * with a different op.
     */
    String SETNEWPS = baseIP + "act=member_favorites&op=modify_pwd";
    String FORGETCODE = baseIP + "act=home&op=send_auth_code";
    String WENQUANDIAOCHA = baseIP + "act=shequ&op=wentixinxi";
    String ORDERPINGJIA = baseIP + "act=buycomments&op=add";
    //设置昵称
    String CHANGENICK = baseIP + "act=member_favorites&op=modify_nickname";

    //修改手机号码
    String CHANGECODE = baseIP + "act=member_favorites&op=send_auth_code";
    //申请退款
    String APPLYREFUND = baseIP + "act=member_order&op=add_refund_all";
    //商家的评价
    String GOODSPINGJIA = baseIP + "act=buycomments&op=comments_list";
    //取消订单
    String CANCELORDER = baseIP + "act=member_order&op=order_cancel";
    //支付宝
    String ZhiFuBao = baseIP + "";
    //总价
    String ZONGJIA = baseIP + "act=member_payment&op=zongjia";

    /**
     * Differs from ZhiFuBao above, which appends an empty string and therefore equals baseIP
     * exactly; ZONGJIA and ZHONGJIA likewise share one value.
     */
    String ZHIFUBAO = baseIP + "act=member_payment&op=zhifuinfo";
    //开店申请
    String KAIDIAN = baseIP + "act=member_index&op=store_join";
    //更换购物车数量
    String GouWuCheNum = baseIP + "act=member_cart&op=cart_edit_quantity";
    String GAIBIANGOUWUCHE = baseIP + "act=member_cart&op=caredit";
    //文章列表
    String YIYUANNEW = baseIP + "act=home&op=article_lists";
    String YIYUANICO = baseIP + "act=home&op=getico";
    //获取简介
    String HOMEINTRO = baseIP + "act=home&op=promote_info";
    //到账记录
    String DUIHUANJI = baseIP + "act=member_order&op=yibi_allinfo";
    //获取店铺信息
    String SHOPINFO = baseIP + "act=shop&op=shopinfo";
    //获取店铺是否已收藏
    String SHOPISFAVOUR = baseIP + "act=member_favorites&op=shop_has_collection";
    //获取购物车列表
    String GETGouWuChe = baseIP + "act=member_cart&op=cart_list";
    //本地兑换那些商家
    String DIANPU = baseIP + "act=home&op=xs_lists";
    //获取本地兑换商家拥有的商品
    String SHOPGOODS = baseIP + "act=home&op=shop_goodslist";
    //线下评价
    String XIANXIAPINGJIA = baseIP + "act=buycomments&op=xianxiapingjia";
    String MYFOOT = baseIP + "act=member_index&op=history_list";//我的足迹
    /**
     * Uses op=zhihuanbi_allinfo, whereas DUIHUANJI and YIBI_ZHIHUAN both hold the op=yibi_allinfo
     * address.
     */
    String ZHIHUNQUAN = baseIP + "act=member_order&op=zhihuanbi_allinfo";//到账+支出
    /**
     * Holds the same value as XIAOFEIYIBI further down.
     */
    String MYYIBI = baseIP + "act=member_index&op=member_zyinfo";//1元币总数
    String MYMESSAGE = baseIP + "act=member_index&op=usermessage";
    //下单页面生成信息
    String ORDERINFO = baseIP + "act=member_order&op=show_order";
    //省
    String SHENG = baseIP + "act=home&op=sheng";
    //市
    String SHI = baseIP + "act=home&op=shi";
    //获取商品列表
    String GETNewGoodsList = baseIP + "act=home&op=list";
    //添加购物车
    String SetGouWuChe = baseIP + "act=member_cart&op=cart_add";
    //社区界面
    String SHEQUINFO = baseIP + "act=shequ&op=shequxinxi";
    /**
     * From here through TIJIAOWENJUAN, each entry uses act=shequ and differs only in its op value,
     * as do WENQUANDIAOCHA and DAKA elsewhere in this list.
     */
    String SHEQUHUATI = baseIP + "act=shequ&op=tuijianhuati";
    String SHEQUHUATILIEBIAO = baseIP + "act=shequ&op=huatilist";
    String SHEQUHOME = baseIP + "act=shequ&op=shequinfo";
    String HUATISHOUC = baseIP + "act=shequ&op=shoucang";
    String QUXIAOSHOUCHANG = baseIP + "act=shequ&op=quxiaoshoucang";
    String HUATIXIANGQING = baseIP + "act=shequ&op=huatixiangqing";
    String HUTIDIANZHAN = baseIP + "act=shequ&op=dianzan";
    String PINGLUNMESG = baseIP + "act=shequ&op=pinglunadd";
    String PINGLUNLIST = baseIP + "act=shequ&op=pinglunlist";
    String YONGHUXUNGFXI = baseIP + "act=shequ&op=yonghushequxinxi";
    String YONGHULIEBIAO = baseIP + "act=shequ&op=userhtlist";
    String TUIJIANREAD = baseIP + "act=shequ&op=tuijianlist";
    String FABUHUATI = baseIP + "act=shequ&op=fabu";
    String TOUSU = baseIP + "act=shequ&op=tousu";
    String TIJIAOWENJUAN = baseIP + "act=shequ&op=tijiaowenjuan";
    //意见反馈
    String YIJIAN = baseIP + "act=login&op=yijian";
    //message
    String XIAOXIBIAOSHI = baseIP + "act=member_index&op=xiaoxicheck";
    //总价
    String ZHONGJIA = baseIP + "act=member_payment&op=zongjia";
    //兑换币
    String KOUCHUYIBI = baseIP + "act=member_buy&op=underline_order_add";
    //银联
    String YINLIANPAY = baseIP + "act=member_payment&op=pay_union";
    //使用帮助
    String SHUOMING = baseIP + "act=home&op=shuoming";
    //用户协议
    String XIEYI = baseIP + "act=login&op=xieyi";
    //签到
    String DAKA = baseIP + "act=shequ&op=daka";
    //查看版本
    String GETBANBENCODE = baseIP + "act=home&op=appversion";
    //店铺轮播图
    String SPACE = baseIP + "act=home&op=yy_space_info";
    //店铺积分详情
    String YIBI_ZHIHUAN = baseIP + "act=member_order&op=yibi_allinfo";
    //积分兑换
    String YIBILIJIDUIHUAN = baseIP + "act=member_buy&op=yibipay";
    String ZHIHUANPAY = baseIP + "act=member_payment&op=pdPay";
    //确认收货
    String GETORDER = baseIP + "act=member_order&op=order_receive";
    //退货申请
    String APPLYREFUNDGET = baseIP + "act=member_order&op=add_refund";
    //绑定邮箱
    String BINDYOUXIANG = baseIP + "act=member_index&op=bind_mailbox";
    /**
     * Shares act=member_index with BINDYOUXIANG and differs from it only in op.
     */
    String GETYOUXIANGCODE = baseIP + "act=member_index&op=send_email_code";
    //专栏
    String COLUMN_INFO = baseIP + "act=column&op=column_info";
    //分享
    String GETFenXiang = baseIP + "act=home&op=fenxiang";
    //精选
    String JXINFO = baseIP + "act=home&op=handpicked";
    //抢购
    String GETTIME = baseIP + "act=home&op=service_time";
    String XIANSHI_STEAL = baseIP + "act=home&op=panic_goodsLists";
    /**
     * Identical to MYYIBI, so both names reach the same member_zyinfo endpoint.
     */
    String XIAOFEIYIBI = baseIP + "act=member_index&op=member_zyinfo";
    //获得商家列表
    String XIANXIADIANBU = baseIP + "act=home&op=dianpuall";
    //关联
    String GUANGLIAN = baseIP + "act=login&op=guanlian";
    //第三方登陆
    String OTHERLODIN = baseIP + "act=login&op=third_party_login";
    //客服
    String KEIFU = baseIP + "act=home&op=service_info";
    /**
     * Uses act=member_index like MYMESSAGE, with op=delmymessage in place of usermessage.
     */
    String SHANCHUWODEXIAOS = baseIP + "act=member_index&op=delmymessage";

}
