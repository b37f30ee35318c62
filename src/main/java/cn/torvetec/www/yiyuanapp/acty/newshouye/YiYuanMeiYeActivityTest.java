/*
 * A shop list screen with three drop-down filter panels: city (picked as province, then city),
 * sort order, and trade. Each panel is opened by its tab text, or closed by its arrow image or by
 * a pick, while a dark overlay shows and the shop list is disabled. Picks only store the filter
 * ids checkCityId, checkZongHeId and checkHangyeId; the pull-to-refresh handler passes them to
 * getShopList for page 1. getMeiYeDetial fills provinceList, with a hot-city entry first, and
 * hangyedata for the panels. Whenever shops arrive, a background GameThread asks myHandler to
 * invalidate rootView every 100 ms until it is interrupted.
 */
package cn.torvetec.www.yiyuanapp.acty.newshouye;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.search.SearchGoodListActy;
import cn.torvetec.www.yiyuanapp.acty.sellers.SellerDetileActivity;
import cn.torvetec.www.yiyuanapp.adapter.SellerAdapter;
import cn.torvetec.www.yiyuanapp.adapter.newsahngxin.LeftListAdapter;
import cn.torvetec.www.yiyuanapp.adapter.newsahngxin.ListAdapter;
import cn.torvetec.www.yiyuanapp.adapter.newsahngxin.RightListAdapter;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.MeiYeCity;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.MeiYeProvince;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.MeiYeStationResponse;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.MeiYeTrade;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.Shoplist;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.ShopListResponse;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.XinPinZongHeBean;
import cn.torvetec.www.yiyuanapp.weight.MyListView;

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

/**
 * The activity is its own scroll listener for the shop list, so onScroll can show or hide the top
 * title bar.
 */
