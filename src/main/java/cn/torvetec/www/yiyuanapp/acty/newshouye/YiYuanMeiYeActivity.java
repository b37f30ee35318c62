/*
 * Shows a paged list of shops that the user can narrow by sort order, city and trade, under a
 * header image with an optional QR scanner button. Setup sizes three drop-down panels and fills
 * the fixed sort rows. Each onResume refetches the city groups and trades through getMeiYeDetial,
 * and getShopList loads five shops per page into shopList. The header tabs open one panel at a
 * time over a dimmed overlay; a pick stores a filter id in checkCityId, checkZongHeId or
 * checkHangyeId and reloads from page 1, while reaching the bottom requests the next page until
 * count runs out. After the first successful load, a background thread posts a message every 100
 * ms that redraws the root view until onDestroy interrupts it.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.CodeSance.MipcaActivityCapture;
import cn.torvetec.www.yiyuanapp.CodeTestActivity;
import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.NewRegisterActivity;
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
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filter ids, page counter and loaded lists are fields shared by the click handlers, the
 * scroll listener and the network callbacks, so each callback reads the state left by the last
 * pick.
 */
public class YiYuanMeiYeActivity extends BaseActivity {
    private ImageView meiye_ico;
    private View myview;
    private MyListView mylistview;
    private ListView litsview;
    private ListView pinpai_listView;
    private LinearLayout mylayout;
    /**
     * The "img" intent extra, loaded into the header image by initViewData when it is not empty.
     */
    private String imgUrl;
    private TextView im_tv_title;
    private ImageView im_iv_left;
    private TextView haoping_text;
    private TextView city_text;
    private TextView hangye_text;
    private View zonghe_view;
    private View pinpai_view;
    private View fenlei_view;
    private View background_black;

    private NestedScrollViewBottom scrollView;

    private ListAdapter adapter;
    private List<XinPinZongHeBean> zonghedata;
    private List<MeiYeTrade> hangyedata;
    private LinearLayout pinpai_listView_layout;
    private MeiYeAdapter pinpaiAdapter;
    private RelativeLayout addMore;
    private static final int SCANNIN_GREQUEST_CODE = 1;
    private ImageView meiye_seach;
    /**
     * The "type" intent extra. A value of "1" hides the scanner button and shows realay_id, and
     * the same value is sent as the type parameter of every shop list request.
     */
    private String type;
    private RelativeLayout realay_id;
    /**
     * Sent as city_id, sort_type and trade_id on each shop list request. They are null until
     * onResume first sets them to empty strings.
     */
    private String checkZongHeId,checkHangyeId,checkCityId;
    /**
     * The total shop count from the last successful list response, which the scroll listener uses
     * to find the last page.
     */
    private int count;
    /**
     * The last page requested. getShopList resets it to 1 on a page-1 call, and the error callback
     * steps it back.
     */
    private int page;
    /**
     * Screen size in pixels, read in onCreate and used to size the drop-down panels.
     */
    private int width,height;
    private LinearLayout litsview_layout;
    private View one_view,two_view,three_view;
    private ImageView city_image,listview_image,pinai_image;

