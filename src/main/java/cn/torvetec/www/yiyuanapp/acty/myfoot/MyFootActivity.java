/*
 * Shows the signed-in user's browsing history as a list loaded from the server, and lets the user
 * open an item's detail page or remove items from the history. Removal works either one row at a
 * time through the swipe menu, or in batches. For a batch, the toolbar button turns on edit mode,
 * the row checkboxes collect goods ids into dgids, and the delete button sends them all in one
 * request. After each successful delete the list is fetched again. getGoodsData rebuilds the
 * adapter over favList before each request, because the response callback writes into mAdapter.
 * QueryGuiGe fills a bottom dialog with spec groups and keeps the current choice per group in
 * canshu, which MyCanShuOnClickListenr updates to find the matching goods id.
 */
package cn.torvetec.www.yiyuanapp.acty.myfoot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.dialog.SelBottomDialog;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.complexgoods.GoodsDT;
import cn.torvetec.www.yiyuanapp.entity.foot.FootRes;
import cn.torvetec.www.yiyuanapp.entity.goods.CanShuBean;
import cn.torvetec.www.yiyuanapp.entity.gouwuche.SubGWCBean;
import cn.torvetec.www.yiyuanapp.entity.guige.GuiGeSon;
import cn.torvetec.www.yiyuanapp.entity.guige.NewGuiGeBean;
import cn.torvetec.www.yiyuanapp.entity.guige.TypeBean;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenu;
import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenuListView;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the lifecycle hooks, the activity acts as the click listener for btn_del, which
 * initEvent registers.
 */
public class MyFootActivity extends BaseActivity {

    /**
     * Visible only while edit mode is on; a click sends every id in dgids in one delete request.
     */
    private Button btn_del;

    /**
     * Attached to each row's checkbox area; it edits dgids and lets the redraw update the checkbox
     * rather than setting it directly.
     */
    private class myonclickistener implements View.OnClickListener {
        CheckBox btn_ck;
        FootRes.ResultBean.BrowselistNewBean item;

        public myonclickistener(CheckBox btn_ck, FootRes.ResultBean.BrowselistNewBean item) {
            this.btn_ck = btn_ck;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The checkbox still shows the state from before this click, so unchecked means the
            // user is now selecting this item.
            if (!btn_ck.isChecked()) {
                Log.e("jia", "add=" + item.getGoods_id());
                // Removing any existing copy before adding keeps each id at most once, so the
                // single remove in the other branch fully deselects it.
                if (dgids.contains(item.getGoods_id())) {

                    dgids.remove(item.getGoods_id());
                }
                dgids.add(item.getGoods_id());
                Log.e("jia", "size" + dgids.size());
            } else {
                Log.e("jia", "del=" + item.getGoods_id());
                dgids.remove(item.getGoods_id());
            }
            // Redraws so convert sets every checkbox again from dgids.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the detail page for the row's goods id, using the same "goodsid" extra as a click on
     * the row itself.
     */
    private class OnMyBuyClickListener implements View.OnClickListener {
        private FootRes.ResultBean.BrowselistNewBean item;

        public OnMyBuyClickListener(FootRes.ResultBean.BrowselistNewBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MyFootActivity.this, NewGoodsDetailActivity.class);
            intent.putExtra("goodsid", item.getGoods_id());
            startActivity(intent);
        }
    }

    /**
     * Holds a row item but only triggers a list redraw when the checked state changes.
     */
    private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private FootRes.ResultBean.BrowselistNewBean item;

