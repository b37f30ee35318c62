/*
 * Shows one goods item fetched by id and drives the add-to-cart, buy-now and favourite actions for
 * it. queryGoodsDetail fills goodsInfo, storeInfo, goods_pic and is_favorite, and setDetail then
 * draws them. The cart and buy buttons need a login key and a loaded goodsInfo before they open
 * the spec dialog. That dialog loads the spec rows, keeps one chosen type id per row in canshu,
 * and resolves the combination to selgid in changeSpec. On OK it acts at once for the goods
 * already shown. For any other spec, goodsid switches to selgid and the detail reload runs the
 * pending action.
 */
package cn.torvetec.www.yiyuanapp.acty.goods;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.acty.order.GetOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreActivity;
import cn.torvetec.www.yiyuanapp.dialog.SelBottomDialog;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.complexgoods.GoodsInfo;
import cn.torvetec.www.yiyuanapp.entity.goods.CanShuBean;
import cn.torvetec.www.yiyuanapp.entity.gouwuche.SubGWCBean;
import cn.torvetec.www.yiyuanapp.entity.guige.NewGuiGeBean;
import cn.torvetec.www.yiyuanapp.entity.guige.TypeBean;
import cn.torvetec.www.yiyuanapp.fragment.goods.NewCanShuFragment;
import cn.torvetec.www.yiyuanapp.fragment.goods.NewIntroduceFragment;
import cn.torvetec.www.yiyuanapp.fragment.goods.NewPingLunFragment;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods detail for the "goodsid" extra (goods&op=goods_detail): picture, name, price and store,
 * with the 图文详情 / 规格参数 / 评价 tabs (NewIntroduceFragment, NewCanShuFragment,
 * NewPingLunFragment, which read goodsid, userBean and getQuery() from here). The spec and quantity
 * are picked in a SelBottomDialog before adding to the cart or buying now.
 */
public class NewGoodsDetailActivity extends BaseActivity {

    /**
     * The goods shown; picking another spec replaces it with that spec's goods id.
     */
    public String goodsid;
    /**
     * Rebuilt from userSPF in onCreate and onResume. Its phone key decides isLogin, and its uid is
     * sent with the detail request.
     */
    public UserBean userBean;
    /**
     * Picture of the goods (or of the spec last picked, set by SelBottomDialog.changePic), passed
     * to GetOrderActivity as "goodspic".
     */
    public static String goods_pic = "";
    /**
     * Taken from the launching intent and only forwarded to GetOrderActivity by buyNow.
     */
    private String goodstype, yibi;
    /**
     * Null until a detail reply succeeds; the cart and buy buttons do nothing while it is null.
     */
    private GoodsInfo goodsInfo;
    /**
     * Set in the same reply as goodsInfo. The store buttons check it for null, while setDetail and
     * buyNow run only after that reply.
     */
    private StoreInfo storeInfo;
    /**
     * Stays "0" until a reply says otherwise; once it is "1", the favourite button sends no
     * request.
     */
    private String is_favorite = "0";

    private TextView title, goods_name, goods_price, goods_marketprice, store_name;
    private TextView btn_store, btn_favour, btn_add_cart, btn_buy;
    private ImageView back, goods_image;
    private TabLayout goods_tabs;
    private ViewPager goods_viewpager;

    // Spec picking, as in the cart's spec dialog: the chosen type id of each spec row, joined with
    // "|", is looked up in zhiid to get the goods id of that combination.
    private NewGuiGeBean guigeBean;
    /**
     * The datas.zhiid object of the spec reply, mapping a "|"-joined combination of type ids to a
     * goods id.
     */
    private JSONObject guigejb;
    /**
     * One chosen type id per spec row, indexed by row; each row starts with its first type.
     */
    private String[] canshu;
    /**
     * Goods id of the current combination. It starts as goodsid when the dialog loads, and becomes
     * null when zhiid has no entry for the combination, which blocks the OK button.
     */
    private String selgid = "";
    /**
     * Quantity read from the dialog counter on OK; it is sent as quantity to the cart and as num
     * to the order screen.
     */
    private String num = "1";
    /**
     * What to do once the detail of a newly picked spec has loaded: 0 add to cart, 1 buy now, -1
     * nothing.
     */
    private int pendingAction = -1;

