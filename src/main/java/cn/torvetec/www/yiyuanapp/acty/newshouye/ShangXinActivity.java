/*
 * Shows a paged goods grid for one of two zones, chosen by the "flag" intent extra ("0" or "1").
 * Above the grid sit three dropdown panels, for sort order, brand and category. onCreate reads the
 * extra, wires the pull-to-refresh and app-bar behaviour, and loads the banner image and the brand
 * and category lists once through getColumnInfo; each onResume then reloads page 1 of goods. A
 * choice in any panel stores sort_type, brand_id or category_id in a field, resets page to 1 and
 * calls getGoodsData with all three, so the filters combine, and bottom scrolling and
 * pull-to-refresh reuse the same call. The adapters and click listeners share the activity's lists
 * and selection indices, and a brand or category pick also starts a worker thread that makes
 * myHandler redraw the header repeatedly.
 */
package cn.torvetec.www.yiyuanapp.acty.newshouye;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.acty.search.SearchGoodListActy;
import cn.torvetec.www.yiyuanapp.adapter.newsahngxin.FenLeiListAdapter;
import cn.torvetec.www.yiyuanapp.adapter.newsahngxin.GridViewAdapter;
import cn.torvetec.www.yiyuanapp.adapter.newsahngxin.ListAdapter;
import cn.torvetec.www.yiyuanapp.adapter.newsahngxin.PinPaiListAdapter;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.BrandBean;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.BrandListBean;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.CategoryABean;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.CategoryListBean;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.ColumnInfoResponse;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.NewGoodsBean;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.NewGoodsListResponse;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.XinPinZongHeBean;
import cn.torvetec.www.yiyuanapp.entity.pinpai.PinPaiBean;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;
import cn.torvetec.www.yiyuanapp.weight.OneButtonDialog;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * gson, context and NetWorkImageView are not declared in this class, so they come from
 * BaseActivity, which also makes the activity the View.OnClickListener passed to the
 * setOnClickListener(this) calls that land in onClick.
 */
