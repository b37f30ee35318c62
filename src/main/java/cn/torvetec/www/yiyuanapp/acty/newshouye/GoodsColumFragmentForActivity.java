/*
 * Shows one product column inside GoodsColumnActivity: a header image for the column and a grid of
 * goods that grows by six items per request. onCreateView reads the column id and ap_id from the
 * fragment arguments and runs initView, initData, initViewData and initEvent. Together these fire
 * the first goods request, attach the grid adapter, request the column image, and install the
 * item-click, scroll-to-bottom and pull-to-refresh handlers. Every goods request goes through
 * queryGoodsList, whose callbacks fill goodsList, recompute the page total pags from the reply's
 * count, and switch between the grid and the empty view. The static page field holds the last page
 * asked for and is shared by every instance of this fragment.
 */
package cn.torvetec.www.yiyuanapp.acty.newshouye;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodsColumnActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.ColumnInfoResponse;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.NewGoodsBean;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsColumFragmentForActivity extends Fragment {

    private View mView;
    /**
     * Single list shared by the adapter and the request callbacks: a page-1 reply clears it, later
     * pages append to it, and item clicks index into it by grid position.
     */
    private List<NewGoodsBean> goodsList = new ArrayList<>();
    private UserBean userBean;
    private CommonAdapter<NewGoodsBean> gAdapter;
    private GoodsColumnActivity activity;
    private String id = "";
    private String ap_id = "";
    private String url;
    private GridView my_listview;
    /**
     * footer_ll is the loading footer shown during a bottom-scroll load; nodata takes the place of
     * scrollview when goodsList is empty.
     */
    private LinearLayout footer_ll, nodata;
    private NestedScrollViewBottom scrollview;

    private boolean isloading = false;
    /**
     * Last page requested, static so all instances share it; the bottom-scroll listener raises it,
     * a failed load lowers it, and creation and refresh set it back to 1.
     */
    public static int page = 1;
    /**
     * Total goods count from the last reply that carried a non-empty count; only used to derive
     * pags.
     */
    private int count = 0;
    /**
     * Number of six-item pages; stays 0 until a reply with a count arrives, so scroll-to-bottom
     * cannot request more before that.
     */
    private int pags;
    private View ll;
    private PtrClassicFrameLayout refresh;
    private ImageView imageview, imageView1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be GoodsColumnActivity, whose query builder, image loader,
        // shared gson and userSPF this fragment relies on.
        activity = (GoodsColumnActivity) getActivity();
        mView = inflater.inflate(R.layout.goods_colum_for_activity, null);
        scrollview = (NestedScrollViewBottom) mView.findViewById(R.id.scrollview);
        imageview = (ImageView) mView.findViewById(R.id.imageview);
        imageView1 = (ImageView) mView.findViewById(R.id.imageview1);
        ll = mView.findViewById(R.id.goods_ll);
        refresh = (PtrClassicFrameLayout) mView.findViewById(R.id.ptr_goods_colum);
        // Horizontal drags do not start a pull-to-refresh.
        refresh.disableWhenHorizontalMove(true);
        userBean = new UserBean(activity.userSPF);
        // The fragment must be created with an arguments bundle; id and ap_id become column_id and
        // ap_id on every request.
        id = getArguments().getString("id");
        ap_id = getArguments().getString("ap_id");
        url = getArguments().getString("url");
        // Reset because page is static and may still hold the last page of an earlier instance.
        page = 1;
        initAll();
        return mView;
    }

    private void initAll() {
        // Order matters: initView finds the grid, footer and empty view and starts page 1,
        // initData attaches the adapter, initViewData needs my_listview and scrollview, and
        // initEvent needs refresh.
        initView();
        initData();
        initViewData();
        initEvent();
    }

    public void initViewData() {
        //条目点击事件
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, NewGoodsDetailActivity.class);
                // Position maps straight into goodsList because the adapter shows that same list
                // and a GridView has no header rows.
                intent.putExtra("goodsid", goodsList.get(position).getGoods_id());
                startActivity(intent);
            }
        });

        scrollview.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                Log.d("duke", "page1");
                // The footer is hidden again either in the else branch below or one second after
                // the request's reply.
                footer_ll.setVisibility(View.VISIBLE);
                // The page is raised before the check and lowered again when it is past pags, so
                // a bottom scroll before the first reply does not skip page 2.
                page = page + 1;
                // With count 13, pags is 3: two scrolls ask for pages 2 and 3, a third lifts page
                // to 4, fails this test, restores 3 and shows the end toast.
                if (page <= pags) {
                    Log.d("duke", "page2");
                    queryGoodsList(page);
                } else {
                    Log.d("duke", "page3");
                    page = page - 1;
                    footer_ll.setVisibility(View.GONE);
                    // Shown on every bottom scroll once the last page has been requested.
                    Toast.makeText(activity, "到底了...", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initData() {
        // Built over goodsList itself, so items appended in queryGoodsList appear after
        // notifyDataSetChanged.
        gAdapter = new CommonAdapter<NewGoodsBean>(activity, goodsList, R.layout.goods_item) {
            @Override
            public void convert(ViewHolder helper, NewGoodsBean item) {
                // The image is loaded only for a non-empty URL; banner_mr serves as placeholder,
                // error image and the picture shown when there is no URL.
                if (item.getGoods_image() != null && !item.getGoods_image().equals("")) {
                    activity.NetWorkImageView(item.getGoods_image(), (ImageView) helper.getView(R.id.goods_pic), R.drawable
                            .banner_mr, R.drawable.banner_mr);
                } else {
                    ((ImageView) helper.getView(R.id.goods_pic)).setImageResource(R.drawable.banner_mr);
                }
                helper.setText(R.id.goods_info, item.getGoods_name());
                // Price is prefixed with the yuan sign and sales with a sold label; both values
                // come unformatted from the bean.
                helper.setText(R.id.goods_pirce, "￥" + item.getGoods_current_price());
                helper.setText(R.id.goods_sales, "已售" + item.getGoods_sales());
            }
        };
        my_listview.setAdapter(gAdapter);
        // The header image is requested only once here; pull-to-refresh does not repeat it.
        getColumnInfo();
    }

    // 注册布局控件
    private void initView() {
        my_listview = (GridView) V.f(mView, R.id.my_listview);
        footer_ll = (LinearLayout) V.f(mView, R.id.footer_ll);
        nodata = (LinearLayout) V.f(mView, R.id.nodata);
        // Asks for page 1 directly rather than through the static page field.
        queryGoodsList(1);
    }

    //注册下拉刷新事件
    private void initEvent() {
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when scrollview, not the frame's content view, is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With page 1 the reply clears goodsList before adding the fresh items.
                page = 1;
                queryGoodsList(page);
                // Re-installs the click and bottom-scroll listeners; GridView's setter replaces
                // the earlier click listener.
                initViewData();
            }
        });
    }

    /**
     * 查询商品列表
     *
     * @param page 页码
     */
    private void queryGoodsList(final int page) {
        // The parameter is final so the anonymous callbacks can read it; it shadows the static
        // field, which the error callback reaches as GoodsColumFragmentForActivity.page.
        activity.getQueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=home&op=list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("page", String.valueOf(page));
                        // Six per page; the pags arithmetic below divides by the same 6, so both
                        // must change together.
                        map.put("num", "6");
                        map.put("column_id", id);
                        map.put("ap_id", ap_id);
                        Log.d("duke", "id=" + id + "ap_id=" + ap_id);
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "sgoodlist=" + s);
                        // Only a first-page reply replaces the list; replies for later pages
                        // append.
                        if (page == 1) {
                            goodsList.clear();
                        }
                        // Ends the refresh animation on every reply, including those not started
                        // by a pull.
                        refresh.refreshComplete();

                        try {
                            JSONObject jb = new JSONObject(s);
                            if (jb.get("state").toString().equals("1")) {
                                JSONArray ja = jb.getJSONObject("result").getJSONArray("goods_list");
                                // count is read only when present and non-empty, so a reply
                                // without it keeps the previous pags.
                                if (!jb.getJSONObject("result").optString("count").equals("")) {
                                    count = Integer.valueOf(jb.getJSONObject("result").get("count").toString());
                                    // Ceiling division: count 12 gives 2 pages, count 13 gives 2 +
                                    // 1 = 3, count 0 gives 0.
                                    if (count % 6 == 0) {
                                        pags = count / 6;
                                    } else {
                                        pags = (count / 6) + 1;
                                    }
                                }
                                if (ja.length() > 0) {
                                    scrollview.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < ja.length(); i++) {
                                        NewGoodsBean goodsBean = GoodsColumnActivity.gson.fromJson(ja.get(i).toString(),
                                                NewGoodsBean.class);
                                        goodsList.add(goodsBean);
                                    }
                                    gAdapter.setData(goodsList);
                                    gAdapter.notifyDataSetChanged();
                                } else {
                                    scrollview.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success, after a state other than "1", or after a JSON
                            // error, and decides visibility from the whole list, overriding the
                            // branch above; an empty list shows nodata and loads the column image
                            // into imageView1.
                            if (goodsList.size() > 0) {
                                scrollview.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            } else {
                                scrollview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                                getColumnInfo1();
                            }
                            // The footer stays visible for a second after the reply before it is
                            // hidden.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isloading = false;
                                    footer_ll.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        refresh.refreshComplete();
                        // Rolls back only a bottom-scroll page that failed: page 3 failing while
                        // the static page is still 3 sets it to 2, so the next scroll asks for 3
                        // again. A failed page 1, or a reply whose page no longer matches, leaves
                        // it alone.
                        if (page > 1 && GoodsColumFragmentForActivity.page == page) {
                            GoodsColumFragmentForActivity.page = page - 1;
                        }
                        // Same visibility rule as the success path, so a failed later page keeps
                        // the items already shown.
                        if (goodsList.size() > 0) {
                            scrollview.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                        } else {
                            scrollview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            getColumnInfo1();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isloading = false;
                                footer_ll.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                }).toQueryWithError();
    }

    //获取专场描述
    private void getColumnInfo() {
        // Loads the column's header image into imageview; the reply is mapped whole with gson, and
        // imageview is left untouched unless state is 1 and column_image is non-empty.
        activity.getQueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=column&op=column_info")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("column_id", id);
                        map.put("ap_id", ap_id);
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("duke", "COLUMN_INFO==" + s);
                        ColumnInfoResponse response = GoodsColumnActivity.gson.fromJson(s, ColumnInfoResponse.class);
                        // Integer.parseInt throws NumberFormatException on a non-numeric state,
                        // whereas the string comparison in getColumnInfo1 simply fails the test.
                        if (Integer.parseInt(response.getState()) == 1) {
                            if (response.getResult() != null && !response.getResult().equals("")) {
                                if (response.getResult().getColumn_image() != null && !response.getResult()
                                        .getColumn_image().equals("")) {
                                    activity.NetWorkImageView(response.getResult().getColumn_image(), imageview, R
                                            .drawable.banner_mr, R.drawable.banner_mr);
                                }
                            }
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        // Failures are only logged; imageview keeps whatever it showed.
                        Log.d("duke", "error");
                    }
                }).toQueryWithError();
    }

    //获取专场描述
    private void getColumnInfo1() {
        // Same request as getColumnInfo, but made each time a goods reply leaves the list empty,
        // and the image goes into imageView1.
        activity.getQueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=column&op=column_info")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("column_id", id);
                        map.put("ap_id", ap_id);
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("duke", "COLUMN_INFO==" + s);
                        ColumnInfoResponse response = GoodsColumnActivity.gson.fromJson(s, ColumnInfoResponse.class);
                        // State is compared as the exact string "1", so a value such as "01" that
                        // getColumnInfo would accept is rejected here.
                        if (response.getState().equals("1")) {
                            if (response.getResult() != null && !response.getResult().equals("")) {
                                if (response.getResult().getColumn_image() != null && !response.getResult()
                                        .getColumn_image().equals("")) {
                                    activity.NetWorkImageView(response.getResult().getColumn_image(),
                                            imageView1, R
                                                    .drawable.banner_mr, R.drawable.banner_mr);
                                }
                            }
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        // Failures are only logged; imageView1 keeps whatever it showed.
                        Log.d("duke", "error");
                    }
                }).toQueryWithError();
    }


}