    /**
     * The store_info part of goods_detail.
     */
    public static class StoreInfo {
        public String store_id;
        public String store_name;
        public String store_logo;

        public static class Servicekefu {
            public String name;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_goods_detail_activity);
        goodsid = getIntent().getStringExtra("goodsid");
        goodstype = getIntent().getStringExtra("goodstype");
        yibi = getIntent().getStringExtra("yibi");
        userBean = new UserBean(userSPF);
        initAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a login made from this screen's login dialog.
        userBean = new UserBean(userSPF);
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        goods_image = V.f(this, R.id.goods_image);
        goods_name = V.f(this, R.id.goods_name);
        goods_price = V.f(this, R.id.goods_price);
        goods_marketprice = V.f(this, R.id.goods_marketprice);
        store_name = V.f(this, R.id.store_name);
        btn_store = V.f(this, R.id.btn_store);
        btn_favour = V.f(this, R.id.btn_favour);
        btn_add_cart = V.f(this, R.id.btn_add_cart);
        btn_buy = V.f(this, R.id.btn_buy);
        goods_tabs = V.f(this, R.id.goods_tabs);
        goods_viewpager = V.f(this, R.id.goods_viewpager);
        title.setText("商品详情");
        // Adds strike-through to the market price while keeping the flags already set on its
        // paint.
        goods_marketprice.getPaint().setFlags(goods_marketprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The three fragments are created once and getItem returns these same instances, so titles
        // must stay in the same order as the list.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NewIntroduceFragment());
        fragments.add(new NewCanShuFragment());
        fragments.add(new NewPingLunFragment());
        final String[] titles = {"图文详情", "规格参数", "评价"};
        goods_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // One tab is built per page, named by getPageTitle.
        goods_tabs.setupWithViewPager(goods_viewpager);
    }

