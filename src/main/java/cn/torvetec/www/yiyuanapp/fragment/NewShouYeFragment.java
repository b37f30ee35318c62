/*
 * Builds the shop's home screen: a banner gallery, a notice ticker, a panic-buy card with a live
 * countdown, promo columns and special goods, column modules, and a paged guess-you-like grid,
 * with taps routed to detail, list and web screens. Each section is filled by its own request
 * through the activity's query builder. The success callbacks write both the views and fields such
 * as ids and URLs, which onClick and the click listeners read later. Pull-to-refresh and onResume
 * reset paging and request the sections again, while scrolling to the bottom fetches further grid
 * pages. A Timer and a Handler share longtime and mDataList to tick the countdown and rotate the
 * notices, and a version-check chain ends in an update prompt.
 */
package cn.torvetec.www.yiyuanapp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.StealGoodsActivity1;
import cn.torvetec.www.yiyuanapp.acty.H5IndexActivity;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.Meirihaodian;
import cn.torvetec.www.yiyuanapp.acty.MyNewsActivity;
import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.acty.ZhuCeYouLiActivity;
import cn.torvetec.www.yiyuanapp.acty.address.SelectCityActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodsColumnActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsListActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.CxActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.TestActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.TuangouActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.YiYuanMeiYeActivity;
import cn.torvetec.www.yiyuanapp.acty.search.SearchGoodListActy;
import cn.torvetec.www.yiyuanapp.acty.setting.UserInfoResponse;
import cn.torvetec.www.yiyuanapp.entity.Settings.VersionResponse;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.banben.BanBenResponse;
import cn.torvetec.www.yiyuanapp.entity.goods.GusseGoods;
import cn.torvetec.www.yiyuanapp.entity.goods.GusseGoodsResponse;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.HomePromoteBeanEntity;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.HomePromoteEntity;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.NewHomeBanner;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.NewHomeBannerList;
import cn.torvetec.www.yiyuanapp.util.Constant;
import cn.torvetec.www.yiyuanapp.util.SPUtils;
import cn.torvetec.www.yiyuanapp.util.UpdateManager;
import cn.torvetec.www.yiyuanapp.weight.MyGridView;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;
import cn.torvetec.www.yiyuanapp.weight.NoticeAdapter;
import cn.torvetec.www.yiyuanapp.weight.NoticeEntity;
import cn.torvetec.www.yiyuanapp.weight.NoticeView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.entity.Advertisement;
import com.lib.utils.myutils.myviews.SmartImageView;
import com.lib.utils.myutils.myviews.lunbopic.AdGallery;
import com.lib.utils.myutils.myviews.lunbopic.AdGalleryHelper;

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

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 新首页fragment
 ****************/
public class NewShouYeFragment extends BaseFragment implements View.OnClickListener {
    public static String kefu;//存放客服电话
    public static Handler jxhandler;
    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Single cached object handed out by newInstance and cleared in onDestroy, so a fresh one is
     * built only after the cached one is destroyed.
     */
    private static NewShouYeFragment instance;
    private MainActivity mainActivity;
    /**
     * Ratios of the screen size to a 720 by 1280 reference, filled by setWindow and passed to
     * every ErrorDialog built in showDialog.
     */
    public float scaleWidth;
    public float scaleHeight;
    /**
     * Zero until setWindow reads the display metrics; once both are positive, setWindow does not
     * recompute them.
     */
    public int windowWidth = 0;
    public int windowHeight = 0;
    /**
     * Column id, name, image URL and ap id for the first three special columns, filled by
     * specialColumn from list indices 0, 1 and 2 and read by onClick when meiye_shoe, meiye_out or
     * meiye_ad is tapped.
     */
    private String specialOne;
    private String specialOneName;
    private String specialTwo;
    private String specialTwoName;
    private String specialThree;
    private String specialThreeName;
    private String specialUrlOne;
    private String specialUrlTwo;
    private String specialUrlThree;
    /**
     * Goods ids behind adItem1, adItem2 and adItem3, set by specialGoods and read by onClick to
     * open goods detail.
     */
    private String specialFour;
    private String specialFive;
    private String specialSix;
    private RelativeLayout shangxin_layout, zhihuan_layout, zhucegift_layout, tongcheng_layout, shouye_steal;
    private ImageView search_ico, meiye_image, scaner_iamge, baiye, youping, meiye_baiye, ad, select_iv, mouren_image;
    private ImageView note_ico;
    private ImageView meiye_youping;
    /**
     * new_shouye_model receives one inflated module per column from getZhuangTiData; footView is
     * the loading footer shown while a further guess page is being requested.
     */
    private LinearLayout new_shouye_model, add_dot, footView;
    private PtrClassicFrameLayout pull_referch;
    private SmartImageView meiye_shoes, meiye_out, adItem1, adItem2, adItem3;
    private AnimationDrawable AniDraw;
    //通知文本
    private TextView mNoticeTextView;
    /**
     * Scrolling notice view fed by mNoticeAdapter, separate from the plain text ticker in
     * mNoticeTextView; both show entries from mDataList.
     */
    private NoticeView mNoticeView;
    private NoticeAdapter mNoticeAdapter;
    /**
     * Notice entries shared by the NoticeView adapter and the text ticker driven by mHandler
     * message 1; setListData clears and refills this same list.
     */
    private List<NoticeEntity> mDataList = new ArrayList<NoticeEntity>();
    private AdGallery adGallery;
    private TextView time, text_name, text_money, hour, second, miao;
    private ShouYeGridAdapter adapter;
    private MyGridView gridView;
    private NestedScrollViewBottom scrollview;
    private UserBean user;
    /**
     * imgurl and imgurl2 hold promo images from the home data and are forwarded to the screens
     * opened by meiye_image and meiye_baiye; the three ap ids start as empty strings.
     */
    private String imgurl, imgurl2, specialApIdOne = "", specialApIdTwo = "", specialApIdThree = "";
    /**
     * urls holds the banner image URLs from getJxBanner; data is the Advertisement array built
     * from them for the gallery, index-aligned with newHomeBanners.
     */
    private List<String> urlstz, urls;
    private Advertisement[] data;
    /**
     * pages is the last guess page requested. page1 is the page total computed from the server
     * count and stays 0 until a guess response carries a count, so reaching the bottom before then
     * shows the end toast. count is the capped item count behind that total.
     */
    private int j, pages, count, page1;
    /**
     * Page size sent with each guess request and divisor for the page total.
     */
    private int num = 10;
    /**
     * Banner records from the latest banner response; the gallery click handler looks up the
     * tapped position in this list.
     */
    private List<NewHomeBanner> newHomeBanners;
    /**
     * Guess goods accumulated across pages; the grid adapter holds this same list, so clearing it
     * empties the grid once notifyDataSetChanged runs.
     */
    private List<GusseGoods> gusseGoodses;

