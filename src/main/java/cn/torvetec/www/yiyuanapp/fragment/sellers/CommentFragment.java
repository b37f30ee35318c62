/*
 * Shows a shop's review summary and review list inside the seller detail screen. When its view is
 * created it binds its views, then asks the hosting SellerDetileActivity's query helper for the
 * shop's reviews, keyed by that activity's storeId. The success callback fills the average score
 * and the good and bad counts, then either binds the list through a CommonAdapter or swaps in the
 * no-review layout. One instance is shared through a static field: newInstance fills it,
 * onCreateView points it at the current fragment and onDestroy clears it.
 */
package cn.torvetec.www.yiyuanapp.fragment.sellers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.Commentlist;
import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.sellers.SellerDetileActivity;
import cn.torvetec.www.yiyuanapp.entity.ReateShopPj;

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

public class CommentFragment  extends BaseFragment{
    /**
     * Shared instance behind newInstance. onCreateView also sets it to this, so a fragment the
     * system recreates takes over the slot.
     */
    private static CommentFragment comment;
    /**
     * Host activity, cast in onCreateView. It supplies the query helper, gson, storeId and image
     * loading, so the fragment must sit in a SellerDetileActivity or the cast throws
     * ClassCastException.
     */
    private  SellerDetileActivity  sell;
    private  View v;
    private RefreshListView mylist;

    /**
     * Returns one shared instance held in a static field, so every call gets the same fragment
     * until that fragment is destroyed.
     */
    public static CommentFragment newInstance(){
        if(comment==null){
            comment=new CommentFragment();
        }
        return  comment;
    }

