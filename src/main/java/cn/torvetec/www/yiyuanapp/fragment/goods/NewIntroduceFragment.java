/*
 * Shows a product's description as a vertical stack of images inside NewGoodsDetailActivity, using
 * the same goods detail endpoint as the parameter page. A load runs from onCreateView when the
 * fragment is already marked visible, or from setUserVisibleHint once the view is showing.
 * QueryGoodsDetail maps goods_info onto a GoodsInfo. When its mobile_body is non-empty, setDate
 * splits that text into image addresses and queues one image request per address on the activity's
 * request queue. The static instance backs newInstance and is reset by onCreateView and onDestroy.
 */
package cn.torvetec.www.yiyuanapp.fragment.goods;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.complexgoods.GoodsInfo;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.myviews.SmartImageView;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class NewIntroduceFragment extends BaseFragment {
    public NestedScrollView my_scrollview;
    private LinearLayout add_layout;
    private List<String> glist = new ArrayList<>();
    private NewGoodsDetailActivity goodsDetailActivity = null;
    private LinearLayout view;
    private GoodsInfo goodsInfo;
    private Thread thread;
    private Handler handler;
    private int width, height;
    private int imageWidth;
    private static NewIntroduceFragment instance;
    private ImageButton fab;

    /**
     * Reuses the cached instance whenever one exists, including one already attached; onCreateView
     * overwrites it with whichever fragment creates its view.
     */
    public static NewIntroduceFragment newInstance() {
        if (instance == null) {
            instance = new NewIntroduceFragment();
        }
        return instance;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        // The host must be a NewGoodsDetailActivity, whose goodsid, userBean, query builder and
        // request queue are used below.
        goodsDetailActivity = (NewGoodsDetailActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_new_intro, container, false);
        my_scrollview = (NestedScrollView) V.f(rootView, R.id.my_scrollview);
        add_layout = (LinearLayout) V.f(rootView, R.id.add_layout);
        view = (LinearLayout) V.f(rootView, R.id.nodata);
        // Screen width in pixels, read from the default display each time the view is created.
        width = goodsDetailActivity.getWindowManager().getDefaultDisplay().getWidth();
        fab = (ImageButton) V.f(rootView, R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_scrollview.smoothScrollTo(0, 0);
            }
        });
        // Loads at once if the page was marked visible before its view existed.
        if (getUserVisibleHint()) {
            QueryGoodsDetail();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() stays false until the view is shown, so this path handles only later
        // visibility changes and refetches on each one.
        if (isVisibleToUser && isVisible()) {
            QueryGoodsDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only while it still points at this fragment.
        if (instance == this) {
            instance = null;
        }
    }


    public void setDate() {

        // Earlier image rows and addresses are dropped first, so a repeated load replaces the
        // stack instead of appending to it.
        add_layout.removeAllViews();
        glist.clear();
        String img = goodsInfo.getMobile_body();
        if (!img.equals("")) {
            // mobile_body is split on "-" and each piece is kept from its first "h" onward, while
            // pieces without "h" are dropped; "ab-hcd-xhy" splits into "ab", "hcd" and "xhy" and
            // yields "hcd" and "hy".
            String[] imgs = img.split("-");
            for (int i = 0; i < imgs.length; i++) {
                int start = imgs[i].indexOf("h");
                if (start >= 0) {
                    glist.add(imgs[i].substring(start, imgs[i].length()));
                }
            }
            for (int i = 0; i < glist.size(); i++) {
                // One image row per address, each inflated without a parent and appended in order.
                View v = LayoutInflater.from(goodsDetailActivity).inflate(R.layout.goods_detial_image_layout, null);
                SmartImageView image = (SmartImageView) v.findViewById(R.id.image);

                if (!glist.get(i).equals("")) {
                    final String url = glist.get(i);
                    image.setIsEnable(true);
                    // The request built by the activity loads into the SmartImageView with
                    // banner_mr as placeholder and goes onto the activity's shared queue.
                    goodsDetailActivity.requestQueue.add(goodsDetailActivity.netSmartImageView(url, image, R.drawable.banner_mr, false));
                }

                add_layout.addView(v);

            }
        }

    }

    /**
     * Width over height as a float, so 800 by 400 gives 2.0; a null bitmap gives 0.
     */
    private float ratio(Bitmap bitmap) {

        float ratio = 0;
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float hight = bitmap.getHeight();
            ratio = width / hight;
        }
        return ratio;
    }

    private void QueryGoodsDetail() {
        goodsDetailActivity.getQuery().setUrl("https://www.mall.example/mobile2/index.php?act=goods&op=goods_detail")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("goods_id", goodsDetailActivity.goodsid);
                        map.put("uid", goodsDetailActivity.userBean.getUid());
                        Log.d("duke", "goodsDetailActivity.goodsid="+goodsDetailActivity.goodsid);
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "goodsDetail=" + s);
                        // The empty-state view is hidden before parsing, and a code other than
                        // "200" changes neither view after that.
                        view.setVisibility(View.INVISIBLE);
                        try {

                            JSONObject jb = new JSONObject(s);
                            // The code is compared as text against "200".
                            if (jb.get("code").toString().equals("200")) {
                                JSONObject jbt = jb.getJSONObject("datas");
                                // goods_info is turned back into JSON text and mapped onto
                                // GoodsInfo with the activity's shared Gson.
                                goodsInfo = BaseActivity.gson.fromJson(jbt.get("goods_info").toString(), GoodsInfo.class);
                                if (goodsInfo.getMobile_body() != null && !goodsInfo.getMobile_body().equals("")) {
                                    my_scrollview.setVisibility(View.VISIBLE);
                                    view.setVisibility(View.GONE);
                                    setDate();
                                } else {
                                    my_scrollview.setVisibility(View.GONE);
                                    view.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (JSONException e) {
                            my_scrollview.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }


                    }
                }).
                setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        // Only the empty-state view is shown; the scroll view keeps its previous
                        // visibility.
                        view.setVisibility(View.VISIBLE);
                    }
                }).toQueryWithError();
    }

}
