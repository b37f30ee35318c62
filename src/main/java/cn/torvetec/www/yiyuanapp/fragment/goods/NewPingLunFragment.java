/*
 * Shows the reviews for one goods item inside the goods detail screen. onCreateView binds the
 * views, then initData sends one request keyed by the host activity's goodsid. Its success
 * callback fills the score summary, the good and bad counts and a list of review rows. The host
 * must be a NewGoodsDetailActivity, because the fragment casts getActivity() and uses that
 * activity's query builder, image loader and goodsid. The callbacks switch between two states: the
 * header plus the list, or the no-data view alone.
 */
package cn.torvetec.www.yiyuanapp.fragment.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.goods.EvaluationsBean;
import cn.torvetec.www.yiyuanapp.entity.goods.GoodsComments;
import cn.torvetec.www.yiyuanapp.entity.goods.GoodsPJListResponse;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.myviews.RefreshListView;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论
 */
@SuppressLint("ValidFragment")
public class NewPingLunFragment extends BaseFragment {
    private RefreshListView mylist;
    private TextView all, good, bad, txt_p, comprehensive_evaluation;
    private boolean isScoll;
    private LinearLayout view;
    private View rootView;
    private List<EvaluationsBean> glist = new ArrayList<>();
    private NestedScrollView my_scrollview;
    public CommonAdapter<GoodsComments> mAdapter = null;
    private NewGoodsDetailActivity goodsDetailActivity = null;
    private boolean isloading = false;
    /**
     * page is a 1-based page counter. It is reset to 1 when the fragment becomes visible, when its
     * view is created while visible, and in changeListData; num is the page size used by the
     * load-more check.
     */
    private int page = 1;
    private int num = 5;
    /**
     * type holds the selected filter tab as changeListData reads it: "0" is all, "1" is good and
     * "2" is bad.
     */
    private String type = "0";
    private List<GoodsComments> commentsList;
    private ImageView smiling_face;
    private LinearLayout no_p;
    private int count;
    /**
     * Shared fragment for newInstance. onCreateView also stores this, so the field points at
     * whichever instance last built its view.
     */
    private static NewPingLunFragment instance = null;

    private LinearLayout head_layout;