    private ListView province_listView, city_listView;
    private LinearLayout city_layout;
    private List<MeiYeProvince> provinceList;
    /**
     * Holds the list the right column was last given from a group: the hot city list after
     * loading, or the tapped group's cities after a province tap.
     */
    private List<MeiYeCity> hotCityList;
    /**
     * A group built in getMeiYeDetial from the hot city list and put first in provinceList.
     */
    private MeiYeProvince hot;
    private LeftListAdapter leftAdapter;
    private RightListAdapter rightAdapter;
    /**
     * The position of the group whose cities fill the right column. Opening the city panel resets
     * it to 0, and a city tap reads the chosen city from this group.
     */
    private int index;
    private FrameLayout rootView;
    private SellerAdapter gridAdapter;
    private List<Shoplist> griddata;
    /**
     * Every loaded shop across pages, in load order. mylistview row positions index straight into
     * it.
     */
    private List<Shoplist> shopList;
    private int num;
    /**
     * The single redraw thread. It stays null until the first successful shop load.
     */
    private Thread gameThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_shouye_meiye_layout);

        imgUrl = getIntent().getStringExtra("img");
        type = getIntent().getStringExtra("type");
        WindowManager wm = this.getWindowManager();

        // The screen size in pixels, kept for sizing the panels in initView.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        rootView= (FrameLayout) V.f(this, R.id.rootView);

        initAll();
    }

    @Override
    public void initView() {
        realay_id = (RelativeLayout) V.f(this, R.id.realay_id);
        meiye_ico = (ImageView) V.f(this, R.id.meite_ico);
        im_tv_title = (TextView) V.f(this, R.id.im_tv_title);
        haoping_text = (TextView) V.f(this, R.id.haoping_text);
        city_text = (TextView) V.f(this, R.id.city_text);
        hangye_text = (TextView) V.f(this, R.id.hangye_text);
        zonghe_view = V.f(this, R.id.zonghe_view);
        pinpai_view = V.f(this, R.id.pinpai_view);
        fenlei_view = V.f(this, R.id.fenlei_view);
        litsview = (ListView) V.f(this, R.id.litsview);
        mylistview = (MyListView) V.f(this, R.id.mylistview);
        pinpai_listView = (ListView) V.f(this, R.id.pinpai_listView);
        background_black = V.f(this, R.id.background_black);
        pinpai_listView_layout = (LinearLayout) V.f(this, R.id.pinpai_listView_layout);
        litsview_layout = (LinearLayout) V.f(this, R.id.litsview_layout);

        scrollView = (NestedScrollViewBottom) V.f(this, R.id.scrollView);

        meiye_seach = (ImageView) V.f(this, R.id.meiye_seach);

        im_iv_left = (ImageView) V.f(this, R.id.im_iv_left);

        meiye_seach.setOnClickListener(this);
        im_iv_left.setOnClickListener(this);
        addMore = (RelativeLayout) V.f(this, R.id.addMore);

        mylayout = (LinearLayout) V.f(this, R.id.mylayout);
        myview = V.f(this, R.id.myview);

        // type is compared as a string, so any value other than "1" shows the scanner button.
        if (type.equals("1")){
            meiye_seach.setVisibility(View.INVISIBLE);
            realay_id.setVisibility(View.VISIBLE);
        }else {
            meiye_seach.setVisibility(View.VISIBLE);
        }

        city_image = (ImageView) V.f(this, R.id.city_image);
        listview_image = (ImageView) V.f(this, R.id.listview_image);
        pinai_image = (ImageView) V.f(this, R.id.pinai_image);

        one_view = V.f(this, R.id.one_view);
        two_view = V.f(this, R.id.two_view);
        three_view = V.f(this, R.id.three_view);

        city_image.setOnClickListener(this);
        listview_image.setOnClickListener(this);
        pinai_image.setOnClickListener(this);

        haoping_text.setOnClickListener(this);
        city_text.setOnClickListener(this);
        hangye_text.setOnClickListener(this);

        city_layout = (LinearLayout) V.f(this, R.id.city_layout);

        province_listView = (ListView) V.f(this, R.id.province_listView);
        city_listView = (ListView) V.f(this, R.id.city_listView);

        // Each drop-down panel spans the full screen width and the screen height divided by 2.5.
        // On a 1080x1920 screen that is 1080x768.
        FrameLayout.LayoutParams lp= (FrameLayout.LayoutParams) pinpai_listView_layout.getLayoutParams();
        lp.width=width;
        lp.height= (int) (height/2.5);
        pinpai_listView_layout.setLayoutParams(lp);

        FrameLayout.LayoutParams lp1= (FrameLayout.LayoutParams) litsview_layout.getLayoutParams();
        lp1.width=width;
        lp1.height= (int) (height/2.5);
        litsview_layout.setLayoutParams(lp1);

        FrameLayout.LayoutParams lp2= (FrameLayout.LayoutParams) litsview_layout.getLayoutParams();
        lp2.width=width;
        lp2.height= (int) (height/2.5);
        city_layout.setLayoutParams(lp2);
        // These are the three fixed sort rows. A row's position is later turned into the sort_type
        // value in the litsview click handler.
        zonghedata = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            XinPinZongHeBean zonghe = new XinPinZongHeBean();
            if (i==0){
                zonghe.setName("综合");
            }else if (i==1){
                zonghe.setName("好评优先");
            }else if (i==2){
                zonghe.setName("销量最高");
            }
            zonghedata.add(zonghe);
        }

        // The adapters start empty and receive data when a panel opens or a page loads.
        adapter = new ListAdapter(this);

        shopList = new ArrayList<>();
        gridAdapter = new SellerAdapter(this);
        hangyedata = new ArrayList<>();
        pinpaiAdapter = new MeiYeAdapter();
        provinceList = new ArrayList<>();
        hotCityList = new ArrayList<>();

        leftAdapter = new LeftListAdapter(this);
        rightAdapter = new RightListAdapter(context);
        // The first page is requested with whatever the filter fields hold at this point.
        page=1;
        getShopList(page,checkCityId,checkZongHeId,checkHangyeId);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {
        // Only a non-empty URL is passed on to the image loader.
        if (imgUrl!=null&&!imgUrl.equals("")){
            NetWorkImageView(imgUrl,meiye_ico, R.drawable.banner_mr,R.drawable.banner_mr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //未分类
        if (checkZongHeId == null) {
            checkZongHeId = "";
            checkHangyeId = "";
            checkCityId="";
        }
        getMeiYeDetial();
    }

    @Override
    public void onDestroy() {
        // Interrupting ends GameThread's loop. Without it, the thread would keep posting redraws
        // after the activity is gone.
        if (gameThread != null) {
            gameThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void initEvent() {

        // Runs when the scroll view reaches its bottom. It shows the loading row and moves page
        // forward before checking it against count.
        scrollView.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                addMore.setVisibility(View.VISIBLE);
                page = page + 1;
                // count is the total number of shops and each page holds 5, so the last page is
                // count/5 when count divides evenly and count/5+1 otherwise. For count 12 the
                // pages are 1 to 3: reaching the bottom on page 3 makes page 4, which is past 3,
                // so no request is sent, page goes back to 3 and the end toast shows. For count 10
                // the last page is 2.
                if (count%5==0){
                    if (count/5>=page){
                        getShopList(page,checkCityId,checkZongHeId,checkHangyeId);
                    }else {
                        page = page - 1;
                        addMore.setVisibility(View.GONE);
                        Toast.makeText(YiYuanMeiYeActivity.this, "到底了...", Toast.LENGTH_LONG).show();
                    }
                }else {
                    if (count/5+1>=page){
                        getShopList(page,checkCityId,checkZongHeId,checkHangyeId);
                    }else {
                        page = page - 1;
                        addMore.setVisibility(View.GONE);
                        Toast.makeText(YiYuanMeiYeActivity.this, "到底了...", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // position indexes shopList directly, because that list is what gridAdapter displays in
        // the same order.
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YiYuanMeiYeActivity.this, SellerDetileActivity.class);
                intent.putExtra("storeId", shopList.get(position).getShop_id());
                intent.putExtra("number", shopList.get(position).getShop_ex_count());
                startActivity(intent);
            }
        });
        // Stopping the outer scroll view from taking the gesture lets this list scroll on its own.
        // Returning false leaves the list's normal touch handling in place.
        litsview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Applies a sort choice: the label shows the chosen name, the panel and overlay close, and
        // the shop list accepts taps again.
        litsview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                haoping_text.setText(zonghedata.get(position).getName());
                haoping_text.setTextColor(getResources().getColor(R.color.black1));
                zonghe_view.setBackgroundColor(getResources().getColor(R.color.black1));

                litsview.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                listview_image.setVisibility(View.GONE);
                two_view.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                // Only the tapped sort row stays checked, so ListAdapter highlights a single
                // choice.
                for (int i = 0; i < zonghedata.size(); i++) {
                    if (i==position){
                        zonghedata.get(i).setIsChecked(true);
                    }else {
                        zonghedata.get(i).setIsChecked(false);
                    }
                }
                // Row 0 sends an empty sort_type and row n sends n-1, so rows 0, 1 and 2 send "",
                // "0" and "1".
                if (position-1>=0){
                    checkZongHeId = String.valueOf(position-1);
                }else {
                    checkZongHeId = String.valueOf("");
                }
                // Page 1 resets the page counter and makes the success callback replace shopList
                // instead of appending to it.
                getShopList(1,checkCityId,checkZongHeId,checkHangyeId);
            }
        });
        province_listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Fills the right column with the tapped group's cities and highlights that group on the
        // left. index records which group those cities came from.
        province_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                // hotCityList is repointed at this group's list here. This is why the panel
                // openers replace it with firstGroupCities.
                hotCityList = provinceList.get(position).getCity_list();
                rightAdapter.setcityData(hotCityList);
                city_listView.setAdapter(rightAdapter);
                leftAdapter.setI(position);
                leftAdapter.notifyDataSetChanged();
            }
        });
        city_listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city is read from the group shown on the right, which index tracks. The
                // panel always opens on group 0.
                checkCityId = provinceList.get(index).getCity_list().get(position).getCity_id();
                city_layout.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
                city_text.setText(provinceList.get(index).getCity_list().get(position).getCity_name());
                city_text.setTextColor(getResources().getColor(R.color.black1));
                pinpai_view.setBackgroundColor(getResources().getColor(R.color.black1));

                province_listView.setVisibility(View.GONE);
                city_listView.setVisibility(View.GONE);
                background_black.setVisibility(View.GONE);
                mylistview.setEnabled(true);
                city_image.setVisibility(View.GONE);
                one_view.setVisibility(View.GONE);
                // Resets the right column to the first group, so it matches the panel reopening at
                // group 0.
                rightAdapter.setcityData(firstGroupCities());
                // Clears the tick on every city in every group except the one picked. For example,
                // picking city 2 of group 1 removes a tick left on a city in group 0.
                for (int i = 0; i < provinceList.size(); i++) {
                    for (int j = 0; j < provinceList.get(i).getCity_list().size(); j++) {
                        if (i==index&&j==position){
                            provinceList.get(i).getCity_list().get(j).setIsChecked(true);
                        }else {
                            provinceList.get(i).getCity_list().get(j).setIsChecked(false);
                        }
                    }
                }
                // Reloads from page 1 with the new city. The notify then redraws the right list
                // with the updated ticks.
                getShopList(1,checkCityId,checkZongHeId,checkHangyeId);
                rightAdapter.notifyDataSetChanged();
            }
        });
        // Applies a trade choice: the label shows the trade name, the panel and overlay close, and
        // the shop list accepts taps again.
        pinpai_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city_layout.setVisibility(View.GONE);
                litsview_layout.setVisibility(View.GONE);
                pinpai_listView_layout.setVisibility(View.GONE);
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

                rightAdapter.setcityData(firstGroupCities());

                // Exactly one trade, the tapped one, stays checked, and MeiYeAdapter draws that
                // row in yellow with a tick.
                for (int i = 0; i < hangyedata.size(); i++) {
                    if (i==position){
                        hangyedata.get(i).setIsChecked(true);
                    }else {
                        hangyedata.get(i).setIsChecked(false);
                    }
                }

                // The trade id is sent as trade_id, and the list reloads from page 1.
                checkHangyeId = hangyedata.get(position).getTrade_id();
                getShopList(1,checkCityId,checkZongHeId,checkHangyeId);
            }
        });
    }

    /**
     * Handles back, the scanner button, the three header tabs and their close icons. Opening a tab
     * shows its panel and close icon, colours that label yellow and the others black1, shows the
     * dim overlay and disables mylistview so taps do nothing behind it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_iv_left:
                YiYuanMeiYeActivity.this.finish();
                break;
            case R.id.meiye_seach:
                Intent intent1 = new Intent();
                intent1.setClass(YiYuanMeiYeActivity.this, MipcaActivityCapture.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The scan result comes back in onActivityResult under SCANNIN_GREQUEST_CODE.
                startActivityForResult(intent1, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.city_text:      //城市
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

                // The panel reopens on the first group: the left highlight is set to 0 and index
                // is reset to match.
                leftAdapter.setProvinceData(provinceList);
                leftAdapter.setI(0);
                index = 0;
                province_listView.setAdapter(leftAdapter);

                // hotCityList may have been repointed by an earlier province tap, so when any
                // group exists, the first group's list replaces it just below.
                rightAdapter.setcityData(hotCityList);
                city_listView.setAdapter(rightAdapter);

                // firstGroupCities, here and in the other panel handlers, gives the first group's
                // cities, or an empty list when getMeiYeDetial produced no group.
                if (firstGroupCities().size()>0){
                    rightAdapter.setcityData(firstGroupCities());
                }
                break;

            case R.id.haoping_text: //好评优先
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

                // The sort rows carry the ticks set by the last sort pick.
                adapter.setZongheList(zonghedata);
                litsview.setAdapter(adapter);

                if (firstGroupCities().size()>0){
                    rightAdapter.setcityData(firstGroupCities());
                }
                break;
            case R.id.hangye_text:   //所有分类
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
                // hangyedata is the trade list from the last getMeiYeDetial that returned one. It
                // stays an empty list until one arrives.
                pinpaiAdapter.setPinpaiData(hangyedata);
                province_listView.setVisibility(View.GONE);
                city_listView.setVisibility(View.GONE);

                city_image.setVisibility(View.GONE);
                listview_image.setVisibility(View.GONE);

                pinpaiAdapter.setFlag(1);
                pinpai_listView.setAdapter(pinpaiAdapter);

                // This listener is set again each time the panel opens. It stops the outer scroll
                // view from taking the gesture, as with the other lists.
                pinpai_listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });

                rightAdapter.setcityData(firstGroupCities());
                break;

            // The close icons shut their panel and re-enable the shop list, leaving the filters
            // unchanged and sending no request.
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
                rightAdapter.setcityData(firstGroupCities());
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
                rightAdapter.setcityData(firstGroupCities());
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
                rightAdapter.setcityData(firstGroupCities());
                break;
        }
    }

    /**
     * Returns the first group's city list, or a new empty list when provinceList holds no group.
     */
    private List<MeiYeCity> firstGroupCities() {
        if (provinceList.isEmpty()) {
            return new ArrayList<MeiYeCity>();
        }
        return provinceList.get(0).getCity_list();
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * activity. Message 0 from GameThread makes the root view redraw.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    rootView.invalidate();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Loads city groups and trades with request type "2". On success it empties provinceList and
     * hotCityList before parsing, so a parse error leaves them empty. It then adds the hot-city
     * group first when the response has one, followed by each province, and replaces hangyedata
     * only when a trade list is present.
     */
    private void getMeiYeDetial(){
        new BaseActivity.QueryMethod().setUrl("https://www.shop-app.example/mobile2/index.php?act=home&op=yy_space_info")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map=new HashMap<>();
                        map.put("type", "2");
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        provinceList.clear();
                        hotCityList.clear();
                        try {
                            Log.d("meiye", "city=" + s);
                            MeiYeStationResponse response = gson.fromJson(s, MeiYeStationResponse.class);
                            if (response != null && !response.equals("")) {
                                if (response.getState().equals("1") && response.getResult() != null && !response.getResult().equals("")) {
                                    if (response.getResult().getCity_hot_list() != null && !response.getResult().getCity_hot_list().equals("")) {
                                        // hotCityList now points at the response list, and the hot
                                        // group shares that same list.
                                        hotCityList = response.getResult().getCity_hot_list();
                                        hot = new MeiYeProvince();
                                        hot.setProvince_name("热门城市");
                                        hot.setCity_list(hotCityList);
                                        provinceList.add(hot);
                                    }
                                    if (response.getResult().getProvince_list() != null && !response.getResult().getProvince_list().equals("")) {
                                        for (int i = 0; i < response.getResult().getProvince_list().size(); i++) {
                                            provinceList.add(response.getResult().getProvince_list().get(i));
                                        }
                                    }
                                    if (response.getResult().getTrade_list() != null && !response.getResult().getTrade_list().equals("")) {
                                        hangyedata = response.getResult().getTrade_list();
                                    }
                                }
                            } else if (response.getError() != null) {
                                Toast.makeText(context, response.getError(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        // A network failure only logs, so the groups and trades from the previous
                        // load remain.
                        Log.d("meiye",  "error");
                    }
                })
                .toQueryWithError();
    }


    /**
     * 获取商店列表
     */
    private void getShopList(final int page, final String cityId, final String zongHeId, final String HangYeId){
        // The page parameter shadows the field. A page-1 call, from setup or a filter pick, resets
        // the field so that the next bottom scroll asks for page 2.
        if (page == 1) {
            YiYuanMeiYeActivity.this.page = 1;
        }
       new BaseActivity.QueryMethod().setUrl("https://www.shop-app.example/mobile2/index.php?act=home&op=yy_space_shop_list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map=new HashMap<>();
                        map.put("page", String.valueOf(page));
                        // The page size of five matches the division by 5 in the scroll listener.
                        map.put("num", String.valueOf("5"));//每页查询商铺个数
                        map.put("city_id", cityId);
                        map.put("sort_type", zongHeId);
                        map.put("trade_id", HangYeId);
                        map.put("type", type);
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("meiye", "shoplist=" + s);
                        // Page 1 replaces the loaded shops, and later pages append to them.
                        if (page==1){
                            shopList.clear();
                        }
                        try {
                            //使用gson解析
                            ShopListResponse response = gson.fromJson(s, ShopListResponse.class);
                            if (response != null && !response.equals("")) {
                                if (response.getState().equals("1")&&response.getResult() != null && !response.getResult().equals("")) {
                                    if (response.getResult().getShop_list()!=null&&!response.getResult().getShop_list().equals("")){
                                        for (int i = 0; i < response.getResult().getShop_list().size(); i++) {
                                            shopList.add(response.getResult().getShop_list().get(i));
                                        }
                                        gridAdapter.setData((ArrayList) shopList);
                                        mylistview.setAdapter(gridAdapter);
                                        // The refresh thread is started once, on the first
                                        // successful page load, and stopped in onDestroy.
                                        if (gameThread == null) {
                                            gameThread = new Thread(new GameThread());
                                            gameThread.start();
                                        }
                                        gridAdapter.notifyDataSetChanged();
                                    }
                                    // count is updated only when state is "1" and a result is
                                    // present, and it caps paging in the scroll listener.
                                    count = response.getResult().getCount();
                                }
                            } else if (response.getError() != null) {
                                Toast.makeText(context, response.getError(), Toast.LENGTH_LONG).show();
                            }
                            // The loading row is hidden on every completion path, including parse
                            // failures. The error callback hides it as well.
                            addMore.setVisibility(View.GONE);
                        } catch (Exception e) {
                            addMore.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                })
               .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                   @Override
                   public void error() {
                       Log.d("meiye",  "error");
                       addMore.setVisibility(View.GONE);
                       // The counter is rolled back only when the failed page is still the latest
                       // one requested, so the next bottom scroll asks for it again. For example,
                       // if page 3 fails, the field goes from 3 to 2 and the next scroll requests
                       // page 3. A failed page 1 leaves the counter at 1.
                       if (page > 1 && YiYuanMeiYeActivity.this.page == page) {
                           YiYuanMeiYeActivity.this.page = page - 1;
                       }
                   }
               })
                .toQueryWithError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                // Any result other than RESULT_OK, such as a cancelled scan, does nothing.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    Log.e("zzzzzzzzzzzzzzzz", bundle.getString("result"));
                    if (bundle.getString("result").indexOf("'torvetec_underline_shopID+") != -1) {
                        Intent intent = new Intent(YiYuanMeiYeActivity.this, NewRegisterActivity.class);
                        intent.putExtra("flag", "1");
                        // The marker is 27 characters long, so the id is the two characters right
                        // after it, wherever it starts. Fewer are taken when the result ends sooner.
                        String result = bundle.getString("result");
                        int start = result.indexOf("'torvetec_underline_shopID+") + 27;
                        String shopId = result.substring(start, Math.min(start + 2, result.length()));
                        Log.e("xxxxxxx", shopId + "xx" + bundle.getString("result"));
                        intent.putExtra("data",shopId);
                        startActivity(intent);
                    } else {
                        Intent intent3 = new Intent(YiYuanMeiYeActivity.this,  CodeTestActivity.class);
                        intent3.putExtra("flag", bundle.getString("result"));
                        startActivity(intent3);
                    }
                }
                break;
        }
    }


    /**
     * Posts message 0 to myHandler about every 100 ms until interrupted. An interrupt during sleep
     * clears the thread's interrupt flag when the exception is thrown, so the catch sets it again;
     * that lets the loop condition see it and end.
     */
    class GameThread implements Runnable {
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                Message message = new Message();
                message.what = 0;
                myHandler.sendMessage(message);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Lists the trades in pinpaiData and shows the checked one with yellow text and a tick. It
     * draws the list it was handed, so ticks set on hangyedata appear once the list is bound
     * again.
     */
    class MeiYeAdapter extends BaseAdapter {
        public List<MeiYeTrade> getPinpaiData() {
            return pinpaiData;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        private int flag;
        public void setPinpaiData(List<MeiYeTrade> pinpaiData) {
            this.pinpaiData = pinpaiData;
        }

        public List<MeiYeTrade> pinpaiData;

        @Override
        public int getCount() {
            // A null list counts as empty.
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
            Holder holder;
            if (convertView == null) {
                // A row's view and Holder are built once and stored in the tag, and a recycled row
                // reads its Holder back from that tag.
                convertView = LayoutInflater.from(YiYuanMeiYeActivity.this).inflate(R.layout.meiye_hangye_item_layout, null);
                holder = new Holder();
                holder.hangye__holder_text = (TextView) convertView.findViewById(R.id.hangye__holder_text);
                holder.hangye_choose = (ImageView) convertView.findViewById(R.id.hangye_choose);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.hangye__holder_text.setText(pinpaiData.get(position).getTrade_name());

            // A checked row gets yellow text and a visible tick. An unchecked row gets the layout's
            // grey text and a hidden tick.
            if (pinpaiData.get(position).isChecked()){
                holder.hangye__holder_text.setTextColor(getResources().getColor(R.color.new_yellow));
                holder.hangye_choose.setVisibility(View.VISIBLE);
            }else {
                holder.hangye__holder_text.setTextColor(getResources().getColor(R.color.textGrey3));
                holder.hangye_choose.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's text and tick views, so recycled rows skip findViewById.
     */
    class Holder {
        TextView hangye__holder_text;
        ImageView hangye_choose;
    }


}
