/*
 * Shows a product's parameter list inside NewGoodsDetailActivity as one title/value row per entry
 * of the goods_attr array from the goods detail endpoint. Loading starts from onCreateView when
 * the fragment is already marked visible, or from setUserVisibleHint once the view is showing, so
 * the list is fetched again each time the page becomes visible. QueryGoodsDetail parses the
 * response and calls setDate once per entry. Its success and error callbacks switch between the
 * scroll view and the empty-state view. The static instance backs newInstance and is reset by
 * onCreateView and onDestroy.
 */
package cn.torvetec.www.yiyuanapp.fragment.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.complexgoods.GuiGeBean;
import cn.torvetec.www.yiyuanapp.entity.goods.SpecificationsBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class NewCanShuFragment extends Fragment {
    public NestedScrollView my_scrollview;
    /**
     * The layout and activity fields belong to each instance and are replaced each time
     * onCreateView runs.
     */
    private LinearLayout add_layout;
    private static List<SpecificationsBean> glist = new ArrayList<>();
    private NewGoodsDetailActivity goodsDetailActivity = null;
    private LinearLayout view;
    private GuiGeBean guiGeBean;

    private static NewCanShuFragment instance;
    private ImageButton fab;

    /**
     * Returns the cached instance unless it is already added to a screen; onCreateView also sets
     * instance to the fragment actually attached.
     */
    public static NewCanShuFragment newInstance() {
        if (instance == null || instance.isAdded()) {
            instance = new NewCanShuFragment();
        }
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the view is attached, so a hint set before onCreateView does
        // not query here; onCreateView loads in that case.
        if (isVisibleToUser && isVisible()) {
            QueryGoodsDetail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recording the attached fragment here makes newInstance hand out a fresh one instead of
        // reusing this one.
        instance = this;
        // The host must be a NewGoodsDetailActivity, since its goodsid, userBean and query builder
        // feed the request.
        goodsDetailActivity = (NewGoodsDetailActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_new_canshu, container, false);
        my_scrollview = (NestedScrollView) V.f(rootView, R.id.my_scrollview);
        add_layout = (LinearLayout) V.f(rootView, R.id.add_layout);
        view = (LinearLayout) V.f(rootView, R.id.nodata);
        fab = (ImageButton) V.f(rootView, R.id.fab);
        // The floating button scrolls the parameter list back to the top.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_scrollview.smoothScrollTo(0, 0);
            }
        });

        // Covers a visible hint that arrived before the view existed, which setUserVisibleHint
        // skips.
        if (getUserVisibleHint()) {
            QueryGoodsDetail();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points here, so a newer instance set by
        // onCreateView survives the destruction of an older one.
        if (instance == this) {
            instance = null;
        }
    }


    public void setDate(JSONObject jsonObject) {

        // Each row is inflated without a parent and appended to add_layout; the entry must hold
        // "name" and "0", and a missing key throws JSONException, which skips only that row.
        View v = LayoutInflater.from(goodsDetailActivity).inflate(R.layout.canshu_item, null);
        TextView title = (TextView) V.f(v, R.id.title);
        TextView info = (TextView) V.f(v, R.id.info);
        try {
            title.setText(jsonObject.get("name").toString());
            info.setText(jsonObject.get("0").toString());
            add_layout.addView(v);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void QueryGoodsDetail() {
        goodsDetailActivity.getQuery().setUrl("https://www.mall.example/mobile2/index.php?act=goods&op=goods_detail")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("goods_id", goodsDetailActivity.goodsid);
                        map.put("uid", goodsDetailActivity.userBean.getUid());
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "canshu=" + s);
                        // The empty-state view is hidden first, and each failure branch below
                        // shows it again.
                        view.setVisibility(View.INVISIBLE);
                        try {

                            JSONObject jb = new JSONObject(s);
                            // The code field is parsed as a number, so both "200" and 200 match.
                            if (Integer.parseInt(jb.get("code").toString()) == 200) {
                                JSONObject jobj = jb.getJSONObject("datas");
                                JSONObject object = jobj.getJSONObject("goods_info");
                                // An empty goods_attr string counts as no parameters; any other
                                // value must be a JSON array, or getJSONArray throws and the catch
                                // shows the empty state.
                                if (object.get("goods_attr").toString() != null && !object.get("goods_attr").toString().equals("")) {

                                    JSONArray jsonArray = object.getJSONArray("goods_attr");
                                    // Rows from an earlier load are removed first, since each
                                    // visibility change queries again and would otherwise
                                    // duplicate them.
                                    add_layout.removeAllViews();
                                    my_scrollview.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object1 = (JSONObject) jsonArray.get(i);
                                            setDate(object1);
                                    }
                                } else {
                                    view.setVisibility(View.VISIBLE);
                                    my_scrollview.setVisibility(View.GONE);
                                }
                            } else {
                                view.setVisibility(View.VISIBLE);
                                my_scrollview.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("duke", "88888888888888" + e);
                            view.setVisibility(View.VISIBLE);
                            my_scrollview.setVisibility(View.GONE);
                        }
                    }
                }).
                setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        // Only the empty-state view is shown; the scroll view keeps whatever
                        // visibility it had.
                        view.setVisibility(View.VISIBLE);
                    }
                }).toQueryWithError();
    }

}