public class YiYuanMeiYeActivityTest extends BaseActivity implements AbsListView.OnScrollListener{
    private ImageView im_iv_left;
    /**
     * The screen size read in onCreate; initView uses it to size the three drop-down panels.
     */
    private int height;
    private int width;
    private LinearLayout rootView;
    private View background_black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // imgUrl, width, height and rootView are set before initAll, which is inherited from
        // BaseActivity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_shouye_meiye_layout_test);
        // The banner image address comes from the "img" extra and may be null; initViewData checks
        // for that.
        imgUrl=getIntent().getStringExtra("img");
        WindowManager wm=getWindowManager();
        // Display.getWidth and getHeight give the size in pixels.
        width=wm.getDefaultDisplay().getWidth();
        height=wm.getDefaultDisplay().getHeight();
        rootView=(LinearLayout) V.f(this, R.id.rootView);
        initAll();

    }

    @Override
    public void initView() {
        im_tv_title=(TextView)V.f(this, R.id.im_tv_title);
        haoping_text=(TextView)V.f(this, R.id.haoping_text);
        city_text=(TextView)V.f(this, R.id.city_text);
        hangye_text=(TextView)V.f(this, R.id.hangye_text);
        zonghe_view=V.f(this, R.id.zonghe_view);
        pinpai_view=V.f(this, R.id.pinpai_view);
        fenlei_view=V.f(this, R.id.fenlei_view);
        litsview=(ListView)V.f(this, R.id.litsview);
        mylistview=(MyListView)V.f(this, R.id.mylistview);
        pinpai_listView=(ListView)V.f(this, R.id.pinpai_listView);
        background_black=V.f(this, R.id.background_black);
        pinpai_listView_layout=(LinearLayout)V.f(this, R.id.pinpai_listView_layout);
        litsview_layout=(LinearLayout)V.f(this, R.id.litsview_layout);
        meiye_seach=(ImageView)V.f(this, R.id.meiye_seach);
        im_iv_left=(ImageView)V.f(this, R.id.im_iv_left);
        // Every click listener set in this class is the activity itself, so all taps go through
        // the onClick switch by view id.
        meiye_seach.setOnClickListener(this);
        im_iv_left.setOnClickListener(this);
        addMore=(RelativeLayout)V.f(this, R.id.addMore);

        mylayout=(LinearLayout)V.f(this, R.id.mylayout);
        myview=V.f(this, R.id.myview);
        relative_title=(RelativeLayout)V.f(this, R.id.relative_title);
        // Both header layouts are inflated with a null parent, so layout params from their XML
        // roots are not applied before they are added as list headers.
        final View view= LayoutInflater.from(this).inflate(R.layout.new_meiye_image_test, null);
        meiye_ico=(ImageView)view.findViewById(R.id.meite_ico);
         final View view2= LayoutInflater.from(this).inflate(R.layout.new_meiye_title_test, null);
        meiye_second_title=(LinearLayout)view2.findViewById(R.id.meiye_second_title);
        // The two views are added as headers of the shop list in this order. Shop row positions
        // therefore start at 2, which the item click handler subtracts, and meiye_second_title
        // sits in the second header, which onScroll reads.
        mylistview.addHeaderView(view);
        mylistview.addHeaderView(view2);
        pull_referch=(PtrClassicFrameLayout) findViewById(R.id.pull_referch);

        // A mostly horizontal drag is not treated as a pull, so sideways swipes do not start a
        // refresh.
        pull_referch.disableWhenHorizontalMove(true);
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull check is made against the content view the library passes in, so a pull
                // may start only when that content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // 下拉为刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared before the request, and getShopList clears it again
                        // for page 1 when the answer arrives.
                        shopList.clear();
                        // This is the only call to getShopList in the class. It always asks for
                        // page 1 with the three stored filter ids, which must not be null;
                        // onResume sets them to "" first.
                        getShopList(1, checkCityId, checkZongHeId, checkHangyeId);
                        // The refresh header is closed right after getShopList returns, not inside
                        // its success callback.
                        frame.refreshComplete();
                    }
                }, 1000);
            }
        });
        city_image=(ImageView)V.f(this, R.id.city_image);
        listview_image=(ImageView)V.f(this, R.id.listview_image);
        pinai_image=(ImageView)V.f(this, R.id.pinai_image);
        one_view=V.f(this, R.id.one_view);
        two_view=V.f(this, R.id.two_view);
        three_view=V.f(this, R.id.three_view);
        city_image.setOnClickListener(this);
        listview_image.setOnClickListener(this);
        pinai_image.setOnClickListener(this);
        haoping_text.setOnClickListener(this);
        city_text.setOnClickListener(this);
        hangye_text.setOnClickListener(this);

        city_layout=(LinearLayout)V.f(this, R.id.city_layout);
        province_listView=(ListView)V.f(this, R.id.province_listView);
        city_listView=(ListView)V.f(this, R.id.city_listView);
        // The cast needs each panel's parent to be a FrameLayout. Otherwise getLayoutParams would
        // not be FrameLayout.LayoutParams and this line would throw ClassCastException.
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams) pinpai_listView_layout.getLayoutParams();
        layoutParams.width=width;
        // Each panel is full screen width and 1/2.5 of the screen height. For example, a 1920
        // pixel high display gives (int)(1920/2.5) = 768 pixels.
        layoutParams.height=(int) (height/2.5);
        pinpai_listView_layout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams2=(FrameLayout.LayoutParams) litsview_layout.getLayoutParams();
        layoutParams2.width=width;
        layoutParams2.height=(int) (height/2.5);
        litsview_layout.setLayoutParams(layoutParams2);

        // These params are read from litsview_layout again, so city_layout is handed that same
        // params object, with the width and height already set above.
        FrameLayout.LayoutParams layoutParams3=(FrameLayout.LayoutParams) litsview_layout.getLayoutParams();
        layoutParams3.width=width;
        layoutParams3.height=(int)(height/2.5);
        city_layout.setLayoutParams(layoutParams3);

        // The three sort choices are built in code, not loaded. Their list positions 0, 1 and 2
        // become the sort_type sent to the server, as set in the litsview click handler.
        zonghedata=new ArrayList<>();
        for(int i=0;i<3;i++){
            XinPinZongHeBean zonghe=new XinPinZongHeBean();
            if(i==0){
                zonghe.setName("综合");
            }else if(i==1){
                zonghe.setName("好评优先");
            }else if(i==2){
                zonghe.setName("销量最高");
            }
            zonghedata.add(zonghe);

        }
        // Each adapter and list is created here, so initView must run before any click handler,
        // refresh or network callback touches them.
        adapter=new ListAdapter(this);
        shopList=new ArrayList<>();
        gridAdapter=new SellerAdapter(this);
        hangyedata=new ArrayList<>();
        // MeiYeAdapter is the inner adapter for the trade panel; it gets its rows later through
        // setPinpaiData.
        pinpaiAdapter=new MeiYeAdapter();
        provinceList=new ArrayList<>();
        hotCityList=new ArrayList<>();
        leftAdapter=new LeftListAdapter(this);
        rightAdapter=new RightListAdapter(context);
        // The page field is set to 1 here, but refresh passes the literal 1 to getShopList.
        page=1;

    }

    @Override
    public void initData() {

    }

    private String imgUrl;


    private View myview;
    private LinearLayout mylayout;
    private MyListView mylistview;
    private ImageView meiye_ico;
    private TextView im_tv_title;
    private TextView haoping_text;
    private TextView city_text;
    private TextView hangye_text;
    private View zonghe_view;
    private View pinpai_view;
    private View fenlei_view;
    private SellerAdapter gridAdapter;
    private LinearLayout pinpai_listView_layout;
    private RelativeLayout relative_title;
    private RightListAdapter rightAdapter;
    private LeftListAdapter leftAdapter;
    private ListView province_listView;
    private ListView city_listView;
    private ListView litsview;
    private List<MeiYeCity> hotCityList;
    private LinearLayout city_layout;
    private LinearLayout litsview_layout;
    private MeiYeProvince hot;
    private ImageView meiye_seach;
    private RelativeLayout addMore;
    private LinearLayout meiye_second_title;
    private PtrClassicFrameLayout pull_referch;
    private ImageView city_image;
    private ImageView listview_image;
    private ImageView pinai_image;
    private View one_view;
    private View two_view;
    private View three_view;



    @Override
    public void initViewData() {
        // The image loads only when an "img" extra was given and is not empty.
        // R.drawable.banner_mr is passed for both drawable arguments of the inherited loader.
        if (imgUrl != null && !imgUrl.equals("")) {
            NetWorkImageView(imgUrl, meiye_ico, R.drawable.banner_mr,
                    R.drawable.banner_mr);
        }
    }

    /**
     * These are the shops shown in mylistview. getShopList adds to the list, the refresh clears
     * it, and gridAdapter gets this same list object.
     */
    private List<Shoplist> shopList;
    private List<Shoplist> griddata;
    private ListView pinpai_listView;
    /**
     * The sort choices. Their isChecked flags are set by the litsview click handler and passed to
     * adapter through setZongheList.
     */
    private List<XinPinZongHeBean> zonghedata;
    private List<MeiYeTrade> hangyedata;
    private List<MeiYeProvince> provinceList;
    private MeiYeAdapter pinpaiAdapter;
    private ListAdapter adapter;
    private int count;
    private int num;
    private int page;//页数
    /**
     * This is the running repaint thread. A new one starts after each shop list response, and the
     * old one is interrupted first.
     */
    private Thread gameThread;

    @Override
    public void onResume() {
        super.onResume();
        // The filter ids start as empty strings on the first resume and keep the user's choice
        // on later ones, such as a return from a shop detail screen.
        if(checkZongHeId==null){
            checkCityId="";
            checkZongHeId="";
            checkHangyeId="";
        }
    }

    @Override
    public void onDestroy() {
        // Interrupting ends the GameThread loop, so it stops sending messages after the screen is
        // gone.
        if(gameThread!=null){
            gameThread.interrupt();
        }
        // Removing every message and callback with a null token keeps invalidate ticks already in
        // the queue from running after destroy.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private int index;

    @Override
    public void initEvent() {
        mylistview.setOnScrollListener(this);
        // Tapping a shop opens SellerDetileActivity with that shop's id.
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // positions include the two header views
                int shopPosition = position - mylistview.getHeaderViewsCount();
                if (shopPosition < 0 || shopPosition >= shopList.size()) {
                    return;
                }
                Intent intent = new Intent(YiYuanMeiYeActivityTest.this, SellerDetileActivity.class);
                // The shop id is passed under the "storeId" extra key.
                intent.putExtra("storeId", shopList.get(shopPosition).getShop_id());
                startActivity(intent);
            }
        });
        litsview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a sort choice sets the tab text to its name, resets the tab colours to
                // black1, closes the panel and overlay, and lets the shop list take touches again.
                haoping_text.setText(zonghedata.get(position).getName());
                haoping_text.setTextColor(getResources().getColor(R.color.black1));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.black1));
                litsview.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                listview_image.setVisibility(View.GONE);
                two_view.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                // Only the tapped choice is marked checked, so the adapter highlights a single row
                // when the panel opens again.
                for(int i=0;i<zonghedata.size();i++){
                    if(i==position){
                        zonghedata.get(i).setIsChecked(true);
                    }else{
                        zonghedata.get(i).setIsChecked(false);
                    }
                }
                // The list position maps to sort_type minus one. Position 0, "综合", gives "",
                // position 1 gives "0" and position 2 gives "1".
                if(position-1>=0){
                    checkZongHeId=String.valueOf(position-1);
                }else{
                    checkZongHeId=String.valueOf("");
                }
            }
        });
        province_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index=position;
                // hotCityList now points at the tapped province's own city list, and the city
                // click handler reads from it. Index 0 is the hot-city group added by
                // getMeiYeDetial.
                hotCityList=provinceList.get(position).getCity_list();
                rightAdapter.setcityData(hotCityList);
                city_listView.setAdapter(rightAdapter);
                // setI tells the left adapter which province row to highlight.
                leftAdapter.setI(position);
                leftAdapter.notifyDataSetChanged();

            }
        });
        city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city id comes from hotCityList, which the city_text branch and the province
                // click handler set to the shown province's cities, so position matches the shown
                // row.
                checkCityId=hotCityList.get(position).getCity_id();
                city_layout.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                city_text.setText(hotCityList.get(position).getCity_name());
                city_text.setTextColor(getResources().getColor(R.color.black1));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
                province_listView.setVisibility(View.GONE);
                city_listView.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                city_image.setVisibility(View.GONE);
                one_view.setVisibility(View.GONE);
                // This call reads provinceList.get(0) with no empty check. It can run only after
                // the city panel showed at least one city, which the panel gets from provinceList.
                rightAdapter.setcityData(provinceList.get(0).getCity_list());
                // Every city in every province is unchecked except the one at (index, position).
                // For example, with index 2 and position 1, only the second city of the third
                // province stays checked, so one city is marked across all groups.
                for(int i=0;i<provinceList.size();i++){
                    for(int j=0;j<provinceList.get(i).getCity_list().size();j++){
                        if(i==index && j==position){
                            provinceList.get(i).getCity_list().get(j).setIsChecked(true);
                        }else{
                            provinceList.get(i).getCity_list().get(j).setIsChecked(false);
                        }
                    }

                }
                rightAdapter.notifyDataSetChanged();
            }
        });

        pinpai_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city_layout.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                // Picking a trade sets the tab text to its trade_name, resets the city and trade
                // tab colours, and closes all panels and the overlay.
                hangye_text.setText(hangyedata.get(position).getTrade_name());
                pinai_image.setVisibility(View.GONE);
                three_view.setVisibility(View.GONE);
                city_text.setTextColor(getResources().getColor(R.color.black1));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
                hangye_text.setTextColor(getResources().getColor(R.color.black1));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));
                litsview.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                pinpai_listView.setVisibility(View.GONE);
                // This call also reads provinceList.get(0) with no empty check, so an empty
                // provinceList throws IndexOutOfBoundsException here.
                rightAdapter.setcityData(provinceList.get(0).getCity_list());
                for(int i=0;i<hangyedata.size();i++){
                    if(i==position){
                        hangyedata.get(i).setIsChecked(true);
                    }else{
                        hangyedata.get(i).setIsChecked(false);
                    }
                }
                // The trade id is only stored here; it is sent as trade_id on the next refresh.
                checkHangyeId=hangyedata.get(position).getTrade_id();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three tab texts each open one panel and hide the other two. Each panel's arrow image
        // closes it without changing any filter.
        switch (v.getId()) {
            case R.id.im_iv_left:
                finish();
                break;
            case R.id.meiye_seach:
                startActivity(new Intent(this, SearchGoodListActy.class));
                break;


            // Opening the city panel turns only the city tab and its underline new_yellow and
            // disables the shop list while the overlay is shown.
            case R.id.city_text:
                city_layout.setVisibility(View.VISIBLE);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                haoping_text.setTextColor(getResources().getColor(R.color.black1));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.black1));
                city_text.setTextColor(getResources().getColor(R.color.new_yellow));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                hangye_text.setTextColor(getResources().getColor(R.color.black1));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));
                pinpai_listView.setVisibility(View.GONE);
                background_black.setVisibility(View.VISIBLE);
                city_image.setVisibility(View.VISIBLE);
                one_view.setVisibility(View.VISIBLE);
                mylistview.setEnabled(false);
                litsview.setVisibility(View.GONE);
                listview_image.setVisibility(View.GONE);
                pinai_image.setVisibility(View.GONE);

                province_listView.setVisibility(View.VISIBLE);
                city_listView.setVisibility(View.VISIBLE);
                // The province list always opens with row 0 highlighted, the hot-city group once
                // getMeiYeDetial has loaded, whichever province was picked before.
                leftAdapter.setProvinceData(provinceList);
                leftAdapter.setI(0);
                province_listView.setAdapter(leftAdapter);
                if(!provinceList.isEmpty()){
                    index=0;
                    hotCityList=provinceList.get(0).getCity_list();
                }
                // When provinceList is empty, hotCityList keeps its last value, the empty list
                // from initView before any load. The right panel then shows that list.
                rightAdapter.setcityData(hotCityList);
                city_listView.setAdapter(rightAdapter);
                // provinceList.get(0) is only read once at least one province or hot-city entry is
                // loaded, and every other branch below that resets rightAdapter this way checks
                // the same.
                if(!provinceList.isEmpty()) rightAdapter.setcityData(provinceList.get(0).getCity_list());
                break;
            // Opening the sort panel rebinds adapter to zonghedata, so the checked flags set by
            // the last pick show up.
            case R.id.haoping_text:
                city_layout.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.VISIBLE);
                pinpai_listView_layout.setVisibility(View.GONE);
                city_text.setTextColor(getResources().getColor(R.color.black1));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
                haoping_text.setTextColor(getResources().getColor(R.color.new_yellow));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                hangye_text.setTextColor(getResources().getColor(R.color.black1));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));

                listview_image.setVisibility(View.VISIBLE);
                two_view.setVisibility(View.VISIBLE);
                litsview.setVisibility(View.VISIBLE);
                pinpai_listView.setVisibility(View.GONE);
                province_listView.setVisibility(View.GONE);
                city_listView.setVisibility(View.GONE);
                city_image.setVisibility(View.GONE);
                pinai_image.setVisibility(View.GONE);

                background_black.setVisibility(View.VISIBLE);
                mylistview.setEnabled(false);

                adapter.setZongheList(zonghedata);
                litsview.setAdapter(adapter);
                if(!provinceList.isEmpty()) rightAdapter.setcityData(provinceList.get(0).getCity_list());
                break;
            // Opening the trade panel passes the current hangyedata. getMeiYeDetial may have
            // replaced that list object, so the adapter is handed it again on each open.
            case R.id.hangye_text:
                city_layout.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.VISIBLE);
                haoping_text.setTextColor(getResources().getColor(R.color.black1));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.black1));
                city_text.setTextColor(getResources().getColor(R.color.black1));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
                hangye_text.setTextColor(getResources().getColor(R.color.new_yellow));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.new_yellow));
                pinpai_listView.setVisibility(View.VISIBLE);
                background_black.setVisibility(View.VISIBLE);
                pinai_image.setVisibility(View.VISIBLE);
                three_view.setVisibility(View.VISIBLE);
                mylistview.setEnabled(false);
                litsview.setVisibility(View.GONE);
                // Flag 1 is stored in the adapter, but getView does not read it.
                pinpaiAdapter.setPinpaiData(hangyedata);
                province_listView.setVisibility(View.GONE);
                city_listView.setVisibility(View.GONE);
                city_image.setVisibility(View.GONE);
                listview_image.setVisibility(View.GONE);
                pinpaiAdapter.setFlag(1);
                pinpai_listView.setAdapter(pinpaiAdapter);
                if(!provinceList.isEmpty()) rightAdapter.setcityData(provinceList.get(0).getCity_list());
                break;
            // The arrow images close their own panel and reset that tab's colours, leaving the
            // stored filter id unchanged.
            case R.id.city_image:
                city_layout.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                city_text.setTextColor(getResources().getColor(R.color.black1));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));
                city_image.setVisibility(View.GONE);
                one_view.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                city_listView.setVisibility(View.GONE);
                province_listView.setVisibility(View.GONE);
                if(!provinceList.isEmpty()) rightAdapter.setcityData(provinceList.get(0).getCity_list());
                break;
            case R.id.listview_image:
                city_layout.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                haoping_text.setTextColor(getResources().getColor(R.color.black1));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.black1));
                listview_image.setVisibility(View.GONE);
                two_view.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                litsview.setVisibility(View.GONE);
                if(!provinceList.isEmpty()) rightAdapter.setcityData(provinceList.get(0).getCity_list());
                break;
            case R.id.pinai_image:
                city_layout.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                hangye_text.setTextColor(getResources().getColor(R.color.black1));
                fenlei_view.setBackgroundColor(getResources().getColor(R.color.black1));
                pinai_image.setVisibility(View.GONE);
                three_view.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                pinpai_listView.setVisibility(View.GONE);
                if(!provinceList.isEmpty()) rightAdapter.setcityData(provinceList.get(0).getCity_list());
                break;



        }
    }


    /**
     * Loads the province, hot-city and trade lists for the filter panels. The request sends an
     * empty parameter map.
     */
    private void getMeiYeDetial() {
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=yy_space_info")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map=new HashMap<String, String>();
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean haveNet) {
                        // Both lists are cleared before parsing, so a failed or rejected response
                        // leaves the city panel empty, not stale.
                        provinceList.clear();
                        hotCityList.clear();
                        try {
                            MeiYeStationResponse response=gson.fromJson(result,MeiYeStationResponse.class);
                            // A state of "1" means success. Any other state shows the server's
                            // error text as a long toast if one is present. A missing state makes
                            // equals throw a NullPointerException, which the catch below prints.
                            if (response.getState().equals("1")) {
                                if (response.getResult()!=null&& !response.getResult().equals("")) {
                                    if (response.getResult().getCity_hot_list()!=null&& !response.getResult().getCity_hot_list().equals("")) {
                                        hotCityList=response.getResult().getCity_hot_list();
                                        // The hot cities are wrapped in a made-up province named
                                        // "热门城市" and added first. Index 0 of provinceList is
                                        // therefore always the hot-city group when the server sent
                                        // one, and the city panel opens on it.
                                        hot=new MeiYeProvince();
                                        hot.setProvince_name("热门城市");
                                        hot.setCity_list(hotCityList);
                                        provinceList.add(hot);
                                    }
                                    if (response.getResult().getProvince_list()!=null&& !response.getResult().getProvince_list().equals("")) {
                                        for(int i=0;i<response.getResult().getProvince_list().size();i++){
                                            provinceList.add(response.getResult().getProvince_list().get(i));
                                        }

                                    }
                                    // hangyedata is swapped for the server's list object, not
                                    // filled. The trade panel gets it on its next open.
                                    if (response.getResult().getTrade_list()!=null&& !response.getResult().getTrade_list().equals("")) {
                                        hangyedata=response.getResult().getTrade_list();
                                    }

                                }
                            } else if (response.getError() != null) {
                                Toast.makeText(context, response.getError(), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.d("meiye","error");
            }
        }).toQueryWithError();// 联网查询，带错误回掉
    }
    /**
     * These are the filter ids sent with each shop list request. Empty strings mean no filter.
     * They stay null until the first onResume and keep their values across later resumes.
     */
    private String checkCityId;
    private String checkZongHeId;
    private String checkHangyeId;

    /**
     * Requests one page of shops for the given city, sort and trade ids. The parameters are
     * captured as finals because the anonymous callbacks read them after this method returns.
     */
    private void getShopList(final int page, final String cityId, final String zongHeId, final String HangYeId) {
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=yy_space_shop_list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map=new HashMap<String, String>();
                        map.put("page",String.valueOf(page));
                        // The page size is fixed at 5 shops per request.
                        map.put("num","5");
                        map.put("city_id",cityId);
                        map.put("sort_type",zongHeId);
                        map.put("trade_id",HangYeId);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean haveNet) {
                        Log.d("meiye","shoplist="+result);
                        // Page 1 starts a fresh list. A later page would be added after the rows
                        // already held.
                        if(page==1){
                            shopList.clear();
                        }
                        try {
                            ShopListResponse response=gson.fromJson(result,ShopListResponse.class);
                            if (response.getState().equals("1")) {
                                if (response.getResult()!= null && !response.getResult().equals("")) {
                                    if (response.getResult().getShop_list()!= null && !response.getResult().getShop_list().equals("")) {

                                            for(int i=0;i<response.getResult().getShop_list().size();i++){
                                                shopList.add(response.getResult().getShop_list().get(i));
                                            }
                                            // The raw cast passes the same list object to the
                                            // adapter. Later adds through shopList are seen by the
                                            // adapter after notifyDataSetChanged.
                                            gridAdapter.setData((ArrayList)shopList);
                                            mylistview.setAdapter(gridAdapter);
                                            // Each shop response stops any running repaint thread
                                            // and starts a new one, so at most one GameThread from
                                            // this field is sending messages.
                                            if(gameThread!=null){
                                                gameThread.interrupt();
                                            }
                                            gameThread=new Thread(new GameThread());
                                            gameThread.start();
                                            gridAdapter.notifyDataSetChanged();
                                    }
                                 // count stores the total the server reports. It is set even when
                                 // shop_list is null, as long as the result is present.
                                 count=response.getResult().getCount();
                                }

                            }else if (response.getError() != null) {
                                Toast.makeText(context, response.getError(), Toast.LENGTH_LONG).show();
                            }
                            // The load-more view is hidden after every parsed response, and in the
                            // catch below, so it never stays shown after a success callback.
                            addMore.setVisibility(View.GONE);

                        } catch (Exception e) {
                            addMore.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.d("meiye","error");
            }
        }).toQueryWithError();// 联网查询，带错误回掉
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /**
     * The full title bar stays invisible while the second header is still below the list top (top
     * > 0) and the first header is visible. Otherwise it is shown, so the title appears once the
     * inline header scrolls up. For example, firstVisibleItem 0 with top 40 hides it, while top 0
     * or firstVisibleItem 1 shows it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int top=meiye_second_title.getTop();
        if(top>0&&firstVisibleItem<1) {
            relative_title.setVisibility(View.INVISIBLE);
        }else{
            relative_title.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The row adapter for the trade drop-down. It reads the list given through setPinpaiData and
     * shows checked rows in new_yellow with the choose mark visible.
     */
    class MeiYeAdapter extends BaseAdapter {
        private int flag;
        public List<MeiYeTrade> pinpaiData;

        public List<MeiYeTrade> getPinpaiData() {
            return pinpaiData;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * The list is kept by reference, so isChecked changes made by the trade click handler show
         * up on the next getView.
         */
        public void setPinpaiData(List<MeiYeTrade> pinpaiData) {
            this.pinpaiData = pinpaiData;
        }

        @Override
        public int getCount() {
            // A null list shows no rows, which is the state before the trade panel is first
            // opened.
            return pinpaiData!=null?pinpaiData.size():0;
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
         * Rows are recycled through convertView, with a Holder kept in the view tag, so each call
         * must set both branches of colour and mark visibility.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if(convertView==null){
                convertView= LayoutInflater.from(YiYuanMeiYeActivityTest.this).inflate(R.layout.meiye_hangye_item_layout, null);
                holder=new Holder();
                holder.hangye__holder_text=(TextView)convertView.findViewById(R.id.hangye__holder_text);
                holder.hangye_choose=(ImageView)convertView.findViewById(R.id.hangye_choose);
                // The row's XML text colours are saved when the row is inflated, so a recycled row
                // that was highlighted can go back to its normal colour.
                holder.defaultTextColor=holder.hangye__holder_text.getTextColors();
                convertView.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
            }
            holder.hangye__holder_text.setText(pinpaiData.get(position).getTrade_name());
            // Unchecked rows use INVISIBLE, not GONE, so the mark keeps its space and the text
            // does not move when the choice changes.
            if(pinpaiData.get(position).isChecked()){
                holder.hangye__holder_text.setTextColor(getResources().getColor(R.color.new_yellow));
                holder.hangye_choose.setVisibility(View.VISIBLE);
            }else{
                holder.hangye__holder_text.setTextColor(holder.defaultTextColor);
                holder.hangye_choose.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }
    /**
     * Sends a what=0 message to myHandler every 100 ms until the thread is interrupted. Each
     * message invalidates rootView on the handler's thread.
     */
    class GameThread implements Runnable {
        public void run() {
            while(!Thread.currentThread().isInterrupted()){
                Message message = new Message();
                message.what = 0;
                myHandler.sendMessage(message);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt flag when it throws, so the flag is set
                    // again here to make the while condition end the loop.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    /**
     * View cache for one trade row, stored as the row's tag.
     */
    class Holder{
        TextView hangye__holder_text;
        ImageView hangye_choose;
        ColorStateList defaultTextColor;
    }
    /**
     * A Handler made with no Looper argument binds to the thread that creates the activity, so
     * rootView.invalidate runs there and not on GameThread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only what=0, sent by GameThread, does anything; other message codes fall through to
            // the superclass.
            switch (msg.what) {
                case 0:
                    rootView.invalidate();
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