    /**
     * Creates the fragment only on the first call. Later calls return the same object, even after
     * its view has been destroyed.
     */
    public static NewPingLunFragment newInstance() {
        if (instance == null)
            instance = new NewPingLunFragment();
        return instance;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is true only while the fragment is added, its view is attached and it is
        // shown. So this reset fires only when the hint reaches a fragment that is already on
        // screen; onCreateView covers the hint that arrives earlier.
        if (isVisibleToUser && isVisible()) {
            page = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance=this;
        // Throws ClassCastException under any other host activity, and every request and image
        // load below depends on this reference.
        goodsDetailActivity = (NewGoodsDetailActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_new_pinglun, container, false);
        head_layout = (LinearLayout) rootView.findViewById(R.id.head_layout);
        // initView must run first, because the request callbacks in initData and the listener in
        // initEvent use the views and list it assigns.
        initAll();
        // Covers a visibility hint that arrived before the view existed, when setUserVisibleHint
        // could not yet see isVisible() as true.
        if (getUserVisibleHint()) {
            page = 1;
        }
        return rootView;
    }

    private void initAll() {
        initView();
        initData();
        initViewData();
        initEvent();
    }


    private void initView() {
        mylist = (RefreshListView) V.f(rootView, R.id.mylist);
        all = (TextView) V.f(rootView, R.id.all);
        good = (TextView) V.f(rootView, R.id.good);
        bad = (TextView) V.f(rootView, R.id.bad);
        txt_p = (TextView) V.f(rootView, R.id.txt_p);
        my_scrollview = (NestedScrollView) V.f(rootView, R.id.my_scrollview);
        comprehensive_evaluation = (TextView) V.f(rootView, R.id.comprehensive_evaluation);
        smiling_face = (ImageView) V.f(rootView, R.id.smiling_face);
        view = (LinearLayout) V.f(rootView, R.id.no_data);
        commentsList = new ArrayList<>();
    }

    private void initData() {
        getPingLin();


    }

    private void initViewData() {

    }

    private void initEvent() {
        my_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        int scrollViewMeasuredHeight = my_scrollview.getChildAt(0).getMeasuredHeight();
                        // The bottom is reached only when scrollY plus the viewport height equals
                        // the child's measured height exactly, e.g. child 2000, viewport 800,
                        // scrollY 1200.
                        if (scrollY + height == scrollViewMeasuredHeight) {
                            if (!isloading) {
                                // Loads more only while loaded rows stay below count. With page 2,
                                // num 5 and count 12, 10 < 12, so the footer shows and page
                                // becomes 3; at page 3, 15 ≥ 12 and loading stops.
                                if ((page * num) < count) {
                                    isloading = true;
                                    mylist.showload();
                                    page++;
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the NestedScrollView still
                // scrolls normally.
                return false;
            }
        });
    }

    /**
     * Resets the page, marks all three filter tabs unselected, then selects the tab matching type;
     * a type outside "0" to "2" leaves every tab unselected. Padding is read once from all and
     * reapplied after each setBackgroundResource, because a new background can replace a view's
     * padding with the drawable's. As a result all three tabs end up with the padding of all.
     */
    private void changeListData() {
        page = 1;
        int pt = all.getPaddingTop();
        int pb = all.getPaddingBottom();
        int pl = all.getPaddingLeft();
        int pr = all.getPaddingRight();
        all.setBackgroundResource(R.drawable.pinglun_nol);
        all.setPadding(pl, pt, pr, pb);
        good.setBackgroundResource(R.drawable.pinglun_nol);
        good.setPadding(pl, pt, pr, pb);
        bad.setBackgroundResource(R.drawable.pinglun_nol);
        bad.setPadding(pl, pt, pr, pb);
        switch (type) {
            case "0":
                all.setBackgroundResource(R.drawable.pinglun_sel);
                all.setPadding(pl, pt, pr, pb);
                break;
            case "1":
                good.setBackgroundResource(R.drawable.pinglun_sel);
                good.setPadding(pl, pt, pr, pb);
                break;
            case "2":
                bad.setBackgroundResource(R.drawable.pinglun_sel);
                bad.setPadding(pl, pt, pr, pb);
                break;
        }

    }

    private void getPingLin() {
        // Only goods_id is sent; page, num and type are not part of the request.
        goodsDetailActivity.getQuery().setUrl("https://api.shop.example/mobile2/index.php?act=buycomments&op=comments_list").setParamsMap
                (new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("goods_id", goodsDetailActivity.goodsid);
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "pingjia=" + s);
                // The no-data view is hidden before parsing. A response that parses to null, or
                // that has no datas, therefore leaves it hidden and the other views unchanged.
                view.setVisibility(View.INVISIBLE);
                GoodsPJListResponse response = BaseActivity.gson.fromJson(s, GoodsPJListResponse.class);
                if (response != null && response.getDatas() != null) {
                    // Without evaluation info the header and list are hidden and the no-data view
                    // shown. The comments branch below can show them again if it finds rows.
                    if(response.getDatas().getGoods_evaluate_info() !=null) {
                        comprehensive_evaluation.setText(response.getDatas().getGoods_evaluate_info().getAll());
                        good.setText("好评(" + response.getDatas().getGoods_evaluate_info().getGood() + ")");
                        bad.setText("差评(" + response.getDatas().getGoods_evaluate_info().getBad() + ")");
                    }else{
                        head_layout.setVisibility(View.GONE);
                        mylist.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    }
                    // A null comments list changes nothing here, so the outcome of the summary
                    // branch stands.
                    if(response.getDatas().getComments() !=null ) {
                        if (response.getDatas().getComments().size() >0){
                            head_layout.setVisibility(View.VISIBLE);
                            mylist.setVisibility(View.VISIBLE);
                            view.setVisibility(View.GONE);
                            commentsList = response.getDatas().getComments();
                            setmAdapter(commentsList, mAdapter, mylist);
                        } else{
                            head_layout.setVisibility(View.GONE);
                            mylist.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                // On failure only the no-data view is made visible; the header and list keep their
                // current visibility.
                view.setVisibility(View.VISIBLE);
            }
        }).toQueryWithError();
    }

    /**
     * Builds a fresh adapter over newTJBeens on every call, attaches it to mylist, then calls
     * CommonMethod.setListViewHeightBasedOnChildren once the rows are in place.
     */
    private void setmAdapter(List<GoodsComments> newTJBeens, CommonAdapter<GoodsComments> commonAdapter, ListView gridView) {
        mAdapter = new CommonAdapter<GoodsComments>(goodsDetailActivity, newTJBeens, R.layout.pinglun_item) {
            @Override
            public void convert(ViewHolder helper, GoodsComments item) {
                ImageView head = (ImageView) helper.getView(R.id.head);
                goodsDetailActivity.NetWorkImageView(item.getUser_icon(), head, R.mipmap.tx_mr,R.mipmap.tx_mr);
                helper.setText(R.id.name, item.getGeval_frommembername());
                helper.setText(R.id.info, item.getGeval_content());
                helper.setText(R.id.time, item.getGeval_addtime());
                RatingBar pingfen = (RatingBar) helper.getView(R.id.pingfen);
                // Geval_scores must be numeric text, because Float.valueOf throws
                // NumberFormatException otherwise.
                pingfen.setRating(Float.valueOf(item.getGeval_scores()));
                helper.setText(R.id.fenshu, item.getGeval_scores() + "分");
                ImageView face = (ImageView) helper.getView(R.id.smiling_face);
                TextView f = (TextView) helper.getView(R.id.text_huifu);
                // The shop-reply line appears only for a non-null, non-empty explain text.
                // Otherwise it is hidden, so a reused row does not keep an earlier reply.
                if(item.getGeval_explain() !=null&&!item.getGeval_explain().equals("")){
                    f.setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_huifu,"  掌柜回复："+item.getGeval_explain());
                }else{
                    f.setVisibility(View.GONE);
                }
                // Scores are compared as exact strings: "5" is good, "3" or "4" is middle, and "0"
                // to "2" is bad. Any other string, such as "4.5", sets neither the face nor the
                // label.
                if (item.getGeval_scores().equals("5")) {
                    face.setImageResource(R.mipmap.btn_pl_hmy_nor);
                    helper.setText(R.id.type, "好评");
                } else if (item.getGeval_scores().equals("4") || item.getGeval_scores().equals("3")) {
                    face.setImageResource(R.mipmap.btn_pl_my_n);
                    helper.setText(R.id.type, "中评");
                } else if (item.getGeval_scores().equals("0") || item.getGeval_scores().equals("1") || item.getGeval_scores().equals("2")) {
                    face.setImageResource(R.mipmap.btn_pl_yb_n);
                    helper.setText(R.id.type, "差评");
                }
            }
        };
        mylist.setAdapter(mAdapter);
        CommonMethod.setListViewHeightBasedOnChildren(mylist);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }
}
