/*
 * Shows a scrolling grid of goods, loaded page by page from a server, that the user narrows with a
 * sort order, a brand and a category, each picked from a drop-down panel. The "flag" intent extra,
 * kept in sign, picks the title and the grid adapter's flag. When it is "2" it also shows a city
 * bar and sends an area_id with every request. The tabs and panels exist twice: the *_text tabs
 * open the panels suffixed 1, and the *_title_text tabs open the plain ones. Every pick stores its
 * value in sort_type, brand_id or category_id and calls getGoodsData for page 1, which clears and
 * refills griddata; a bottom scroll asks for the next page and pull-to-refresh reloads page 1.
 * getColumnInfo fills pinpaidata and fenleiDatal, each led by a "全部" entry, and the brand and
 * category panels are built from those lists.
 */
package cn.torvetec.www.yiyuanapp.acty.newshouye;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.address.SelectCityActivity;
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
import cn.torvetec.www.yiyuanapp.util.SPUtils;
import cn.torvetec.www.yiyuanapp.weight.GridViewWithHeaderAndFooter;
import cn.torvetec.www.yiyuanapp.weight.OneButtonDialog;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.ObservableScrollView;
import com.lib.utils.myutils.myviews.ScrollViewListener;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity itself is the click listener for the back button, search, city bar, every tab label
 * and every panel close image, so all those clicks meet in one switch in onClick.
 */
public class TestActivity extends BaseActivity {
    private ImageView im_iv_left;
    private RelativeLayout layout2;
    private String areaName;
    private String area_id;
    private String sign;
    TextView showcity;
    private ImageView meiye_seach;
    private ImageView meiye_ico;
    private ListView zonghe_litsview;
    private ImageView zonghe_litsview_image;
    private TextView zonghe_text;
    private LinearLayout zonghe_litsview_layout;
    private RelativeLayout relative_title;
    private RelativeLayout relative_title_top;
    private TextView pinpai_text;
    private TextView fenlei_text;
    private TextView im_tv_title;
    private ImageView pinpai_image;
    private ImageView fenlei_image;
    private ListView pinpai_listView;
    private LinearLayout pinpai_listView_layout;
    private ListView fenlei_listView;
    private LinearLayout fenlei_listView_layout;
    private View fenlei_view;
    private View pinpai_view;
    private View zonghe_view;
    /**
     * Five fixed sort entries built in initData; an entry's index in this list is the sort_type
     * value sent to the server.
     */
    private List<XinPinZongHeBean> zonghedata;
    private ListAdapter adapter;
    private TextView zonghe_title_text;
    private View zonghe_title_line;
    private TextView pinpai_title_text;
    private View pinpai_title_line;
    private TextView fenlei_title_text;
    private View fenlei_title_line;
    private ImageView zonghe_litsview_image1;
    private LinearLayout zonghe_listview_layout1;
    /**
     * Brand groups from getColumnInfo, each with its own brand list; the brand panels, the brand
     * click handler and the saved selection all index into this one list.
     */
    private List<BrandListBean> pinpaidata;
    /**
     * Category groups from getColumnInfo, indexed the same way as pinpaidata but for the category
     * panels.
     */
    private List<CategoryListBean> fenleiDatal;
    private ListView zonghe_litsview1;
    private LinearLayout pinpai_listView_layout1;
    private LinearLayout fenlei_listView_layout1;
    private ImageView pinpai_image1;
    private ImageView fenlei_image1;
    private View background_black;
    private ImageView pinpai_listView_view;
    private ImageView fenlei_listView_view;
    private FenLeiAdapter fenLeiAdapter;
    private ImageView pinpai_listView1_view;
    private GridViewWithHeaderAndFooter mylistview;
    /**
     * Display height and width, read in onCreate; each of the six panels is sized from them in
     * initView.
     */
    private int height;
    private int width;
    private View myview;
    private LinearLayout mylayout;

    public PinPaiAdapter pinpaiAdapter;
    private RelativeLayout addMore;
    private LinearLayout layout;
    private LinearLayout not_data;
    private ListView fenlei_listView1;
    private ListView pinpai_listView1;
    private View fenlei_listView1_view;
    private Timer timer;
    private Thread thread;
    /**
     * Page size sent as "num" with each goods request.
     */
    private int num = 10;
    /**
     * Goods shown in the grid: a page-1 result replaces its contents and each later page is
     * appended, so the grid adapter always receives the whole accumulated list.
     */
    private List<NewGoodsBean> griddata;
    /**
     * Filters sent with every goods request; all three start empty, and an empty brand or category
     * id is also what the leading "全部" entries carry.
     */
    private String sort_type = "";
    private String category_id = "";
    private String brand_id = "";
    /**
     * Last page requested. The bottom-scroll listener raises it, and getGoodsData resets it to 1
     * or, after a failed later page, lowers it again.
     */
    private int page;
    /**
     * Total pages reported by the last goods response; it stays 0 until a response with a result
     * arrives.
     */
    private int pageCount;
    private boolean isNeedScroll;
    private PinPaiListAdapter pinPaiListAdapter;
    private FenLeiListAdapter fenLeiListAdapter;

    private GridViewAdapter gridAdapter;
    private ObservableScrollView mm_ss;
    private PtrClassicFrameLayout pull_referch;