    private LinearLayout no_p;//暂无评价
    /**
     * Starts empty in initView and is replaced by the server's list when that list has entries.
     */
    private List<Commentlist> countlist;
    private TextView comprehensive_evaluation;//综合评价
    private TextView good;//好评
    private TextView bad;//差评
    private TextView  all;//全部
    private LinearLayout lint_id;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        comment=this;
        sell= (SellerDetileActivity) getActivity();
         v=inflater.inflate(R.layout.seller_comment_fragment,null);
        initAll();
        return  v;
    }
    private void initAll() {
        // Order matters here: initView must bind the views and create the list before initData
        // starts the request whose callback writes to them.
        initView();
        initData();
        initViewData();
        initEvent();
    }
    private void initView() {
    lint_id= (LinearLayout) V.f(v,R.id.lint_id);
    good = (TextView)V.f(v,R.id.good);//好评
    bad = (TextView)V.f(v,R.id.bad);//差评
    all = (TextView)V.f(v,R.id.all);//全部
    mylist= (RefreshListView) V.f(v,R.id.mylist);
    no_p= (LinearLayout) V.f(v,R.id.no_p);
    comprehensive_evaluation= (TextView) V.f(v,R.id.comprehensive_evaluation);
    countlist=new ArrayList<Commentlist>();
    }
    private void initData() {
        getPingLin();
    }
    private void initViewData() {
    }
    private void initEvent() {
    }


    /**
     * 获取评论信息
     */
    private void getPingLin() {
        // Builds the request through the activity's chained query helper: URL, a shop_id parameter
        // and both callbacks, with toQueryWithError ending the chain. The success callback
        // receives the raw response text.
        sell.getQueryMethod().setUrl("https://www.shop-api.example/mobile2/index.php?act=home&op=dianpuall").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String,String> pamas=new HashMap<>();
                pamas.put("shop_id",sell.storeId);
                return pamas;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String value, boolean isCache) {
                Log.d("duke","xiupingjia="+value);
                // An empty body is ignored, so the views stay as inflated.
                if (value.length() != 0) {
                    ReateShopPj reatepj = sell.gson.fromJson(value, ReateShopPj.class);
                    // Only state 1 counts as success. Any other state hides the filter row and the
                    // list and shows the no-review layout.
                    if (Integer.parseInt(reatepj.getState()) == 1) {
                        if(reatepj.getResult()!=null&&!reatepj.getResult().equals("")){
                            String count= reatepj.getResult().getCount();//评论总条数
                            if(reatepj.getResult().getShop_evaluate_info()!=null){
                                String star= reatepj.getResult().getShop_evaluate_info().getShop_average_star();//5分制

                                // The average star value gets a ".0" suffix, so "4" reads "4.0".
                                comprehensive_evaluation.setText(star+".0");
                                // Counts are wrapped in the good and bad labels; a good count of
                                // 12 shows 好评(12).
                                good.setText("好评("+reatepj.getResult().getShop_evaluate_info().getGood_count()+")");
                                bad.setText("差评("+reatepj.getResult().getShop_evaluate_info().getBad_count()+")");
                            }
                        }
                        // A null comment list leaves visibility untouched, while an empty list
                        // shows the no-review layout.
                        if(reatepj.getResult()!=null&&reatepj.getResult().getComment_list()!=null){
                            if(reatepj.getResult().getComment_list().size()>0){
                                lint_id.setVisibility(View.VISIBLE);
                                mylist.setVisibility(View.VISIBLE);
                                no_p.setVisibility(View.GONE);
                                // Each response that has entries builds a fresh adapter over its
                                // own list.
                                countlist = reatepj.getResult().getComment_list();
                                setmAdapter(countlist, mAdapter, mylist);
                            }else{
                                lint_id.setVisibility(View.GONE);
                                mylist.setVisibility(View.GONE);
                                no_p.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        lint_id.setVisibility(View.GONE);
                        mylist.setVisibility(View.GONE);
                        no_p.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQueryWithError();
    }
     /*评论*/
     public CommonAdapter<Commentlist> mAdapter = null;
     /**
      * Creates a new CommonAdapter over newTJBeens, stores it in mAdapter and attaches it to
      * mylist. Each row is filled in convert from one Commentlist item.
      */
     private void setmAdapter(List<Commentlist> newTJBeens, CommonAdapter<Commentlist> commonAdapter, RefreshListView gridView) {
         mAdapter = new CommonAdapter<Commentlist>(sell, newTJBeens, R.layout.pinglun_item) {
             @Override
             public void convert(ViewHolder helper, final Commentlist item) {
                 final ImageView head = helper.getView(R.id.head);
                 // Loads the avatar from the item's icon URL and passes the default avatar for
                 // both image slots.
                 sell.NetWorkImageView(item.getUsericon(), head, R.mipmap.tx_mr, R.mipmap.tx_mr);
                 helper.setText(R.id.name,item.getUsername());
                 helper.setText(R.id.info,item.getContent());
                 helper.setText(R.id.time,item.getAdd_time());
                 RatingBar pingfen= (RatingBar) helper.getView(R.id.pingfen);
                 // The star level arrives as a string. It is parsed as a float for the rating bar
                 // and is also shown as text with a 分 suffix.
                 pingfen.setRating(Float.valueOf(item.getStar_level()));
                 helper.setText(R.id.fenshu,item.getStar_level()+"分");
                 ImageView  face= (ImageView) helper.getView(R.id.smiling_face);
                 // Maps the level to a face icon and a label: "5" is good, "4" or "3" is medium,
                 // and "0" to "2" is bad. Any other string leaves the icon and the label as they
                 // were.
                 if(item.getStar_level().equals("5")){
                     face.setImageResource(R.mipmap.btn_pl_hmy_nor);
                     helper.setText(R.id.type,"好评");
                 }else if(item.getStar_level().equals("4")||item.getStar_level().equals("3")){
                     face.setImageResource(R.mipmap.btn_pl_my_n);
                     helper.setText(R.id.type,"中评");
                 }else if(item.getStar_level().equals("0")||item.getStar_level().equals("1")||item.getStar_level().equals("2")){
                     face.setImageResource(R.mipmap.btn_pl_yb_n);
                     helper.setText(R.id.type,"差评");
                 }
             }
         };
         mylist.setAdapter(mAdapter);
         // Runs once the new adapter is in place, on the list just filled.
         CommonMethod.setListViewHeightBasedOnChildren(mylist);
     }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared slot only while it still points at this fragment, so a newer instance
        // that registered in onCreateView is not dropped.
        if(comment==this){
            comment=null;
        }
    }
}
