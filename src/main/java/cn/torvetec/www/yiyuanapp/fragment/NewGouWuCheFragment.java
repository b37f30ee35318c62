/*
 * Shows the user's shopping cart grouped by shop. Each shop row holds a nested swipe list of its
 * cart lines, with a check box for the shop and one for each line. Check-box listeners keep the
 * shared selection lists (par_cart_ids, chird_cart_ids, goods_ids, seletBeans) and the box maps
 * (parent_cks, chird_cks) in step, and getAllPrice totals seletBeans into the bottom money label.
 * queryGouWuChe reloads the cart from the server, and quantity edits, deletions and spec changes
 * call it again once the server accepts them. onCreateView must run before onResume, because
 * onResume uses the adapter that initAll builds.
 */
package cn.torvetec.www.yiyuanapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.acty.order.GetOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreActivity;
import cn.torvetec.www.yiyuanapp.dialog.SelBottomDialog;
import cn.torvetec.www.yiyuanapp.entity.TJGoods;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.complexgoods.GoodsDT;
import cn.torvetec.www.yiyuanapp.entity.getorder.GWCBean;
import cn.torvetec.www.yiyuanapp.entity.goods.CanShuBean;
import cn.torvetec.www.yiyuanapp.entity.gouwuche.GouWuCheBean;
import cn.torvetec.www.yiyuanapp.entity.gouwuche.Gouwu;
import cn.torvetec.www.yiyuanapp.entity.gouwuche.SubGWCBean;
import cn.torvetec.www.yiyuanapp.entity.guige.GuiGeSon;
import cn.torvetec.www.yiyuanapp.entity.guige.NewGuiGeBean;
import cn.torvetec.www.yiyuanapp.entity.guige.TypeBean;
import cn.torvetec.www.yiyuanapp.inter.FragmentCallBack;
import cn.torvetec.www.yiyuanapp.util.MyLogUtil;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.myviews.MyGridView;
import com.lib.utils.myutils.myviews.MySwipeMenuListView;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenu;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenuCreator;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenuItem;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenuListView;
import com.lib.utils.myutils.myviews.titlebar.MyToolbar;
import com.lib.utils.myutils.myviews.titlebar.StatusBarCompat;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版购物车
 */