    private HomePromoteBeanEntity promoteBeanEntity;

    /**
     * Returns the cached object if one exists, otherwise creates and caches a new one.
     */
    public static NewShouYeFragment newInstance() {
        if (instance == null) {
            instance = new NewShouYeFragment();
        }
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.isVisible()) {
            if (scrollview != null) {
                scrollview.scrollTo(0, 0);
            }
        }
    }

    private String version_number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.new_shouye_fragment_layout, null);
        // Login state comes from the activity's shared preferences; an empty phone key means no
        // user is logged in, and the user-info query is skipped.
        user = new UserBean(mainActivity.userSPF);
        // Computes the scale factors that showDialog later passes to dialogs.
        setWindow();
        pages = 1;
        // The adapter receives this list only when the first guess page arrives, in getGuiseData.
        gusseGoodses = new ArrayList<>();
        adapter = new ShouYeGridAdapter();
        urls = new ArrayList<>();
        meiye_youping = (ImageView) v.findViewById(R.id.meiye_youping);
        scaner_iamge = (ImageView) v.findViewById(R.id.scaner_iamge);
        select_iv = (ImageView) v.findViewById(R.id.select_iv);
        meiye_baiye = (ImageView) v.findViewById(R.id.meiye_baiye);
        scaner_iamge.setOnClickListener(this);
        adGallery = (AdGallery) v.findViewById(R.id.adGallery);
        add_dot = (LinearLayout) v.findViewById(R.id.add_dot);
        footView = (LinearLayout) v.findViewById(R.id.footView);
        shangxin_layout = (RelativeLayout) v.findViewById(R.id.shangxin_layout);
        zhihuan_layout = (RelativeLayout) v.findViewById(R.id.zhihuan_layout);
        zhucegift_layout = (RelativeLayout) v.findViewById(R.id.zhucegift_layout);
        tongcheng_layout = (RelativeLayout) v.findViewById(R.id.tongcheng_layout);
        shouye_steal = (RelativeLayout) v.findViewById(R.id.shouye_steal);
        scrollview = (NestedScrollViewBottom) v.findViewById(R.id.scrollview);
        adGallery = (AdGallery) v.findViewById(R.id.adGallery);
        text_name = (TextView) v.findViewById(R.id.text_name);
        text_money = (TextView) v.findViewById(R.id.text_money);
        mouren_image = (ImageView) v.findViewById(R.id.mouren_image);
        mouren_image.setFocusable(true);
        mouren_image.setFocusableInTouchMode(true);
        // Gives initial focus to the top image.
        mouren_image.requestFocus();
        note_ico = (ImageView) v.findViewById(R.id.note_ico);
        // The notice icon's drawable must be an AnimationDrawable in the layout, or this cast
        // fails.
        AniDraw = (AnimationDrawable) note_ico.getDrawable();
        AniDraw.start();
        time = (TextView) v.findViewById(R.id.time);
        // One typeface loaded from assets is shared by the countdown label and the hour, minute
        // and second fields.
        Typeface typeFace = Typeface.createFromAsset(mainActivity.getAssets(), "fonts/DS-DIGI.TTF");
        time.setTypeface(typeFace);
        hour = (TextView) v.findViewById(R.id.hour);
        second = (TextView) v.findViewById(R.id.second);
        miao = (TextView) v.findViewById(R.id.miao);
        hour.setTypeface(typeFace);
        second.setTypeface(typeFace);
        miao.setTypeface(typeFace);
        // At the bottom of the scroll view, the next guess page is requested if it is within
        // page1; otherwise the footer is hidden again and an end toast appears. Example: count 20
        // with num 10 gives page1 2, so the first bottom reaches page 2 and loads it, and the next
        // reaches 3 and shows the toast. pages keeps growing on further bottoms until onResume or
        // a refresh resets it to 1.
        scrollview.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                pages++;
                footView.setVisibility(View.VISIBLE);
                if (pages <= page1) {
                    getGuiseData(pages);
                } else {
                    footView.setVisibility(View.GONE);
                    Toast.makeText(mainActivity, "到底了...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gridView = (MyGridView) v.findViewById(R.id.gridView);
        shangxin_layout.setOnClickListener(this);
        zhihuan_layout.setOnClickListener(this);
        zhucegift_layout.setOnClickListener(this);
        tongcheng_layout.setOnClickListener(this);
        search_ico = (ImageView) v.findViewById(R.id.search_ico);
        search_ico.setOnClickListener(this);
        meiye_image = (ImageView) v.findViewById(R.id.meiye_image);
        meiye_image.setOnClickListener(this);
        new_shouye_model = (LinearLayout) v.findViewById(R.id.new_shouye_model);
        meiye_shoes = (SmartImageView) v.findViewById(R.id.meiye_shoe);
        meiye_shoes.setOnClickListener(this);
        meiye_out = (SmartImageView) v.findViewById(R.id.meiye_out);
        meiye_out.setOnClickListener(this);
        shouye_steal.setOnClickListener(this);
        ad = (ImageView) v.findViewById(R.id.meiye_ad);
        ad.setOnClickListener(this);
        adItem1 = (SmartImageView) v.findViewById(R.id.meiye_ad_item1);
        adItem1.setOnClickListener(this);
        adItem2 = (SmartImageView) v.findViewById(R.id.meiye_ad_item2);
        adItem2.setOnClickListener(this);
        adItem3 = (SmartImageView) v.findViewById(R.id.meiye_ad_item3);
        adItem3.setOnClickListener(this);
        baiye = (ImageView) v.findViewById(R.id.meiye_baiye);
        baiye.setOnClickListener(this);
        youping = (ImageView) v.findViewById(R.id.meiye_youping);//查看更多
        youping.setOnClickListener(this);
        mNoticeTextView = (TextView) v.findViewById(R.id.tv_notice);
        mNoticeView = (NoticeView) v.findViewById(R.id.tv_notices);
        getHomeDate();
        // Only a logged-in user has the unread notification count fetched.
        if (!user.getPhoneKey().equals("")) {
            queryUser();
        }
        // The customer service phone is fetched once per view creation; refresh and onResume do
        // not fetch it again.
        getKeFu();
        pull_referch = (PtrClassicFrameLayout) v.findViewById(R.id.pull_referch);
        // Horizontal drags are left to the banner gallery instead of starting a pull.
        pull_referch.disableWhenHorizontalMove(true);
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reload work starts one second after the pull; the refresh header closes only in
                // getHomeDate's success or error callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the grid and resets paging before page 1 is requested again, so
                        // old and new guess goods are not mixed.
                        gusseGoodses.clear();
                        adapter.notifyDataSetChanged();
                        pages = 1;
                        // getZhuangTiData appends module views, so they are removed before
                        // getHomeDate refills them; without this, each refresh would duplicate the
                        // modules.
                        new_shouye_model.removeAllViews();
                        getGuiseData(1);
                        getJxBanner();
                        getHomeDate();
                        if (!user.getPhoneKey().equals("")) {
                            queryUser();
                        }
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the scroll view itself is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollview, header);
            }
        });
        // Starts the version chain: checkNumber stores version_number and then calls getCode.
        checkNumber();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = new UserBean(mainActivity.userSPF);
        pages = 1;
        checkNumber();
        getJxBanner();
        getGuiseData(pages);
        if (!user.getPhoneKey().equals("")) {
            queryUser();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        mHandler.removeMessages(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 获取首页促情活动的数据不包括猜你喜欢商品
     */
    private void getHomeDate() {
        // Requests the home promotion data with no parameters. On state "1" it fills the promo
        // images, the panic-buy card and countdown, the notice list, the special columns, the
        // special goods and the column modules. On any other state it shows the server error as a
        // toast.
        mainActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=promote_info").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "home=" + s);
                HomePromoteEntity promoteEntity = BaseActivity.gson.fromJson(s, HomePromoteEntity.class);
                // A missing state skips all view updates, but the refresh header is still closed
                // below.
                if (promoteEntity.state != null) {
                    if (promoteEntity.state.equals("1")) {
                        // imgurl and imgurl2 are stored even when empty or null; onClick checks
                        // imgurl before forwarding it.
                        imgurl = promoteEntity.result != null ? promoteEntity.result.yy_space_image : null;
                        imgurl2 = promoteEntity.result != null ? promoteEntity.result.yy_union_image2 : null;
                        // Each image is loaded only when its URL is present; otherwise the view
                        // keeps its current image.
                        if (imgurl != null && !imgurl.equals("")) {
                            mainActivity.NetWorkImageView(imgurl, meiye_image, R.drawable.banner_mr, R.drawable.banner_mr);
                        }
                        if (promoteEntity.result != null && promoteEntity.result.yy_union_image != null && !promoteEntity.result.yy_union_image.equals("")) {
                            mainActivity.NetWorkImageView(promoteEntity.result.yy_union_image, meiye_baiye, R.drawable.banner_mr, R.drawable.banner_mr);
                        }
                        if (promoteEntity.result != null && promoteEntity.result.yy_discount_image != null && !promoteEntity.result.yy_discount_image.equals("")) {
                            mainActivity.NetWorkImageView(promoteEntity.result.yy_discount_image, meiye_youping, R.drawable.banner_mr, R.drawable.banner_mr);
                        }
                        if (promoteEntity.result != null && promoteEntity.result.panic_buy_info != null && !promoteEntity.result.panic_buy_info.equals("") && promoteEntity.result.panic_buy_info.getGoods_image() != null && !promoteEntity.result.panic_buy_info.getGoods_image().equals("")) {
                            mainActivity.NetWorkImageView(promoteEntity.result.panic_buy_info.getGoods_image(), select_iv, R.drawable.banner_mr, R.drawable.banner_mr);
                        }
                        if (promoteEntity.result != null && promoteEntity.result.panic_buy_info != null && !promoteEntity.result.panic_buy_info.equals("") && promoteEntity.result.panic_buy_info.getGoods_name() != null && !promoteEntity.result.panic_buy_info.getGoods_name().equals("")) {
                            text_name.setText(promoteEntity.result.panic_buy_info.getGoods_name());
                        }
                        if (promoteEntity.result != null && promoteEntity.result.panic_buy_info != null && !promoteEntity.result.panic_buy_info.equals("") && promoteEntity.result.panic_buy_info.getGoods_price() != null && !promoteEntity.result.panic_buy_info.getGoods_price().equals("")) {
                            text_money.setText("¥" + promoteEntity.result.panic_buy_info.getGoods_price());
                        }
                        if (promoteEntity.result != null && promoteEntity.result.panic_buy_info != null && !promoteEntity.result.panic_buy_info.equals("") && promoteEntity.result.panic_buy_info.getResidual_time() != null && !promoteEntity.result.panic_buy_info.getResidual_time().equals("")) {
                            // Residual time is a count of seconds: 3725 shows 1 hour, 2 minutes
                            // and 5 seconds, using the same split as the tick handler.
                            longtime = Long.valueOf(promoteEntity.result.panic_buy_info.getResidual_time());
                            hour.setText(String.valueOf(longtime / 3600));
                            second.setText(String.valueOf(longtime % 3600 / (60)));
                            miao.setText(String.valueOf(longtime % 60));
                            // Any earlier countdown is cancelled first, so repeated loads do not
                            // run two timers that each decrement longtime.
                            if (countdown != null) {
                                countdown.cancel();
                            }
                            // Daemon Timer firing every 1000 ms from time 0. Its thread only posts
                            // message 2, and mHandler updates the text views on the handler's
                            // thread, since views cannot be changed from the Timer thread.
                            countdown = new Timer(true);
                            countdown.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 2;
                                    mHandler.sendMessage(message);
                                }
                            }, 0, 1000);
                        }
                        // These four sections are filled only when the result object is present,
                        // and each is skipped when its list is null.
                        if (promoteEntity.result != null && !promoteEntity.result.equals("")) {//专题模块
                            if (promoteEntity.result.notify_list != null && !promoteEntity.result.notify_list.equals("")) {//通知列表
                                setListData(promoteEntity.result.notify_list);
                            }
                            if (promoteEntity.result.special_column_list != null && !promoteEntity.result.special_column_list.equals("")) {
                                specialColumn(promoteEntity.result.special_column_list);
                            }
                            if (promoteEntity.result.special_goods_list != null && !promoteEntity.result.special_goods_list.equals("")) {
                                specialGoods(promoteEntity.result.special_goods_list);
                            }
                            if (promoteEntity.result.column_list != null && !promoteEntity.result.column_list.equals("")) {
                                getZhuangTiData(promoteEntity.result.column_list);
                            }
                        }
                    } else {
                        if (promoteEntity.getError() != null) {
                            Toast.makeText(mainActivity.context, promoteEntity.getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Closes the pull-to-refresh header whether or not the state was "1".
                pull_referch.refreshComplete();
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
                pull_referch.refreshComplete();
            }
        }).toQueryWithError();
    }

    /**
     * Fetches member info with the phone key and shows the unread variant of the message icon when
     * the notify count is above zero, or the normal icon otherwise. A failed request is ignored,
     * and the icon stays as it was.
     */
    private void queryUser() {
        mainActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=member_index&op=memberinfo").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("key", user.getPhoneKey());
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "uers==" + s);
                UserInfoResponse response = MainActivity.gson.fromJson(s, UserInfoResponse.class);
                if (response != null && response.getDatas() != null) {
                    if (Integer.parseInt(response.getDatas().getNotify_count()) > 0) {
                        Log.d("duke", "78902154663....." + response.getDatas().getNotify_count());
                        scaner_iamge.setImageResource(R.drawable.nav_btn_tg_unread);
                    } else {
                        scaner_iamge.setImageResource(R.mipmap.grzx_ico_wdxx);
                    }
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();
    }


    /**
     * Returns width divided by height, or 0 for a null bitmap; a 750 by 300 bitmap gives 2.5.
     */
    private float ratio(Bitmap bitmap) {
        float ra = 0;
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float hight = bitmap.getHeight();
            ra = width / hight;
        }
        return ra;
    }


    /*****
     * 专题
     ******/
    private void specialColumn(List<HomePromoteBeanEntity.SpecialColum> data) {
        // data.size() - data.size() is zero, so the branches match indices 0, 1 and 2, and entries
        // past the third are ignored. Each of the first three entries drives one fixed view: index
        // 0 meiye_shoes, index 1 meiye_out, index 2 ad.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).column_image != null && !data.get(i).column_image.equals("")) {
                if (i == data.size() - data.size()) {
                    // Index 0 is loaded onto meiye_shoes through both activity helpers; the second
                    // request goes onto the activity's Volley queue.
                    mainActivity.NetWorkImageView(data.get(i).column_image, meiye_shoes, R.drawable.banner_mr, R.drawable.banner_mr);
                    mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(i).column_image, meiye_shoes, R.drawable.banner_mr, false));
                } else if (i == data.size() - data.size() + 1) {
                    // Index 1 is fetched as a raw bitmap so its aspect ratio can be given to
                    // meiye_out before the bitmap is shown. Max width and height of 0 keep Volley
                    // from scaling the image down, and RGB_565 uses two bytes per pixel. A failed
                    // request shows the default banner drawable.
                    ImageRequest imageRequest = new ImageRequest(data.get(i).column_image, new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            meiye_out.setRatio(ratio(bitmap));
                            meiye_out.setImageBitmap(bitmap);
                        }
                    }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            meiye_out.setImageResource(R.drawable.banner_mr);
                        }
                    });
                    mainActivity.requestQueue.add(imageRequest);
                } else if (i == data.size() - data.size() + 2) {
                    mainActivity.NetWorkImageView(data.get(i).column_image, ad, R.drawable.banner_mr, R.drawable.banner_mr);
                }
            }
            // Ids and names are recorded even when the image URL is empty, so a tap on that view
            // still opens its column.
            if (i == data.size() - data.size()) {
                specialOne = data.get(i).column_id;
                specialOneName = data.get(i).column_name;
                specialUrlOne = data.get(i).column_image;
                specialApIdOne = data.get(i).ap_id;
            } else if (i == (data.size() - data.size() + 1)) {
                specialTwo = data.get(i).column_id;
                specialTwoName = data.get(i).column_name;
                specialUrlTwo = data.get(i).column_image;
                specialApIdTwo = data.get(i).ap_id;
            } else if (i == (data.size() - data.size() + 2)) {
                specialThreeName = data.get(i).column_name;
                specialThree = data.get(i).column_id;
                specialUrlThree = data.get(i).column_image;
                specialApIdThree = data.get(i).ap_id;
            }
        }
    }

    /******
     * 专题商品的数量不一定
     ******/
    private void specialGoods(List<HomePromoteBeanEntity.SpecialGoods> data) {
        // Fills up to three goods slots in list order, storing each shown good's id for onClick.
        // With three or more goods, entries past the third are ignored; with two, adItem3 is
        // hidden; with one, adItem2 is hidden and adItem1 shows only if the good has an image. An
        // empty list hides all three. Any good without an image hides its slot.
        if (data.size() > 0) {
            if (data.size() > 2) {
                if (data.get(0).goods_image != null && !data.get(0).goods_image.equals("")) {
                    specialFour = data.get(0).goods_id;
                    adItem1.setVisibility(View.VISIBLE);
                    mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(0).goods_image, adItem1, R.drawable.banner_mr, false));
                } else {
                    adItem1.setVisibility(View.GONE);
                }
                if (data.get(1).goods_image != null && !data.get(1).goods_image.equals("")) {
                    adItem2.setVisibility(View.VISIBLE);
                    specialFive = data.get(1).goods_id;
                    mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(1).goods_image, adItem2, R.drawable.banner_mr, false));
                } else {
                    adItem2.setVisibility(View.GONE);
                }
                if (data.get(2).goods_image != null && !data.get(2).goods_image.equals("")) {
                    adItem3.setVisibility(View.VISIBLE);
                    specialSix = data.get(2).goods_id;
                    mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(2).goods_image, adItem3, R.drawable.banner_mr, false));
                } else {
                    adItem3.setVisibility(View.GONE);
                }
            } else if (data.size() > 1) {
                adItem3.setVisibility(View.GONE);
                if (data.get(0).goods_image != null && !data.get(0).goods_image.equals("")) {
                    specialFour = data.get(0).goods_id;
                    adItem1.setVisibility(View.VISIBLE);
                    mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(0).goods_image, adItem1, R.drawable.banner_mr, false));
                } else {
                    adItem1.setVisibility(View.GONE);
                }
                if (data.get(1).goods_image != null && !data.get(1).goods_image.equals("")) {
                    adItem2.setVisibility(View.VISIBLE);
                    specialFive = data.get(1).goods_id;
                    mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(1).goods_image, adItem2, R.drawable.banner_mr, false));
                } else {
                    adItem2.setVisibility(View.GONE);
                }

            } else if (data.size() > 0) {
                adItem1.setVisibility(View.GONE);
                adItem2.setVisibility(View.GONE);
                if (data.get(0).goods_image != null && !data.get(0).goods_image.equals("")) {
                    specialFour = data.get(0).goods_id;
                    adItem1.setVisibility(View.VISIBLE);
                    mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(0).goods_image, adItem1, R.drawable.banner_mr, false));
                } else {
                    adItem1.setVisibility(View.GONE);
                }
            }
        } else {
            adItem1.setVisibility(View.GONE);
            adItem2.setVisibility(View.GONE);
            adItem3.setVisibility(View.GONE);
        }
    }

    /****
     * 通知列表
     *****/
    private void setListData(List<HomePromoteBeanEntity.NotifyList> notify_list) {
        // Rebuilds the notice list in place, so the new adapter and the text ticker see the same
        // entries, then restarts the scrolling view and the ticker.
        mDataList.clear();
        for (int i = 0; i < notify_list.size(); i++) {
            mDataList.add(new NoticeEntity(notify_list.get(i).notify_name, notify_list.get(i).notify_url));
        }
        mNoticeAdapter = new NoticeAdapter(mainActivity, mDataList);
        mNoticeView.setAdapter(mNoticeAdapter);
        mNoticeView.start();
        getNotices();
    }

    /****
     * 专题模块
     ******/
    private void getZhuangTiData(List<HomePromoteBeanEntity.ColumnList> data) {
        // Appends one module view per column to new_shouye_model, so callers must remove the old
        // modules first, as the refresh handler does. Each module shows the column image and up to
        // three goods images.
        Log.d("dukeqq", String.valueOf(data.size()));
        for (int i = 0; i < data.size(); i++) {
            View v = LayoutInflater.from(mainActivity).inflate(R.layout.new_shouye_model_layout, null);
            j = i;
            TextView title_name = (TextView) v.findViewById(R.id.title_name);
            title_name.setText(data.get(i).column_name);
            SmartImageView oneImage = (SmartImageView) v.findViewById(R.id.one_image);
            SmartImageView twoImage = (SmartImageView) v.findViewById(R.id.two_image);
            SmartImageView threeImage = (SmartImageView) v.findViewById(R.id.three_image);
            SmartImageView fourImage = (SmartImageView) v.findViewById(R.id.four_image);
            if (data.get(i).column_image != null) {
                mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(i).column_image, oneImage, R.drawable.banner_mr, false));
            }
            // A null goods list hides all three goods images; a good with a null image hides its
            // own slot.
            if (data.get(i).goods_list != null && !data.get(i).goods_list.equals("")) {
                if (data.get(i).goods_list.size() > 0) {
                    if (data.get(i).goods_list.get(0).goods_image != null) {
                        twoImage.setVisibility(View.VISIBLE);
                        mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(i).goods_list.get(0).goods_image, twoImage, R.mipmap.cp_lb_mr, false));
                    } else {
                        twoImage.setVisibility(View.GONE);
                    }
                }
                if (data.get(i).goods_list.size() > 1) {
                    if (data.get(i).goods_list.get(1).goods_image != null) {
                        threeImage.setVisibility(View.VISIBLE);
                        mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(i).goods_list.get(1).goods_image, threeImage, R.mipmap.cp_lb_mr, false));
                    } else {
                        threeImage.setVisibility(View.GONE);
                    }
                }
                if (data.get(i).goods_list.size() > 2) {
                    if (data.get(i).goods_list.get(2).goods_image != null) {
                        fourImage.setVisibility(View.VISIBLE);
                        mainActivity.requestQueue.add(mainActivity.netSmartImageView(data.get(i).goods_list.get(2).goods_image, fourImage, R.mipmap.cp_lb_mr, false));
                    } else {
                        fourImage.setVisibility(View.GONE);
                    }
                }
            } else {
                twoImage.setVisibility(View.GONE);
                threeImage.setVisibility(View.GONE);
                fourImage.setVisibility(View.GONE);
            }
            // Each listener keeps the loop index and the full list, because the tap can come long
            // after the loop has ended.
            oneImage.setOnClickListener(new MyLister(i, R.id.one_image, data));
            twoImage.setOnClickListener(new MyLister(i, R.id.two_image, data));
            threeImage.setOnClickListener(new MyLister(i, R.id.three_image, data));
            fourImage.setOnClickListener(new MyLister(i, R.id.four_image, data));
            new_shouye_model.addView(v);
        }
    }

    /**
     * Click handler for one image in a column module: i picks the column and id picks the image.
     * The column image opens the column, and goods images 2 to 4 open goods 0, 1 or 2 of that
     * column.
     */
    class MyLister implements View.OnClickListener {
        private int i;
        private int id;
        private List<HomePromoteBeanEntity.ColumnList> listerdata;

        public MyLister(int i, int id, List<HomePromoteBeanEntity.ColumnList> listerdata) {
            this.i = i;
            this.id = id;
            this.listerdata = listerdata;
        }

        @Override
        public void onClick(View v) {
            switch (id) {
                case R.id.one_image: {
                    // A column whose ap_id equals "1057" opens TuangouActivity instead of
                    // GoodsColumnActivity; both receive the same four extras.
                    if (!listerdata.get(i).ap_id.equals("1057")) {
                        Intent in = new Intent(mainActivity, GoodsColumnActivity.class);
                        in.putExtra("id", listerdata.get(i).column_id);
                        in.putExtra("name", listerdata.get(i).column_name);
                        in.putExtra("ap_id", listerdata.get(i).ap_id);
                        in.putExtra("url", listerdata.get(i).column_image);
                        startActivity(in);
                    } else {
                        Intent tuangou = new Intent(mainActivity, TuangouActivity.class);
                        tuangou.putExtra("id", listerdata.get(i).column_id);
                        tuangou.putExtra("name", listerdata.get(i).column_name);
                        tuangou.putExtra("ap_id", listerdata.get(i).ap_id);
                        tuangou.putExtra("url", listerdata.get(i).column_image);
                        startActivity(tuangou);
                    }
                }
                break;
                case R.id.two_image: {
                    Intent in = new Intent(mainActivity, NewGoodsDetailActivity.class);
                    in.putExtra("goodsid", listerdata.get(i).goods_list.get(0).goods_id);
                    startActivity(in);
                }
                break;
                case R.id.three_image: {
                    Intent in = new Intent(mainActivity, NewGoodsDetailActivity.class);
                    in.putExtra("goodsid", listerdata.get(i).goods_list.get(1).goods_id);
                    startActivity(in);
                }
                break;
                case R.id.four_image: {
                    Intent in = new Intent(mainActivity, NewGoodsDetailActivity.class);
                    in.putExtra("goodsid", listerdata.get(i).goods_list.get(2).goods_id);
                    startActivity(in);
                }
                break;
            }
        }
    }

    /**
     * View holder stored as the tag of each recycled grid item, so getView skips the findViewById
     * lookups.
     */
    class Holder {
        ImageView ico;
        TextView title, price;
    }

    /**
     * 猜你喜欢
     *
     * @param page
     */
    public void getGuiseData(final int page) {
        // Requests one guess page of num items for the user's uid. On state "1" the goods are
        // appended to gusseGoodses, and the result's count sets page1. The footer is hidden after
        // every response and every error.
        mainActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=guess_prefer").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", user.getUid());
                map.put("page", String.valueOf(page));  //请求的页数
                map.put("num", String.valueOf(num));  //请求每页显示的条数
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "guss=" + s);
                // Page 1 starts the list afresh, so onResume and refresh, which both request page
                // 1, do not duplicate goods.
                if (page == 1) {
                    gusseGoodses.clear();
                }
                GusseGoodsResponse response = BaseActivity.gson.fromJson(s, GusseGoodsResponse.class);
                if (response.getState().equals("1")) {
                    if (response.getResult() != null && !response.getResult().equals("")) {
                        if (response.getResult().getGoods_list() != null && !response.getResult().getGoods_list().equals("")) {
                            for (int i = 0; i < response.getResult().getGoods_list().size(); i++) {
                                gusseGoodses.add(response.getResult().getGoods_list().get(i));
                            }
                            // The adapter is attached again with the shared list after each page,
                            // which redraws the grid. The item click reads gusseGoodses by
                            // position, because getItem returns null.
                            adapter.setGoodsData(gusseGoodses);
                            gridView.setAdapter(adapter);
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent in = new Intent(mainActivity, NewGoodsDetailActivity.class);
                                    in.putExtra("goodsid", gusseGoodses.get(position).getGoods_id());
                                    startActivity(in);
                                }
                            });
                        }
                    }
                    // The count is capped at 20, so at most two pages of 10 are ever requested.
                    // Example: count 15 gives 15 % 10 = 5, so page1 = 1 + 1 = 2; count 40 is
                    // capped to 20 and gives exactly 2; count 0 gives 0.
                    if (response.getResult() != null && response.getResult().getCount() != null && !response.getResult().getCount().equals("")) {
                        if (Integer.valueOf(response.getResult().getCount()) >= 20) {
                            count = 20;
                        } else {
                            count = (Integer.valueOf(response.getResult().getCount()));
                        }
                        if ((count % num) == 0) {// 判断多少页
                            page1 = (count / num);
                        } else {
                            page1 = ((count / num)) + 1;
                        }
                    }
                } else {
                    if (response.getError() != null) {
                    }
                }
                footView.setVisibility(View.GONE);
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
                footView.setVisibility(View.GONE);
            }
        }).toQueryWithError();
    }

    /***
     * 获取极兴广告栏
     ***/
    public void getJxBanner() {
        // Clears the URL list and requests banners of type "1" with the phone key; on state "1" it
        // rebuilds the gallery from their image URLs. newHomeBanners is replaced before the state
        // is checked.
        urls.clear();
        mainActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=banner_list").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", user.getPhoneKey());
                map.put("type", "1");
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "banner==" + s);
                NewHomeBannerList bannerList = BaseActivity.gson.fromJson(s, NewHomeBannerList.class);
                newHomeBanners = bannerList.result;
                if (bannerList.state != null) {
                    if (bannerList.state.equals("1")) {
                        urls.clear();
                        for (int i = 0; i < bannerList.result.size(); i++) {
                            urls.add(bannerList.result.get(i).banner_image);
                        }
                        // No link list is passed, so each Advertisement gets an empty link, and
                        // taps are routed through newHomeBanners instead.
                        makeInitData(urls, null);
                        initAdGallery();
                    } else {
                        if (bannerList.getError() != null) {
                            Toast.makeText(mainActivity.context, bannerList.getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }

    /**
     * 获取客服电话
     **/
    public void getKeFu() {
        // Copies result.service_phone from the response into the static kefu field when state is
        // "1". A missing key or malformed JSON is caught and logged, and kefu keeps its old value.
        mainActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=service_info").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "kefunum==" + s);
                JSONObject jb;
                try {
                    jb = new JSONObject(s);
                    if (jb.get("state").toString().equals("1")) {
                        JSONObject jb1 = (JSONObject) jb.get("result");
                        kefu = jb1.get("service_phone").toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }

    private void makeInitData(List<String> urls, List<String> urlstz) {
        // Builds one Advertisement per image URL. A null link list gives empty links; a non-null
        // link list must be at least as long as urls, or get(i) throws.
        data = new Advertisement[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            String url = "";
            if (urls != null) {
                url = urls.get(i);
            }
            String surltz = "";
            if (urlstz != null) {
                surltz = urlstz.get(i);
            }
            Advertisement ad = new Advertisement(url, surltz, "");
            data[i] = ad;
        }
    }

    private void initAdGallery() {
        // With more than one banner, the gallery starts with a switch listener that redraws the
        // indicator dots. A single banner gets an empty listener and false as the last argument.
        // The item click listener is set in both cases.
        adGallery.setVisibility(View.VISIBLE);
        if (data.length > 1) {
            adGallery.init(data, 6000, new AdGalleryHelper.OnGallerySwitchListener() {
                @Override
                public void onGallerySwitch(int position) {
                    // The dot row is rebuilt on every switch: one 25 by 25 pixel dot per banner
                    // with 5 pixel padding, and the dot at position is highlighted. With 3 banners
                    // at position 1, the row is plain, highlighted, plain.
                    add_dot.removeAllViews();
                    for (int i = 0; i < data.length; i++) {
                        ImageView imageView = new ImageView(mainActivity);
                        LinearLayout.LayoutParams params_image = new LinearLayout.LayoutParams(25, 25);
                        imageView.setLayoutParams(params_image);
                        imageView.setPadding(5, 5, 5, 5);
                        if (i == position) {
                            imageView.setImageResource(R.mipmap.ico_d_y);
                        } else {
                            imageView.setImageResource(R.mipmap.ico_d_w);
                        }
                        add_dot.addView(imageView);
                    }
                }
            }, true);
        } else {
            adGallery.init(data, 6000, new AdGalleryHelper.OnGallerySwitchListener() {
                @Override
                public void onGallerySwitch(int position) {
                }
            }, false);
        }
        adGallery.setAdOnItemClickListener(new AdGallery.OnAdItemClickListener() {

            @Override
            public void setItemClick(int position) {
                Log.e("duck", String.valueOf(position));
                // Routing order: a banner_url starting with "http:" opens the web page; otherwise
                // a goods id opens goods detail; otherwise a class id opens that class's goods
                // list with pageId "1". A URL starting with "https:" fails the first test and
                // falls through to the later ones.
                if (data[position] != null) {

                    if (newHomeBanners.get(position).banner_url != null && !newHomeBanners.get(position).banner_url.equals("") && !newHomeBanners.get(position).banner_url.equals(" ") && newHomeBanners.get(position).banner_url.startsWith("http:")) {
                        Log.d("duck", "bannner=" + newHomeBanners.get(position).banner_url);
                        Intent intent = new Intent(mainActivity, H5IndexActivity.class);
                        intent.putExtra("url", newHomeBanners.get(position).banner_url);
                        startActivity(intent);
                    } else if (newHomeBanners.get(position).banner_goods_id != null && !newHomeBanners.get(position).banner_goods_id.equals("") && !newHomeBanners.get(position).banner_goods_id.equals("")) {
                        Intent intent = new Intent(mainActivity, NewGoodsDetailActivity.class);
                        intent.putExtra("goodsid", newHomeBanners.get(position).banner_goods_id);
                        startActivity(intent);
                    } else if (newHomeBanners.get(position).class_id != null && !newHomeBanners.get(position).class_id.equals("") && !newHomeBanners.get(position).class_id.equals("")) {
                        Intent intent = new Intent(mainActivity, NewGoodsListActivity.class);
                        intent.putExtra("id", newHomeBanners.get(position).class_id);
                        intent.putExtra("pageId", "1");
                        intent.putExtra("title", newHomeBanners.get(position).class_name);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Shows the first notice at once and schedules message 1 with index 0 after 2000 ms. Pending
     * ticks are removed first, so repeated loads keep a single ticker chain. Nothing is scheduled
     * for an empty list.
     */
    private void getNotices() {
        if (mDataList.size() > 0) {
            mNoticeTextView.setText(mDataList.get(0).title);
            mHandler.removeMessages(1);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(1, 0, 0), 2000);
        }
    }

    /**
     * Grid adapter over the goods list it is given. It keeps the caller's list object, so later
     * appends by getGuiseData appear once the grid redraws.
     */
    class ShouYeGridAdapter extends BaseAdapter {
        private List<GusseGoods> goodsData;

        public List<GusseGoods> getGoodsData() {
            return goodsData;
        }

        public void setGoodsData(List<GusseGoods> goodsData) {
            this.goodsData = goodsData;
        }

        @Override
        public int getCount() {
            // Zero before setGoodsData is first called.
            return goodsData != null ? goodsData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; the grid click handler reads gusseGoodses
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mainActivity).inflate(R.layout.new_shouye_gusse_item, null);
                holder = new Holder();
                holder.ico = (ImageView) convertView.findViewById(R.id.goods_pic);
                holder.title = (TextView) convertView.findViewById(R.id.goods_info);
                holder.price = (TextView) convertView.findViewById(R.id.goods_pirce);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The image is requested only when the good has an image URL; title and price are
            // always set.
            if (goodsData.get(position).getGoods_image() != null && !goodsData.get(position).getGoods_image().equals("")) {
                mainActivity.NetWorkImageView(goodsData.get(position).getGoods_image(), holder.ico, R.drawable.banner_mr, R.drawable.banner_mr);
            }
            holder.title.setText(goodsData.get(position).getGoods_name());
            holder.price.setText("¥" + goodsData.get(position).getGoods_price());
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scaner_iamge:// 消息按钮
                // The message screen needs a login. Otherwise a dialog appears whose OK button
                // opens the login screen and closes the dialog.
                if (!user.getPhoneKey().equals("")) {
                    Intent intent1 = new Intent(mainActivity, MyNewsActivity.class);
                    startActivity(intent1);
                } else {
                    final ErrorDialog rDialog = showDialog("请登录");
                    rDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mainActivity, LoginActivity.class));
                            rDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.search_ico:// 搜索按钮
                Intent intent = new Intent(mainActivity, SearchGoodListActy.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.shangxin_layout://上新
                Intent shangxinIntent = new Intent(mainActivity, TestActivity.class);
                shangxinIntent.putExtra("flag", "0");
                startActivity(shangxinIntent);
                break;
            case R.id.zhihuan_layout:// 值换
                Intent zhihuanIntent = new Intent(mainActivity, TestActivity.class);
                zhihuanIntent.putExtra("flag", "1");
                startActivity(zhihuanIntent);
                break;
            case R.id.zhucegift_layout:// 注册有礼
                Intent intent1 = new Intent(mainActivity, ZhuCeYouLiActivity.class);
                startActivity(intent1);
                break;
            case R.id.tongcheng_layout:// 本地
                // The stored city and city id both default to non-empty values, so the city picker
                // opens only if an empty string was saved under either key.
                String city = (String) SPUtils.get(getActivity(), "city", "南京市");
                String area_id = (String) SPUtils.get(getActivity(), "cityid", "162");
                if (!city.equals("") && !area_id.equals("")) {
                    Intent tongcheng = new Intent(mainActivity, TestActivity.class);
                    tongcheng.putExtra("flag", "2");
                    startActivity(tongcheng);
                } else {
                    Intent tongcheng_xz = new Intent(mainActivity, SelectCityActivity.class);
                    startActivity(tongcheng_xz);
                }
                break;
            case R.id.meiye_image:// 易源美业
                Intent data = new Intent(mainActivity, YiYuanMeiYeActivity.class);
                // The image and type extras are added only after the home data has supplied
                // imgurl.
                if (imgurl != null && !imgurl.equals("")) {
                    data.putExtra("img", imgurl);
                    data.putExtra("type", "2");
                }
                startActivity(data);
                break;
            case R.id.meiye_baiye:// 每日好店
                Intent baiye = new Intent(mainActivity, Meirihaodian.class);
                baiye.putExtra("img", imgurl2);
                startActivity(baiye);
                break;
            case R.id.meiye_youping:
                Intent youping = new Intent(mainActivity, CxActivity.class);
                startActivity(youping);
                break;
            case R.id.shouye_steal:
                Intent steal = new Intent(mainActivity, StealGoodsActivity1.class);
                steal.putExtra("flag", "1");
                startActivity(steal);
                break;
            case R.id.meiye_shoe: {
                Intent mdata = new Intent(mainActivity, GoodsColumnActivity.class);
                mdata.putExtra("id", specialOne);
                mdata.putExtra("name", specialOneName);
                // A missing ap id is sent as an empty string; id, name and url go through
                // unchanged and are null if specialColumn has not filled them.
                if (specialApIdOne == null) {
                    mdata.putExtra("ap_id", "");
                } else {
                    mdata.putExtra("ap_id", specialApIdOne);
                }
                mdata.putExtra("url", specialUrlOne);
                startActivity(mdata);
            }
            break;
            case R.id.meiye_out: {
                Intent mdata = new Intent(mainActivity, GoodsColumnActivity.class);
                mdata.putExtra("id", specialTwo);
                mdata.putExtra("name", specialTwoName);
                if (specialApIdTwo == null) {
                    mdata.putExtra("ap_id", "");
                } else {
                    mdata.putExtra("ap_id", specialApIdTwo);
                }
                mdata.putExtra("url", specialUrlTwo);
                startActivity(mdata);
            }
            break;
            case R.id.meiye_ad: {
                Intent mdata = new Intent(mainActivity, GoodsColumnActivity.class);
                mdata.putExtra("id", specialThree);
                mdata.putExtra("name", specialThreeName);
                if (specialApIdThree == null) {
                    mdata.putExtra("ap_id", "");
                } else {
                    mdata.putExtra("ap_id", specialApIdThree);
                }
                mdata.putExtra("url", specialUrlThree);
                startActivity(mdata);
            }
            break;
            case R.id.meiye_ad_item1: {
                Intent mdata = new Intent(mainActivity, NewGoodsDetailActivity.class);
                mdata.putExtra("goodsid", specialFour);
                startActivity(mdata);
            }
            break;
            case R.id.meiye_ad_item2: {
                Intent mdata = new Intent(mainActivity, NewGoodsDetailActivity.class);
                mdata.putExtra("goodsid", specialFive);
                startActivity(mdata);
            }
            break;
            case R.id.meiye_ad_item3: {
                Intent mdata = new Intent(mainActivity, NewGoodsDetailActivity.class);
                mdata.putExtra("goodsid", specialSix);
                startActivity(mdata);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reads the screen size and derives scale factors against a 720 by 1280 reference, so a 1080
     * by 1920 screen gives 1.5 and 1.5. Once both sizes are positive, later calls do nothing; a
     * failure leaves the scales at 0.
     */
    public void setWindow() {
        if (windowWidth > 0 && windowHeight > 0) {

        } else {
            try {
                // 获得屏幕宽高
                DisplayMetrics dm = getResources().getDisplayMetrics();
                windowWidth = dm.widthPixels;
                windowHeight = dm.heightPixels;
                scaleWidth = windowWidth / 720F;
                scaleHeight = windowHeight / 1280F;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows an ErrorDialog with the message, sized by the scale factors, and returns it so the
     * caller can attach an OK handler.
     */
    public ErrorDialog showDialog(String message) {
        ErrorDialog errorDialog = new ErrorDialog(mainActivity, R.style.MyDialog, message, scaleWidth, scaleHeight);
        if (errorDialog != null) {
            errorDialog.show();
        }
        return errorDialog;
    }

    private void getCode() {
        // Fetches the server's apk version. When version_number compares lower, it stores the apk
        // path in Constant.versionPath and starts the update check. It depends on version_number
        // having been set first, which holds because checkNumber calls it from its own success
        // callback.
        mainActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=appversion").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "banben==" + s);
                BanBenResponse response = BaseActivity.gson.fromJson(s, BanBenResponse.class);
                if (response.getState().equals("1") && response.getResult() != null && !response.getResult().equals("") && response.getResult().getMobile_apk_version() != null && !response.getResult().getMobile_apk_version().equals("")) {
                    Log.d("duke", "编号" + version_number);
                    if (UpdateManager.compareVersion(version_number, response.getResult().getMobile_apk_version()) < 0) {
                        Constant.versionPath = response.getResult().getMobile_apk();
                        UpdateManager mUpdateManager = new UpdateManager(mainActivity, "0");
                        mUpdateManager.checkUpdateInfo();
                    }
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }

    /****时间*****/
    private long longtime;
    /**
     * Timer behind the panic-buy countdown. getHomeDate replaces it, and it is cancelled when the
     * time reaches 0 or the view is destroyed.
     */
    private Timer countdown;
    /**
     * Handles two message kinds on the thread that created this object: 1 advances the notice
     * text, and 2 is one countdown tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // arg1 holds the index last shown and wraps to 0 past the end, so with 3
                    // notices the text goes 0, 1, 2, 0. Each step schedules the next one after
                    // 2000 ms.
                    int index = msg.arg1;
                    index++;
                    if (index >= mDataList.size()) {
                        index = 0;
                    }
                    mNoticeTextView.setText(mDataList.get(index).title);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1, index, 0), 2000);
                    break;
                case 2:
                    // longtime never drops below 0. The display is written on every tick, and once
                    // the time reaches 0 the Timer is cancelled, so no further ticks arrive.
                    if (longtime > 0) {
                        longtime = longtime - 1;
                    }
                    hour.setText(String.valueOf(longtime / 3600));
                    second.setText(String.valueOf(longtime % 3600 / (60)));
                    miao.setText(String.valueOf(longtime % 60));
                    if (longtime <= 0 && countdown != null) {
                        countdown.cancel();
                        countdown = null;
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Stores the version string from the response in version_number, then calls getCode whenever
     * datas is present, even if no version came back. A failed request is ignored, and getCode
     * then does not run.
     */
    private void checkNumber() {
        mainActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=index&op=apk_version").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "版本号" + s);
                VersionResponse response = BaseActivity.gson.fromJson(s, VersionResponse.class);
                if (response != null) {
                    if (response.getDatas() != null) {
                        if (response.getDatas().getVersion() != null) {
                            version_number = response.getDatas().getVersion();
                            Log.d("duke", "版本号version_numberversion_number" + version_number);
                        }
                        getCode();
                    }
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();
    }

}