public class ShangXinActivity extends BaseActivity {
    private TextView zonghe_text, pinpai_text, fenlei_text;
    private View zonghe_view, pinpai_view, fenlei_view;
    private ListView litsview;
    private ImageView litsview_image, pinpai_image;
    private ListView fenlei_listView;
    private ListView pinpai_listView;
    private ImageView fenlei_image;
    private LinearLayout pinpai_listView_layout,fenlei_listView_layout;
    private ListAdapter adapter;
    private LinearLayout litsview_layout;
    private TextView im_tv_title;
    private ImageView im_iv_left;
    private View background_black;
    private GridView mylistview;//中间gridview
    private GridViewAdapter gridAdapter;
    /**
     * The five fixed sort options built in initView; an option's index in this list is the
     * sort_type value sent to the server.
     */
    private List<XinPinZongHeBean> zonghedata;//综合集合
    /**
     * Goods shown in the grid: a page-1 response replaces the contents and later pages append.
     * Grid item clicks index into this list by position.
     */
    private List<NewGoodsBean> griddata;
    private ImageView meiye_ico;
    /**
     * Brand groups filled by getColumnInfo, with a locally built "全部" group first; each group
     * holds its own inner list of BrandBean entries.
     */
    private List<BrandListBean> pinpaidata;//品牌集合
    public PinPaiAdapter pinpaiAdapter;
    private List<PinPaiBean> listSrcondData,listSrcondData1;
    private List<CategoryListBean> fenleiDatal;
    private FenLeiAdapter fenLeiAdapter;
    /**
     * Set true when the brand panel opens and false when it is closed with its image or when a
     * brand is picked.
     */
    private boolean isPinPaiClick;//品牌栏是否点击过
    private PinPaiListAdapter pinPaiListAdapter;
    private FenLeiListAdapter fenLeiListAdapter;
    private ImageView finds;
    /**
     * Value of the "flag" extra; initView compares it with "0" and "1" to pick the title and grid
     * adapter flag, and both requests send it as "type".
     */
    private String sign;
    /**
     * The three filter fields stay null until the user picks from the matching panel, and each
     * pick keeps the other two, so every goods request sends the current combination.
     */
    private String brand_id;
    private String category_id;
    private String sort_type;
    private LinearLayout not_data;
    private PtrClassicFrameLayout pull_referch;
    private AppBarLayout barLayout;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout add_more;
    /**
     * Last page requested. A bottom scroll increments it before checking pageCount, and a failed
     * scroll load rolls it back.
     */
    private int page;
    private FrameLayout head_layout;
    private SwipeRefreshLayout refresh_layout;
    private int width;//屏幕宽度
    private FrameLayout fragment;
    private int height;//屏幕高度
    private NestedScrollViewBottom scrollView;
    /**
     * Page count from the latest successful goods response; it stays 0 until the first response
     * arrives, so bottom-scroll loading cannot start before then.
     */
    private int pageCount;
    /**
     * Page size sent as "num" with every goods request.
     */
    private int num = 10;
    /**
     * Built during activity construction on the main thread, so handleMessage runs on the UI
     * thread even though GameThread sends from a worker thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled: it forces head_layout to redraw, and GameThread sends
            // nothing else.
            switch (msg.what) {
                case 0:
                    head_layout.invalidate();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reads the extra and display size, wires the pull-to-refresh and app-bar listeners, and
     * starts the one-time column request. The first goods load comes from onResume, which runs
     * after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_shouye_shangxin_layout);
        // Read before anything else, since initView and both requests compare or send this value.
        sign = getIntent().getStringExtra("flag");
        WindowManager wm = this.getWindowManager();
        // Display size in pixels, used only to size the three dropdown panels in initView.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        fragment = V.f(this, R.id.fragment);
        not_data = V.f(this, R.id.not_data);
        head_layout = V.f(this, R.id.head_layout);
        initAll();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        barLayout = (AppBarLayout) findViewById(R.id.app_bar);
        pull_referch = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        pull_referch.disableWhenHorizontalMove(true);
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks scrollView rather than the content view passed in, so a pull only starts
                // a refresh once the nested scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After a 1000 ms delay, page is reset and page 1 reloaded with the current
                // filters; both getGoodsData callbacks call refreshComplete, which ends the
                // refresh state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getGoodsData(1, sort_type, category_id, brand_id);
                    }
                }, 1000);
            }
        });
        //AppBarLayout完全展开时才允许下拉刷新
        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully expanded and negative as it collapses, so
                // for example -120 turns pull-to-refresh off until the bar is back at 0.
                if (verticalOffset >= 0) {
                    pull_referch.setPullToRefresh(true);
                } else {
                    pull_referch.setPullToRefresh(false);
                }
            }
        });
        // Called only here and not in onResume, because each successful call appends a "全部" group
        // and the server groups to pinpaidata and fenleiDatal; a second call would duplicate them.
        getColumnInfo();
    }

    /**
     * Reloads page 1 with the current filters every time the activity comes to the front,
     * including the first start, so the grid is rebuilt after returning from the detail or search
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getGoodsData(1, sort_type, category_id, brand_id);
    }

    /**
     * Interrupts the worker first so it stops sending, then drops any queued what-0 messages, so
     * head_layout is not invalidated after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (gameThread != null) {
            gameThread.interrupt();
        }
        myHandler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Worker started by brand and category picks; startGameThread interrupts any previous one, so
     * at most one started from here is left running.
     */
    private Thread gameThread;

    /**
     * Interrupting the old worker before starting a new one means repeated picks replace the
     * redraw loop instead of stacking several.
     */
    private void startGameThread() {
        if (gameThread != null) {
            gameThread.interrupt();
        }
        gameThread = new Thread(new GameThread());
        gameThread.start();
    }