public class NewGouWuCheFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; every V.f lookup in initView and initTitleBar searches
     * inside it.
     */
    private View fview;
    /**
     * Current footer of mListView. It starts as the blank spacer made in initData, and
     * getTJGoodsList replaces it with the recommendation block, removing the old footer first.
     */
    private View footView;
    /**
     * Outer list with one row per shop in gwcList, plus a spacer header and a swappable footer.
     */
    private ListView mListView;
    /**
     * Host activity, cast in onCreateView. It supplies the network query builder, gson, toasts,
     * image loading, dialogs and screen sizes used throughout.
     */
    MainActivity mainActivity;
    /**
     * Set in onAttach; queryGouWuChe reports the total number of cart lines across all shops
     * through getNum.
     */
    private FragmentCallBack fragmentCallBack;
    private MyToolbar ala_toolBar;
    private LinearLayout btm_layout;
    /**
     * Bar with the favourite and delete actions; it is shown instead of btm_layout while editflag
     * is true.
     */
    private LinearLayout edit_btm_layout;
    //没数据时显示的视图
    private ScrollView nodata;
    /**
     * The "zhiid" object from the spec response. It maps a '|'-joined string of chosen spec value
     * ids to the goods id for that combination, and is read by QueryGuiGe and
     * MyCanShuOnClickListenr.
     */
    private JSONObject guigejb;

    private TextView all_money;
    private CheckBox all_ck;
    private CheckBox edit_all_ck;
    private TextView btn_sc;
    private TextView del_btn;
    private TextView btn_buy;
    private UserBean userBean;
    /**
     * Chosen value id for each spec group, indexed by group position. QueryGuiGe sizes it and
     * fills it with each group's first value, and MyCanShuOnClickListenr overwrites single slots.
     */
    private String[] canshu;
    /**
     * Quantity read from the spec dialog's counter when OK is pressed; addGouWuChe sends it as
     * goods_count.
     */
    private String num = "";
    /**
     * Parsed spec response; its goods list is searched for the goods whose id equals selgid so the
     * dialog picture can follow the choice.
     */
    private NewGuiGeBean guigeBean;
    /**
     * Whole bottom area. It is hidden together with the list when the cart is empty.
     */
    private LinearLayout tol_btm_layout;
    /**
     * When true, nested rows bind the edit layout with a quantity counter instead of the normal
     * layout. The toolbar's right text toggles it and refreshes the adapter so every row rebinds.
     */
    private boolean editflag = false;
    /**
     * Backing list of mAdapter. queryGouWuChe clears and refills it, and onResume, checkout and
     * deletion empty it before a reload.
     */
    private List<GouWuCheBean.DatasBean.CartListBean> gwcList = new ArrayList<>();
    private CommonAdapter<GouWuCheBean.DatasBean.CartListBean> mAdapter;

    /**
     * Shop id to that shop's check box, filled by the outer convert. Entries are only put, never
     * removed, so the map holds the last box bound for each shop id.
     */
    private Map<String, CheckBox> parent_cks = new HashMap<>();
    /**
     * Shop id to a map of cart id to line check box. The outer convert puts a fresh empty inner
     * map on each bind, and the nested convert then adds each line's box.
     */
    private Map<String, Map<String, CheckBox>> chird_cks = new HashMap<>();

    /**
     * Shop ids whose shop box counts as checked. The outer convert restores box states from it
     * when a row is rebound.
     */
    private List<String> par_cart_ids = new ArrayList<>();//店铺ID
    /**
     * Cart ids of checked lines. They are joined with commas for batch deletion and used to
     * restore line box states on rebind.
     */
    private List<String> chird_cart_ids = new ArrayList<>();//商品 购物车ID
    /**
     * Goods ids of checked lines, joined with commas for the batch favourite request.
     */
    private List<String> goods_ids = new ArrayList<>();//小商品ID
    /**
     * Beans of the checked lines, kept at one per cart id by OnMyCheckedChangeListener.
     * getAllPrice sums them and checkout sends them.
     */
    private List<GouWuCheBean.DatasBean.CartListBean.GoodsListBean> seletBeans = new ArrayList<>();//选择的商品
    /**
     * Total price as reported by the server, taken from the cart list while all_ck is checked or
     * from a quantity edit response.
     */
    private String sumprice = "";
    private static NewGouWuCheFragment instance;
    private MyGridView grid_view;
    /**
     * Recommendation response, replaced by each getTJGoodsList success.
     */
    private TJGoods tjGoods = new TJGoods();
    /**
     * Goods id for the current spec combination, or null when guigejb has no entry for it.
     * addGouWuChe sends it as new_goods_id and does nothing while it is null.
     */
    private String selgid;
    /**
     * Image of the last shop in the loaded cart, because the loop in queryGouWuChe overwrites it
     * for each shop. Checkout receives it as store_logo.
     */
    private String store_img;
    /**
     * Last cart list response, kept as a field so the JSONException handler in queryGouWuChe can
     * still read its state and error.
     */
    JSONObject jb;

    /**
     * Returns a fresh fragment with no arguments; all setup happens in onCreateView.
     */
    public static NewGouWuCheFragment newInstance() {
        return new NewGouWuCheFragment();
    }

    /**
     * Runs when the fragment's visibility hint changes. isVisible() is false until the view
     * exists, so a hint that arrives before onCreateView skips the reload and leaves mainActivity
     * and the views untouched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            // User data is re-read from preferences so a login or logout made elsewhere is picked
            // up before the session key is sent.
            userBean = new UserBean(mainActivity.userSPF);
            queryGouWuChe();
            getTJGoodsList();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        fview = inflater.inflate(R.layout.fragment_gou_wu_che, container, false);
        userBean = new UserBean(mainActivity.userSPF);
        initAll();
        return fview;
    }

    /**
     * The order matters: initView finds the views that initData (adapter, header and footer) and
     * initEvent (listeners) work on.
     */
    private void initAll() {
        initView();
        initData();
        initViewData();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        gwcList.clear();
        mAdapter.notifyDataSetChanged();
        seletBeans.clear();
        chird_cart_ids.clear();
        goods_ids.clear();
        par_cart_ids.clear();
        all_money.setText("￥0.00");
        userBean = new UserBean(mainActivity.userSPF);
        // Reloads only when the fragment is the one the user sees; otherwise setUserVisibleHint
        // reloads later.
        if (getUserVisibleHint()) {
            // Unchecking all_ck fires its listener only if it was checked. That listener clears
            // the shop boxes when all were checked and recomputes the total from the now-empty
            // seletBeans.
            all_ck.setChecked(false);
            queryGouWuChe();
            getTJGoodsList();

        }
    }

    private void isLogin() {
        if (userBean.getUsername() != null && userBean.getUsername().equals("")) {

        }
    }

    /**
     * Looks up every view once. The toolbar's left icon is hidden and its right text becomes the
     * edit/done toggle wired in initEvent.
     */
    private void initView() {
        ala_toolBar = initTitleBar(R.id.ala_toolBar);
        ala_toolBar.leftIV.setVisibility(View.GONE);
        ala_toolBar.rightTV.setVisibility(View.VISIBLE);
        ala_toolBar.rightTV.setText("编辑");
        mListView = (ListView) V.f(fview, R.id.mListView);
        btm_layout = (LinearLayout) V.f(fview, R.id.btm_layout);
        edit_btm_layout = (LinearLayout) V.f(fview, R.id.edit_btm_layout);
        nodata = (ScrollView) V.f(fview, R.id.nodata);
        all_money = (TextView) V.f(fview, R.id.all_money);
        all_ck = (CheckBox) V.f(fview, R.id.all_ck);
        edit_all_ck = (CheckBox) V.f(fview, R.id.edit_all_ck);
        btn_sc = (TextView) V.f(fview, R.id.btn_sc);
        del_btn = (TextView) V.f(fview, R.id.del_btn);
        btn_buy = (TextView) V.f(fview, R.id.btn_buy);
        tol_btm_layout = (LinearLayout) V.f(fview, R.id.tol_btm_layout);
        grid_view = (MyGridView) V.f(fview, R.id.grid_view);
    }

    /**
     * Finds the toolbar in fview, installs it as the activity's action bar and applies the status
     * bar adjustment, so fview must already be inflated.
     */
    public MyToolbar initTitleBar(int r) {
        MyToolbar ala_toolBar = (MyToolbar) V.f(fview, r);
        mainActivity.setSupportActionBar(ala_toolBar);
        StatusBarCompat.compat(mainActivity);
        return ala_toolBar;
    }

    /**
     * Builds the outer shop adapter. Every bind of a shop row creates a new nested adapter and
     * listeners for that shop's lines.
     */
    private void initData() {
        mAdapter = new CommonAdapter<GouWuCheBean.DatasBean.CartListBean>(mainActivity, gwcList, R.layout.gw_parent_layout) {
            @Override
            public void convert(final ViewHolder helper, final GouWuCheBean.DatasBean.CartListBean item) {
                //店铺图片
                if (!item.getShop_image().equals("")) {
                    mainActivity.NetWorkImageView(item.getShop_image(), (ImageView) helper.getView(R.id.store_pic), R.mipmap.ic_launcher, R.mipmap.ic_launcher);
                } else {
                    ((ImageView) helper.getView(R.id.store_pic)).setImageResource(R.mipmap.ic_launcher);
                }
                helper.setText(R.id.tv_title_parent, item.getShop_name());
                final CheckBox checkBox = (CheckBox) helper.getView(R.id.id_cb_select_parent);
                // Registers this row's box under the shop id so select-all and the line listeners
                // can toggle it.
                parent_cks.put(item.getShop_id(), checkBox);
                // A recycled row still carries the listener of the shop it showed before.
                checkBox.setOnCheckedChangeListener(null);
                // Restores the box from par_cart_ids while the listener is detached, so a rebind
                // does not run the cascade below.
                if (par_cart_ids.contains(item.getShop_id())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // Tapping the shop title opens that shop's page with its id.
                helper.getView(R.id.tv_title_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mainActivity, StoreActivity.class);

                        intent.putExtra("store_id", item.getShop_id());
                        startActivity(intent);
                    }
                });
                // On a tap, adds or removes the shop id and sets every line box of the shop to the
                // same state. Each change fires that line's OnMyCheckedChangeListener, which
                // updates the selection lists and the total.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //大店铺
                        if (isChecked) {
                            Log.e("jia", "add=" + item.getShop_id());
                            par_cart_ids.add(item.getShop_id() + "");
                        } else {
                            Log.e("jia", "del=" + item.getShop_id());
                            par_cart_ids.remove(item.getShop_id());
                        }
                        // The inner map for this shop is put further down in this convert, so it
                        // exists by the time a tap runs this listener.
                        Map<String, CheckBox> checkBoxes = chird_cks.get(item.getShop_id() + "");
                        for (Map.Entry<String, CheckBox> ck : checkBoxes.entrySet()) {
                            CheckBox checkBox = ck.getValue();
                            checkBox.setChecked(isChecked);
                        }
                        // flag stays true only if every registered shop box is checked. For
                        // example, with two shops and only one checked, it is false and both
                        // select-all boxes are unchecked.
                        boolean flag = true;
                        //判断是否全选大店铺
                        for (Map.Entry<String, CheckBox> ck : parent_cks.entrySet()) {
                            CheckBox value = ck.getValue();
                            if (!value.isChecked()) {
                                flag = false;
                            }
                        }
                        if (flag) {
                            all_ck.setChecked(true);
                            edit_all_ck.setChecked(true);
                        } else {
                            all_ck.setChecked(false);
                            edit_all_ck.setChecked(false);

                        }
                    }
                });
                // Replaces any earlier inner map for this shop with an empty one, so boxes from
                // earlier binds drop out and the nested convert refills it.
                Map<String, CheckBox> sub_cks = new HashMap<>();
                chird_cks.put(item.getShop_id() + "", sub_cks);
                final String shopid = item.getShop_id() + "";
                MySwipeMenuListView mslistview = (MySwipeMenuListView) helper.getView(R.id.my_sub_list);
                // Nested adapter over this shop's goods list. Its convert reads editflag each
                // time, so toggling edit mode and refreshing rebinds the right layout.
                CommonAdapter<GouWuCheBean.DatasBean.CartListBean.GoodsListBean> subAdapter = new CommonAdapter<GouWuCheBean.DatasBean.CartListBean.GoodsListBean>(mainActivity, item.getGoods_list(), R.layout.gouwu_nol_item) {
                    @Override
                    public void convert(final ViewHolder helper, final GouWuCheBean.DatasBean.CartListBean.GoodsListBean item) {
                        if (!item.getGoods_image_url().equals("")) {
                            mainActivity.NetWorkImageView(item.getGoods_image_url(), (ImageView) helper.getView(R.id.gwc_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                        } else {
                            ((ImageView) helper.getView(R.id.gwc_pic)).setImageResource(R.drawable.banner_mr);
                        }
                        // Edit mode shows the quantity counter and name. Normal mode shows the
                        // name, an "X n" count, the price and the struck-through market price.
                        if (editflag) {
                            helper.getView(R.id.edit_layout).setVisibility(View.VISIBLE);
                            helper.getView(R.id.nol_layout).setVisibility(View.GONE);
                            helper.setText(R.id.num_txt, item.getGoods_num());
                            helper.setText(R.id.edit_info, item.getGoods_name());

                        } else {
                            helper.getView(R.id.edit_layout).setVisibility(View.GONE);
                            helper.getView(R.id.nol_layout).setVisibility(View.VISIBLE);
                            helper.setText(R.id.gwc_name, item.getGoods_name());
                            helper.setText(R.id.gwc_info, item.getGoods_name());
                            helper.setText(R.id.gwc_num, "X" + item.getGoods_num());
                            // Promotion types "1" and "2" show the promotion price and "0" the
                            // regular price; any other type value sets no price text.
                            if (item.getGoods_promotion_type().equals("1")) {
                                helper.setText(R.id.gwc_pirce, "￥" + item.getGoods_promotion_price());
                            } else if (item.getGoods_promotion_type().equals("0")) {
                                helper.setText(R.id.gwc_pirce, "￥" + item.getGoods_price());
                            } else if (item.getGoods_promotion_type().equals("2")) {
                                helper.setText(R.id.gwc_pirce, "￥" + item.getGoods_promotion_price());
                            }
                            TextView oprice = helper.getView(R.id.gwc_o_pirce);
                            // The strike-through flag is OR'ed into the existing paint flags so
                            // the other flags are kept.
                            oprice.getPaint().setFlags(oprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            oprice.setText("￥" + item.getGoods_marketprice());
                        }
                        // Tapping this view opens goods detail for the line's goods id.
                        helper.getView(R.id.tzx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent goodIsd = new Intent(getActivity(), NewGoodsDetailActivity.class);
                                goodIsd.putExtra("goodsid", item.getGoods_id());
                                startActivity(goodIsd);
                            }
                        });
                        // Opens the spec dialog for this line through MyOnClickListener.
                        helper.getView(R.id.btn_change).setOnClickListener(new MyOnClickListener(item));
                        // Registers the line box under its shop and cart id. The box state is then
                        // restored from chird_cart_ids with the listener detached, and a fresh
                        // OnMyCheckedChangeListener is attached afterwards.
                        chird_cks.get(shopid).put(item.getCart_id(), (CheckBox) helper.getView(R.id.btn_ck));
                        ((CheckBox) helper.getView(R.id.btn_ck)).setOnCheckedChangeListener(null);
                        if (chird_cart_ids.contains(item.getCart_id())) {
                            ((CheckBox) helper.getView(R.id.btn_ck)).setChecked(true);
                        } else {
                            ((CheckBox) helper.getView(R.id.btn_ck)).setChecked(false);
                        }
                        ((CheckBox) helper.getView(R.id.btn_ck)).setOnCheckedChangeListener(new OnMyCheckedChangeListener(shopid, null, item
                                , (CheckBox) helper.getView(R.id.btn_ck)));
                        // Minus button. It reads the shown count as text and looks up this line's
                        // GoodsBean to apply the minimum purchase rule.
                        helper.getView(R.id.btn_jian).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String num = ((TextView) helper.getView(R.id.num_txt)).getText().toString();
                                // The loop keeps the last GoodsBean whose goods id equals the
                                // line's goods id.
                                GouWuCheBean.DatasBean.CartListBean.GoodsListBean.GoodsBean goodsBean = null;
                                //找到goods
                                for (GouWuCheBean.DatasBean.CartListBean.GoodsListBean.GoodsBean gt : item.getGoods()) {
                                    if (gt.getGoods_id().equals(item.getGoods_id())) {
                                        goodsBean = gt;
                                    }
                                }
                                //最低购买数量
                                if (goodsBean.getLower_limit() != null && !goodsBean.getLower_limit().equals("")) {
                                    if (num.equals(goodsBean.getLower_limit())) {
                                        mainActivity.toastMy.toshow("最低不得少于" + goodsBean.getLower_limit() + "件商品");
                                    } else if (!num.equals("1")) {
                                        int numint = Integer.valueOf(num) - 1;
                                        ((TextView) helper.getView(R.id.num_txt)).setText(numint + "");

                                        helper.setText(R.id.gwc_num, "X" + numint);
                                        // The view is updated before the server replies;
                                        // changeGouWuChe then reloads the cart on success, which
                                        // rebinds the row from server data.
                                        changeGouWuChe(String.valueOf(numint), (CheckBox) helper.getView(R.id.btn_ck), item.getCart_id() + "");
                                    }
                                } else {
                                    // Without a lower limit the count stops at 1.
                                    if (!num.equals("1")) {

                                        int numint = Integer.valueOf(num) - 1;
                                        ((TextView) helper.getView(R.id.num_txt)).setText(numint + "");
                                        helper.setText(R.id.gwc_num, "X" + numint);

                                        changeGouWuChe(String.valueOf(numint), (CheckBox) helper.getView(R.id.btn_ck), item.getCart_id() + "");
                                    }
                                }

                            }
                        });
                        // Plus button. When a stock value is set, a count equal to it shows a "not
                        // enough stock" toast and stops. For goods type "3" with an upper limit, a
                        // count equal to that limit also stops. For example, stock "10": count "9"
                        // becomes 10 and is sent, count "10" is blocked.
                        helper.getView(R.id.btn_jia).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String num = ((TextView) helper.getView(R.id.num_txt)).getText().toString();
                                GouWuCheBean.DatasBean.CartListBean.GoodsListBean.GoodsBean goodsBean = null;
                                //找到goods
                                for (GouWuCheBean.DatasBean.CartListBean.GoodsListBean.GoodsBean gt : item.getGoods()) {
                                    if (gt.getGoods_id().equals(item.getGoods_id())) {
                                        goodsBean = gt;
                                    }
                                }
                                //大于库存提示
                                if (goodsBean.getGoods_storage() != null && !goodsBean.getGoods_storage().equals("")) {
                                    if (num.equals(goodsBean.getGoods_storage())) {
                                        mainActivity.toastMy.toshow("库存不足");
                                        return;
                                    } else {
                                        //判断限购
                                        if (goodsBean.getGoods_type() != null && goodsBean.getGoods_type().equals("3")) {
                                            if (goodsBean.getUpper_limit() != null && num.equals(goodsBean.getUpper_limit())) {
                                                mainActivity.toastMy.toshow("达到购买上限");
                                                return;
                                            }
                                        }
                                    }
                                }
                                // Reached when no limit blocked the tap: increments, updates both
                                // count texts and sends the new quantity.
                                int numint = Integer.valueOf(num) + 1;
                                ((TextView) helper.getView(R.id.num_txt)).setText(numint + "");
                                helper.setText(R.id.gwc_num, "X" + numint);
                                changeGouWuChe(String.valueOf(numint), (CheckBox) helper.getView(R.id.btn_ck), item.getCart_id() + "");
                            }
                        });
                    }
                };
                mslistview.setAdapter(subAdapter);
                // Tapping a nested row opens goods detail with that line's goods id and promotion
                // type, looked up by position in this shop's goods list.
                mslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mainActivity, NewGoodsDetailActivity.class);
                        intent.putExtra("goodsid", item.getGoods_list().get(position).getGoods_id());
                        intent.putExtra("goodstype", item.getGoods_list().get(position).getGoods_promotion_type());
                        mainActivity.startActivity(intent);

                    }
                });

                // Runs after the nested list has its adapter, so the helper is called on a list
                // that already has its rows.
                CommonMethod.setListViewHeightBasedOnChildren(mslistview);
                // Attaches the swipe favourite and delete menu to this shop's nested list.
                initRightButton(mslistview, item);
            }
        };
        // A blank header and footer, each 5 × scaleHeight pixels tall and sharing one
        // LayoutParams. They are added before setAdapter, which older Android versions require for
        // header and footer views.
        View view1 = new View(mainActivity);
        View view2 = new View(mainActivity);
        AbsListView.LayoutParams vp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (5 * mainActivity.scaleHeight));
        view1.setLayoutParams(vp);
        view2.setLayoutParams(vp);
        mListView.addHeaderView(view1);
        mListView.addFooterView(view2);
        // Kept so getTJGoodsList can remove this spacer when it adds the recommendation footer.
        footView = view2;
        mListView.setAdapter(mAdapter);

    }

    private void initViewData() {

    }

    private void initEvent() {
        // Toggles edit mode. The label switches between 编辑 and 完成, the adapter refresh makes every
        // nested row rebind its layout, and the two bottom bars swap.
        ala_toolBar.rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editflag) {
                    editflag = false;
                    ala_toolBar.rightTV.setText("编辑");
                    mAdapter.notifyDataSetChanged();
                    btm_layout.setVisibility(View.VISIBLE);
                    edit_btm_layout.setVisibility(View.GONE);
                } else {
                    editflag = true;
                    ala_toolBar.rightTV.setText("完成");
                    mAdapter.notifyDataSetChanged();
                    btm_layout.setVisibility(View.GONE);
                    edit_btm_layout.setVisibility(View.VISIBLE);
                }

            }
        });
        //全选
        all_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking marks every shop id in gwcList and checks every registered shop box,
                // which cascades to all line boxes. Unchecking clears shops only when every shop
                // box is still checked, so an uncheck coming from one shop's listener leaves the
                // other shops selected.
                if (isChecked) {
                    par_cart_ids.clear();
                    for (GouWuCheBean.DatasBean.CartListBean g : gwcList) {
                        par_cart_ids.add(g.getShop_id());
                    }
                    for (Map.Entry<String, CheckBox> c : parent_cks.entrySet()) {
                        c.getValue().setChecked(true);
                    }
                    getAllPrice();
                } else {
                    boolean flag = true;
                    for (Map.Entry<String, CheckBox> c : parent_cks.entrySet()) {
                        if (!c.getValue().isChecked()) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        par_cart_ids.clear();
                        for (Map.Entry<String, CheckBox> c : parent_cks.entrySet()) {
                            c.getValue().setChecked(false);
                        }
                    }
                    getAllPrice();
                }
                // Mirrors the state to the edit bar's box. Its listener mirrors back, but
                // setChecked fires only on a change, so the exchange stops after one round.
                edit_all_ck.setChecked(isChecked);

            }
        });
        edit_all_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rules as all_ck's listener, for the edit bar's select-all box, and it
                // mirrors its state back to all_ck.
                if (isChecked) {
                    par_cart_ids.clear();
                    for (GouWuCheBean.DatasBean.CartListBean g : gwcList) {
                        par_cart_ids.add(g.getShop_id());
                    }
                    for (Map.Entry<String, CheckBox> c : parent_cks.entrySet()) {
                        c.getValue().setChecked(true);
                    }
                    getAllPrice();
                } else {
                    boolean flag = true;
                    for (Map.Entry<String, CheckBox> c : parent_cks.entrySet()) {
                        if (!c.getValue().isChecked()) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        par_cart_ids.clear();
                        for (Map.Entry<String, CheckBox> c : parent_cks.entrySet()) {
                            c.getValue().setChecked(false);
                        }
                    }
                    getAllPrice();
                }
                all_ck.setChecked(isChecked);

            }
        });
        //添加到收藏
        btn_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bean makes addFavour favourite every goods id in goods_ids, or toast when
                // none are checked.
                addFavour(null);
            }
        });
        //删除
        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no checked line a toast is shown. Otherwise a confirm dialog opens, and its
                // OK button deletes every checked cart id in one request.
                if (chird_cart_ids == null || chird_cart_ids.size() == 0) {
                    mainActivity.toastMy.toshow("请先选择您要删除的商品!");
                } else {
                    final ErrorDialog errorDialog = mainActivity.showDialog("确定要删除商品");
                    errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delGouWuChe(null);
                            errorDialog.dismiss();
                        }
                    });
                }
            }
        });
        //去结算
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens order confirmation in cart mode with the shop image, the checked beans
                // wrapped in GWCBean, the shown total text and the whole cart wrapped in Gouwu.
                Intent intent = new Intent(mainActivity, GetOrderActivity.class);
                intent.putExtra("ifcart", "1");
                intent.putExtra("store_logo", store_img);
                intent.putExtra("carts", new GWCBean(seletBeans));
                intent.putExtra("allmoney", all_money.getText());
                intent.putExtra("gouwe", new Gouwu(gwcList));
                startActivity(intent);
                // Empties the selection and list after launching, so the fragment shows nothing
                // until onResume reloads it.
                seletBeans.clear();
                gwcList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Gives each nested row a two-item swipe menu. The handler maps the swipe position back to
     * this shop's goods list.
     */
    private void initRightButton(SwipeMenuListView swipeMenuListView, final GouWuCheBean.DatasBean.CartListBean thsitem) {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(mainActivity.getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.appColor)));
                // set item width
                openItem.setWidth(dp2px(60));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);

                // create "favourite" item
                SwipeMenuItem openItem2 = new SwipeMenuItem(mainActivity.getApplicationContext());
                // set item background
                openItem2.setBackground(new ColorDrawable(Color.parseColor("#f0f0f0")));
                // set item width
                openItem2.setWidth(dp2px(60));
                // set item title
                openItem2.setTitle("移入\n收藏");
                // set item title fontsize
                openItem2.setTitleSize(14);
                // set item title font color
                openItem2.setTitleColor(getResources().getColor(R.color.textGrey3));
                // add to menu
                menu.addMenuItem(openItem2);
                // Adding order fixes the indices: 0 is the grey favourite item and 1 is the
                // app-coloured delete item, which the switch below relies on.
                menu.addMenuItem(openItem);

            }
        };
        // set creator
        swipeMenuListView.setMenuCreator(creator);
        // step 2. listener item click event
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes this shop's goods list, the same list the nested adapter shows.
                final GouWuCheBean.DatasBean.CartListBean.GoodsListBean gouWuCheBean = thsitem.getGoods_list().get(position);
                switch (index) {
                    case 0:
                        // 移入收藏
                        addFavour(gouWuCheBean);

                        break;
                    case 1:
                        // 删除
                        final ErrorDialog errorDialog = mainActivity.showDialog("确定要删除商品");
                        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delGouWuChe(gouWuCheBean);
                                errorDialog.dismiss();
                            }
                        });

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Converts dp to pixels with the display density and truncates. For example, 60 dp at density
     * 2.0 gives 120 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; it is stored as the FragmentCallBack that receives cart
        // counts.
        fragmentCallBack = (MainActivity) activity;
    }

    //查询GouWuChe
    final void queryGouWuChe() {
        Log.d("duke", "66666666666666666666" + userBean.getUid());
        mainActivity.getQueryMethod().
                setUrl("https://www.shop.example/mobile2/index.php?act=member_cart&op=cart_list").
                setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean iscache) {
                MyLogUtil.logE("duke", "gwcliebiao=" + s);
                try {
                    try {
                        jb = new JSONObject(s);
                        if (jb.get("code").toString().equals("200")) {
                            GouWuCheBean gwc = mainActivity.gson.fromJson(s, GouWuCheBean.class);
                            gwcList.clear();
                            Log.e("==========", "success: " + gwc.getDatas().getCart_list());
                            // For a non-empty cart, the cart is copied and the line count summed
                            // over all shops. For example, shops with 2 and 3 lines give
                            // getNum(5). An empty or missing cart reports 0.
                            if ((gwc.getDatas().getCart_list() != null) && (gwc.getDatas().getCart_list().size() > 0)) {//有购物车
                                gwcList.addAll(gwc.getDatas().getCart_list());
                                for (int i = 0; i < gwc.getDatas().getCart_list().size(); i++) {
                                    store_img = gwc.getDatas().getCart_list().get(i).getShop_image();
                                }
                                int count = 0;
                                for (int i = 0; i < gwc.getDatas().getCart_list().size(); i++) {
                                    count += gwc.getDatas().getCart_list().get(i).getGoods_list().size();
                                }
                                fragmentCallBack.getNum(count);
                                Log.e("jia", "success: " + String.valueOf(mainActivity));
                                Log.e("jia", count + "=size()");
                            } else {
                                fragmentCallBack.getNum(0);
                            }
                            // The adapter is pointed at gwcList again and refreshed, which rebinds
                            // every shop row and rebuilds parent_cks and chird_cks.
                            mAdapter.setData(gwcList);
                            mAdapter.notifyDataSetChanged();
                            Log.e("jia", gwcList.size() + "=size()");
                            // The server total is kept only while all_ck is checked.
                            if (all_ck.isChecked()) {
                                sumprice = jb.getJSONObject("datas").get("sum").toString();
                            }
                        }
                    } catch (JSONException e) {
                        // Reached when a field read above fails. If the last response has state
                        // "-1", the login is treated as expired: the id, key and username are
                        // cleared and saved, and the server's error text is toasted.
                        e.printStackTrace();

                        try {
                            if (jb.get("state").toString().equals("-1")) {
                                //登录失效，清除用户信息
                                MyApplication.getInstance().isLoging = false;
                                userBean = new UserBean(mainActivity.userSPF);
                                userBean.setUid("");
                                userBean.setPhoneKey("");
                                userBean.setUsername("");
                                userBean.saveUser2Spf(mainActivity.userSPF);
                                Toast.makeText(mainActivity, jb.get("error").toString(), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                } finally {
                    // Runs after success and after a caught parse failure alike. An empty gwcList
                    // shows the no-data view and hides the list, the bottom bar and the edit
                    // toggle; otherwise the reverse.
                    if (gwcList.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        tol_btm_layout.setVisibility(View.GONE);
                        ala_toolBar.rightTV.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                        tol_btm_layout.setVisibility(View.VISIBLE);
                        ala_toolBar.rightTV.setVisibility(View.VISIBLE);
                    }

                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                // On a network error, the same empty-state switch runs against whatever gwcList
                // still holds.
                if (gwcList.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    tol_btm_layout.setVisibility(View.GONE);
                    ala_toolBar.rightTV.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    tol_btm_layout.setVisibility(View.VISIBLE);
                    ala_toolBar.rightTV.setVisibility(View.VISIBLE);
                }

            }
        }).toQueryWithError();

    }

    //改变购物车商品的数量
    private void changeGouWuChe(final String num, final CheckBox checkBox, final String cid) {
        mainActivity.getQueryMethod().
                setUrl("https://www.shop.example/mobile2/index.php?act=member_cart&op=cart_edit_quantity").
                setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("cart_id", cid);
                        Log.e("jia", "num=" + num);
                        map.put("quantity", num);
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean iscache) {
                Log.e("jia", "changnum=" + s);
                try {
                    JSONObject jb = new JSONObject(s);
                    if (jb.get("code").toString().equals("200")) {
                        JSONObject jbt = jb.getJSONObject("datas");
                        //改变值
                        sumprice = jbt.get("total_price").toString();
                        if (checkBox.isChecked()) {
                            all_money.setText("￥" + sumprice);
                        }
                        queryGouWuChe();

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();

    }

    //添加收藏
    private void addFavour(final GouWuCheBean.DatasBean.CartListBean.GoodsListBean gouWuCheBean) {

        if (gouWuCheBean == null && (goods_ids == null || goods_ids.size() == 0)) {
            mainActivity.toastMy.toshow("请先选择您要收藏的商品!");
        } else {
            mainActivity.getQueryMethod().
                    setUrl("https://www.shop.example/mobile2/index.php?act=member_favorites&op=favorites_add").
                    setParamsMap(new BaseActivity.ParamsMap() {
                        @Override
                        public Map<String, String> getParam() {
                            Map<String, String> map = new HashMap<>();
                            // The checked ids are joined with commas. For example,
                            // ["11","12","15"] becomes "11,12,15".
                            String sgids = "";
                            if (gouWuCheBean != null) {
                                sgids = gouWuCheBean.getGoods_id() + "";
                            } else {
                                for (int i = 0; i < goods_ids.size(); i++) {
                                    if (i == 0) {
                                        sgids = goods_ids.get(i);
                                    } else {
                                        sgids = sgids + "," + goods_ids.get(i);
                                    }
                                }
                                Log.e("jia", "sgid=" + sgids + ",goods_ids.get(0)=" + goods_ids.get(0));
                            }
                            map.put("goods_id", sgids);
                            map.put("key", userBean.getPhoneKey());
                            return map;
                        }
                    }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                @Override
                public void success(String s, boolean iscache) {
                    Log.e("jia", "add=" + s);
                    try {
                        JSONObject jb = new JSONObject(s);
                        if (jb.get("code").toString().equals("200")) {
                            // A "datas" value of "1" means success. Otherwise, if "datas" is an
                            // object containing "error", its error text is shown, and a "datas"
                            // that is not an object throws and is caught below.
                            if (jb.get("datas").toString().equals("1")) {
                                mainActivity.toastMy.toshow("添加收藏成功!");
                            } else {
                                if (jb.getJSONObject("datas").toString().contains("error")) {
                                    mainActivity.toastMy.toshow(jb.getJSONObject("datas").get("error").toString());

                                }
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
                @Override
                public void error() {

                }
            }).toQueryWithError();
        }
    }

    //删除购物车商品
    private void delGouWuChe(final GouWuCheBean.DatasBean.CartListBean.GoodsListBean item) {
        if (item != null || (chird_cart_ids != null && chird_cart_ids.size() != 0)) {
            mainActivity.getQueryMethod().
                    setUrl("https://www.shop.example/mobile2/index.php?act=member_cart&op=cart_del").
                    setParamsMap(new BaseActivity.ParamsMap() {
                        @Override
                        public Map<String, String> getParam() {
                            Map<String, String> map = new HashMap<>();
                            if (item != null) {
                                map.put("cart_id", item.getCart_id() + "");
                            } else {

                                String sgids = "";
                                for (int i = 0; i < chird_cart_ids.size(); i++) {
                                    if (i == 0) {
                                        sgids = chird_cart_ids.get(i);
                                    } else {
                                        sgids = sgids + "," + chird_cart_ids.get(i);
                                    }
                                }
                                Log.e("jia", "删除购物车=" + sgids);

                                map.put("cart_id", sgids);
                            }
                            map.put("key", userBean.getPhoneKey());

                            return map;
                        }
                    }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                @Override
                public void success(String s, boolean iscache) {
                    Log.e("jia", "add=" + s);
                    try {
                        JSONObject jb = new JSONObject(s);
                        if (jb.get("code").toString().equals("200")) {
                            // On success the checked cart ids, the checked beans and the list are
                            // emptied before the reload, so no stale rows or ids remain.
                            if (jb.get("datas").toString().equals("1")) {
                                mainActivity.toastMy.toshow("删除成功!");
                                chird_cart_ids.clear();
                                seletBeans.clear();
                                gwcList.clear();
                                mAdapter.notifyDataSetChanged();

                                queryGouWuChe();
                            } else {
                                if (jb.getJSONObject("datas").toString().contains("error")) {
                                    mainActivity.toastMy.toshow(jb.getJSONObject("datas").get("error").toString());

                                }
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
                @Override
                public void error() {

                }
            }).toQueryWithError();
        }
    }

    //改变价格
    public void getAllPrice() {
        double allmoney = 0;
        for (int i = 0; i < seletBeans.size(); i++) {
            if (seletBeans.get(i).getGoods_promotion_type().equals("0")) {
                allmoney += Double.valueOf(seletBeans.get(i).getGoods_sum());
            } else if (seletBeans.get(i).getGoods_promotion_type().equals("1")) {
                allmoney += Double.valueOf(seletBeans.get(i).getGoods_sum());
            } else if (seletBeans.get(i).getGoods_promotion_type().equals("2")) {
                allmoney += Double.valueOf(seletBeans.get(i).getGoods_price()) * Double.valueOf(seletBeans.get(i).getGoods_num());
            }
        }
        all_money.setText("￥" + allmoney);
    }


    /**
     * Listener for one line box. It keeps the selection lists and total in step, then sets the
     * shop box from the state of all its line boxes.
     */
    private class OnMyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private String shopid;
        private GouWuCheBean.DatasBean.CartListBean.GoodsListBean item;
        private GouWuCheBean.DatasBean.CartListBean item1;
        private CheckBox checkBox;

        public OnMyCheckedChangeListener(String shopid, GouWuCheBean.DatasBean.CartListBean item1, GouWuCheBean.DatasBean.CartListBean.GoodsListBean item, CheckBox btn_ck) {
            this.shopid = shopid;
            this.item = item;
            this.item1 = item1;
            checkBox = btn_ck;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking adds the cart and goods ids. It replaces any bean with the same cart id in
            // seletBeans, so each line counts once, then recomputes the total.
            if (isChecked) {
                chird_cart_ids.add(item.getCart_id() + "");
                goods_ids.add(item.getGoods_id() + "");
                GouWuCheBean.DatasBean.CartListBean.GoodsListBean goodsListBean = null;
                for (GouWuCheBean.DatasBean.CartListBean.GoodsListBean g : seletBeans) {
                    if (g.getCart_id().equals(item.getCart_id())) {
                        goodsListBean = g;
                    }
                }
                if (goodsListBean != null) {
                    seletBeans.remove(goodsListBean);
                }
                seletBeans.add(item);
                getAllPrice();
            } else {
                // Unchecking removes the ids and bean. The reset text is then replaced, because
                // this box is now unchecked, so the loop below sets flag to false and the else
                // branch recomputes the total.
                chird_cart_ids.remove(item.getCart_id());
                goods_ids.remove(item.getGoods_id());
                seletBeans.remove(item);
                all_money.setText("¥0.00");
            }
            chird_cks.get(shopid).get(item.getCart_id()).setChecked(isChecked);
            // The shop box is checked only when every line box of the shop is checked. For
            // example, 2 of 3 checked leaves it unchecked. Setting it fires the shop listener only
            // when its state actually changes.
            boolean flag = true;
            //选择大店铺
            Set<Map.Entry<String, CheckBox>> entries = chird_cks.get(shopid).entrySet();
            for (Map.Entry<String, CheckBox> ck : entries) {
                CheckBox cb = ck.getValue();
                if (!cb.isChecked()) {
                    flag = false;
                }
            }
            Log.e("sub", "flag=" + flag);
            if (flag) {
                parent_cks.get(shopid).setChecked(true);
            } else {
                parent_cks.get(shopid).setChecked(false);
                getAllPrice();
            }
        }
    }

    /**
     * Opens a full-width bottom dialog at 70% of the window height, then loads the specs for the
     * line's goods id into it.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private GouWuCheBean.DatasBean.CartListBean.GoodsListBean item;

        public MyOnClickListener(GouWuCheBean.DatasBean.CartListBean.GoodsListBean goodsBean) {
            this.item = goodsBean;
        }

        @Override
        public void onClick(View v) {
            final View view = mainActivity.getLayoutInflater().inflate(R.layout.sel_btm_layout, null);
            final SelBottomDialog selBottomDialog = new SelBottomDialog(view, mainActivity.windowWidth, (int) (mainActivity.windowHeight * 0.7), mainActivity);
            selBottomDialog.show();
            QueryGuiGe(item.getGoods_id() + "", selBottomDialog);

        }
    }

    /**
     * Requests the spec groups for a goods id. Each group gets a CanShuBean with its first value
     * preselected, and those first ids fill canshu. The ids are joined with "|" and looked up in
     * guigejb to get selgid and the matching picture.
     */
    private void QueryGuiGe(final String goodsid, final SelBottomDialog selBottomDialog) {
        mainActivity.getQueryMethod().
                setUrl("https://www.shop.example/mobile2/index.php?act=goods&op=guige").
                setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("gid", goodsid);
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean iscache) {
                Log.e("jia", "guige=" + s);
                try {
                    JSONObject jb = new JSONObject(s);
                    if (jb.get("code").toString().equals("200")) {
                        JSONObject jbt = jb.getJSONObject("datas");
                        //规格
                        guigeBean = mainActivity.gson.fromJson(jbt.toString(), NewGuiGeBean.class);
                        guigejb = jbt.getJSONObject("zhiid");

                        ListView canshulist = selBottomDialog.getListView();
                        List<CanShuBean> clist = new ArrayList<>();
                        // One slot per spec group, so canshu's length matches the group count of
                        // this response.
                        canshu = new String[guigeBean.getDatas().size()];
                        for (int j = 0; j < guigeBean.getDatas().size(); j++) {
                            List<SubGWCBean> subs = new ArrayList<>();
                            for (int i = 0; i < guigeBean.getDatas().get(j).getTypedata().size(); i++) {
                                TypeBean item = guigeBean.getDatas().get(j).getTypedata().get(i);
                                if (i == 0) {
                                    canshu[j] = item.getId();
                                    subs.add(new SubGWCBean(item.getId(), item.getName(), true));
                                } else {
                                    subs.add(new SubGWCBean(item.getId(), item.getName(), false));
                                }
                            }

                            // The group's index becomes the CanShuBean id, which
                            // MyCanShuOnClickListenr parses back into a canshu index.
                            CanShuBean canShuBean = new CanShuBean(j + "", guigeBean.getDatas().get(j).getTypename(), subs);
                            clist.add(canShuBean);
                        }
                        // For example, canshu ["7","21"] gives the key "7|21". A key missing from
                        // guigejb throws, which sets selgid to null so addGouWuChe sends nothing.
                        try {
                            String str = "";
                            for (int i = 0; i < canshu.length; i++) {
                                if (i == 0) {
                                    str = canshu[i];

                                } else {
                                    str += "|" + canshu[i];

                                }
                            }
                            selgid = guigejb.get(str).toString();

                            // Shows the picture of the goods whose id matches the chosen
                            // combination.
                            for (int i = 0; i < guigeBean.getGoods().size(); i++) {
                                if (guigeBean.getGoods().get(i).getGoods_id().equals(selgid)) {
                                    selBottomDialog.changePic(guigeBean.getGoods().get(i));
                                }
                            }
                        } catch (JSONException e) {
                            selgid = null;
                            e.printStackTrace();
                        }

                        //list
                        CommonAdapter<CanShuBean> cAdapter = new CommonAdapter<CanShuBean>(mainActivity, clist, R.layout.gwc_canshu_item) {
                            @Override
                            public void convert(final ViewHolder helper, final CanShuBean item) {
                                helper.setText(R.id.type_name, item.getName());
                                final String cid = item.getId();
                                final List<SubGWCBean> sbs = item.getSubs();
                                CommonAdapter<SubGWCBean> subAdapter = new CommonAdapter<SubGWCBean>(mainActivity, sbs,
                                        R.layout.gwc_cs_sub_item) {
                                    @Override
                                    public void convert(final ViewHolder helper, SubGWCBean item) {
                                        helper.setText(R.id.goods_name, item.getName());
                                        if (item.isSel()) {
                                            helper.getView(R.id.goods_name).setBackgroundColor(getResources().getColor(R.color.new_yellow));
                                            ((TextView) helper.getView(R.id.goods_name)).setTextColor(getResources().getColor(R.color.white));
                                        } else {
                                            helper.getView(R.id.goods_name).setBackgroundColor(getResources().getColor(R.color.gray_bg));
                                            ((TextView) helper.getView(R.id.goods_name)).setTextColor(getResources().getColor(R.color.black));
                                        }
                                        // Each value cell gets a listener carrying its group id,
                                        // the group's value list, its position and this grid
                                        // adapter, so a tap can reselect within the group.
                                        helper.getConvertView().setOnClickListener(new MyCanShuOnClickListenr(cid, selBottomDialog, sbs, helper.getPosition(), this));
                                    }
                                };
                                GridView gridview = helper.getView(R.id.sub_listview);
                                gridview.setAdapter(subAdapter);

                                CommonMethod.setListViewHeightBasedOnChildren(gridview);
                            }
                        };
                        // Quantity counter added under the spec list. Plus has no bound, and minus
                        // stops at 1.
                        final View sl_view = mainActivity.getLayoutInflater().inflate(R.layout.goods_jia_jian, null);
                        TextView btn_jia = V.f(sl_view, R.id.btn_jia);
                        TextView btn_jian = V.f(sl_view, R.id.btn_jian);
                        final TextView num_txt = V.f(sl_view, R.id.num_txt);
                        btn_jia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String num = num_txt.getText().toString();
                                num_txt.setText(Integer.valueOf(num) + 1 + "");
                            }
                        });
                        btn_jian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String num = num_txt.getText().toString();
                                if (Integer.valueOf(num) > 1) {
                                    num_txt.setText(Integer.valueOf(num) - 1 + "");
                                }
                            }
                        });
                        // OK stores the counter's value in num, asks addGouWuChe to swap the
                        // original goods for selgid and closes the dialog.
                        selBottomDialog.setBtnOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                num = num_txt.getText().toString();

                                addGouWuChe(goodsid);
                                selBottomDialog.dismiss();
                            }
                        });
                        // The footer is added before the adapter is set.
                        canshulist.addFooterView(sl_view);
                        canshulist.setAdapter(cAdapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQueryWithError();

    }

    //修改购物车商品规格
    private void addGouWuChe(final String id) {
        // Nothing is sent when no combination matched or when the chosen goods is the one already
        // in the cart.
        if (selgid == null || selgid.equals("") || selgid.equals(id)) {
            return;
        }
        mainActivity.getQueryMethod().
                setUrl("https://www.shop.example/mobile2/index.php?act=member_cart&op=caredit").
                setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("goods_count", num);
                        map.put("current_goods_id", id);
                        map.put("new_goods_id", selgid);
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean iscache) {
                Log.e("jia", "gaibian2589=" + s);
                try {
                    JSONObject jb = new JSONObject(s);
                    // A state of 1 reloads the cart so the replaced line shows its new goods.
                    if (Integer.parseInt(jb.get("state").toString()) == 1) {
                        queryGouWuChe();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQueryWithError();

    }

    /**
     * Single-choice tap handler for one spec value. It marks only the tapped value, stores its id
     * in canshu at the group's index, then recomputes selgid and the picture.
     */
    private class MyCanShuOnClickListenr implements View.OnClickListener {
        private List<SubGWCBean> sbs;
        private String cid;
        private int postion;
        private CommonAdapter<SubGWCBean> subAdapter;
        private SelBottomDialog selBottomDialog;

        public MyCanShuOnClickListenr(String cid, SelBottomDialog selBottomDialog, List<SubGWCBean> sbs, int position, CommonAdapter<SubGWCBean> subAdapter) {
            this.sbs = sbs;
            this.postion = position;
            this.subAdapter = subAdapter;
            this.selBottomDialog = selBottomDialog;
            this.cid = cid;
        }

        @Override
        public void onClick(View v) {
            // Every value in the group is unselected first, so exactly one value per group is
            // marked.
            for (int i = 0; i < sbs.size(); i++) {
                sbs.get(i).setSel(false);
            }
            sbs.get(postion).setSel(true);
            subAdapter.setData(sbs);
            subAdapter.notifyDataSetChanged();
            try {
                SubGWCBean item = sbs.get(postion);
                Log.e("jia", "cid=" + cid);
                // cid is the group index string set in QueryGuiGe. For example, a tap in group "1"
                // on value "30" turns ["7","21"] into ["7","30"] and looks up "7|30".
                canshu[Integer.valueOf(cid)] = item.getId();
                String str = "";
                for (int i = 0; i < canshu.length; i++) {
                    if (i == 0) {
                        str = canshu[i];

                    } else {
                        str = str + "|" + canshu[i];

                    }
                }
                selgid = guigejb.get(str).toString();
                for (int i = 0; i < guigeBean.getGoods().size(); i++) {
                    if (guigeBean.getGoods().get(i).getGoods_id().equals(selgid)) {
                        selBottomDialog.changePic(guigeBean.getGoods().get(i));
                    }
                }
            } catch (JSONException e) {
                // A combination missing from guigejb leaves selgid null, so OK in the dialog then
                // sends nothing.
                selgid = null;
                e.printStackTrace();
            }
        }
    }

    //推荐商品
    private void getTJGoodsList() {
        mainActivity.getQueryMethod().
                setUrl("https://www.shop.example/mobile2/index.php?act=member_cart&op=guess_prefer").
                setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.e("sub", "tuijian=" + s);
                try {
                    tjGoods = mainActivity.gson.fromJson(s, TJGoods.class);
                    if (tjGoods != null && tjGoods.getState() == 1 && tjGoods.getResult() != null && !tjGoods.getResult().toString().equals("") && tjGoods.getResult().getGoods_list() != null && tjGoods.getResult().getGoods_list().size() > 0) {
                        final View view = LayoutInflater.from(mainActivity).inflate(R.layout.gwc_tj_layout, null);
                        GridView my_grid_view = V.f(view, R.id.my_grid_view);
                        Log.e("sub", "ssssss=" + tjGoods.getResult().getGoods_list().size());
                        CommonAdapter<TJGoods.ResultBean.GoodsListBean> madpater = new CommonAdapter<TJGoods.ResultBean.GoodsListBean>(mainActivity, tjGoods.getResult().getGoods_list(), R.layout.gwc_tj_item) {
                            @Override
                            public void convert(ViewHolder helper, final TJGoods.ResultBean.GoodsListBean item) {
                                // An empty image URL skips loading.
                                if (!item.getGoods_image().equals("")) {
                                    mainActivity.NetWorkImageView(item.getGoods_image(), (ImageView) helper.getView(R.id.img), R.mipmap.cp_lb_mr, R.mipmap.cp_lb_mr);
                                }
                                helper.setText(R.id.name, item.getGoods_name());
                                // Tapping a recommendation opens its goods detail.
                                helper.getView(R.id.id_ll_parent).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mainActivity, NewGoodsDetailActivity.class);
                                        intent.putExtra("goodsid", item.getGoods_id());
                                        startActivity(intent);
                                    }
                                });

                            }
                        };
                        my_grid_view.setAdapter(madpater);
                        // The previous footer is removed before the new one is added, so repeated
                        // reloads keep a single footer, and footView tracks it for the next call.
                        mListView.removeFooterView(footView);
                        mListView.addFooterView(view);
                        grid_view.setAdapter(madpater);
                        footView = view;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();
    }
}