        public MyOnCheckedChangeListener(FootRes.ResultBean.BrowselistNewBean item) {
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private SwipeMenuListView mListView;
    /**
     * Replaced by the server list on each successful load; list positions in the click handlers
     * index straight into it.
     */
    private List<FootRes.ResultBean.BrowselistNewBean> favList = new ArrayList<>();
    private CommonAdapter<FootRes.ResultBean.BrowselistNewBean> mAdapter;
    private UserBean user;
    /**
     * When true, rows show their checkboxes and the delete button is visible.
     */
    private boolean editflag = false;
    /**
     * Goods ids chosen for batch delete; replaced with an empty list after every successful load,
     * so choices do not survive a reload.
     */
    List<String> dgids = new ArrayList<>();
    private SwipeRefreshLayout layout;
    private NewGuiGeBean guigeBean;
    /**
     * The "zhiid" object from the spec response, keyed by the chosen option ids joined with "|",
     * giving the goods id for that combination.
     */
    private JSONObject guigejb;
    /**
     * Goods id of the spec combination currently chosen in the dialog.
     */
    private String selgid;
    /**
     * One chosen option id per spec group, indexed by group position; that position is also the
     * CanShuBean id.
     */
    private String[] canshu;
    private LinearLayout nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfoot);
        // Built before initAll because the history request reads user.getPhoneKey().
        user = new UserBean(userSPF);
        initAll();
    }

    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        ala_toolBar.rightTV.setVisibility(View.VISIBLE);
        ala_toolBar.rightTV.setText("编辑");
        mListView = (SwipeMenuListView) V.f(this, R.id.mListView);
        btn_del = (Button) V.f(this, R.id.btn_del);
        nodata = (LinearLayout) V.f(this, R.id.nodata);
    }

    @Override
    public void initData() {
        getGoodsData();
    }

    @Override
    public void initViewData() {
        // Sizes the list to its rows again after the adapter's own sizing in setGoodsAdapter.
        CommonMethod.setListViewHeightBasedOnChildren(mListView);
    }

    /**
     * Sends the user key to the history endpoint; a response with state "1" replaces favList,
     * clears the selection and switches between the list and the empty view.
     */
    private void getGoodsData() {
        // Must run before the request, since the success callback calls setData on mAdapter.
        setGoodsAdapter();
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_index&op=history_list")
                .setParamsMap(new ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());

                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.e("jia", "foot=" + s);
                FootRes footRes = gson.fromJson(s, FootRes.class);
                // Any state other than "1" shows a failure toast and leaves the current rows
                // unchanged; a network error is only logged.
                if (footRes != null && footRes.getState().equals("1")) {
                    favList = footRes.getResult().getBrowselist_new();
                    mAdapter.setData(favList);
                    mAdapter.notifyDataSetChanged();
                    // Old choices may refer to goods no longer in the list, so the selection
                    // starts empty.
                    dgids = new ArrayList<>();
                    // An empty result hides the list and shows the nodata layout instead.
                    if (favList.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(MyFootActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }


    @Override
    public void initEvent() {
        // Toggles edit mode. Leaving it hides the delete button, clears favList and reloads;
        // entering it only redraws so convert shows the checkboxes.
        ala_toolBar.rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editflag) {
                    editflag = false;
                    ala_toolBar.rightTV.setText("编辑");
                    btn_del.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    // getGoodsData then builds a fresh adapter on the now-empty list, so rows
                    // vanish until the response arrives.
                    favList.clear();
                    getGoodsData();
                } else {
                    editflag = true;
                    ala_toolBar.rightTV.setText("完成");
                    btn_del.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });


        // A swipe-menu action deletes just that row, wrapping its goods id in a one-element list
        // for delFavour.
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                List<String> gids = new ArrayList<>();
                gids.add(favList.get(position).getGoods_id());
                Log.e("duke", "89456123" + gids.size());
                delFavour(gids);
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String goodsid = favList.get(position).getGoods_id();
                Intent intent = new Intent(MyFootActivity.this, NewGoodsDetailActivity.class);
                intent.putExtra("goodsid", goodsid);
                startActivity(intent);
            }
        });
        btn_del.setOnClickListener(this);
    }

    //dp转px
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Sends whatever dgids holds; an empty list sends an empty goods_id string.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del:
                delFavour(dgids);
                break;
        }


    }

    /**
     * Binds each history row: image, name, promotion price and type, plus a selection checkbox and
     * a buy button.
     */
    private void setGoodsAdapter() {

        mAdapter = new CommonAdapter<FootRes.ResultBean.BrowselistNewBean>(context, favList,
                R.layout.foot_item) {
            @Override
            public void convert(ViewHolder helper, FootRes.ResultBean.BrowselistNewBean item) {
                // Rows with an empty image path skip the network load.
                if (!item.getGoods_image().equals("")) {
                    NetWorkImageView(item.getGoods_image(),
                            (ImageView) helper.getView(R.id.fav_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                }
                helper.setText(R.id.fav_name, item.getGoods_name());
                helper.setText(R.id.fav_pirce, "￥" + item.getGoods_promotion_price());
                helper.setText(R.id.fav_type, item.getGoods_promotion_type());
                // Visibility follows editflag, so toggling the flag and calling
                // notifyDataSetChanged shows or hides every checkbox.
                if (editflag) {
                    helper.getView(R.id.btn_ck).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btn_ck).setVisibility(View.GONE);
                }
                LinearLayout ck_layout = (LinearLayout) helper.getView(R.id.ck_layout);
                CheckBox btn_ck = (CheckBox) helper.getView(R.id.btn_ck);
                // The checked state comes from dgids and is not kept in the view, so recycled rows
                // show the right state.
                if (dgids.contains(item.getGoods_id())) {
                    btn_ck.setChecked(true);
                } else {
                    btn_ck.setChecked(false);
                }

                // New listeners are made on each bind so that recycled views act on the item they
                // now show.
                ck_layout.setOnClickListener(new myonclickistener(btn_ck, item));
                helper.getView(R.id.btn_buy).setOnClickListener(new OnMyBuyClickListener(item));
            }

        };
        mListView.setAdapter(mAdapter);
        CommonMethod.setListViewHeightBasedOnChildren(mListView);
    }


    /**
     * Joins the ids with commas and posts them with the user key; only a response whose code is
     * "200" triggers a reload.
     */
    private void delFavour(final List<String> fids) {
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_index&op=delhistory")
                .setParamsMap(new ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Log.e("jia", "fav_ids=" + gson.toJson(fids));
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        // E.g. ["12","34"] becomes "12,34", one id stays as is, and an empty list
                        // gives "".
                        String str = "";
                        for (int i = 0; i < fids.size(); i++) {
                            if (i == 0) {
                                str = fids.get(i);
                            } else {
                                str += "," + fids.get(i);
                            }

                        }
                        map.put("goods_id", str);
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.e("jia", "del=" + s);
                JSONObject jb = null;
                try {
                    jb = new JSONObject(s);
                    // Other codes are ignored silently; a body that is not JSON or has no code
                    // throws JSONException and shows the failure toast.
                    if (jb.get("code").toString().equals("200")) {
                        // Reloading also resets dgids, so deleted ids leave the selection.
                        getGoodsData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyFootActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Toast.makeText(MyFootActivity.this, "请求失败", Toast.LENGTH_LONG).show();
            }
        }).toQueryWithError();
    }

    /**
     * Requests the spec data for a goods id, builds one option group per spec type with its first
     * option preselected, looks up the goods for that default combination, then fills the dialog's
     * list with a grid per group and a quantity footer.
     */
    private void QueryGuiGe(final String goodsid, final SelBottomDialog selBottomDialog) {
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=goods&op=guige")
                .setParamsMap(new ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("gid", goodsid);
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.e("jia", "guige=" + s);
                JSONObject jb = null;
                try {
                    jb = new JSONObject(s);
                    if (jb.get("code").toString().equals("200")) {
                        final JSONObject jbt = jb.getJSONObject("datas");
                        guigeBean = gson.fromJson(jbt.toString(), NewGuiGeBean.class);
                        guigejb = jbt.getJSONObject("zhiid");
                        final ListView canshulist1 = selBottomDialog.getListView();
                        List<CanShuBean> clist1 = new ArrayList<CanShuBean>();
                        // Sized to the number of groups; filled with each group's first option id
                        // below.
                        canshu = new String[guigeBean.getDatas().size()];
                        for (int j = 0; j < guigeBean.getDatas().size(); j++) {
                            List<SubGWCBean> subs = new ArrayList<>();
                            for (int i = 0; i < guigeBean.getDatas().get(j).getTypedata().size(); i++) {
                                TypeBean item = guigeBean.getDatas().get(j).getTypedata().get(i);
                                // The first option in each group starts selected, both in canshu
                                // and in the sub bean's flag.
                                if (i == 0) {
                                    canshu[j] = item.getId();
                                    subs.add(new SubGWCBean(item.getId(), item.getName(), true));
                                } else {
                                    subs.add(new SubGWCBean(item.getId(), item.getName(), false));
                                }
                            }

                            // The group index, stored as a string, becomes the CanShuBean id; the
                            // option listener parses it back to index canshu.
                            final CanShuBean canShuBean = new CanShuBean(j + "", guigeBean.getDatas().get(j)
                                    .getTypename(), subs);
                            clist1.add(canShuBean);
                        }
                        try {
                            String str = "";
                            // E.g. first options "5" and "9" join to "5|9", the key looked up in
                            // guigejb.
                            for (int i = 0; i < canshu.length; i++) {
                                if (i == 0) {
                                    str = canshu[i];
                                } else {
                                    str += "|" + canshu[i];
                                }
                            }
                            // A key missing from zhiid throws JSONException, which is caught here,
                            // so the dialog is still filled but its picture is unchanged.
                            selgid = guigejb.get(str).toString();

                            // Calls changePic for each goods entry whose id equals selgid.
                            for (int i = 0; i < guigeBean.getGoods().size(); i++) {
                                if (guigeBean.getGoods().get(i).getGoods_id().equals(selgid)) {
                                    selBottomDialog.changePic(guigeBean.getGoods().get(i));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CommonAdapter<CanShuBean> cAdapter1 = new CommonAdapter<CanShuBean>(context, clist1,
                                R.layout.gwc_canshu_item) {
                            @Override
                            public void convert(ViewHolder helper, CanShuBean item) {
                                helper.setText(R.id.type_name, item.getName());
                                final String cid = item.getId();
                                final List<SubGWCBean> sbs = item.getSubs();
                                // Each group row gets its own grid adapter over that group's
                                // options; convert runs again every time the row is bound.
                                final CommonAdapter<SubGWCBean> subAdapter = new CommonAdapter<SubGWCBean>(
                                        context, sbs, R.layout.gwc_cs_sub_item
                                ) {
                                    @Override
                                    public void convert(ViewHolder helper, final SubGWCBean item) {

                                        helper.setText(R.id.goods_name, item.getName());
                                        if (item.isSel()) {
                                            helper.getView(R.id.item_layout).setBackgroundResource(R.drawable.canshu_sel);
                                        } else {
                                            helper.getView(R.id.item_layout).setBackgroundColor(getResources().getColor
                                                    (R.color.gray_bg));
                                        }

                                        // The listener gets this cell's position and this grid's
                                        // adapter so that a click reselects within this group
                                        // only.
                                        helper.getConvertView().setOnClickListener(new MyCanShuOnClickListenr(cid,
                                                selBottomDialog, sbs, helper.getPosition(), this));
                                    }
                                };
                                GridView gridview = (GridView) helper.getView(R.id.sub_listview);
                                gridview.setAdapter(subAdapter);
                                // Sizes the grid to its cells so that it shows in full inside the
                                // list row.
                                CommonMethod.setListViewHeightBasedOnChildren(gridview);
                            }
                        };
                        View sl_view1 = getLayoutInflater().inflate(R.layout.goods_jia_jian, null);
                        TextView btn_jia = (TextView) V.f(sl_view1, R.id.btn_jia);
                        TextView btn_jian = (TextView) V.f(sl_view1, R.id.btn_jian);
                        final TextView num_txt = (TextView) V.f(sl_view1, R.id.num_txt);
                        btn_jia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String num = num_txt.getText().toString();
                                // Parses the shown number and writes it back plus one, e.g. "1"
                                // becomes "2".
                                num_txt.setText("" + (Integer.valueOf(num) + 1));
                            }
                        });

                        btn_jian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String num = num_txt.getText().toString();
                                num_txt.setText("" + (Integer.valueOf(num) - 1));
                            }
                        });
                        // OK only dismisses the dialog; the choices stay in canshu and selgid.
                        selBottomDialog.setBtnOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selBottomDialog.dismiss();
                            }
                        });
                        // The footer is added before setAdapter, as older Android ListView
                        // versions require.
                        canshulist1.addFooterView(sl_view1);
                        canshulist1.setAdapter(cAdapter1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();

    }

    /**
     * Handles single choice within one spec group, then finds the goods for the new combination
     * and updates the dialog picture.
     */
    private class MyCanShuOnClickListenr implements View.OnClickListener {
        private List<SubGWCBean> sbs;
        private int postion;
        private CommonAdapter<SubGWCBean> subAdapter;
        private SelBottomDialog selBottomDialog;
        private String cid;

        public MyCanShuOnClickListenr(String id, SelBottomDialog selBottomDialog, List<SubGWCBean> sbs, int position,
                                      CommonAdapter<SubGWCBean> commonAdapter) {
            this.sbs = sbs;
            this.postion = position;
            this.subAdapter = commonAdapter;
            this.selBottomDialog = selBottomDialog;
            this.cid = id;
        }

        @Override
        public void onClick(View v) {
            // Clears every option in the group before marking the clicked one, so exactly one
            // stays selected.
            for (int i = 0; i < sbs.size(); i++) {
                sbs.get(i).setSel(false);
            }
            sbs.get(postion).setSel(true);
            subAdapter.setData(sbs);
            subAdapter.notifyDataSetChanged();
            try {
                SubGWCBean item = sbs.get(postion);
                Log.e("jia", "cid=" + cid);
                // cid is the group index, so only that group's choice changes, e.g. canshu
                // ["5","9"] and option "11" in group 1 gives the key "5|11".
                canshu[Integer.valueOf(cid)] = item.getId();
                String str = "";
                for (int i = 0; i < canshu.length; i++) {
                    if (i == 0) {
                        str = canshu[i];
                    } else {
                        str += "|" + canshu[i];
                    }
                }
                // If the combination has no entry the lookup throws before the assignment, so
                // selgid keeps its previous value and the picture is unchanged.
                selgid = guigejb.get(str).toString();
                for (int i = 0; i < guigeBean.getGoods().size(); i++) {
                    if (guigeBean.getGoods().get(i).getGoods_id().equals(selgid)) {
                        selBottomDialog.changePic(guigeBean.getGoods().get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
