/*
 * Builds a home-screen tab of a shop app: it requests banners, a bundle of sections, news, new
 * goods and quality goods, and a paged recommended-goods list from the server through the host
 * activity's query builder. It shows them in an ad gallery, a horizontal section RecyclerView, two
 * grids, a two-panel news ticker that rotates by itself, and a bottom list that grows as the
 * scroll view reaches its end. onCreateView must run first, because it binds every view and
 * creates the lists that the three public fetch methods clear, fill and read. Each success
 * callback parses JSON with Gson and rebuilds its adapters. The cursor zxindex is shared by both
 * ticker panels, and the isloading and isHasMore flags gate the paging.
 */
package cn.torvetec.www.yiyuanapp.fragment.shouye;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.H5IndexActivity;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodListActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.adapter.JXHAdapter;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.Goods;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.GoodsResponse;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.HomeBanner;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.HomeBannerList;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.JXInfoList;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.JXInfoResponse;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.JXRecommendList;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.SectionList;
import cn.torvetec.www.yiyuanapp.fragment.ShouyeFragment;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.entity.Advertisement;
import com.lib.utils.myutils.myviews.RefreshListView;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.myviews.lunbopic.AdGallery;
import com.lib.utils.myutils.myviews.lunbopic.AdGalleryHelper;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself only for the two "more" headers; every other click uses an
 * anonymous listener.
 */
