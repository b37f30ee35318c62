/*
 * Shows a grid of goods for the hosting GoodListActivity and loads it from the mall list endpoint
 * in one of two modes, chosen by the "flag" argument. onCreateView reads the "id" and "flag"
 * arguments, then initAll wires the views, an adapter over the shared goods list, an item click
 * that opens NewGoodsDetailActivity, and a scroll listener. onResume and the scroll listener call
 * queryGoodsList. Its callbacks append parsed goods to that same list, refresh the adapter and
 * switch between the grid and the empty-state view. Flag "0" sends only a category with no page,
 * while flag "1" pages through a type, asking for six items per page.
 */
package cn.torvetec.www.yiyuanapp.fragment.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodListActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.goods.GoodsBean;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.Goods;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.GoodsResponse;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListFragmentForActivity extends BaseFragment {
    private String id;

    private View fview;
    private GridView my_listview;
    private LinearLayout footer_ll;

    private CommonAdapter<Goods> gAdapter;

    /**
     * Backing list shared with gAdapter and the click handler; responses append to it, and with
     * flag "0" getParam clears it before each request.
     */
    private List<Goods> goods;
    private List<Goods> goodsResponse;
    private GoodListActivity goodListActivity;
    /**
     * Only "0" and "1" select a request mode below; any other value sends an empty parameter map
     * and shows the end-of-list toast on scroll, and a null value fails at the first flag.equals
     * call.
     */
    private String flag;
    private LinearLayout nodata;
    private List<GoodsBean> goodsList = new ArrayList<>();
    private boolean isloading = false;
    private int count = 0;
    private int postion;
    private String gid;
    /**
     * Total page count from the last response that carried one; it stays 0 until then, so the
     * scroll listener requests nothing past page 1 before the first answer arrives.
     */
    private int pages;
    private UserBean userBean;

    public GoodsListFragmentForActivity() {
    }

    private static GoodsListFragmentForActivity instance;

    @SuppressLint("ValidFragment")
    public GoodsListFragmentForActivity(int pos, String id) {
        postion = pos;
        gid = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be a GoodListActivity, since its userSPF, context, image loader and query
        // builder are used throughout, and getArguments() must hold "id" and "flag".
        goodListActivity = (GoodListActivity) getActivity();
        fview = inflater.inflate(R.layout.fragment_goods_list, container,
                false);
        userBean = new UserBean(goodListActivity.userSPF);
        //接收id
        id = getArguments().getString("id");
        flag = getArguments().getString("flag");
        goods = new ArrayList<>();
        goodsResponse = new ArrayList<>();
        initAll();
        return fview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is requested on every resume with flag "0", where the list is emptied in getParam
        // before refilling; with flag "1" it is requested only while goods is still empty.
        if (flag.equals("0") || goods.isEmpty()) {
            queryGoodsList(1);
        }
    }

    private void initAll() {
        initView();
        initData();
        initViewData();
        initEvent();
    }

    private void initView() {
        my_listview = (GridView) V.f(fview, R.id.my_listview);
        footer_ll = (LinearLayout) V.f(fview, R.id.footer_ll);
        nodata = (LinearLayout) V.f(fview, R.id.nodata);
    }

    private void initData() {
        //初始化商品列表
        gAdapter = new CommonAdapter<Goods>(goodListActivity, goods, R.layout.goods_item) {
            @Override
            public void convert(ViewHolder helper, Goods item) {
                // Only a non-empty image address starts a network load, with banner_mr as both
                // placeholder and error image.
                if (item.getGoods_image() != null && !item.getGoods_image().equals("")) {
                    goodListActivity.NetWorkImageView(item.getGoods_image(),
                            (ImageView) helper.getView(R.id.goods_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                }
                helper.setText(R.id.goods_info, item.getGoods_name());
                // The price is prefixed with the yuan sign and the sales count with a sold label.
                helper.setText(R.id.goods_pirce, "￥" + item.getGoods_price_n());
                helper.setText(R.id.goods_sales, "已售" + item.getGoods_sales());
            }
        };
        my_listview.setAdapter(gAdapter);
    }

    private void initViewData() {
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(goodListActivity, NewGoodsDetailActivity.class);//商品详情页
                // A grid position maps straight to an index in goods because the adapter is backed
                // by that list.
                intent.putExtra("goodsid", goods.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    private void initEvent() {

        my_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Page counter that starts at 1 because onResume loads page 1; it lives as long as
            // this listener.
            int i = 1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                /**
                 * 加载更多
                 */
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // i rises on every bottom hit, even past pages: with pages = 3 the first two
                    // hits request pages 2 and 3, and later hits only move i to 4, 5 and so on
                    // without a request.
                    i++;
                    if (flag.equals("1")) {
                        if (i <= pages) {
                            queryGoodsList(i);
                            // The footer is shown once the request is queued and is hidden by the
                            // delayed runnable in either callback.
                            footer_ll.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(goodListActivity.context, "到底了", Toast.LENGTH_LONG).show();
                    }
                }
            }

            //View view:滑动的界面的view
            //firstVisibleItem：第一个可视的Item就是刚开始能看到的第一个的位置，初始值是0
            //VisivleItemCount:当前一个屏幕显示多少个项目
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void queryGoodsList(final int page) {
        // The builder collects the URL, the parameters and both callbacks, and toQueryWithError
        // sends the request.
        goodListActivity.getQueryMethod().setUrl("https://www.mall.example/mobile2/index.php?act=home&op=list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        // With flag "0" the list is cleared here, while the parameters are built,
                        // so a reload replaces the rows instead of duplicating them; flag "1"
                        // keeps earlier pages and appends.
                        if (flag.equals("0")) {
                            goods.clear();
                            map.put("s_category", id);
                        } else if (flag.equals("1")) {
                            map.put("type", id);
                            map.put("page", page + "");
                            map.put("num", "6");
                        }
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "sgoodlist=" + s);
                        try {
                            GoodsResponse response = BaseActivity.gson.fromJson(s, GoodsResponse.class);
                            // page_count arrives as a string; a non-numeric value makes
                            // Integer.valueOf throw, and the catch below absorbs it, so that
                            // response's goods are skipped while the finally block still updates
                            // the views.
                            if (response != null && response.getPage_count() != null && !response.getPage_count().equals("")) {
                                pages = Integer.valueOf(response.getPage_count());
                            }
                            if (response != null && response.getResult() != null) {
                                if (response.getResult().getGoods_list() != null) {
                                    goodsResponse.clear();
                                    goodsResponse = response.getResult().getGoods_list();
                                    if (goodsResponse.size() > 0) {
                                        for (int i = 0; i < goodsResponse.size(); i++) {
                                            // Items are appended in response order after whatever
                                            // goods already holds.
                                            goods.add(goodsResponse.get(i));
                                        }
                                        gAdapter.setData(goods);
                                        gAdapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after a success or a parse failure: the grid shows when any
                            // goods are held, otherwise the empty-state view does.
                            if (goods.size() > 0) {
                                my_listview.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            } else {
                                my_listview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                            // The footer stays up one more second after the response, then hides
                            // as isloading is reset.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    isloading = false;
                                    footer_ll.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }

                    }
                }).
                setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        // A failed request keeps any goods already shown and falls back to the
                        // empty-state view only when the list is empty.
                        if (goods.size() > 0) {
                            my_listview.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                        } else {
                            my_listview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isloading = false;
                                footer_ll.setVisibility(View.GONE);
                            }
                        }, 1000);

                    }
                }).toQueryWithError();
    }

    private void myAdapter() {

        gAdapter = new CommonAdapter<Goods>(goodListActivity, goods, R.layout.goods_item) {
            @Override
            public void convert(ViewHolder helper, Goods item) {
                if (!item.getGoods_icons().equals("")) {
                    goodListActivity.NetWorkImageView(item.getGoods_icons(),
                            (ImageView) helper.getView(R.id.goods_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                }
                helper.setText(R.id.goods_info, item.getGoods_name());
                helper.setText(R.id.goods_pirce, "￥" + item.getGoods_price_n());
                helper.setText(R.id.goods_sales, "已售" + item.getGoods_sales());
            }
        };
        my_listview.setAdapter(gAdapter);
    }


}
