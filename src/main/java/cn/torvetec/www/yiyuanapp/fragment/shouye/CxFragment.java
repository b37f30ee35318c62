/*
 * Shows a promotions page made of a banner image and a list of goods, each filled by its own HTTP
 * request sent through the hosting MainActivity's query builder. onCreateView inflates the layout
 * and creates the static cxhandler, then initAll binds the views, starts both requests and wires
 * the clicks. Posting a message whose what is 1001 to cxhandler runs both requests again. Each
 * successful goods response replaces cxBtmBeans and builds a new adapter over it, and a row click
 * reads the goods id from that same list. The goods request's success and error callbacks both end
 * the pull-to-refresh in ShouyeFragment.
 */
package cn.torvetec.www.yiyuanapp.fragment.shouye;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.shouyecx.CXBtmBean;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.CXBeannerResponse;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.Goods;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.GoodsResponse;
import cn.torvetec.www.yiyuanapp.fragment.ShouyeFragment;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.myviews.RefreshListView;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CxFragment extends BaseFragment{
    /**
     * Set by the first newInstance call and never reset, so every later call returns this same
     * fragment object.
     */
    private static CxFragment instance = null;
    /**
     * Static so that code outside this fragment can reach the scroll view; it stays null until
     * initView has run.
     */
    public static ScrollBottomScrollView myScrollView;
    private View fview;
    private MainActivity mainActivity;
    private RefreshListView btm_listview;
    private CommonAdapter<CXBtmBean> cxAdapter;

    private ImageView to_top,cxbanner;

    /**
     * Goods behind the list rows. A clicked row's position is used directly as an index into this
     * list, so it must hold the same items, in the same order, as the adapter.
     */
    private List<Goods> cxBtmBeans=new ArrayList<>();

    /**
     * Static handler created in onCreateView and replaced each time the view is rebuilt; it is
     * null before the first onCreateView.
     */
    public static Handler cxhandler;
    private UserBean user;
    private CommonAdapter<Goods> goodsAdapter;

    /**
     * Creates the fragment lazily on the first call and afterwards always hands back that one
     * instance.
     */
    public static CxFragment newInstance() {
        if (instance == null) {
            instance = new CxFragment();
        }
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            myScrollView.smoothScrollTo(0, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host activity to be MainActivity; its userSPF feeds the UserBean
        // whose phone key the banner request sends.
        mainActivity = (MainActivity) getActivity();
        fview = inflater.inflate(R.layout.fragment_cx, container, false);
        user = new UserBean(mainActivity.userSPF);
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing by default, so only the 1001 branch has any effect.
        cxhandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what==1001){
                    getCXBanner();
                    getDoodsList();
                }
                return false;
            }
        });
        // Must follow the inflation and the UserBean creation: initView looks views up in fview,
        // and the banner request reads the user's phone key.
        initAll();
        return fview;
    }

    /**
     * Views are bound first because the requests' callbacks and the listeners use the bound
     * fields.
     */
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

    private void initView() {
        myScrollView = (ScrollBottomScrollView) V.f(fview, R.id.myScrollView);
        btm_listview = (RefreshListView) V.f(fview, R.id.btm_listview);
        to_top = (ImageView) V.f(fview, R.id.to_top);
        cxbanner=(ImageView)V.f(fview,R.id.cxbanner);
    }

    private void initData() {

    }

    private void initViewData() {
        // Both requests start as soon as the view is built; their results arrive later, in
        // callbacks.
        getCXBanner();
        getDoodsList();
    }

    private void initEvent() {
        to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myScrollView.smoothScrollTo(0, 2);
            }
        });

        btm_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mainActivity, NewGoodsDetailActivity.class);
                // The position indexes cxBtmBeans, the list the current adapter was built from.
                intent.putExtra("goodsid",cxBtmBeans.get(position).getGoods_id());
                startActivity(intent);
            }
        });

    }
    /**
     * Returns the original price minus the current price as plain text. With "12.5" and "9.9" it
     * returns "2.6"; if either argument is null it returns "0.0".
     */
    private String lsMoney(String oprice,String price){
        // An empty string counts as zero, while null is left alone so the subtraction below is
        // skipped.
        if (oprice!=null&&oprice.equals("")){
            oprice="0";
        }
        if (price!=null&&price.equals("")){
            price="0";
        }
        BigDecimal money = BigDecimal.valueOf(0.0);
        // Both prices must be present; text that is not a number makes Double.valueOf throw
        // NumberFormatException.
        if (oprice!=null&&price!=null){
            // BigDecimal.valueOf(double) builds from the double's shortest decimal text, so 12.5
            // minus 9.9 gives 2.6 instead of binary noise such as 2.5999999999999996.
            money= BigDecimal.valueOf(Double.valueOf(oprice)).subtract(BigDecimal.valueOf(Double.valueOf(price)));
        }
        return money.toPlainString();
    }

    /**
     * 出现banner广告图片
     */
    public void getCXBanner(){

        // Banner request sending the user's phone key with type "2". The image is shown only when
        // code is "200" and result, promotional and its content_image are all non-null.
        mainActivity.getQueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=home&op=banner_list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("type","2");
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean b) {
                        CXBeannerResponse bannerList = BaseActivity.gson.fromJson(s, CXBeannerResponse.class);
                        if (bannerList != null ) {
                            if (bannerList.getCode().equals("200") && bannerList.getResult() != null && bannerList.getResult().getPromotional() != null) {
                                String sUrl = bannerList.getResult().getPromotional().getContent_image();
                                if (sUrl!=null){
                                    mainActivity.NetWorkImageView(sUrl, cxbanner, R.drawable.banner_mr, R.drawable.banner_mr);
                                }
                            }
                        } else {
                            // Reached only when the body parses to nothing. A non-200 code or a
                            // missing field is passed over without a message.
                            Toast.makeText(mainActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("applog","error");
                    }
                })
                .toQueryWithError();
    }

    public void getDoodsList(){
        // Empties the list before the request and tells any existing adapter, so the old rows are
        // cleared while the new ones load.
        cxBtmBeans.clear();
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
        mainActivity.getQueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=home&op=list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        // Always asks for page 1 with 10 goods of type "4", so each reload fetches
                        // the same first page.
                        map.put("page", "1");
                        map.put("num", "10");
                        map.put("type", "4");
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String s, boolean b) {
                        Log.d("applog","bannnnnnnnnnerCX=="+s);
                        GoodsResponse goodsRes = BaseActivity.gson.fromJson(s, GoodsResponse.class);
                        if (goodsRes != null ) {
                           if (goodsRes.getCode().equals("200") && goodsRes.getResult() != null && goodsRes.getResult().getGoods_list() != null) {
                                // Replaces the list reference; initAdapter then builds a new
                                // adapter over this new list.
                                cxBtmBeans = goodsRes.getResult().getGoods_list();
                                initAdapter(cxBtmBeans,goodsAdapter,btm_listview);
                          }
                        } else {
                            Toast.makeText(mainActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                        }
                      // Runs after any successful response, even one that failed to parse, so the
                      // refresh indicator never stays spinning after a reply.
                      ShouyeFragment.swipe_refresh_layout.refreshComplete();
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("applog","error");
                        ShouyeFragment.swipe_refresh_layout.refreshComplete();
                    }
                })
                .toQueryWithError();
    }
    /**
     * Builds the row adapter over the cxBtmBeans field, stores it in goodsAdapter so the next
     * getDoodsList can notify it, and installs it on btm_listview.
     */
    private void initAdapter(List<Goods> newTJBeens, CommonAdapter<Goods> commonAdapter, ListView gridView) {
        final CommonAdapter<Goods> commonAdapter1 = new CommonAdapter<Goods>(mainActivity, cxBtmBeans, R.layout.cx_btm_item) {
            @Override
            public void convert(ViewHolder helper, Goods item) {
                // Alternates row styles: positions 0, 2, 4… show the ds block with the goods
                // image, while 1, 3, 5… show the ss block with the goods icon. Both blocks live in
                // one row layout, and the other block has to be hidden because rows are recycled.
                if (helper.getPosition() % 2 == 0) {
                    helper.getView(R.id.ds_layout).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ss_layout).setVisibility(View.GONE);

                    // The image is requested only when the URL is non-empty.
                    if (!item.getGoods_image().equals("")){
                        mainActivity.NetWorkImageView(item.getGoods_image(), (ImageView) helper.getView(R.id.ds_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                    }
                    helper.setText(R.id.ds_type, item.getS_category_name());
                    helper.setText(R.id.ds_name, item.getGoods_name());
                    helper.setText(R.id.ds_info, item.getGoods_descript());
                    helper.setText(R.id.ds_pirce, "￥"+item.getGoods_price());
                    TextView tv=(TextView)helper.getView(R.id.ds_o_pirce);
                    tv.setText("￥"+item.getGoods_price_o());
                    // ORing in the strike-through flag keeps the existing paint flags, and setting
                    // it again on a recycled row changes nothing.
                    tv.getPaint().setFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // With an original price of "12.5" and a price of "9.9", the saving shown is
                    // 2.6.
                    helper.setText(R.id.ds_ls_money, "立省"+lsMoney(item.getGoods_price_o(),item.getGoods_price())+"元");
                } else {
                    helper.getView(R.id.ds_layout).setVisibility(View.GONE);
                    helper.getView(R.id.ss_layout).setVisibility(View.VISIBLE);
                    if (!item.getGoods_icon().equals("")){
                        mainActivity.NetWorkImageView(item.getGoods_icon(), (ImageView) helper.getView(R.id.ss_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                    }
                    helper.setText(R.id.ss_type, item.getS_category_name());
                    helper.setText(R.id.ss_name, item.getGoods_name());
                    helper.setText(R.id.ss_info, item.getGoods_descript());
                    helper.setText(R.id.ss_pirce, "￥"+item.getGoods_price());
                    TextView tv=(TextView)helper.getView(R.id.ss_o_pirce);
                    tv.setText("￥"+item.getGoods_price_o());
                    tv.getPaint().setFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setText(R.id.ss_ls_money, "立省"+lsMoney(item.getGoods_price_o(),item.getGoods_price())+"元");
                }
            }
        };
        goodsAdapter = commonAdapter1;
        btm_listview.setAdapter(commonAdapter1);
        // Called after setAdapter, so it works on the new adapter's rows.
        CommonMethod.setListViewHeightBasedOnChildren(btm_listview);
    }
}
