/*
 * Shows an exchange page: a banner image on top and a list of shops below, each filled by a
 * request sent through MainActivity's query builder. onCreateView prepares storeList and the
 * static dhhandler, then initAll binds the views, starts both requests and wires the listeners; a
 * posted task records the banner's height once the layout is done. Scrolling past that height
 * shows a top bar, reaching the bottom reloads the shop list, and tapping a shop opens its details
 * using the shop id from storeList. A message whose what is 1001 on dhhandler repeats both
 * requests, and the shop request ends ShouyeFragment's pull-to-refresh on both success and error.
 */
package cn.torvetec.www.yiyuanapp.fragment.shouye;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.sellers.SellerDetileActivity;
import cn.torvetec.www.yiyuanapp.adapter.ChooseAdapter;
import cn.torvetec.www.yiyuanapp.adapter.SellerAdapter;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.shouyecx.CXBtmBean;
import cn.torvetec.www.yiyuanapp.entity.shouyedh.SellerInfo;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.DhBanerResponse;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.Shoplist;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.StoreResponse;
import cn.torvetec.www.yiyuanapp.fragment.ShouyeFragment;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.myviews.RefreshListView;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DhFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set by the first newInstance call and never reset, so the same fragment object is always
     * returned.
     */
    private static DhFragment instance = null;
    /**
     * Static so that other code can reach the scroll view; it stays null until initView runs.
     */
    public static ScrollBottomScrollView myScrollView;
    private View fview;
    private MainActivity mainActivity;
    private RefreshListView btm_listview, sellerLV, chooseLV;
    private CommonAdapter<CXBtmBean> cxAdapter;
    private int num = 6;
    private LinearLayout all_layout, frameLayout_bar;
    private ImageView to_top, dh_image;
    /**
     * Banner height in pixels, measured after layout; it stays 0 until the posted task runs.
     */
    private int imageHeight;

    private List<CXBtmBean> cxBtmBeans = new ArrayList<>();
    /**
     * Static handler recreated on each onCreateView; a message whose what is 1001 reloads the
     * shops and the banner.
     */
    public static Handler dhhandler;
    private UserBean user;
    private SellerAdapter sellerAdapter;
    private ArrayList<String> listData;
    private ArrayList<SellerInfo> listDataSeller;
    private ChooseAdapter chooseAdapter;
    /**
     * The shops behind sellerLV's rows; a clicked position indexes it directly.
     */
    private List<Shoplist> storeList;

    public static DhFragment newInstance() {
        if (instance == null) {
            instance = new DhFragment();
        }
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            myScrollView.smoothScrollTo(0, 2);
            chooseLV.setVisibility(View.GONE);
            sellerLV.setBackgroundResource(R.color.white);
            myScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }catch (Exception e){}

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        fview = inflater.inflate(R.layout.fragment_dh, container, false);
        user = new UserBean(mainActivity.userSPF);
        // Has to exist before initAll, because initData calls getStoreList, which clears this list
        // straight away.
        storeList = new ArrayList<>();
        dhhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1001) {
                    getStoreList();
                    getDhBanner();
                }
                return false;
            }
        });
        initAll();
        // post defers the read until after layout, when getHeight returns the real size. Until
        // then imageHeight is 0, so any positive scroll shows the bar.
        dh_image.post(new Runnable() {
            @Override
            public void run() {
                imageHeight = dh_image.getHeight();
            }
        });
        return fview;
    }

    private void initAll() {
        initView();
        initData();
        initViewData();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void initView() {
        myScrollView = (ScrollBottomScrollView) V.f(fview, R.id.myScrollView);
        btm_listview = (RefreshListView) V.f(fview, R.id.btm_listview);
        to_top = (ImageView) V.f(fview, R.id.to_top);
        all_layout = (LinearLayout) V.f(fview, R.id.all_layout);
        dh_image = (ImageView) V.f(fview, R.id.dh_image);
        chooseLV = (RefreshListView) V.f(fview, R.id.choose);
        sellerLV = (RefreshListView) V.f(fview, R.id.seller);
        frameLayout_bar = (LinearLayout) V.f(fview, R.id.framelayout_bar);
    }

    private void initData() {
        // Both requests start as soon as the views are bound.
        getDhBanner();
        getStoreList();
    }

    private void initViewData() {

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initEvent() {
        all_layout.setOnClickListener(this);
        to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myScrollView.smoothScrollTo(0, 2);
            }
        });
        myScrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                // Shows the list's loading state, then fetches the whole shop list again. The
                // request has no page parameter, so it replaces the list instead of adding to it.
                sellerLV.showload();
                getStoreList();
            }
        });

        // Show the top bar once the banner image has been scrolled past
        myScrollView.setOnScrollChangeListener(new ScrollBottomScrollView.OnScrollChangeListener() {
            @Override
            public void scrollChange(int y) {
                // For example, with a 300-pixel banner a scroll of 301 shows the bar, and a scroll
                // of 300 or less hides it.
                if (y > imageHeight) {
                    frameLayout_bar.setVisibility(View.VISIBLE);
                } else {
                    frameLayout_bar.setVisibility(View.GONE);
                }
            }
        });

        sellerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of storeList are ignored. This also covers taps made
                // during a reload, while getStoreList has just cleared the list.
                if (position >= storeList.size()) {
                    return;
                }
                Intent intent = new Intent(mainActivity.context, SellerDetileActivity.class);
                // The shop id comes from storeList, the same list given to the current
                // SellerAdapter.
                intent.putExtra("storeId", storeList.get(position).getShop_id());
                startActivity(intent);
            }
        });

    }

    /**
     * 出现banner广告图片
     */
    public void getDhBanner() {

        // Banner request sending the phone key with type "3". The image is loaded only when
        // result, exchange and a non-empty content_image are all present; the response code is not
        // checked.
        mainActivity.getQueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=home&op=banner_list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("type", "3");
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean b) {
                        DhBanerResponse bannerList = BaseActivity.gson.fromJson(s, DhBanerResponse.class);
                        if (bannerList != null) {
                            if (bannerList.getResult() != null && bannerList.getResult().getExchange() != null
                                    && bannerList.getResult().getExchange().getContent_image() != null) {
                                String sUrl = bannerList.getResult().getExchange().getContent_image();
                                if (sUrl != null && !sUrl.equals("")) {
                                    mainActivity.NetWorkImageView(sUrl, dh_image, R.drawable.banner_mr, R.drawable.banner_mr);
                                }
                            }
                        } else {
                            // Toasts only when the whole body parses to nothing; missing fields
                            // are passed over without a message.
                            Toast.makeText(mainActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("applog", "error");
                    }
                })
                .toQueryWithError();
    }

    public void getStoreList() {

        // Emptied before the request, so item taps during the reload hit the size guard and do
        // nothing.
        storeList.clear();
        mainActivity.getQueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=home&op=exchange_shop_list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        // Sends only store_type "2"; there is no paging, so each call returns the
                        // full list.
                        map.put("store_type", "2");
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean b) {
                        Log.d("applog", "store===" + s);
                        StoreResponse response = BaseActivity.gson.fromJson(s, StoreResponse.class);
                        if (response == null || response.getDatas() == null || response.getDatas().getShop_list() == null) {
                            Toast.makeText(mainActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                        } else {
                            // Replaces the list and builds a new SellerAdapter, so storeList and
                            // the displayed rows stay in step.
                            storeList = response.getDatas().getShop_list();
                            sellerAdapter = new SellerAdapter(mainActivity.context);
                            // The raw cast needs the list to be an ArrayList at run time, which is
                            // what Gson creates by default for a List field.
                            sellerAdapter.setData((ArrayList) storeList);
                            sellerLV.setAdapter(sellerAdapter);
                            CommonMethod.setListViewHeightBasedOnChildren(sellerLV);
                            // Returns to the top after every load, including loads started by
                            // reaching the bottom.
                            myScrollView.smoothScrollTo(0, 0);
                        }
                        // Ends the refresh after any reply, whether or not it held a shop list.
                        ShouyeFragment.swipe_refresh_layout.refreshComplete();
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("applog", "error");
                        // Unlike the banner request, a failed shop request also tells the user
                        // with a toast.
                        Toast.makeText(mainActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                        ShouyeFragment.swipe_refresh_layout.refreshComplete();
                    }
                })
                .toQueryWithError();
    }
}