    @Override
    public void initData() {
        queryGoodsDetail();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
        store_name.setOnClickListener(this);
        btn_store.setOnClickListener(this);
        btn_favour.setOnClickListener(this);
        btn_add_cart.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.store_name:
            case R.id.btn_store:
                // Ignored until the detail has loaded, since the store id comes from it.
                if (storeInfo != null) {
                    Intent intent = new Intent(this, StoreActivity.class);
                    intent.putExtra("store_id", storeInfo.store_id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_favour:
                // A logged-out user gets the login dialog. Goods already favourited send no second
                // request.
                if (isLogin() && !"1".equals(is_favorite)) {
                    addFavour();
                }
                break;
            case R.id.btn_add_cart:
            case R.id.btn_buy:
                if (isLogin() && goodsInfo != null) {
                    // The same dialog serves both buttons; the action number only decides what its
                    // OK does: 0 for the cart, 1 for buying.
                    showSelDialog(v.getId() == R.id.btn_add_cart ? 0 : 1);
                }
                break;
        }
    }

    /**
     * Every call returns a new QueryMethod, so the tabs never share request state.
     */
    public QueryMethod getQuery() {
        return new QueryMethod();
    }

    private boolean isLogin() {
        // A null or empty phone key counts as logged out. The dialog's OK opens LoginActivity, and
        // onResume reloads userBean on return.
        if (userBean.getPhoneKey() == null || userBean.getPhoneKey().equals("")) {
            final ErrorDialog dialog = showDialog("请登录");
            dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(NewGoodsDetailActivity.this, LoginActivity.class));
                    dialog.dismiss();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Requests the detail of the current goodsid. A reply with code "200" stores goods, store,
     * picture and favourite state, redraws the screen, and runs any pending action; any other code
     * only shows a toast.
     */
    private void queryGoodsDetail() {
        getQuery().setUrl("https://www.mall.example/mobile2/index.php?act=goods&op=goods_detail")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("goods_id", goodsid);
                        map.put("uid", userBean.getUid());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "detail=" + s);
                        try {
                            JSONObject jb = new JSONObject(s);
                            // code is compared as text, so both 200 and "200" in the reply count
                            // as success.
                            if (jb.get("code").toString().equals("200")) {
                                JSONObject jbt = jb.getJSONObject("datas");
                                goodsInfo = gson.fromJson(jbt.get("goods_info").toString(), GoodsInfo.class);
                                storeInfo = gson.fromJson(jbt.get("store_info").toString(), StoreInfo.class);
                                // optString gives "" when goods_image is absent, and setDetail
                                // treats that as no picture.
                                goods_pic = jbt.optString("goods_image");
                                is_favorite = jbt.optString("is_favorite");
                                setDetail();
                                // Running the action after the reload makes it use the newly
                                // picked spec. For example, buy now after switching specs opens
                                // the order with the new goodsInfo and price.
                                if (pendingAction != -1) {
                                    act(pendingAction);
                                }
                            } else {
                                toast("商品信息获取失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Cleared after every reply, whether it succeeded or not, so one
                        // confirmation runs its action at most once.
                        pendingAction = -1;
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // A network failure drops the pending action rather than keeping it for a
                        // later load.
                        pendingAction = -1;
                        toast("网络错误，请稍后重试");
                    }
                })
                .toQueryWithError();
    }

    private void setDetail() {
        // With no picture, the image view keeps its current drawable.
        if (!goods_pic.equals("")) {
            NetWorkImageView(goods_pic, goods_image, R.drawable.banner_mr, R.drawable.banner_mr);
        }
        goods_name.setText(goodsInfo.getGoods_name());
        // Promotion types "1" and "2" sell at the promotion price, as in the spec dialog.
        if ("1".equals(goodsInfo.getGoods_promotion_type()) || "2".equals(goodsInfo.getGoods_promotion_type())) {
            goods_price.setText("￥" + goodsInfo.getGoods_promotion_price());
        } else {
            goods_price.setText("￥" + goodsInfo.getGoods_price());
        }
        goods_marketprice.setText("￥" + goodsInfo.getGoods_marketprice());
        store_name.setText(storeInfo.store_name);
        // The label follows the favourite flag from the reply; addFavour changes it on success.
        btn_favour.setText("1".equals(is_favorite) ? "已收藏" : "收藏");
    }

    /**
     * Opens the spec dialog; its OK button adds to the cart (action 0) or buys now (action 1).
     */
    private void showSelDialog(int action) {
        // The dialog opens at full window width and 70% of the window height before the spec rows
        // arrive; queryGuiGe fills it when its reply comes back.
        View view = getLayoutInflater().inflate(R.layout.sel_btm_layout, null);
        SelBottomDialog selBottomDialog = new SelBottomDialog(view, windowWidth, (int) (windowHeight * 0.7), this);
        selBottomDialog.show();
        queryGuiGe(selBottomDialog, action);
    }

    private void queryGuiGe(final SelBottomDialog selBottomDialog, final int action) {
        // selgid starts at the goods shown, so confirming without any spec rows acts on this same
        // goods.
        selgid = goodsid;
        getQuery().setUrl("https://www.shop.example/mobile2/index.php?act=goods&op=guige")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        // gid is the goods currently shown, which may already be a spec picked
                        // earlier.
                        map.put("gid", goodsid);
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean iscache) {
                Log.e("jia", "guige=" + s);
                try {
                    JSONObject jb = new JSONObject(s);
                    if (jb.get("code").toString().equals("200")) {
                        JSONObject jbt = jb.getJSONObject("datas");
                        guigeBean = gson.fromJson(jbt.toString(), NewGuiGeBean.class);
                        guigejb = jbt.getJSONObject("zhiid");
                        ListView canshulist = selBottomDialog.getListView();
                        List<CanShuBean> clist = new ArrayList<>();
                        // canshu gets one slot per spec row, and each row defaults to its first
                        // type id, matching the i == 0 preselection drawn in the grid.
                        canshu = new String[guigeBean.getDatas().size()];
                        for (int j = 0; j < guigeBean.getDatas().size(); j++) {
                            List<SubGWCBean> subs = new ArrayList<>();
                            for (int i = 0; i < guigeBean.getDatas().get(j).getTypedata().size(); i++) {
                                TypeBean item = guigeBean.getDatas().get(j).getTypedata().get(i);
                                if (i == 0) {
                                    canshu[j] = item.getId();
                                }
                                subs.add(new SubGWCBean(item.getId(), item.getName(), i == 0));
                            }
                            // The row index j, as text, becomes the CanShuBean id so that a tap
                            // can write back into canshu[j].
                            clist.add(new CanShuBean(j + "", guigeBean.getDatas().get(j).getTypename(), subs));
                        }
                        // Resolves the default combination once, so selgid and the dialog picture
                        // match the preselected types before any tap.
                        changeSpec(selBottomDialog);

                        CommonAdapter<CanShuBean> cAdapter = new CommonAdapter<CanShuBean>(NewGoodsDetailActivity.this, clist, R.layout.gwc_canshu_item) {
                            @Override
                            public void convert(ViewHolder helper, CanShuBean item) {
                                helper.setText(R.id.type_name, item.getName());
                                final String cid = item.getId();
                                final List<SubGWCBean> sbs = item.getSubs();
                                CommonAdapter<SubGWCBean> subAdapter = new CommonAdapter<SubGWCBean>(NewGoodsDetailActivity.this, sbs,
                                        R.layout.gwc_cs_sub_item) {
                                    @Override
                                    public void convert(ViewHolder helper, SubGWCBean item) {
                                        helper.setText(R.id.goods_name, item.getName());
                                        TextView name = helper.getView(R.id.goods_name);
                                        // Selected types show yellow with white text, and the
                                        // others grey with black text.
                                        name.setBackgroundColor(getResources().getColor(item.isSel() ? R.color.new_yellow : R.color.gray_bg));
                                        name.setTextColor(getResources().getColor(item.isSel() ? R.color.white : R.color.black));
                                        // The row position and this grid's adapter are captured
                                        // for the click listener, which must update this row's own
                                        // list.
                                        final int position = helper.getPosition();
                                        final CommonAdapter<SubGWCBean> adapter = this;
                                        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // One choice per row: only the tapped type stays
                                                // selected, then the grid redraws.
                                                for (int i = 0; i < sbs.size(); i++) {
                                                    sbs.get(i).setSel(i == position);
                                                }
                                                adapter.setData(sbs);
                                                adapter.notifyDataSetChanged();
                                                // Tapping a type in row 1 sets canshu[1] to its id.
                                                // With canshu {"10","21"}, changeSpec then looks up
                                                // "10|21" in zhiid.
                                                canshu[Integer.valueOf(cid)] = sbs.get(position).getId();
                                                changeSpec(selBottomDialog);
                                            }
                                        });
                                    }
                                };
                                GridView gridview = helper.getView(R.id.sub_listview);
                                gridview.setAdapter(subAdapter);
                                CommonMethod.setListViewHeightBasedOnChildren(gridview);
                            }
                        };
                        View sl_view = getLayoutInflater().inflate(R.layout.goods_jia_jian, null);
                        TextView btn_jia = V.f(sl_view, R.id.btn_jia);
                        TextView btn_jian = V.f(sl_view, R.id.btn_jian);
                        final TextView num_txt = V.f(sl_view, R.id.num_txt);
                        num_txt.setText("1");
                        btn_jia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap adds one with no upper bound; the count is read back
                                // from the TextView every time.
                                num_txt.setText(Integer.valueOf(num_txt.getText().toString()) + 1 + "");
                            }
                        });
                        btn_jian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int n = Integer.valueOf(num_txt.getText().toString());
                                // The count never goes below 1.
                                if (n > 1) {
                                    num_txt.setText(n - 1 + "");
                                }
                            }
                        });
                        selBottomDialog.setBtnOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // null means zhiid has no goods for the chosen combination, so
                                // that spec cannot be bought.
                                if (selgid == null) {
                                    toast("该规格暂无商品");
                                    return;
                                }
                                num = num_txt.getText().toString();
                                selBottomDialog.dismiss();
                                // An empty or unchanged selgid acts on the goods already loaded,
                                // using the action this dialog was opened with.
                                if (selgid.equals("") || selgid.equals(goodsid)) {
                                    act(action);
                                } else {
                                    // Another spec is another goods: load it, then act on it.
                                    goodsid = selgid;
                                    pendingAction = action;
                                    queryGoodsDetail();
                                }
                            }
                        });
                        // The quantity row sits as a footer below the spec rows and is added
                        // before setAdapter, which older Android list views require.
                        canshulist.addFooterView(sl_view);
                        canshulist.setAdapter(cAdapter);
                    } else {
                        toast("规格获取失败");
                        selBottomDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("规格获取失败");
                    selBottomDialog.dismiss();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                toast("规格获取失败");
            }
        }).toQueryWithError();
    }

    /**
     * Finds the goods of the picked spec combination and shows it in the dialog.
     */
    private void changeSpec(SelBottomDialog selBottomDialog) {
        // With no spec rows there is nothing to look up, and selgid keeps its current value.
        if (canshu.length == 0) {
            return;
        }
        try {
            // Joins the row choices in row order, e.g. {"10","21","35"} becomes "10|21|35".
            String str = canshu[0];
            for (int i = 1; i < canshu.length; i++) {
                str = str + "|" + canshu[i];
            }
            // A missing key throws JSONException; the catch below marks the combination
            // unavailable.
            selgid = guigejb.get(str).toString();
            // Only a goods whose id equals selgid updates the dialog picture; with no match, the
            // old picture stays.
            for (int i = 0; i < guigeBean.getGoods().size(); i++) {
                if (guigeBean.getGoods().get(i).getGoods_id().equals(selgid)) {
                    selBottomDialog.changePic(guigeBean.getGoods().get(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            selgid = null;
        }
    }

    /**
     * Action 0 adds the goods to the cart, action 1 buys it now.
     */
    private void act(int action) {
        if (action == 0) {
            addGouWuChe();
        } else {
            buyNow();
        }
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the goods id and login key (plus any extra) to a member op: datas "1" runs onOk (if
     * any) and shows okMsg, else the reply's error is shown.
     */
    private void postGoods(String url, final Map<String, String> extra, final String logTag,
                           final Runnable onOk, final String okMsg, final String failMsg) {
        getQuery().setUrl(url)
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // extra is copied first, so the key and goods_id set next override any
                        // entries of the same name.
                        Map<String, String> map = new HashMap<>(extra);
                        map.put("key", userBean.getPhoneKey());
                        map.put("goods_id", goodsid);
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean iscache) {
                Log.e("jia", logTag + "=" + s);
                try {
                    JSONObject jb = new JSONObject(s);
                    // A reply with any other code shows no message.
                    if (jb.get("code").toString().equals("200")) {
                        // datas equal to "1" as text means success; any other datas is read as an
                        // object carrying an error message.
                        if (jb.get("datas").toString().equals("1")) {
                            if (onOk != null) {
                                onOk.run();
                            }
                            toast(okMsg);
                        } else {
                            toast(jb.getJSONObject("datas").get("error").toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                toast(failMsg);
            }
        }).toQueryWithError();
    }

    //加入购物车
    private void addGouWuChe() {
        // quantity is the num picked in the dialog, "1" unless the counter was changed.
        Map<String, String> map = new HashMap<>();
        map.put("quantity", num);
        postGoods("https://www.shop.example/mobile2/index.php?act=member_cart&op=cart_add", map, "cart_add",
                null, "已加入购物车", "加入购物车失败");
    }

    //立即购买
    private void buyNow() {
        // The order screen receives everything in extras: the goods object, quantity, picture, the
        // intent's goodstype and yibi, and the store fields.
        Intent intent = new Intent(this, GetOrderActivity.class);
        intent.putExtra("ifcart", "0");
        intent.putExtra("goodsInfo", goodsInfo);
        intent.putExtra("num", num);
        intent.putExtra("goodspic", goods_pic);
        intent.putExtra("goodstype", goodstype);
        intent.putExtra("yibi", yibi);
        intent.putExtra("store_id", storeInfo.store_id);
        intent.putExtra("store_name", storeInfo.store_name);
        intent.putExtra("store_logo", storeInfo.store_logo);
        startActivity(intent);
    }

    //收藏商品
    private void addFavour() {
        postGoods("https://www.shop.example/mobile2/index.php?act=member_favorites&op=favorites_add",
                new HashMap<String, String>(), "favour", new Runnable() {
                    @Override
                    public void run() {
                        is_favorite = "1";
                        btn_favour.setText("已收藏");
                    }
                }, "添加收藏成功!", "收藏失败");
    }
}