public class JXFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the object returned by newInstance, so every call after the first gets back the same
     * fragment.
     */
    private static JXFragment instance = null;
    /**
     * One banner entry per image URL, rebuilt by makeInitData and read by the gallery and its dot
     * indicator.
     */
    private Advertisement[] data;
    private List<String> urls;

    private LinearLayout add_dot;
    /**
     * Static so the back-to-top listener and other classes can reach it through the class; it is
     * reassigned each time initView runs.
     */
    public static ScrollBottomScrollView myScrollView;
    private RecyclerView myhlistview;
    /**
     * Target pages of the four ticker rows, written when a row's text is filled and read only when
     * that row is tapped.
     */
    private String v1_url1,v1_url2,v2_url1,v2_url2;
    private LinearLayout view1_layout,view2_layout;
    private LinearLayout view1_txt1_layout,view1_txt2_layout;
    private LinearLayout view2_txt1_layout,view2_txt2_layout;
    private TextView view1_txt1, view1_txt2;
    private TextView view2_txt1, view2_txt2;
    private Animation anim_out, anim_in;
    private GridView newlistview,tjlistview;
    private RefreshListView btm_listview;
    private LinearLayout btm_view;
    private ImageView to_top;
    private TextView newsMore,recommended;
    private LinearLayout yykb_layout;
    private List<JXRecommendList> newBeans;
    private CommonAdapter<JXRecommendList> newAdapter;
    private List<JXRecommendList> tjBeans;
    private CommonAdapter<JXRecommendList> tjAdapter;
    private List<Goods> jxBtmBeanList;
    private CommonAdapter<Goods> jxbtmAdapter;
    private List<JXInfoList> zxBeanList;
    /**
     * Created in onCreateView; message 1001 triggers nothing and every message returns false, so
     * the Handler's own handleMessage still runs.
     */
    public static Handler jxhandler;
    /**
     * Cursor into zxBeanList, where -1 means before the first item; each call to initView1Value or
     * initView2Value advances it by exactly two.
     */
    private int zxindex = -1;
    /**
     * Filled from the banner response when it carries a value, and left unchanged otherwise.
     */
    public static String kefu;
    /**
     * Page size sent as the "num" parameter of every recommended-goods request.
     */
    private int num = 2;
    private List<SectionList> sectionList;
    private List<Goods> remmderList;
    /**
     * isloading blocks a second page request while one is in flight; isHasMore records whether the
     * last response still had items within the page count.
     */
    private boolean isloading = false,isHasMore = false;
    private MainActivity mainActivity;
    private View fview;
    private UserBean user;
    private HomeBanner homeBanner;

    /**
     * Lazily creates the single shared fragment; a new object is made only while instance is still
     * null.
     */
    public static JXFragment newInstance() {
        if (instance == null) {
            instance = new JXFragment();
        }
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the host to be MainActivity, otherwise the cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        fview = inflater.inflate(R.layout.fragment_jx, container, false);
        // The user is read from the host's shared preferences; its phone key is the "key"
        // parameter of the banner request.
        user = new UserBean(mainActivity.userSPF);
        jxhandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1001) {
                }
                return false;
            }
        });
        // Views are bound before the view is returned, so any fetch method called after
        // onCreateView finds its views and lists.
        initAll();
        return fview;
    }

    private void initAll() {
        // initView must come before initEvent, because the listeners attach to views found there.
        initView();
        initData();
        initViewData();
        initEvent();
    }

    /**
     * Binds every view from the inflated layout and starts each list empty; the server callbacks
     * later replace most of these lists with the ones they parse.
     */
    public void initView() {
        adGallery = V.f(fview,R.id.adGallery);
        add_dot = V.f(fview,R.id.add_dot);
        myScrollView = V.f(fview,R.id.myScrollView);
        myhlistview = V.f(fview,R.id.myhlistview);
        view1_layout = V.f(fview,R.id.view1_layout);
        view2_layout = V.f(fview,R.id.view2_layout);
        view1_txt1_layout = V.f(fview,R.id.view1_txt1_layout);
        view1_txt2_layout = V.f(fview,R.id.view1_txt2_layout);
        view2_txt1_layout = V.f(fview,R.id.view2_txt1_layout);
        view2_txt2_layout = V.f(fview,R.id.view2_txt2_layout);
        view1_txt1 = V.f(fview,R.id.view1_txt1);
        view1_txt2 = V.f(fview,R.id.view1_txt2);
        view2_txt1 = V.f(fview,R.id.view2_txt1);
        view2_txt2 = V.f(fview,R.id.view2_txt2);
        newlistview = V.f(fview,R.id.newlistview);
        tjlistview = V.f(fview,R.id.tjlistview);
        btm_listview = V.f(fview,R.id.btm_listview);
        btm_view = V.f(fview,R.id.btm_view);
        to_top = V.f(fview,R.id.to_top);
        newsMore = V.f(fview,R.id.news_more);
        recommended = V.f(fview,R.id.recommended);
        newsMore.setOnClickListener(this);
        recommended.setOnClickListener(this);
        yykb_layout = V.f(fview,R.id.yykb_layout);
        newBeans = new ArrayList<>();
        tjBeans = new ArrayList<>();
        jxBtmBeanList = new ArrayList<>();
        zxBeanList = new ArrayList<>();
        sectionList = new ArrayList<>();
        remmderList = new ArrayList<>();
    }

    public void initData() {
        // getJxBanner clears and fills this list, so it must exist before any banner request.
        urls = new ArrayList<>();
    }

    /**
     * Builds a grid adapter over the given list, marking each card with the jb_x badge, and
     * installs it on the grid; tapping a card opens the goods detail screen with its goods_id.
     */
    private void initCommAdapter(List<JXRecommendList> newTJBeens, CommonAdapter<JXRecommendList> commonAdapter, GridView gridView) {
        commonAdapter = new CommonAdapter<JXRecommendList>(mainActivity, newTJBeens, R.layout.new_tj_item) {
            @Override
            public void convert(ViewHolder helper, final JXRecommendList item) {
                // The network image is loaded only for a non-empty icon, with sy_fl_nz as both
                // placeholder and error image.
                if (!item.getGoods_icon().equals("")) {
                    mainActivity.NetWorkImageView(item.getGoods_icon(), (ImageView) helper.getView(R.id.ntj_pic)
                            , R.mipmap.sy_fl_nz, R.mipmap.sy_fl_nz);
                }
                ((ImageView) helper.getView(R.id.top_pic)).setImageResource(R.mipmap.jb_x);
                helper.setText(R.id.ntj_pirce, "￥" + item.getGoods_price_n());
                helper.setText(R.id.ntj_info, item.getGoods_name());
                TextView tv = (TextView) helper.getView(R.id.ntj_o_pirce);
                tv.setText("￥" + item.getGoods_marketprice());
                // Adds the strike-through flag with OR, so the paint's other flags stay set and
                // the market price shows crossed out next to the current price.
                tv.getPaint().setFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };
        gridView.setAdapter(commonAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter at the tapped position, so it is the same object
                // that convert drew.
                JXRecommendList goods = (JXRecommendList) parent.getItemAtPosition(position);
                Intent intent = new Intent(mainActivity, NewGoodsDetailActivity.class);
                intent.putExtra("goodsid", goods.getGoods_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Same as initCommAdapter except that the badge is jb_j; it is used for the quality-goods
     * grid.
     */
    private void initQCommAdapter(List<JXRecommendList> newTJBeens, CommonAdapter<JXRecommendList> commonAdapter, GridView gridView) {
        commonAdapter = new CommonAdapter<JXRecommendList>(mainActivity, newTJBeens, R.layout.new_tj_item) {
            @Override
            public void convert(ViewHolder helper, final JXRecommendList item) {
                if (!item.getGoods_icon().equals("")) {
                    mainActivity.NetWorkImageView(item.getGoods_icon(), (ImageView) helper.getView(R.id.ntj_pic)
                            , R.mipmap.sy_fl_nz, R.mipmap.sy_fl_nz);
                }
                ((ImageView) helper.getView(R.id.top_pic)).setImageResource(R.mipmap.jb_j);
                helper.setText(R.id.ntj_pirce, "￥" + item.getGoods_price_n());
                helper.setText(R.id.ntj_info, item.getGoods_name());
                TextView tv = (TextView) helper.getView(R.id.ntj_o_pirce);
                tv.setText("￥" + item.getGoods_marketprice());
                tv.getPaint().setFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };
        gridView.setAdapter(commonAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JXRecommendList goods = (JXRecommendList) parent.getItemAtPosition(position);
                Intent intent = new Intent(mainActivity, NewGoodsDetailActivity.class);
                intent.putExtra("goodsid", goods.getGoods_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Creates a new adapter over the whole accumulated list on every call and binds it to
     * jxbtmAdapter and btm_listview; it is called again after each page is appended.
     */
    private void initListCommAdapter(List<Goods> newTJBeens, CommonAdapter<Goods> commonAdapter, ListView gridView) {
        jxbtmAdapter = new CommonAdapter<Goods>(mainActivity, newTJBeens, R.layout.jx_btm_item) {
            @Override
            public void convert(ViewHolder helper, final Goods item) {
                // Picks the image in order of preference: goods_icons, then goods_image; when both
                // are null or empty, no load is started.
                String s = "";
                if (item.getGoods_icons() != null && !item.getGoods_icons().equals("")) {
                    s = item.getGoods_icons();
                } else if (item.getGoods_image() != null && !item.getGoods_image().equals("")) {
                    s = item.getGoods_image();
                }
                if (!s.equals("")) {
                    mainActivity.NetWorkImageView(s, (ImageView) helper.getView(R.id.btm_pic)
                            , R.drawable.banner_mr, R.drawable.banner_mr);
                }
                helper.setText(R.id.btm_info, item.getGoods_name());
                helper.setText(R.id.btm_pirce, "￥" + item.getGoods_price_n());
                TextView tv = (TextView) helper.getView(R.id.btm_o_pirce);
                tv.setText("￥" + item.getGoods_price_o());
                tv.getPaint().setFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.btm_sales, "已售" + item.getGoods_sales());
            }
        };
        btm_listview.setAdapter(jxbtmAdapter);
        // Recomputes the list's height from its rows after each rebuild, so the list, nested in
        // the scroll view, grows with every appended page.
        CommonMethod.setListViewHeightBasedOnChildren(btm_listview);
    }

    /**
     * Fills panel 1 with the next two news items and wraps at the end of the list. Example with 5
     * items: the first call shows items 0 and 1, initView2Value then shows 2 and 3, and the next
     * call here shows 4 and hides the second row.
     */
    private void initView1Value() {
        // Resets the cursor when the next item would run past the list; with 5 items and zxindex
        // at 5 the check 6 >= 5 resets it to -1.
        if (zxindex + 1 >= zxBeanList.size()) {
            zxindex = -1;
        }
        zxindex++;
        // True when zxindex is a valid index. After the reset above, this fails only for an empty
        // list, which hides both rows.
        if (zxBeanList.size() >= zxindex + 1) {
            JXInfoList zxBean = zxBeanList.get(zxindex);
            view1_txt1_layout.setVisibility(View.VISIBLE);
            view1_txt1.setText(zxBean.getInfo_name());
            v1_url1 = zxBean.getInfo_url();
        } else {
            view1_txt1_layout.setVisibility(View.GONE);
            view1_txt2_layout.setVisibility(View.GONE);
        }
        // The second row uses the next index and is hidden on its own when the list ends after the
        // first row.
        zxindex++;
        if (zxBeanList.size() >= zxindex + 1) {
            JXInfoList zxBean = zxBeanList.get(zxindex);
            view1_txt2_layout.setVisibility(View.VISIBLE);
            view1_txt2.setText(zxBean.getInfo_name());
            v1_url2 = zxBean.getInfo_url();
        } else {
            view1_txt2_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of initView1Value for panel 2; it shares zxindex, so the two panels take consecutive
     * pairs of items in turn.
     */
    private void initView2Value() {
        if (zxindex + 1 >= zxBeanList.size()) {
            zxindex = -1;
        }
        zxindex++;
        if (zxBeanList.size() >= zxindex + 1) {
            JXInfoList zxBean = zxBeanList.get(zxindex);
            view2_txt1_layout.setVisibility(View.VISIBLE);
            view2_txt1.setText(zxBean.getInfo_name());
            v2_url1 = zxBean.getInfo_url();
        } else {
            view2_txt1_layout.setVisibility(View.GONE);
            view2_txt2_layout.setVisibility(View.GONE);
        }
        zxindex++;
        if (zxBeanList.size() >= zxindex + 1) {
            JXInfoList zxBean = zxBeanList.get(zxindex);
            view2_txt2_layout.setVisibility(View.VISIBLE);
            view2_txt2.setText(zxBean.getInfo_name());
            v2_url2 = zxBean.getInfo_url();
        } else {
            view2_txt2_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the given panel up by 100 × scaleHeight pixels over 700 ms. When it ends, the panel
     * is hidden, and 2 seconds later the panel that is now alone visible gets its partner refilled
     * and the two swap, so the ticker keeps cycling with no outside trigger.
     */
    private void startAnimOut(final LinearLayout layout) {
        anim_out = new TranslateAnimation(0,
                0,
                0,
                -(int) (100* mainActivity.scaleHeight));
        // Keeps the panel at its moved-up offset until the GONE set in onAnimationEnd takes it out
        // of view.
        anim_out.setFillAfter(true);
        anim_out.setDuration(700);
        anim_out.setRepeatCount(0);
        anim_out.setInterpolator(new LinearInterpolator());
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(View.GONE);
                // The animation callbacks run on the UI thread, so this Handler posts the next
                // swap back to the same thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Trace: panel 1 out and panel 2 in; panel 2 became visible at the start
                        // of its own animation, and panel 1 was just hidden, so the second check
                        // matches and refills panel 1 for the next swap.
                        if (view1_layout.getVisibility() == View.VISIBLE && view2_layout.getVisibility() == View.GONE) {
                            initView2Value();
                            startAnimOut(view1_layout);
                            startAnimIn(view2_layout);
                        }
                        if (view1_layout.getVisibility() == View.GONE && view2_layout.getVisibility() == View.VISIBLE) {
                            initView1Value();
                            startAnimOut(view2_layout);
                            startAnimIn(view1_layout);
                        }
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Cancels whatever animation the panel still holds, so only the new animation's end
        // callback drives the next cycle.
        layout.clearAnimation();
        layout.startAnimation(anim_out);
    }

    /**
     * Slides the panel in from 100 × scaleHeight pixels below its place to its place over 700 ms.
     * Making it visible at the start means that, when the outgoing panel ends at the same time,
     * exactly one panel is visible.
     */
    private void startAnimIn(final LinearLayout layout) {
        anim_in = new TranslateAnimation(0,
                0,
                (int) (100*mainActivity.scaleHeight),
                0);
        anim_in.setFillAfter(true);
        anim_in.setDuration(700);
        anim_in.setRepeatCount(0);
        anim_in.setInterpolator(new LinearInterpolator());
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.clearAnimation();
        layout.startAnimation(anim_in);
    }

    public void initViewData() {
    }

    public void initEvent() {
        // The page counter i lives inside this listener and starts at 1, so the first scroll to
        // the bottom asks for page 2, the next for page 3, and so on.
        myScrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            int i = 1;

            @Override
            public void scrollBottom() {
                // While a request is in flight, reaching the bottom again does nothing; when the
                // last response reported no more items, a toast says this is the last page.
                if (!isloading) {
                    if (isHasMore) {
                        i++;
                        isloading = true;
                        btm_listview.showload();
                        // Flag 1 makes getJXRemmderList append to the accumulated list instead of
                        // clearing it.
                        getJXRemmderList(i, 1);
                    } else {
                        mainActivity.toastMy.toshow("当前为最后一页");
                    }
                }
            }
        });
        to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to a y offset of 2 pixels, which is the top of the content in
                // practice.
                JXFragment.myScrollView.smoothScrollTo(0, 2);
            }
        });
        btm_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Goods goods = (Goods) parent.getItemAtPosition(position);
                Intent intent = new Intent(mainActivity, NewGoodsDetailActivity.class);
                intent.putExtra("goodsid", goods.getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds one Advertisement per image URL, with the link taken from urlstz at the same index,
     * or "" when urlstz is null. getJxBanner passes null, so every banner gets an empty link.
     */
    private void makeInitData(List<String> urls, List<String> urlstz) {
        data = new Advertisement[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            String url = "";
            if (urls != null) {
                url = urls.get(i);
            }
            String urltz = "";
            if (urlstz != null) {
                urltz = urlstz.get(i);
            }
            Advertisement ad = new Advertisement(url, urltz, "");
            data[i] = ad;
        }
    }

    private AdGallery adGallery;

    /**
     * Shows the gallery and starts its 6000 ms rotation. A dot indicator appears only with more
     * than one ad; with one or none, the switch listener does nothing and the last argument is
     * false. The ticker rows' tap listeners are attached here as well, so they exist only after a
     * banner load has succeeded.
     */
    private void initAdGallery() {
        adGallery.setVisibility(View.VISIBLE);
        if (data.length > 1) {
            adGallery.init(data, 6000L, new AdGalleryHelper.OnGallerySwitchListener() {
                @Override
                public void onGallerySwitch(int position) {
                    // Rebuilds the indicator on every switch: one 25 × 25 pixel ImageView per ad,
                    // with the selected image at the current position. With 3 ads at position 1,
                    // the dots are normal, selected, normal.
                    add_dot.removeAllViews();
                    for (int i = 0; i < data.length; i++) {
                        ImageView imageView = new ImageView(mainActivity);
                        LinearLayout.LayoutParams layoutParams = new
                                LinearLayout.LayoutParams(25, 25);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setPadding(5, 5, 5, 5);
                        if (i == position) {
                            imageView.setImageResource(R.mipmap.line_selected);
                        } else {
                            imageView.setImageResource(R.mipmap.line_normal);
                        }
                        add_dot.addView(imageView);
                    }
                }
            }, true);
        } else {
            adGallery.init(data, 6000L, new AdGalleryHelper.OnGallerySwitchListener() {
                @Override
                public void onGallerySwitch(int i) {
                }
            }, false);
        }
        adGallery.setAdOnItemClickListener(new AdGallery.OnAdItemClickListener() {
            @Override
            public void setItemClick(int position) {
                if (data[position] != null) {
                    if (data[position].getLinkUrl().equals("")) {

                    } else {

                    }
                }
            }
        });
        // The URL is read from the field when the row is tapped, so it matches whatever the ticker
        // shows at that moment.
        view1_txt1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent in = new Intent(mainActivity, H5IndexActivity.class);
                in.putExtra("url", v1_url1);
                startActivity(in);
            }
        });
        view1_txt2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent in = new Intent(mainActivity, H5IndexActivity.class);
                in.putExtra("url", v1_url2);
                startActivity(in);
            }
        });
        view2_txt1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent in = new Intent(mainActivity, H5IndexActivity.class);
                in.putExtra("url", v2_url1);
                startActivity(in);
            }
        });
        view2_txt2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent in = new Intent(mainActivity, H5IndexActivity.class);
                in.putExtra("url", v2_url2);
                startActivity(in);
            }
        });
    }

    /**
     * Requests the banner list with the user's phone key and type 1. On success it stores kefu
     * when present, turns the image URLs into ads and shows the gallery; a missing list shows a
     * failure toast, and a transport error is only logged.
     */
    public void getJxBanner() {
        urls.clear();
        mainActivity.getQueryMethod().setUrl("https://www.mall.example/mobile2/index.php?act=home&op=banner_list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("type", "1");
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("devtag", "banner==" + s);
                // Gson returns null for an empty body, which the null checks below treat like a
                // response without a result.
                HomeBannerList bannerList = BaseActivity.gson.fromJson(s, HomeBannerList.class);
                List<HomeBanner> banList = null;
                if (bannerList != null && bannerList.getResult() != null) {
                    banList = bannerList.getResult().getHandpick_list();
                }
                if (bannerList != null && bannerList.getResult() != null && bannerList.getResult().getKefu() != null) {
                    kefu = bannerList.getResult().getKefu();
                    Log.d("devtag", "kefu=" + kefu);
                }
                // A present but empty list still rebuilds the gallery with zero ads.
                if (banList != null) {
                    urls.clear();
                    for (int i = 0; i < banList.size(); i++) {
                        urls.add(banList.get(i).getContent_image());
                    }
                    makeInitData(urls, null);
                    initAdGallery();
                } else {
                    Toast.makeText(mainActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("devtag", "error");
            }
        }).toQueryWithError();
    }

    /**
     * Requests all handpicked content with an empty parameter map. On success with code "200" it
     * fills the ticker, both grids and the section row. Both the success and the error path end
     * the pull-to-refresh, so its indicator always stops.
     */
    public void getJXAllInfo() {
        // Clears the current lists first; the success callback then replaces them with the lists
        // parsed from the response, which may be null.
        sectionList.clear();
        zxBeanList.clear();
        newBeans.clear();
        tjBeans.clear();
        mainActivity.getQueryMethod().setUrl("https://www.mall.example/mobile2/index.php?act=home&op=handpicked")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("devtag", "getJXAllInfo=" + s);
                JXInfoResponse allInfoList = BaseActivity.gson.fromJson(s, JXInfoResponse.class);
                if (allInfoList.getResult() != null) {
                    sectionList = allInfoList.getResult().getSection_list();
                    zxBeanList = allInfoList.getResult().getInfo_list();
                    newBeans = allInfoList.getResult().getNew_list();
                    tjBeans = allInfoList.getResult().getQuality_list();
                }
                // Views are filled only when the code is "200" and a result exists; any other
                // response shows a failure toast.
                if (allInfoList.getCode().equals("200") && allInfoList.getResult() != null) {
                    // The ticker is shown only with at least one news item. Panel 1 takes items 0
                    // and 1, panel 2 takes 2 and 3 (or wraps), and setList decides whether the
                    // rotation starts.
                    if (zxBeanList != null && zxBeanList.size() > 0) {
                        initView1Value();
                        initView2Value();
                        setList();
                        yykb_layout.setVisibility(View.VISIBLE);
                    } else {
                        yykb_layout.setVisibility(View.GONE);
                    }
                    // A null list leaves that grid's previous adapter in place.
                    if (newBeans != null) {
                        initCommAdapter(newBeans, newAdapter, newlistview);
                    }
                    if (tjBeans != null) {
                        initQCommAdapter(tjBeans, tjAdapter, tjlistview);
                    }


                    // Shows the sections in a horizontal RecyclerView; tapping one opens the goods
                    // list with the section's id and name and flag "0".
                    if (sectionList != null) {
                        JXHAdapter jxhAdapter = new JXHAdapter(sectionList, mainActivity);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        myhlistview.setLayoutManager(linearLayoutManager);
                        myhlistview.setAdapter(jxhAdapter);
                        myhlistview.setItemAnimator(new DefaultItemAnimator());
                        jxhAdapter.setOnItemClickListener(new JXHAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, int postion) {
                                Intent in = new Intent(mainActivity, GoodListActivity.class);
                                // The position is looked up in the sectionList field at tap time,
                                // so a later response changes which section an index points to.
                                in.putExtra("id", sectionList.get(postion).getSection_id());
                                in.putExtra("name", sectionList.get(postion).getSection_name());
                                in.putExtra("flag", "0");
                                startActivity(in);
                            }
                        });
                    }
                } else {
                    Toast.makeText(mainActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                }
                ShouyeFragment.swipe_refresh_layout.refreshComplete();
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("devtag", "error");
                ShouyeFragment.swipe_refresh_layout.refreshComplete();
            }
        }).toQueryWithError();
    }

    /**
     * Loads one page of recommended goods. Flag 0 starts a fresh list, and any other flag appends
     * to it. The page is appended only when it is non-empty and page is no more than the reported
     * page count; otherwise isHasMore turns false.
     */
    public void getJXRemmderList(final int page, final int flag) {
        if (flag == 0) {
            remmderList.clear();
        }
        mainActivity.getQueryMethod().setUrl("https://www.mall.example/mobile2/index.php?act=home&op=list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "3");
                        // page and num are sent as decimal strings, for example "2" and "2".
                        map.put("page", page + "");
                        map.put("num", num + "");
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("devtag", "getJXRembderInfo=" + s);
                GoodsResponse allInfoList = BaseActivity.gson.fromJson(s, GoodsResponse.class);
                if (allInfoList.getResult() != null && allInfoList.getResult().getGoods_list() != null) {
                    // Clears the previous response's list, not remmderList, which holds its own
                    // references to the goods already shown.
                    if (jxBtmBeanList != null) {
                        jxBtmBeanList.clear();
                    }
                    jxBtmBeanList = allInfoList.getResult().getGoods_list();
                    // page_count must be numeric text, or Integer.valueOf throws
                    // NumberFormatException. Example: with page_count "3", page 3 with items is
                    // appended, while page 4 sets isHasMore to false.
                    if (jxBtmBeanList.size() > 0 && page <= Integer.valueOf(allInfoList.getPage_count())) {
                        isHasMore = true;
                        for (int i = 0; i < jxBtmBeanList.size(); i++) {
                            remmderList.add(jxBtmBeanList.get(i));
                        }
                        initListCommAdapter(remmderList, jxbtmAdapter, btm_listview);
                    } else {
                        isHasMore = false;
                    }
                } else {
                    Toast.makeText(mainActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                }
                // Every success path ends both spinners and clears isloading, so the next scroll
                // to the bottom can request again.
                btm_listview.loadComplete();
                ShouyeFragment.swipe_refresh_layout.refreshComplete();
                isloading = false;
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                // The error path also clears isloading; otherwise the scroll listener would never
                // request another page.
                Log.d("devtag", "error");
                btm_listview.loadComplete();
                ShouyeFragment.swipe_refresh_layout.refreshComplete();
                isloading = false;
            }
        }).toQueryWithError();
    }


    // With more than two news items, start alternating the two panels after 2 seconds
    private void setList() {
        // With two or fewer items, both panels would show the same items after the wrap (2 items:
        // panel 1 shows 0 and 1, and panel 2 wraps to 0 and 1), so no rotation starts. With 3
        // items, panel 2 shows item 2 alone.
        if (zxBeanList.size() > 2) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Starts the first swap from whichever panel is visible alone; if both panels
                    // are visible or both are gone, no rotation starts.
                    if (view1_layout.getVisibility() == View.VISIBLE && view2_layout.getVisibility() == View.GONE) {
                        startAnimOut(view1_layout);
                        startAnimIn(view2_layout);
                    }
                    if (view1_layout.getVisibility() == View.GONE && view2_layout.getVisibility() == View.VISIBLE) {
                        startAnimOut(view2_layout);
                        startAnimIn(view1_layout);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Both headers open the goods list with flag "1" and a fixed id, "1" for news_more and "2" for
     * recommended, where section taps use flag "0".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_more:
                Intent in = new Intent(mainActivity, GoodListActivity.class);
                in.putExtra("id", "1");
                in.putExtra("name", "新品");
                in.putExtra("flag", "1");
                startActivity(in);
                break;
            case R.id.recommended:
                Intent intent = new Intent(mainActivity, GoodListActivity.class);
                intent.putExtra("id", "2");
                intent.putExtra("name", "精品");
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
        }
    }
}