    /**
     * Built on the main thread without a Looper argument, so it is bound to the main looper.
     * Messages sent from Timer threads are therefore handled on the UI thread, where views may be
     * touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each code ends the short lock started when a panel opens: 1 and 2 are for the brand
            // and category panels suffixed 1, 3 and 4 for the plain ones. It enables the panel's
            // close image again and hides its cover view.
            if (msg.what == 1) {
                pinpai_image1.setEnabled(true);
                pinpai_listView1_view.setVisibility(View.GONE);
            } else if (msg.what == 2) {
                fenlei_image1.setEnabled(true);
                fenlei_listView1_view.setVisibility(View.GONE);
            } else if (msg.what == 3) {
                pinpai_image.setEnabled(true);
                pinpai_listView_view.setVisibility(View.GONE);
            } else if (msg.what == 4) {
                fenlei_image.setEnabled(true);
                fenlei_listView_view.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Group and item index of the selected brand, or -1 while none is selected; PinPaiAdapter
     * re-marks that entry as checked each time it binds a row.
     */
    private int fpostion = -1;
    private int spostion = -1;
    /**
     * Same pair for the selected category, read by FenLeiAdapter.
     */
    private int ffpostion = -1;
    private int sspostion = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_shouye_meiye_layout_test2);
        layout2 = (RelativeLayout) V.f(this, R.id.show_rl_address);
        // sign is read before any other setup because this method, initView, and both requests all
        // branch on it.
        sign = getIntent().getStringExtra("flag");

        // Only mode "2" shows the city bar. It reads the saved city name and id from SPUtils,
        // falling back to fixed defaults, and area_id is what getGoodsData later sends.
        if (sign.equals("2")) {
            layout2.setVisibility(View.VISIBLE);
            areaName = (String) SPUtils.get(this, "city", "南京市");
            area_id = (String) SPUtils.get(this, "cityid", "162");
            layout2.setAlpha(0.6f);
            showcity = (TextView) findViewById(R.id.show_tv_address);
            showcity.setText(areaName);
            Log.e("xxxxxxxxxx", areaName + area_id);
        }
        layout2.setOnClickListener(this);
        WindowManager wm = this.getWindowManager();
        // width and height feed the panel sizes in initView and stay zero until these lines run.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        relative_title = (RelativeLayout) V.f(this, R.id.relative_title);
        relative_title_top = (RelativeLayout) V.f(this, R.id.relative_title_top);

        mylistview = (GridViewWithHeaderAndFooter) V.f(this, R.id.mylistview);
        im_iv_left = (ImageView) V.f(this, R.id.im_iv_left);
        im_iv_left.setOnClickListener(this);
        meiye_seach = (ImageView) V.f(this, R.id.meiye_seach);
        if (sign.equals("1")) {
            meiye_seach.setVisibility(View.VISIBLE);
        }
        meiye_seach.setOnClickListener(this);
        layout = (LinearLayout) V.f(this, R.id.layout);
        mm_ss = (ObservableScrollView) V.f(this, R.id.mm_ss);
        // The scroll listener does two jobs: it toggles relative_title_top by scroll offset and
        // drives paging when the bottom is reached.
        mm_ss.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Example: if relative_title sits at y 600, relative_title_top appears once the
                // scroll offset reaches 650 and hides again below it.
                if (y >= relative_title.getY() + 50) {
                    relative_title_top.setVisibility(View.VISIBLE);
                } else {
                    relative_title_top.setVisibility(View.GONE);
                }
            }

            // page is advanced before the check, so with pageCount 3 and page 3 a bottom hit makes
            // page 4, skips the request, lowers page back to 3 and shows the end toast.
            @Override
            public void ScrollBottomListener() {
                // The load-more view shows at once; getGoodsData hides it on success, on a parse
                // failure and on error.
                addMore.setVisibility(View.VISIBLE);
                page++;
                if (pageCount >= page) {
                    getGoodsData(page, sort_type, category_id, brand_id);
                } else {
                    page--;
                    addMore.setVisibility(View.GONE);
                    Toast.makeText(context, "到底了...", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Pull-to-refresh wraps the scroll view; horizontal drags are ignored so they don't start
        // a refresh.
        pull_referch = (PtrClassicFrameLayout) findViewById(R.id.pull_referch);
        pull_referch.disableWhenHorizontalMove(true);
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when mm_ss itself can no longer scroll up, so the gesture
                // scrolls content first and refreshes only at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mm_ss, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page-1 reload starts after a one-second delay. Both success and error of
                // getGoodsData call refreshComplete, which ends the refresh animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGoodsData(1, sort_type, category_id, brand_id);
                    }
                }, 1000);
            }
        });
        // getGoodsData's callbacks use griddata, addMore and gridAdapter, which initView creates,
        // so those must exist before any response can arrive.
        initAll();
        getColumnInfo();
        // page is set to 1 for the first load, so the first bottom hit asks for page 2.
        page = 1;
        getGoodsData(1, sort_type, category_id, brand_id);
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void initView() {
        im_tv_title = (TextView) V.f(this, R.id.im_tv_title);
        // griddata is created here, before any goods request can answer.
        griddata = new ArrayList<>();
        not_data = (LinearLayout) V.f(this, R.id.not_data);
        addMore = (RelativeLayout) V.f(this, R.id.addMore);
        fenlei_listView1_view = V.f(this, R.id.fenlei_listView1_view);
        pinpai_listView1_view = (ImageView) V.f(this, R.id.pinpai_listView1_view);
        pinpai_listView_view = (ImageView) V.f(this, R.id.pinpai_listView_view);
        fenlei_listView_view = (ImageView) V.f(this, R.id.fenlei_listView_view);
        // These four cover views get click listeners that do nothing. A view with a click listener
        // takes taps itself, so while a cover is visible, taps on it don't reach the views
        // beneath.
        fenlei_listView_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pinpai_listView_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pinpai_listView1_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        fenlei_listView1_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pinpaidata = new ArrayList<>();
        fenleiDatal = new ArrayList<>();
        zonghe_text = (TextView) V.f(this, R.id.zonghe_text);
        pinpai_text = (TextView) V.f(this, R.id.pinpai_text);
        fenlei_text = (TextView) V.f(this, R.id.fenlei_text);
        meiye_ico = (ImageView) V.f(this, R.id.meiye_ico);
        zonghe_view = V.f(this, R.id.zonghe_view);
        pinpai_view = V.f(this, R.id.pinpai_view);
        fenlei_view = V.f(this, R.id.fenlei_view);
        zonghe_title_line = V.f(this, R.id.zonghe_title_line);
        pinpai_title_line = V.f(this, R.id.pinpai_title_line);
        fenlei_title_line = V.f(this, R.id.fenlei_title_line);
        zonghe_text.setOnClickListener(this);
        pinpai_text.setOnClickListener(this);
        fenlei_text.setOnClickListener(this);
        zonghe_litsview_layout = (LinearLayout) V.f(this, R.id.zonghe_litsview_layout);
        pinpai_listView_layout = (LinearLayout) V.f(this, R.id.pinpai_listView_layout);
        fenlei_listView_layout = (LinearLayout) V.f(this, R.id.fenlei_listView_layout);
        zonghe_litsview = (ListView) V.f(this, R.id.zonghe_litsview);
        pinpai_listView = (ListView) V.f(this, R.id.pinpai_listView);
        fenlei_listView = (ListView) V.f(this, R.id.fenlei_listView);
        // Each panel is given the full display width and 1/2.5 of the display height; for example,
        // a 1920-pixel-high display gives panels int(1920 / 2.5) = 768 pixels high.
        RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) zonghe_litsview_layout.getLayoutParams();
        params11.width = width;
        params11.height = (int) (height / 2.5);
        zonghe_litsview_layout.setLayoutParams(params11);
        RelativeLayout.LayoutParams params22 = (RelativeLayout.LayoutParams) pinpai_listView_layout.getLayoutParams();
        params22.width = width;
        params22.height = (int) (height / 2.5);
        pinpai_listView_layout.setLayoutParams(params22);
        RelativeLayout.LayoutParams params33 = (RelativeLayout.LayoutParams) fenlei_listView_layout.getLayoutParams();
        params33.width = width;
        params33.height = (int) (height / 2.5);
        fenlei_listView_layout.setLayoutParams(params33);

        // The second set of three panels gets the same size as the first set.
        zonghe_listview_layout1 = (LinearLayout) V.f(this, R.id.zonghe_listview_layout1);
        pinpai_listView_layout1 = (LinearLayout) V.f(this, R.id.pinpai_listView_layout1);
        fenlei_listView_layout1 = (LinearLayout) V.f(this, R.id.fenlei_listView_layout1);


        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) zonghe_listview_layout1.getLayoutParams();
        params1.width = width;
        params1.height = (int) (height / 2.5);
        zonghe_listview_layout1.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) pinpai_listView_layout1.getLayoutParams();
        params2.width = width;
        params2.height = (int) (height / 2.5);
        pinpai_listView_layout1.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) fenlei_listView_layout1.getLayoutParams();
        params3.width = width;
        params3.height = (int) (height / 2.5);
        fenlei_listView_layout1.setLayoutParams(params3);
        zonghe_litsview1 = (ListView) V.f(this, R.id.zonghe_litsview1);
        pinpai_listView1 = (ListView) V.f(this, R.id.pinpai_listView1);
        fenlei_listView1 = (ListView) V.f(this, R.id.fenlei_listView1);
        background_black = V.f(this, R.id.background_black);
        zonghe_title_text = (TextView) V.f(this, R.id.zonghe_title_text);
        pinpai_title_text = (TextView) V.f(this, R.id.pinpai_title_text);
        fenlei_title_text = (TextView) V.f(this, R.id.fenlei_title_text);
        zonghe_title_text.setOnClickListener(this);
        pinpai_title_text.setOnClickListener(this);
        fenlei_title_text.setOnClickListener(this);
        zonghe_litsview_image = (ImageView) V.f(this, R.id.zonghe_litsview_image);
        pinpai_image = (ImageView) V.f(this, R.id.pinpai_image);
        fenlei_image = (ImageView) V.f(this, R.id.fenlei_image);
        zonghe_litsview_image.setOnClickListener(this);
        pinpai_image.setOnClickListener(this);
        fenlei_image.setOnClickListener(this);
        zonghe_litsview_image1 = (ImageView) V.f(this, R.id.zonghe_litsview_image1);
        pinpai_image1 = (ImageView) V.f(this, R.id.pinpai_image1);
        fenlei_image1 = (ImageView) V.f(this, R.id.fenlei_image1);
        zonghe_litsview_image1.setOnClickListener(this);
        pinpai_image1.setOnClickListener(this);
        fenlei_image1.setOnClickListener(this);
        pinpaidata = new ArrayList<>();
        fenleiDatal = new ArrayList<>();
        // One brand adapter and one category adapter serve both copies of their panel; each open
        // hands it the current list again and sets it on that panel's ListView.
        pinpaiAdapter = new PinPaiAdapter();
        fenLeiAdapter = new FenLeiAdapter();
        // Mode "1" also shows a one-button dialog whose ok and close callbacks do nothing beyond
        // the dialog's own handling.
        if (sign.equals("0")) {
            im_tv_title.setText("新品区");
        } else if (sign.equals("1")) {
            im_tv_title.setText("置换区");
            OneButtonDialog.onTextClick ontextclick = new OneButtonDialog.onTextClick() {
                @Override
                public void onOkClick() {
                }

                @Override
                public void onCloseClick() {
                }
            };
            OneButtonDialog dg = new OneButtonDialog(this, R.style.loading_dialog, 0, ontextclick);

            dg.show();
        } else if (sign.equals("2")) {
            im_tv_title.setText("同城配送");
        }
        // Modes "0" and "2" give the grid adapter flag "0" and mode "1" gives it "1"; any other
        // sign leaves its flag unset.
        gridAdapter = new GridViewAdapter(this, this);
        if (sign.equals("0") || sign.equals("2")) {
            gridAdapter.setFlag("0");
        } else if (sign.equals("1")) {
            gridAdapter.setFlag("1");
        }

    }

    @Override
    public void initData() {

        // The five entries are built in a fixed order, and that order is the contract with the
        // server: a tap at position 2 sends sort_type "2".
        zonghedata = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            XinPinZongHeBean bean = new XinPinZongHeBean();
            if (i == 0) {
                bean.setName("综合");
            } else if (i == 1) {
                bean.setName("价格↑");
            } else if (i == 2) {
                bean.setName("价格↓");
            } else if (i == 3) {
                bean.setName("评价优先");
            } else if (i == 4) {
                bean.setName("销量优先");
            }
            zonghedata.add(bean);
        }
        // The ListAdapter gets the sort list each time a sort panel opens, not here.
        adapter = new ListAdapter(this);

    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initEvent() {
        // Stops the outer scroll view from intercepting touches, so drags inside the sort list
        // scroll the list rather than the page. Returning false lets the list still handle the
        // touch.
        zonghe_litsview1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mm_ss.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Choosing a sort from the panel suffixed 1 closes it, copies the name to both sort tabs,
        // stores the position as sort_type and reloads page 1.
        zonghe_litsview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                zonghe_listview_layout1.setVisibility(View.GONE);
                zonghe_text.setText(zonghedata.get(position).getName());
                zonghe_title_text.setText(zonghedata.get(position).getName());
                sort_type = String.valueOf(position);
                // Exactly one entry ends up checked, so reopening either sort panel shows the
                // current choice.
                for (int i = 0; i < zonghedata.size(); i++) {
                    if (i == position) {
                        zonghedata.get(i).setIsChecked(true);

                    } else {
                        zonghedata.get(i).setIsChecked(false);
                    }
                }
                zonghe_text.setTextColor(getResources().getColor(R.color.textGrey));
                zonghe_view.setBackgroundResource(R.color.black1);
                background_black.setVisibility(View.GONE);
                // A listener that returns false hands touches back to the scroll view, undoing the
                // blocking listener set when the panel opened.
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                getGoodsData(1, sort_type, category_id, brand_id);
            }
        });
        // While one of these inner lists is scrolled past its first item, pull-to-refresh is
        // turned off, so a downward drag scrolls the list back instead of refreshing the page.
        zonghe_litsview1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (zonghe_litsview1.getFirstVisiblePosition() == 0) {
                    pull_referch.setEnabled(true);
                } else {
                    pull_referch.setEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        zonghe_litsview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This records the sort, closes the panel and, like the other sort list, reloads
                // from page 1 with the new order.
                sort_type = String.valueOf(position);
                zonghe_litsview_layout.setVisibility(View.GONE);
                zonghe_title_text.setText(zonghedata.get(position).getName());
                zonghe_text.setText(zonghedata.get(position).getName());
                zonghe_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                zonghe_title_line.setBackgroundResource(R.color.black1);
                for (int i = 0; i < zonghedata.size(); i++) {
                    if (i == position) {
                        zonghedata.get(i).setIsChecked(true);

                    } else {
                        zonghedata.get(i).setIsChecked(false);
                    }
                }
                background_black.setVisibility(View.GONE);
                // Restores scrolling of the page, which the blocking touch listener stopped when
                // the panel opened.
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                getGoodsData(1, sort_type, category_id, brand_id);
            }
        });
        // Same pull-to-refresh guard as the sort list, for the brand list suffixed 1.
        pinpai_listView1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (pinpai_listView1.getFirstVisiblePosition() == 0) {
                    pull_referch.setEnabled(true);
                } else {
                    pull_referch.setEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        // Same guard for the category list suffixed 1.
        fenlei_listView1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (fenlei_listView1.getFirstVisiblePosition() == 0) {
                    pull_referch.setEnabled(true);
                } else {
                    pull_referch.setEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        // position indexes griddata straight away; the goods id and an isZhiHuan value of 1 are
        // passed whatever sign is.
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intnt = new Intent(TestActivity.this, NewGoodsDetailActivity.class);
                intnt.putExtra("goodsid", griddata.get(position).getGoods_id());
                intnt.putExtra("isZhiHuan", 1);
                startActivity(intnt);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opening a panel hides its sibling panels of the same set, shows the dark background and
        // highlights its tab. It then blocks scrolling with a touch listener that returns true,
        // and closing restores a listener that returns false.
        switch (v.getId()) {
            case R.id.im_iv_left:
                finish();
                break;
            // Sort panel suffixed 1; unlike the brand and category tabs it starts no lock timer.
            case R.id.zonghe_text:
                zonghe_listview_layout1.setVisibility(View.VISIBLE);
                pinpai_listView_layout1.setVisibility(View.GONE);
                fenlei_listView_layout1.setVisibility(View.GONE);
                adapter.setZongheList(zonghedata);
                zonghe_litsview1.setAdapter(adapter);
                background_black.setVisibility(View.VISIBLE);
                zonghe_text.setTextColor(getResources().getColor(R.color.new_yellow));
                zonghe_view.setBackgroundResource(R.color.new_yellow);

                pinpai_text.setTextColor(getResources().getColor(R.color.textGrey));
                pinpai_view.setBackgroundResource(R.color.black1);

                fenlei_text.setTextColor(getResources().getColor(R.color.textGrey));
                fenlei_view.setBackgroundResource(R.color.black1);
                // Returning true consumes every touch, so the page can't scroll under the open
                // panel.
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                break;
            // The brand panel's close image is disabled and its cover view shown. After 1300 ms a
            // Timer sends message 1, and the handler reverses both.
            case R.id.pinpai_text:
                pinpai_image1.setEnabled(false);
                pinpai_listView1_view.setVisibility(View.VISIBLE);
                zonghe_listview_layout1.setVisibility(View.GONE);
                pinpai_listView_layout1.setVisibility(View.VISIBLE);
                fenlei_listView_layout1.setVisibility(View.GONE);
                pinpaiAdapter.setPinpaiData(pinpaidata);
                pinpai_listView1.setAdapter(pinpaiAdapter);
                background_black.setVisibility(View.VISIBLE);
                pinpai_text.setTextColor(getResources().getColor(R.color.new_yellow));
                pinpai_view.setBackgroundResource(R.color.new_yellow);

                zonghe_text.setTextColor(getResources().getColor(R.color.textGrey));
                zonghe_view.setBackgroundResource(R.color.black1);

                fenlei_text.setTextColor(getResources().getColor(R.color.textGrey));
                fenlei_view.setBackgroundResource(R.color.black1);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // A new Timer per open; the task cancels its own timer after sending, so the
                // timer's thread ends once the message is out.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        timer.cancel();
                    }
                };

                timer.schedule(task, 1300);
                break;
            // Category panel suffixed 1; its lock lasts 2500 ms and ends with message 2.
            case R.id.fenlei_text:
                fenlei_image1.setEnabled(false);
                fenlei_listView1_view.setVisibility(View.VISIBLE);
                zonghe_listview_layout1.setVisibility(View.GONE);
                pinpai_listView_layout1.setVisibility(View.GONE);
                fenlei_listView_layout1.setVisibility(View.VISIBLE);
                background_black.setVisibility(View.VISIBLE);

                fenlei_text.setTextColor(getResources().getColor(R.color.new_yellow));
                fenlei_view.setBackgroundResource(R.color.new_yellow);
                fenLeiAdapter.setPinpaiData(fenleiDatal);
                fenlei_listView1.setAdapter(fenLeiAdapter);
                pinpai_text.setTextColor(getResources().getColor(R.color.textGrey));
                pinpai_view.setBackgroundResource(R.color.black1);

                zonghe_text.setTextColor(getResources().getColor(R.color.textGrey));
                zonghe_view.setBackgroundResource(R.color.black1);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                final Timer timer2 = new Timer();
                TimerTask task2 = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                        timer2.cancel();
                    }
                };

                timer2.schedule(task2, 2500);
                break;
            // Search opens with type "1" in every mode.
            case R.id.meiye_seach:
                Intent intent = new Intent(this, SearchGoodListActy.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            // Closing handlers only hide the panel and reset styling; they keep the current
            // filters and don't reload.
            case R.id.pinpai_image:
                pinpai_listView_layout.setVisibility(View.GONE);
                pinpai_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                pinpai_title_line.setBackgroundResource(R.color.black1);
                background_black.setVisibility(View.GONE);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                break;
            case R.id.fenlei_image:
                fenlei_listView_layout.setVisibility(View.GONE);
                fenlei_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                fenlei_title_line.setBackgroundResource(R.color.black1);
                background_black.setVisibility(View.GONE);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                break;
            // Plain sort panel, paired with the sort tab zonghe_title_text.
            case R.id.zonghe_title_text:
                zonghe_litsview_layout.setVisibility(View.VISIBLE);
                pinpai_listView_layout.setVisibility(View.GONE);
                fenlei_listView_layout.setVisibility(View.GONE);
                adapter.setZongheList(zonghedata);
                zonghe_litsview.setAdapter(adapter);
                background_black.setVisibility(View.VISIBLE);
                zonghe_title_text.setTextColor(getResources().getColor(R.color.new_yellow));
                zonghe_title_line.setBackgroundResource(R.color.new_yellow);

                pinpai_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                pinpai_title_line.setBackgroundResource(R.color.black1);

                fenlei_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                fenlei_title_line.setBackgroundResource(R.color.black1);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                break;
            // Plain brand panel: the same 1300 ms lock as the other brand panel, ended with
            // message 3.
            case R.id.pinpai_title_text:
                pinpai_image.setEnabled(false);
                pinpai_listView_view.setVisibility(View.VISIBLE);
                zonghe_litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.VISIBLE);
                fenlei_listView_layout.setVisibility(View.GONE);
                pinpaiAdapter.setPinpaiData(pinpaidata);
                pinpai_listView.setAdapter(pinpaiAdapter);
                background_black.setVisibility(View.VISIBLE);
                pinpai_title_text.setTextColor(getResources().getColor(R.color.new_yellow));
                pinpai_title_line.setBackgroundResource(R.color.new_yellow);

                zonghe_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                zonghe_title_line.setBackgroundResource(R.color.black1);

                fenlei_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                fenlei_title_line.setBackgroundResource(R.color.black1);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                final Timer timer3 = new Timer();
                TimerTask task3 = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 3;
                        handler.sendMessage(message);
                        timer3.cancel();
                    }
                };

                timer3.schedule(task3, 1300);
                break;
            // Plain category panel: a 1300 ms lock ended with message 4.
            case R.id.fenlei_title_text:
                fenlei_image.setEnabled(false);
                fenlei_listView_view.setVisibility(View.VISIBLE);

                zonghe_litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                fenlei_listView_layout.setVisibility(View.VISIBLE);
                fenLeiAdapter.setPinpaiData(fenleiDatal);
                fenlei_listView.setAdapter(fenLeiAdapter);
                background_black.setVisibility(View.VISIBLE);
                fenlei_title_text.setTextColor(getResources().getColor(R.color.new_yellow));
                fenlei_title_line.setBackgroundResource(R.color.new_yellow);

                pinpai_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                pinpai_title_line.setBackgroundResource(R.color.black1);

                zonghe_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                zonghe_title_line.setBackgroundResource(R.color.black1);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                final Timer timer4 = new Timer();
                TimerTask task4 = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 4;
                        handler.sendMessage(message);
                        timer4.cancel();
                    }
                };

                timer4.schedule(task4, 1300);
                break;
            // Picking a city happens in SelectCityActivity, and this activity is finished, not
            // kept on the back stack.
            case R.id.show_rl_address:
                Intent intent2 = new Intent(this, SelectCityActivity.class);
                startActivity(intent2);
                finish();
                break;
            // The panel is closed with the sort tab reset to grey; sort_type and the grid are
            // unchanged.
            case R.id.zonghe_litsview_image1:
                zonghe_listview_layout1.setVisibility(View.GONE);
                zonghe_text.setTextColor(getResources().getColor(R.color.textGrey));
                zonghe_view.setBackgroundResource(R.color.black1);
                background_black.setVisibility(View.GONE);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                break;
            case R.id.pinpai_image1:
                pinpai_listView_layout1.setVisibility(View.GONE);
                pinpai_text.setTextColor(getResources().getColor(R.color.textGrey));
                pinpai_view.setBackgroundResource(R.color.black1);
                background_black.setVisibility(View.GONE);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                break;
            case R.id.fenlei_image1:
                fenlei_listView_layout1.setVisibility(View.GONE);
                fenlei_text.setTextColor(getResources().getColor(R.color.textGrey));
                fenlei_view.setBackgroundResource(R.color.black1);
                background_black.setVisibility(View.GONE);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                break;
            case R.id.zonghe_litsview_image:
                zonghe_litsview_layout.setVisibility(View.GONE);
                zonghe_title_text.setTextColor(getResources().getColor(R.color.textGrey));
                zonghe_title_line.setBackgroundResource(R.color.black1);
                background_black.setVisibility(View.GONE);
                mm_ss.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Row views for a brand group: a group title and a nested ListView with that group's brands.
     */
    class Holder {
        TextView pinpai_text;
        ListView pingpai_second_listview;
    }

    /**
     * Adapter for the brand group lists. Each row shows a group name over a nested list of brands,
     * and each nested list gets a click handler bound to its group index.
     */
    class PinPaiAdapter extends BaseAdapter {
        public List<BrandListBean> pinpaiData;

        public List<BrandListBean> getPinpaiData() {
            return pinpaiData;
        }

        private int flag;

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
            // A null list, as before the first open, shows no rows.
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

        /**
         * Rows are recycled through the Holder tag. Each bind still builds a fresh nested adapter
         * and click handler, so a recycled row shows the group now at position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.shangxin_pinpai_item_layout, null);
                holder = new Holder();
                holder.pinpai_text = (TextView) convertView.findViewById(R.id.pinpai_text);
                holder.pingpai_second_listview = (ListView) convertView.findViewById(R.id.pingpai_second_listview);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The group getColumnInfo prepends has an empty brand name, so its title is hidden and
            // only its "全部" entry shows.
            if (pinpaiData.get(position).getBrand_name().equals("")) {
                holder.pinpai_text.setVisibility(View.GONE);
            } else {
                holder.pinpai_text.setVisibility(View.VISIBLE);
                holder.pinpai_text.setText(pinpaiData.get(position).getBrand_name());
            }
            // The saved choice is marked checked again before the nested adapter is built, so it
            // shows as selected when a panel reopens.
            if (fpostion != -1 && spostion != -1) {
                pinpaidata.get(fpostion).getBrand_list().get(spostion).setIsChecked(true);
            }
            // The field pinPaiListAdapter ends up holding the adapter of whichever row was bound
            // last.
            pinPaiListAdapter = new PinPaiListAdapter(TestActivity.this);
            pinPaiListAdapter.setPinpaiData(pinpaiData.get(position).getBrand_list());
            holder.pingpai_second_listview.setAdapter(pinPaiListAdapter);
            CommonMethod.setListViewHeightBasedOnChildren(holder.pingpai_second_listview);
            // The handler captures this row's group index, so a tap in the nested list resolves to
            // pinpaidata[position].brand_list[tapped item].
            holder.pingpai_second_listview.setOnItemClickListener(new MyAdapterItemClick(position, flag, holder.pingpai_second_listview));
            // Keeps the outer scroll view from taking drags made inside a nested brand list.
            holder.pingpai_second_listview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mm_ss.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            return convertView;
        }
    }

    /**
     * Row views for a category group, the same shape as Holder.
     */
    class FeiLeiHolder {
        TextView fenlei_text;
        ListView fenlei_second_listview;
    }

    /**
     * Adapter for category groups, built the same way as PinPaiAdapter but over CategoryListBean
     * and category names.
     */
    class FenLeiAdapter extends BaseAdapter {
        public List<CategoryListBean> pinpaiData;
        private int flag = 0;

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FeiLeiHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.shangxin_fenlei_item_layout, null);
                holder = new FeiLeiHolder();
                holder.fenlei_text = (TextView) convertView.findViewById(R.id.fenlei_text);
                holder.fenlei_second_listview = (ListView) convertView.findViewById(R.id.fenlei_second_listview);
                convertView.setTag(holder);
            } else {
                holder = (FeiLeiHolder) convertView.getTag();
            }
            // The prepended group's empty category name hides its title, leaving just "全部".
            if (pinpaiData.get(position).getCategory_name().equals("")) {
                holder.fenlei_text.setVisibility(View.GONE);
            } else {
                holder.fenlei_text.setVisibility(View.VISIBLE);
                holder.fenlei_text.setText(pinpaiData.get(position).getCategory_name());
            }
            // Marks the saved category choice, taken from ffpostion and sspostion, as checked
            // again.
            if (ffpostion != -1 && sspostion != -1) {
                fenleiDatal.get(ffpostion).getCategory_list().get(sspostion).setIsChecked(true);
            }
            fenLeiListAdapter = new FenLeiListAdapter(TestActivity.this);
            fenLeiListAdapter.setPinpaiData(pinpaiData.get(position).getCategory_list());
            holder.fenlei_second_listview.setAdapter(fenLeiListAdapter);
            CommonMethod.setListViewHeightBasedOnChildren(holder.fenlei_second_listview);
            // Binds the group index for MyFeiLeiItemClick, which resolves the tapped category
            // inside this group.
            holder.fenlei_second_listview.setOnItemClickListener(new MyFeiLeiItemClick(position, flag));
            holder.fenlei_second_listview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mm_ss.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            return convertView;
        }
    }

    /**
     * Click handler for one brand group's nested list; index is the group's position in
     * pinpaidata.
     */
    class MyAdapterItemClick implements AdapterView.OnItemClickListener {
        private int index;
        private int flag;
        private ListView listView;

        public MyAdapterItemClick(int index, int flag, ListView listView) {
            this.index = index;
            this.flag = flag;
            this.listView = listView;
        }

        /**
         * Example: a tap on item 1 of group 2 checks pinpaidata[2].brand_list[1] and clears every
         * other brand in every group. It then stores fpostion 2 and spostion 1, takes brand_id
         * from that entry, closes both brand panels and reloads page 1.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            pinpai_text.setText(pinpaidata.get(index).getBrand_list().get(position).getBrand_name());
            // Every group is cleared, not just this one, so at most one brand is checked across
            // the whole panel.
            for (int i = 0; i < pinpaidata.size(); i++) {
                for (int j = 0; j < pinpaidata.get(i).getBrand_list().size(); j++) {
                    if (i == index && j == position) {
                        pinpaidata.get(i).getBrand_list().get(j).setIsChecked(true);
                        fpostion = i;
                        spostion = j;
                    } else {
                        pinpaidata.get(i).getBrand_list().get(j).setIsChecked(false);

                    }
                }
            }
            // Picking "全部" sets brand_id to the empty id it was built with in getColumnInfo.
            brand_id = pinpaidata.get(index).getBrand_list().get(position).getBrand_id();
            pinpai_listView_layout.setVisibility(View.GONE);
            pinpai_listView_layout1.setVisibility(View.GONE);
            pinpai_title_text.setText(pinpaidata.get(index).getBrand_list().get(position).getBrand_name());
            pinpai_text.setText(pinpaidata.get(index).getBrand_list().get(position).getBrand_name());
            pinpai_text.setTextColor(getResources().getColor(R.color.textGrey));
            pinpai_view.setBackgroundResource(R.color.black1);

            pinpai_title_line.setBackgroundResource(R.color.black1);

            pinpai_title_text.setTextColor(getResources().getColor(R.color.textGrey));
            background_black.setVisibility(View.GONE);
            // Both brand panels close here, so scrolling is restored and the dark background
            // hidden whichever copy was open.
            mm_ss.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // A new brand starts from page 1 and keeps the current sort and category.
            getGoodsData(1, sort_type, category_id, brand_id);
        }
    }


    /**
     * Click handler for one category group's nested list; index is the group's position in
     * fenleiDatal.
     */
    class MyFeiLeiItemClick implements AdapterView.OnItemClickListener {
        private int index;
        private int flag;

        public MyFeiLeiItemClick(int index, int flag) {
            this.index = index;
            this.flag = flag;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            fenlei_text.setText(fenleiDatal.get(index).getCategory_list().get(position).getCategory_name());
            // Clears every category across all groups and checks only the tapped one, saving its
            // place in ffpostion and sspostion.
            for (int i = 0; i < fenleiDatal.size(); i++) {
                for (int j = 0; j < fenleiDatal.get(i).getCategory_list().size(); j++) {
                    if (i == index && j == position) {
                        fenleiDatal.get(i).getCategory_list().get(j).setIsChecked(true);
                        ffpostion = i;
                        sspostion = j;
                    } else {
                        fenleiDatal.get(i).getCategory_list().get(j).setIsChecked(false);

                    }

                }
            }
            // As with brands, "全部" yields an empty category_id.
            category_id = fenleiDatal.get(index).getCategory_list().get(position).getCategory_id();

            fenlei_listView_layout1.setVisibility(View.GONE);
            fenlei_listView_layout.setVisibility(View.GONE);
            fenlei_title_text.setText(fenleiDatal.get(index).getCategory_list().get(position).getCategory_name());
            fenlei_text.setText(fenleiDatal.get(index).getCategory_list().get(position).getCategory_name());
            fenlei_text.setTextColor(getResources().getColor(R.color.textGrey));
            fenlei_view.setBackgroundResource(R.color.black1);

            fenlei_title_line.setBackgroundResource(R.color.black1);

            fenlei_title_text.setTextColor(getResources().getColor(R.color.textGrey));
            background_black.setVisibility(View.GONE);
            mm_ss.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // A new category reloads page 1 with the current sort and brand.
            getGoodsData(1, sort_type, category_id, brand_id);
        }
    }


    /**
     * Fetches the column header image and the brand and category groups for the current mode. The
     * groups are added to pinpaidata and fenleiDatal, so the panels show whatever has arrived by
     * the time they open.
     */
    private void getColumnInfo() {
        new QueryMethod()
                .setUrl("https://api.shop.example/mobile2/index.php?act=column&op=column_info")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();//请求参数，最后返回map
                        // Mode "2" also sends the saved city id, read afresh from SPUtils with the
                        // same default as onCreate.
                        map.put("type", sign);
                        if (sign.equals("2")){
                            map.put("area_id", (String) SPUtils.get(TestActivity.this, "cityid", "162"));

                        }
                        return map;

                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCache) {// json为 服务器返回结果
                        Log.d("duke", "COLUMN_INFO==" + json);
                        // gson is used without a null check on the parsed response.
                        ColumnInfoResponse response = gson.fromJson(json, ColumnInfoResponse.class);
                        // A state other than "1" or a missing result leaves the image and both
                        // lists untouched.
                        if (!response.getState().equals("1") || response.getResult() == null || response.getResult().equals("")) {
                            return;
                        }
                        // banner_mr is passed for both drawable arguments of the image load.
                        if (response.getResult().getColumn_image() != null && !response.getResult().getColumn_image().equals("")) {
                            NetWorkImageView(
                                    response.getResult().getColumn_image(),
                                    meiye_ico, R.drawable.banner_mr, R.drawable.banner_mr);
                        }
                        // A synthetic group with an empty name and a single "全部" brand whose id is
                        // empty goes first, followed by every group from the server in order.
                        if (response.getResult().getBrand_list() != null && !response.getResult().getBrand_list().equals("")) {
                            BrandListBean bean = new BrandListBean();
                            bean.setBrand_name("");
                            BrandBean bean0 = new BrandBean();
                            bean0.setBrand_id("");
                            Log.d("duke", "全部");
                            bean0.setBrand_name("全部");
                            List<BrandBean> list = new ArrayList<>();
                            list.add(bean0);
                            bean.setBrand_list(list);
                            pinpaidata.add(bean);
                            for (int i = 0; i < response.getResult().getBrand_list().size(); i++) {
                                pinpaidata.add(response.getResult().getBrand_list().get(i));
                            }
                        }
                        // Categories get the same leading group: an empty group name and one "全部"
                        // entry with an empty id.
                        if (response.getResult().getCategory_list() != null && !response.getResult().getCategory_list().equals("")) {

                            CategoryListBean bean0 = new CategoryListBean();
                            bean0.setCategory_name("");
                            CategoryABean bean1 = new CategoryABean();
                            bean1.setCategory_id("");
                            bean1.setCategory_name("全部");
                            List<CategoryABean> list1 = new ArrayList<>();
                            list1.add(bean1);
                            bean0.setCategory_list(list1);
                            fenleiDatal.add(bean0);
                            for (int i = 0; i < response.getResult().getCategory_list().size(); i++) {
                                fenleiDatal.add(response.getResult().getCategory_list().get(i));
                            }
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");

                    }
                }).toQueryWithError();
    }

    /**
     * Requests one page of goods filtered by sortType, categoryId and brandId, plus area_id in
     * mode "2". It replaces griddata for page 1 or appends to it for later pages, and updates
     * pageCount.
     */
    private void getGoodsData(final int pages, final String sortType, final String categoryId, final String brandId) {
        // a first-page load restarts the paging counter
        if (pages == 1) {
            page = 1;
        }
        new QueryMethod()
                .setUrl("https://api.shop.example/mobile2/index.php?act=home&op=list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();//请求参数，最后返回map
                        map.put("type", sign);
                        // num is 10, so page 3 asks the server for the third group of ten goods.
                        map.put("num", String.valueOf(num));
                        map.put("page", String.valueOf(pages));
                        map.put("sort_type", sortType);
                        map.put("category_id", categoryId);
                        map.put("brand_id", brandId);
                        // area_id comes from the value read in onCreate, so it stays null unless
                        // sign was "2".
                        if (sign.equals("2")){

                            map.put("area_id", area_id);
                        }
                        return map;

                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCache) {// json为 服务器返回结果
                        Log.e("xxxxxxxxxx", areaName + area_id + json);
                        // The refresh animation ends as soon as any answer arrives, parsed or not.
                        pull_referch.refreshComplete();
                        // Clearing only on success and only for page 1 means a failed reload keeps
                        // the old grid, and later pages build on earlier ones.
                        if (pages == 1) {
                            griddata.clear();
                        }
                        try {
                            // Parse errors and missing fields in the response land in the catch
                            // below, which hides the grid and the load-more view.
                            NewGoodsListResponse response = gson.fromJson(json, NewGoodsListResponse.class);
                            if (response == null || response.equals("")) {
                                if (pages == 1)
                                    mm_ss.scrollTo(0, 0);
                                mylistview.setVisibility(View.GONE);
                            } else if (response.getState().equals("1")) {
                                if (response.getResult() == null || response.getResult().equals("")) {
                                    if (pages == 1)
                                        mm_ss.scrollTo(0, 0);
                                    mylistview.setVisibility(View.GONE);
                                } else {
                                    // A null goods list changes nothing in the grid but still lets
                                    // pageCount update below.
                                    if (response.getResult().getGoods_list() == null || response.getResult().getGoods_list().equals("")) {

                                    } else {
                                        // Each new item is appended and the whole list is handed
                                        // to the grid adapter again before it is set on the grid.
                                        if (response.getResult().getGoods_list().size() > 0) {
                                            mylistview.setVisibility(View.VISIBLE);
                                            not_data.setVisibility(View.GONE);
                                            for (int i = 0; i < response.getResult().getGoods_list().size(); i++) {
                                                griddata.add(response.getResult().getGoods_list().get(i));
                                            }
                                            gridAdapter.setGridData(griddata);
                                            mylistview.setAdapter(gridAdapter);
                                            if (pages == 1)
                                                mm_ss.scrollTo(0, 0);
                                        } else {
                                            // An empty page-1 result hides the grid; griddata was
                                            // already cleared above.
                                            mylistview.setVisibility(View.GONE);
                                            if (pages == 1)
                                                mm_ss.scrollTo(0, 0);
                                        }
                                    }
                                    // pageCount updates only for state "1" with a result, so the
                                    // bottom-scroll check uses the last good value; before the
                                    // first such answer it is 0 and every bottom hit ends in the
                                    // end toast.
                                    pageCount = response.getPage_count();
                                }
                            }

                            if (pages == 1)
                                mm_ss.scrollTo(0, 0);
                            addMore.setVisibility(View.GONE);
                            pull_referch.refreshComplete();
                        } catch (Exception e) {
                            if (pages == 1)
                                mm_ss.scrollTo(0, 0);
                            pull_referch.refreshComplete();
                            mylistview.setVisibility(View.GONE);
                            addMore.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    // Errors end the refresh and hide the load-more view without touching
                    // griddata.
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                        pull_referch.refreshComplete();
                        addMore.setVisibility(View.GONE);
                        // Undoes the bottom-scroll increment so the next bottom hit retries the
                        // same page: a failed page 3 puts page back to 2. The page == pages test
                        // skips this when a page-1 reload has reset page in the meantime.
                        if (pages > 1 && page == pages) {
                            page--;
                        }
                    }
                }).toQueryWithError();
    }

}