    /**
     * Sends sign as "type". When the state is "1", it loads the column image into meiye_ico,
     * passing banner_mr for both drawable arguments, and appends brand and category groups. The
     * adapters are given these same list objects when a panel opens, so data that arrives later
     * shows the next time that panel is opened.
     */
    private void getColumnInfo() {
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=column&op=column_info").setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("type", sign);
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String str, boolean isJson) {
                Log.d("duke", "COLUMN_INFO==" + str);
                ColumnInfoResponse responce = gson.fromJson(str, ColumnInfoResponse.class);
                if (responce.getState().equals("1")) {
                    if (responce.getResult() != null && !responce.getResult().equals("")) {
                        if (responce.getResult().getColumn_image() != null && !responce.getResult().getColumn_image().equals("")) {
                            NetWorkImageView(responce.getResult().getColumn_image(), meiye_ico, R.drawable.banner_mr, R.drawable.banner_mr);
                        }
                        if (responce.getResult().getBrand_list() != null && !responce.getResult().getBrand_list().equals("")) {
                            //添加全部
                            BrandListBean brandListBean = new BrandListBean();
                            // The synthetic group has an empty brand_name, so PinPaiAdapter hides
                            // its header row; its only entry, "全部", carries an empty brand_id,
                            // which becomes brand_id when picked.
                            brandListBean.setBrand_name("");
                            BrandBean brandBean = new BrandBean();
                            brandBean.setBrand_id("");
                            Log.d("duke", "全部");
                            brandBean.setBrand_name("全部");
                            List<BrandBean> list = new ArrayList<>();
                            list.add(brandBean);
                            brandListBean.setBrand_list(list);
                            pinpaidata.add(brandListBean);
                            //添加后台数据
                            for (int i = 0; i < responce.getResult().getBrand_list().size(); i++) {
                                // Server groups come after the synthetic one, so whenever a brand
                                // list is present, group index 0 is "全部" and the server's first
                                // group is index 1.
                                pinpaidata.add(responce.getResult().getBrand_list().get(i));
                            }

                        }
                        if (responce.getResult().getCategory_list() != null && !responce.getResult().getCategory_list().equals("")) {
                            //添加全部
                            CategoryListBean brandListBean = new CategoryListBean();
                            // Same layout as the brand list: an unnamed group holding one "全部"
                            // entry with an empty category_id, placed before the server's
                            // categories.
                            brandListBean.setCategory_name("");
                            CategoryABean brandBean = new CategoryABean();
                            brandBean.setCategory_id("");
                            brandBean.setCategory_name("全部");
                            List<CategoryABean> list = new ArrayList<>();
                            list.add(brandBean);
                            brandListBean.setCategory_list(list);
                            fenleiDatal.add(brandListBean);
                            //添加后台数据
                            for (int i = 0; i < responce.getResult().getCategory_list().size(); i++) {
                                fenleiDatal.add(responce.getResult().getCategory_list().get(i));
                            }
                        }
                    }


                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A failure is only logged; the lists stay empty, so the brand and category panels
                // show no rows because getCount returns 0.
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }

    /**
     * Looks up and wires views, sizes the panels, builds the sort options and creates the shared
     * lists and adapters.
     */
    @Override
    public void initView() {
        im_tv_title = V.f(this, R.id.im_tv_title);
        zonghe_text = V.f(this, R.id.zonghe_text);
        pinpai_text = V.f(this, R.id.pinpai_text);
        fenlei_text = V.f(this, R.id.fenlei_text);
        zonghe_view = V.f(this, R.id.zonghe_view);
        pinpai_view = V.f(this, R.id.pinpai_view);
        fenlei_view = V.f(this, R.id.fenlei_view);
        litsview = V.f(this, R.id.litsview);
        fenlei_listView = V.f(this, R.id.fenlei_listView);
        fenlei_image = V.f(this, R.id.fenlei_image);
        mylistview = V.f(this, R.id.mylistview);
        im_iv_left = V.f(this, R.id.im_iv_left);
        meiye_ico = V.f(this, R.id.meiye_ico);
        finds = V.f(this, R.id.finds);
        finds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShangXinActivity.this, SearchGoodListActy.class));
            }
        });
        im_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pinpai_listView = V.f(this, R.id.pinpai_listView);
        background_black = V.f(this, R.id.background_black);
        pinpai_listView_layout = V.f(this, R.id.pinpai_listView_layout);
        fenlei_listView_layout = V.f(this, R.id.fenlei_listView_layout);
        litsview_layout = V.f(this, R.id.litsview_layout);
        add_more = V.f(this, R.id.add_more);
        scrollView = V.f(this, R.id.scrollView);
        scrollView.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                // The footer is shown and page is incremented before the check. For example, with
                // pageCount 3 and page 3, page becomes 4, which is greater than 3, so page goes
                // back to 3, the footer is hidden and the end-of-list toast is shown.
                add_more.setVisibility(View.VISIBLE);
                page++;
                if (pageCount >= page) {
                    getGoodsData(page, sort_type, category_id, brand_id);
                } else {
                    page--;
                    add_more.setVisibility(View.GONE);
                    Toast.makeText(context, "到底了...", Toast.LENGTH_LONG).show();
                }
            }
        });
        litsview_image = V.f(this, R.id.litsview_image);
        pinpai_image = V.f(this, R.id.pinpai_image);
        litsview_image.setOnClickListener(this);
        pinpai_image.setOnClickListener(this);
        zonghe_text.setOnClickListener(this);
        pinpai_text.setOnClickListener(this);
        fenlei_text.setOnClickListener(this);
        fenlei_image.setOnClickListener(this);
        // "1" also shows a OneButtonDialog whose buttons do nothing here; values other than "0"
        // and "1" leave the title as the layout sets it.
        if (sign.equals("0")) {
            im_tv_title.setText("新品区");
        } else if (sign.equals("1")) {
            im_tv_title.setText("置换区");
            OneButtonDialog dialog = new OneButtonDialog(ShangXinActivity.this, R.style.loading_dialog, 0, new OneButtonDialog.onTextClick() {
                @Override
                public void onCloseClick() {
                }

                @Override
                public void onOkClick() {
                }
            });
            dialog.show();
        }
        //品牌弹出框
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pinpai_listView_layout.getLayoutParams();
        // Each panel is as wide as the display and height / 2.5 tall; for example, a 1920 px tall
        // display gives (int) 768.0 = 768 px.
        layoutParams.width = width;
        layoutParams.height = (int) (height / 2.5);
        pinpai_listView_layout.setLayoutParams(layoutParams);
        //综合弹出框
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) litsview_layout.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = (int) (height / 2.5);
        litsview_layout.setLayoutParams(layoutParams2);
        //分类弹出框
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) fenlei_listView_layout.getLayoutParams();
        layoutParams3.width = width;
        layoutParams3.height = (int) (height / 2.5);
        fenlei_listView_layout.setLayoutParams(layoutParams3);

        // The loop index fixes the order of the five names, and that order is the sort_type
        // mapping: 综合 gives "0", and so on through 销量优先, which gives "4".
        zonghedata = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            XinPinZongHeBean zonghe = new XinPinZongHeBean();
            if (i == 0) {
                zonghe.setName("综合");
            } else if (i == 1) {
                zonghe.setName("价格↑");
            } else if (i == 2) {
                zonghe.setName("价格↓");
            } else if (i == 3) {
                zonghe.setName("评价优先");
            } else if (i == 4) {
                zonghe.setName("销量优先");
            }
            zonghedata.add(zonghe);
        }
        adapter = new ListAdapter(this);
        gridAdapter = new GridViewAdapter(this, this);
        // The grid adapter gets the same zone value; for any other sign, setFlag is not called.
        if (sign.equals("0")) {
            gridAdapter.setFlag("0");
        } else if (sign.equals("1")) {
            gridAdapter.setFlag("1");
        }
        // Both request callbacks add to these lists, so they must exist before either response
        // arrives.
        griddata =new ArrayList<NewGoodsBean>();
        pinpaidata = new ArrayList<BrandListBean>();
        fenleiDatal = new ArrayList<CategoryListBean>();
        pinpaiAdapter = new PinPaiAdapter();
        fenLeiAdapter = new FenLeiAdapter();
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // griddata is the list handed to gridAdapter, so a grid position points to the
                // goods item drawn at that cell, and its goods_id is passed as "goodsid".
                Intent in=new Intent(ShangXinActivity.this, NewGoodsDetailActivity.class);
                in.putExtra("goodsid",griddata.get(position).getGoods_id());
                startActivity(in);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    /**
     * Only the sort list's listeners are set here; the brand and category listeners are attached
     * in onClick and in the adapters' getView.
     */
    @Override
    public void initEvent() {
        litsview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing scroll view from taking over the gesture so the sort list
                // can scroll inside it; returning false leaves the event to the list's own
                // handling.
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        //综合隐藏弹出框
        litsview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes every panel and the dim background, re-enables the grid and shows the
                // chosen option's name on the sort tab.
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                fenlei_listView_layout.setVisibility(View.GONE);
                zonghe_text.setText(zonghedata.get(position).getName());
                zonghe_text.setTextColor(getResources().getColor(R.color.black1));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.black1));
                litsview.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                litsview_image.setVisibility(View.GONE);
                // The clicked position becomes the sort code; for example, tapping "价格↓" at index
                // 2 gives "2".
                sort_type = String.valueOf(position);
                // Exactly one option ends up checked; ListAdapter receives these same objects on
                // the next open, so the mark persists.
                for (int i = 0; i < zonghedata.size(); i++) {
                    if (i == position) {
                        zonghedata.get(i).setIsChecked(true);
                    } else {
                        zonghedata.get(i).setIsChecked(false);
                    }
                }
                // Page is reset so the response replaces the grid instead of appending to it.
                page = 1;
                getGoodsData(1, sort_type, category_id, brand_id);
            }
        });
    }

    /**
     * One handler for the three tabs and their three close images. A tab click colours that tab
     * new_yellow and the other two black1, shows only its own panel and close image, shows the dim
     * background and disables the grid so taps under the panel are ignored. A close image hides
     * its panel again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zonghe_text://综合
                pinpai_text.setTextColor(getResources().getColor(R.color.black1));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
                zonghe_text.setTextColor(getResources().getColor(R.color.new_yellow));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                fenlei_text.setTextColor(getResources().getColor(R.color.black1));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));
                litsview.setVisibility(View.VISIBLE);
                litsview_image.setVisibility(View.VISIBLE);
                pinpai_listView.setVisibility(View.GONE);
                pinpai_image.setVisibility(View.GONE);
                fenlei_listView.setVisibility(View.GONE);
                fenlei_image.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.VISIBLE);
                pinpai_listView_layout.setVisibility(View.GONE);
                fenlei_listView_layout.setVisibility(View.GONE);
                background_black.setVisibility(View.VISIBLE);
                mylistview.setEnabled(false);
                // The list is passed on each open; its checked flags come from the last pick,
                // because the same objects are reused.
                adapter.setZongheList(zonghedata);
                litsview.setAdapter(adapter);
                break;
            case R.id.pinpai_text: //品牌
                isPinPaiClick = true;
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.VISIBLE);
                fenlei_listView_layout.setVisibility(View.GONE);
                zonghe_text.setTextColor(getResources().getColor(R.color.black1));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.black1));
                pinpai_text.setTextColor(getResources().getColor(R.color.new_yellow));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                fenlei_text.setTextColor(getResources().getColor(R.color.black1));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));
                pinpai_listView.setVisibility(View.GONE);
                pinpai_image.setVisibility(View.GONE);
                pinpai_listView.setVisibility(View.VISIBLE);
                pinpai_image.setVisibility(View.VISIBLE);
                background_black.setVisibility(View.VISIBLE);
                mylistview.setEnabled(false);
                litsview.setVisibility(View.GONE);
                litsview_image.setVisibility(View.GONE);
                // Flag 0 is handed to every inner click listener when rows are bound in getView.
                pinpaiAdapter.setPinpaiData(pinpaidata);
                pinpaiAdapter.setFlag(0);
                fenlei_listView.setVisibility(View.GONE);
                fenlei_image.setVisibility(View.GONE);
                pinpai_listView.setAdapter(pinpaiAdapter);
                pinpai_listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });

                break;
            case R.id.fenlei_text://分类

                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                fenlei_listView_layout.setVisibility(View.VISIBLE);
                zonghe_text.setTextColor(getResources().getColor(R.color.black1));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.black1));
                pinpai_text.setTextColor(getResources().getColor(R.color.black1));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
                fenlei_text.setTextColor(getResources().getColor(R.color.new_yellow));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                fenlei_listView.setVisibility(View.VISIBLE);
                fenlei_image.setVisibility(View.VISIBLE);
                background_black.setVisibility(View.VISIBLE);
                mylistview.setEnabled(false);
                litsview.setVisibility(View.GONE);
                litsview_image.setVisibility(View.GONE);
                pinpai_image.setVisibility(View.GONE);
                pinpai_listView.setVisibility(View.GONE);
                // This is the same list object that getColumnInfo fills, so categories appear once
                // that response has arrived.
                fenLeiAdapter.setPinpaiData(fenleiDatal);
                fenlei_listView.setAdapter(fenLeiAdapter);
                fenlei_listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                break;
            // Closing the sort panel keeps the current sort_type and grid contents; it only hides
            // the panel and re-enables the grid.
            case R.id.litsview_image:
                mylistview.setEnabled(true);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                fenlei_listView_layout.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                litsview.setVisibility(View.GONE);
                litsview_image.setVisibility(View.GONE);
                zonghe_text.setTextColor(getResources().getColor(R.color.black1));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.black1));
                break;
            // Closing the brand panel leaves brand_id unchanged; only visibility, colours and the
            // click flag are reset.
            case R.id.pinpai_image:
                isPinPaiClick = false;
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                fenlei_listView_layout.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                pinpai_listView.setVisibility(View.GONE);
                pinpai_image.setVisibility(View.GONE);
                pinpai_text.setTextColor(getResources().getColor(R.color.black1));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
                fenlei_text.setTextColor(getResources().getColor(R.color.black1));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));
                break;
            case R.id.fenlei_image:
                mylistview.setEnabled(true);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                fenlei_listView_layout.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                fenlei_listView.setVisibility(View.GONE);
                fenlei_image.setVisibility(View.GONE);
                fenlei_text.setTextColor(getResources().getColor(R.color.black1));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));
                break;
        }
    }

    //品牌第一个listview的adapter
    class PinPaiAdapter extends BaseAdapter {
        /**
         * Data for the outer rows of the brand panel, one per BrandListBean group; each row holds
         * its own inner ListView of brands.
         */
        public List<BrandListBean> pinpaiData;
        private int flag;

        public List<BrandListBean> getPinpaiData() {
            return pinpaiData;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setPinpaiData(List<BrandListBean> pinpaiData) {
            this.pinpaiData = pinpaiData;
        }

        @Override
        public int getCount() {
            // Returns 0 until setPinpaiData is first called, so the list can be attached before
            // data arrives.
            return pinpaiData != null ? pinpaiData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder;
            // A new row is inflated only when there is no view to reuse; a reused view brings its
            // Holder through the tag, so the lookups run once per view.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShangXinActivity.this).inflate(R.layout.shangxin_pinpai_item_layout, null);
                holder = new Holder();
                holder.pinpai_text = (TextView) convertView.findViewById(R.id.pinpai_text);
                holder.pingpai_second_listview = (ListView) convertView.findViewById(R.id.pingpai_second_listview);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Group headers with an empty name are hidden, so the synthetic group shows only its
            // "全部" entry.
            if (pinpaiData.get(position).getBrand_name().equals("")) {
                holder.pinpai_text.setVisibility(View.GONE);
            } else {
                holder.pinpai_text.setVisibility(View.VISIBLE);
                holder.pinpai_text.setText(pinpaiData.get(position).getBrand_name());
            }
            // Re-marks the last picked brand, using the indices stored by MyAdapterItemClick,
            // before the inner adapter is bound; -1 in either index means nothing has been picked
            // yet.
            if (fpostion != -1 && spostion != -1) {
                pinpaidata.get(fpostion).getBrand_list().get(spostion).setIsChecked(true);
            }
            // A new inner adapter is built on every bind, and the field keeps the most recent one;
            // that is the adapter MyAdapterItemClick notifies.
            pinPaiListAdapter = new PinPaiListAdapter(ShangXinActivity.this);
            pinPaiListAdapter.setPinpaiData(pinpaiData.get(position).getBrand_list());
            holder.pingpai_second_listview.setAdapter(pinPaiListAdapter);
            // Called after setAdapter, so the helper works on an inner list that already has its
            // rows.
            CommonMethod.setListViewHeightBasedOnChildren(holder.pingpai_second_listview);
            // The row position is captured as the group index, so a click inside the inner list
            // can find its brand in pinpaidata.
            holder.pingpai_second_listview.setOnItemClickListener(new MyAdapterItemClick(position, flag, holder.pingpai_second_listview));
            holder.pingpai_second_listview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            return convertView;
        }
    }

    /**
     * Cached views of one outer brand row: the group header and the inner brand list.
     */
    class Holder {
        TextView pinpai_text;
        ListView pingpai_second_listview;
    }

    /**
     * Indices into pinpaidata of the picked brand (group, then entry); both are -1 until the first
     * pick.
     */
    private int fpostion = -1;//一级pos
    private int spostion = -1;//二级pos

    /**
     * 品牌二级列表条目点击事件
     */
    class MyAdapterItemClick implements AdapterView.OnItemClickListener {
        /**
         * Group index in pinpaidata of the outer row whose inner list received the click; the
         * onItemClick position is the brand within that group.
         */
        private int index;
        private int flag;
        private ListView listView;

        public MyAdapterItemClick(int index, int flag, ListView listView) {
            this.index = index;
            this.flag = flag;
            this.listView = listView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The brand tab shows the picked name; for example, group 0, position 0 shows "全部".
            pinpai_text.setText(pinpaidata.get(index).getBrand_list().get(position).getBrand_name());
            // Walks every entry of every group, so exactly one brand ends up checked across the
            // whole panel, and records its coordinates for PinPaiAdapter to restore.
            for (int i = 0; i < pinpaidata.size(); i++) {
                for (int j = 0; j < pinpaidata.get(i).getBrand_list().size(); j++) {
                    if ((i == index) && (j == position)) {
                        pinpaidata.get(i).getBrand_list().get(j).setIsChecked(true);
                        fpostion = i;
                        spostion = j;

                    } else {
                        pinpaidata.get(i).getBrand_list().get(j).setIsChecked(false);
                    }
                }

            }
            isPinPaiClick = false;
            litsview_layout.setVisibility(View.GONE);
            pinpai_listView_layout.setVisibility(View.GONE);
            fenlei_listView_layout.setVisibility(View.GONE);
            // Only brand_id changes here; sort_type and category_id keep their earlier values for
            // the reload below.
            brand_id = pinpaidata.get(index).getBrand_list().get(position).getBrand_id();
            pinpai_text.setTextColor(getResources().getColor(R.color.black1));
            pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
            fenlei_text.setTextColor(getResources().getColor(R.color.black1));
            fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));
            litsview.setVisibility(View.GONE);
            background_black.setVisibility(View.GONE);
            mylistview.setEnabled(true);
            pinpai_listView.setVisibility(View.GONE);
            pinpai_image.setVisibility(View.GONE);
            fenlei_image.setVisibility(View.GONE);
            fenlei_listView.setVisibility(View.GONE);
            page = 1;
            getGoodsData(1, sort_type, category_id, brand_id);
            // Refreshes the inner adapter of the last bound row, which is the one held in the
            // pinPaiListAdapter field.
            pinPaiListAdapter.notifyDataSetChanged();
            // Starts or restarts the header redraw loop after the reload request has been sent.
            startGameThread();
        }
    }

    /**
     * Sends a what-0 message every 100 ms, about ten header redraws a second, until the thread is
     * interrupted by startGameThread or onDestroy.
     */
    class GameThread implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                Message message = new Message();
                message.what = 0;
                myHandler.sendMessage(message);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt flag when it throws; setting the flag
                    // again lets the while condition see it and end the loop.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    //分类第一个listview的adapter
    class FenLeiAdapter extends BaseAdapter {
        /**
         * Category counterpart of PinPaiAdapter: its outer rows are CategoryListBean groups, each
         * with an inner ListView of categories.
         */
        private int flag;
        public List<CategoryListBean> pinpaiData;

        public List<CategoryListBean> getPinpaiData() {
            return pinpaiData;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setPinpaiData(List<CategoryListBean> pinpaiData) {
            this.pinpaiData = pinpaiData;
        }

        @Override
        public int getCount() {
            return pinpaiData != null ? pinpaiData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeiLeiHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ShangXinActivity.this).inflate(R.layout.shangxin_fenlei_item_layout, null);
                holder = new FeiLeiHolder();
                holder.fenlei_text = (TextView) convertView.findViewById(R.id.fenlei_text);
                holder.fenlei_second_listview = (ListView) convertView.findViewById(R.id.fenlei_second_listview);
                convertView.setTag(holder);
            } else {
                holder = (FeiLeiHolder) convertView.getTag();
            }
            // As with brands, an empty group name hides the header, so the synthetic category
            // group shows only "全部".
            if (pinpaiData.get(position).getCategory_name().equals("")) {
                holder.fenlei_text.setVisibility(View.GONE);
            } else {
                holder.fenlei_text.setVisibility(View.VISIBLE);
                holder.fenlei_text.setText(pinpaiData.get(position).getCategory_name());
            }
            // Re-marks the last picked category using the indices saved by MyFeiLeiItemClick; -1
            // means nothing has been picked yet.
            if (ffpostion != -1 && sspostion != -1) {
                fenleiDatal.get(ffpostion).getCategory_list().get(sspostion).setIsChecked(true);
            }
            // A fresh inner adapter is built on every bind, over that group's category list.
            fenLeiListAdapter = new FenLeiListAdapter(ShangXinActivity.this);
            fenLeiListAdapter.setPinpaiData(pinpaiData.get(position).getCategory_list());
            holder.fenlei_second_listview.setAdapter(fenLeiListAdapter);
            // Captures the row position as the group index for the click handler.
            holder.fenlei_second_listview.setOnItemClickListener(new MyFeiLeiItemClick(position, flag));
            holder.fenlei_second_listview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            return convertView;
        }
    }

    /**
     * Cached views of one outer category row.
     */
    class FeiLeiHolder {
        TextView fenlei_text;
        ListView fenlei_second_listview;
    }

    /**
     * Indices into fenleiDatal of the picked category (group, then entry); both are -1 until the
     * first pick.
     */
    private int ffpostion = -1;//一级分类pos
    private int sspostion = -1;//二级分类pos

    /**
     * 分类二级列表条目点击事件
     */
    class MyFeiLeiItemClick implements AdapterView.OnItemClickListener {
        /**
         * Group index in fenleiDatal of the clicked row; the onItemClick position is the category
         * within that group.
         */
        private int index;
        private int flag;

        public MyFeiLeiItemClick(int index, int flag) {
            this.index = index;
            this.flag = flag;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The category tab shows the picked category's name.
            fenlei_text.setText(fenleiDatal.get(index).getCategory_list().get(position).getCategory_name());
            // Leaves exactly one category checked across all groups and records its group and
            // entry for FenLeiAdapter to reapply on the next bind.
            for (int i = 0; i < fenleiDatal.size(); i++) {
                for (int j = 0; j < fenleiDatal.get(i).getCategory_list().size(); j++) {
                    if ((i == index) && (j == position)) {
                        fenleiDatal.get(i).getCategory_list().get(j).setIsChecked(true);
                        ffpostion = i;
                        sspostion = j;
                    } else {
                        fenleiDatal.get(i).getCategory_list().get(j).setIsChecked(false);
                    }
                }

            }
            litsview_layout.setVisibility(View.GONE);
            pinpai_listView_layout.setVisibility(View.GONE);
            fenlei_listView_layout.setVisibility(View.GONE);
            // Only category_id changes; sort_type and brand_id carry over into the reload.
            category_id = fenleiDatal.get(index).getCategory_list().get(position).getCategory_id();
            // Notifies the outer adapter, so rows are rebound and each builds a new inner adapter
            // from the updated flags.
            fenLeiAdapter.notifyDataSetChanged();
            pinpai_text.setTextColor(getResources().getColor(R.color.black1));
            pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
            fenlei_text.setTextColor(getResources().getColor(R.color.black1));
            fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));
            litsview.setVisibility(View.GONE);
            background_black.setVisibility(View.GONE);
            mylistview.setEnabled(true);
            pinpai_listView.setVisibility(View.GONE);
            pinpai_image.setVisibility(View.GONE);
            fenlei_image.setVisibility(View.GONE);
            fenlei_listView.setVisibility(View.GONE);
            page = 1;
            getGoodsData(1, sort_type, category_id, brand_id);
            // Starts or restarts the header redraw loop, as a brand pick does.
            startGameThread();
        }
    }

    /**
     * The arguments are final so the anonymous param and callback classes can read them. Every
     * call sends sign, num, the page and the three filters; the callbacks update griddata, the
     * grid, the empty view, pageCount and the footer.
     */
    private void getGoodsData(final int pages, final String sortType, final String categoryId, final String brandId) {
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=list").setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("type", sign);//1置换区，0新品区
                map.put("num", String.valueOf(num));
                map.put("page", String.valueOf(pages));
                map.put("sort_type", sortType);
                map.put("category_id", categoryId);
                map.put("brand_id", brandId);
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(final String str, boolean isJson) {
                // Ends any pull-to-refresh in progress on every success, whatever triggered the
                // request.
                pull_referch.refreshComplete();
                // Page 1 replaces the grid and later pages append. The list is cleared before
                // parsing, so a page-1 response that fails to parse leaves no goods behind the
                // empty view.
                if (pages == 1) {
                    griddata.clear();
                }
                try {
                    Log.d("duke", "goods=" + str);
                    // Any exception from parsing or from reading the nested fields goes to the
                    // catch below, which shows the empty view.
                    NewGoodsListResponse responce = gson.fromJson(str, NewGoodsListResponse.class);
                    if (responce != null && !responce.equals("")) {
                        if (responce.getState().equals("1")) {
                            if (responce.getResult() != null && !responce.getResult().equals("")) {
                                if (responce.getResult().getGoods_list() != null && !responce.getResult().getGoods_list().equals("")) {
                                    if (responce.getResult().getGoods_list().size() > 0) {
                                        mylistview.setVisibility(View.VISIBLE);
                                        not_data.setVisibility(View.GONE);
                                        for (int i = 0; i < responce.getResult().getGoods_list().size(); i++) {
                                            griddata.add(responce.getResult().getGoods_list().get(i));
                                        }
                                        // The adapter is given the whole accumulated list and
                                        // reattached after each response, so appended pages appear
                                        // together with earlier ones.
                                        gridAdapter.setGridData(griddata);
                                        mylistview.setAdapter(gridAdapter);
                                    } else {
                                        mylistview.setVisibility(View.GONE);
                                        not_data.setVisibility(View.VISIBLE);
                                    }
                                    Log.d("duke", "size=" + responce.getResult().getGoods_list().size());
                                }
                                // Updated whenever a result is present, and scrollBottom compares
                                // against it before asking for the next page.
                                pageCount = responce.getPage_count();
                            } else {
                                mylistview.setVisibility(View.GONE);
                                not_data.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        mylistview.setVisibility(View.GONE);
                        not_data.setVisibility(View.VISIBLE);
                    }
                    add_more.setVisibility(View.GONE);
                } catch (Exception e) {
                    mylistview.setVisibility(View.GONE);
                    not_data.setVisibility(View.VISIBLE);
                    add_more.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // On a failed request the refresh state ends and the footer is hidden, as on
                // success.
                Log.d("duke", "error");
                pull_referch.refreshComplete();
                add_more.setVisibility(View.GONE);
                // Rolls page back only when the failed request was the latest scroll load. For
                // example, if page 3 fails while page is 3, page becomes 2, so the next bottom
                // scroll asks for page 3 again; a failed page-1 reload leaves page unchanged.
                if (pages > 1 && pages == page) {
                    page--;
                }
            }
        }).toQueryWithError();

    }
}
