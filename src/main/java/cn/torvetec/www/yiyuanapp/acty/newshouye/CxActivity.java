/*
 * Shows a discount product screen with a banner image on top and a paged list of goods below it
 * that grows as the user scrolls to the bottom. Each onResume reloads the banner and page 1.
 * Loading page 1 empties the list before filling it, so the reload replaces the list instead of
 * adding to it. The scroll listener asks for the next page only while the loading flag is clear
 * and the next page number is within page_count from the last good response. All fetched goods
 * gather in cxBtmBeans, which the adapter and item taps read by position.
 */
package cn.torvetec.www.yiyuanapp.acty.newshouye;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.ColumnInfoResponse;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.NewGoodsBean;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.NewGoodsListResponse;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.shouyecx.CXBtmBean;
import cn.torvetec.www.yiyuanapp.weight.MyListView;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优品折扣页面
 */
public class CxActivity extends BaseActivity {
    private static CxActivity instance;
    private ImageView imageView, share,to_top;
    private TextView title;
    private UserBean user;
    private CommonAdapter<NewGoodsBean> goodsAdapter;
    private MyListView btm_listview;
    private ImageView cxbanner;
    /**
     * Holds the goods of every page loaded so far, in order; row positions in the list view index
     * straight into it.
     */
    private List<NewGoodsBean> cxBtmBeans=new ArrayList<NewGoodsBean>();
    /**
     * Number of the last page requested; starts at 1 and is set back to 1 on every resume.
     */
    private int pages=1;
    /**
     * True while a goods list request is pending; the scroll listener ignores bottom events while
     * it is set.
     */
    private boolean loading;
    private NestedScrollViewBottom myScrollView;
    /**
     * Total page count from the last successful list response; stays 0 until one arrives.
     */
    private int page_count;
    /**
     * Footer shown at the bottom while a further page is being fetched.
     */
    private LinearLayout footView;
    private CommonAdapter<CXBtmBean> cxAdapter;
    public static Handler cxhandler;
    private View fview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cx);
        user = new UserBean(userSPF);
        imageView = (ImageView) V.f(this, R.id.back_title);
        // The activity itself handles the back and share clicks in onClick.
        imageView.setOnClickListener(this);
        share = (ImageView) V.f(this,R.id.share);
        share.setVisibility(View.GONE);
        share.setOnClickListener(this);
        title = (TextView) V.f(this, R.id.activity_title);
        title.setText("优品折扣");
        myScrollView = (NestedScrollViewBottom) V.f(this, R.id.myScrollView);
        btm_listview = (MyListView) V.f(this, R.id.btm_listview);
        to_top = (ImageView) V.f(this, R.id.to_top);
        cxbanner = (ImageView) V.f(this, R.id.cxbanner);
        footView = (LinearLayout) V.f(this, R.id.footView);
        initAll();
    }
    @Override
    public void onResume() {
        super.onResume();
        getCXBanner();
        // Reset before requesting page 1, so the next scroll to the bottom asks for page 2.
        pages = 1;
        getDoodsList(1);
    }

    @Override
    public void initView() {

    }
    @Override
    public void initData() {
    }

    @Override
    public void initViewData() {
        myScrollView.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                // Skips the event while a request is pending, so one scroll gesture can't start
                // overlapping page loads.
                if (loading) {
                    return;
                }
                // Incremented before the check: with page_count 3 and pages 2, pages becomes 3 and
                // page 3 is fetched; the next bottom event makes it 4, 3 >= 4 fails, and the "到底了"
                // toast shows while the footer hides.
                pages++;
                footView.setVisibility(View.VISIBLE);
                if(page_count>=pages)
                {
                    getDoodsList(pages);
                }else {
                    Log.d("duke","page="+pages);
                    Log.d("duke","到底");
                    Toast.makeText(CxActivity.this,"到底了...",Toast.LENGTH_LONG).show();
                    footView.setVisibility(View.GONE);
                }
            }
        });

    }
    @Override
    public void initEvent() {
        to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls smoothly back to just below the top (y = 2).
                myScrollView.smoothScrollTo(0, 2);
            }
        });
        btm_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,NewGoodsDetailActivity.class);
                // The tapped position is used directly as the index into cxBtmBeans to pick the
                // goods id and promotion type for the detail screen.
                intent.putExtra("goodsid",cxBtmBeans.get(position).getGoods_id());
                intent.putExtra("goodstype",cxBtmBeans.get(position).getGoods_promotion_type());
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the original price minus the promotion price as a plain decimal string; an empty
     * string counts as 0, and if either argument is null the result is "0.0". Example: "12.5" and
     * "9.9" give "2.6" exactly, because BigDecimal.valueOf(double) goes through Double.toString.
     * Text that is not a number makes Double.valueOf throw NumberFormatException.
     */
    private String lsMoney(String oprice,String price){
        if(oprice!=null){
            if(oprice.equals("")){
                oprice="0";
            }
        }if(price!=null)
        {
            if(price.equals("")){
                price="0";
            }
        }
        BigDecimal o=BigDecimal.valueOf(0.0);
        if(oprice!=null&&price!=null){
            o=BigDecimal.valueOf(Double.valueOf(oprice)).subtract(BigDecimal.valueOf(Double.valueOf(price)));
        }
        return o.toPlainString();
    }
    //获取顶部横幅
    public void getCXBanner() {
        // Requests the column info for type 4. When the state is "1" and an image URL is present,
        // that image loads into cxbanner, with banner_mr as both placeholder and error image. A
        // null parse result shows the "请求失败" (request failed) toast, and network errors are only
        // logged.
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=column&op=column_info")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("type", "4");
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean isCache) {
                        ColumnInfoResponse bannerList = gson.fromJson(response, ColumnInfoResponse.class);
                        if (bannerList != null) {
                            String bannerUrl;
                            if (bannerList.getState().equals("1")) {
                                if (bannerList.getResult() != null) {
                                    if (bannerList.getResult().getColumn_image() != null) {
                                        bannerUrl = bannerList.getResult().getColumn_image();
                                        Log.d("duke", "bannerUrl=" + bannerUrl);
                                        if (bannerUrl != null) {
                                            NetWorkImageView(bannerUrl, cxbanner, R.drawable.banner_mr, R.drawable.banner_mr);
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                    }
                })
                .toQueryWithError();
    }
    //获取商品列表
    public void getDoodsList(final int page) {
        // Set before sending so the scroll listener holds off; both the success and the error
        // callback clear it.
        loading = true;
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=home&op=list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("page",String.valueOf(page));
                        // Each page holds 10 goods.
                        map.put("num", "10");
                        map.put("type", "4");
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean isCache) {
                        // Cleared first, so scrolling can resume even when the response state is
                        // not "1".
                        loading = false;
                        Log.d("duke", "sfwwewwe" + response);
                        NewGoodsListResponse goodsRes = gson.fromJson(response, NewGoodsListResponse.class);
                        if (goodsRes != null) {
                            // Page 1 means a fresh load, so earlier items are dropped and the list
                            // view is rebound before this page is added.
                            if (page == 1) {
                                Log.d("duke","clean");
                                cxBtmBeans.clear();
                                initAdapter(cxBtmBeans, goodsAdapter, btm_listview);
                            }
                            if (goodsRes.getState().equals("1")) {
                                if (goodsRes.getResult() != null) {
                                    if (goodsRes.getResult().getGoods_list() != null) {
                                        for (int i = 0; i < goodsRes.getResult().getGoods_list().size(); i++) {
                                            cxBtmBeans.add(goodsRes.getResult().getGoods_list().get(i));
                                        }
                                        Log.d("duke","cxBtmBeans="+cxBtmBeans.size());
                                        initAdapter(cxBtmBeans, goodsAdapter, btm_listview);
                                    }
                                    // Updated only when the state is "1" and a result is present;
                                    // the scroll listener compares the next page number against
                                    // it.
                                    page_count = goodsRes.getPage_count();
                                    Log.d("duke", "page_count" + page_count);
                                    footView.setVisibility(View.GONE);
                                }
                            }
                            footView.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_LONG).show();
                            footView.setVisibility(View.GONE);
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                        loading = false;
                        // Steps back only if the failed page is still the latest one requested, so
                        // the next bottom scroll asks for that same page again. Page 1 is never
                        // stepped back, so pages stays at 1 or more.
                        if (page > 1 && page == pages) {
                            pages--;
                        }
                        footView.setVisibility(View.GONE);
                    }
                })
                .toQueryWithError();
    }
    private void initAdapter(List<NewGoodsBean> newTJBeens, CommonAdapter<NewGoodsBean> commonAdapter, ListView gridView) {
        // Builds a new adapter over cxBtmBeans on every call and sets it on btm_listview, so the
        // whole list is redrawn from the current items.
        CommonAdapter<NewGoodsBean> commonAdapter1=new CommonAdapter<NewGoodsBean>(CxActivity.this, cxBtmBeans, R.layout.cx_btm_item) {
            @Override
            public void convert(ViewHolder helper, NewGoodsBean item) {
                // Rows alternate by position: even rows (0, 2, 4…) use the ds layout and odd rows
                // use the ss layout, which also shows the goods description.
                if (helper.getPosition() % 2 == 0) {
                    helper.getView(R.id.ds_layout).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ss_layout).setVisibility(View.GONE);
                    // An empty image URL skips the network image load for this row.
                    if(!item.getGoods_image().equals("")) {
                        NetWorkImageView(item.getGoods_image(), (ImageView) helper.getView(R.id.ds_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                    }
                    helper.setText(R.id.ds_name, item.getGoods_name());
                    helper.setText(R.id.ds_pirce, "￥"+item.getGoods_promotion_price());
                    TextView tv=(TextView) helper.getView(R.id.ds_o_pirce);
                    tv.setText( "￥"+item.getGoods_current_price());
                    // ORs the strikethrough bit into the existing paint flags, so the original
                    // price shows crossed out while keeping its other flags.
                    tv.getPaint().setFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Savings label built from lsMoney; a current price of "12.5" and a promotion
                    // price of "9.9" show "立省2.6元".
                    helper.setText(R.id.ds_ls_money, "立省"+lsMoney(item.getGoods_current_price(),item.getGoods_promotion_price())+"元");
                } else {
                    helper.getView(R.id.ds_layout).setVisibility(View.GONE);
                    helper.getView(R.id.ss_layout).setVisibility(View.VISIBLE);
                    if(!item.getGoods_image().equals("")) {
                        NetWorkImageView(item.getGoods_image(), (ImageView) helper.getView(R.id.ss_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                    }
                    helper.setText(R.id.ss_name, item.getGoods_name());
                    helper.setText(R.id.ss_info, item.getGoods_descript());
                    helper.setText(R.id.ss_pirce, "￥"+item.getGoods_promotion_price());
                    TextView tv=(TextView) helper.getView(R.id.ss_o_pirce);
                    tv.setText( "￥"+item.getGoods_current_price());
                    tv.getPaint().setFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setText(R.id.ss_ls_money, "立省"+lsMoney(item.getGoods_current_price(),item.getGoods_promotion_price())+"元");
                }
            }
        };
        btm_listview.setAdapter(commonAdapter1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.share:
                // Opens the share dialog with a fixed page URL; the share button is hidden in
                // onCreate.
                OnekeyShare share=new OnekeyShare();
                share.setUrl("www.baidu.com");
                share.show(CxActivity.this);
                break;
            default:
                break;
        }
    }

}
