/*
 * Shows a shop's introduction as a column of full-width images, or a no-data layout when there are
 * none. onCreateView binds the image container, the no-data layout, a scroll view and a
 * back-to-top button, then requests the shop detail for the host activity's storeId. The success
 * callback walks the response's shop_introls list and trims each entry to start at its first 'h'.
 * It then adds one image row per usable entry, loaded through the host activity. A static field
 * holds one shared instance that newInstance fills and onDestroy clears.
 */
package cn.torvetec.www.yiyuanapp.fragment.sellers;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.sellers.SellerDetileActivity;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.StoreDetitleResponse;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntroduceFragment extends BaseFragment {
    private static IntroduceFragment introduce;
    /**
     * Both this field and sellerDetileActivity end up referring to the host activity. The request
     * goes through sellActivity, while image rows are inflated and loaded through
     * sellerDetileActivity.
     */
    private SellerDetileActivity sellActivity;
    private SellerDetileActivity  sellerDetileActivity;
    private LinearLayout content,nodata;
    /**
     * Starts as an empty list and is replaced by shop_introls when that list has entries.
     */
    private List<String> date=new ArrayList<>();
    private String con;
    private NestedScrollView my_scrollview;
    private ImageButton  to_top;
    private TextView introduceInfo;
    /**
     * Returns one shared instance held in a static field, so every call gets the same fragment
     * until that fragment is destroyed.
     */
    public static IntroduceFragment newInstance(){
        if(introduce==null){
            introduce=new IntroduceFragment();
        }
        return  introduce;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.seller_introduce_fragment,null);
        // Set again here even though onAttach already stored it. The cast requires a
        // SellerDetileActivity host.
        sellActivity= (SellerDetileActivity) getActivity();
        content= (LinearLayout) v.findViewById(R.id.add_layout);//动态添加的布局
        nodata= (LinearLayout) v.findViewById(R.id.nodata);//数据为空时的显示的布局
        sellerDetileActivity= (SellerDetileActivity) getActivity();
        my_scrollview= (NestedScrollView) V.f(v,R.id.my_scrollview);
        to_top= (ImageButton) V.f(v,R.id.fab);//返回顶部
        to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_scrollview.smoothScrollTo(0,0);
            }
        });
        // Called last, after the container, the no-data layout and the scroll view are bound,
        // since the callback changes all three.
        getStoreDetitle();
        return  v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host before any view is created, so it is ready when onCreateView starts the
        // request.
        sellActivity= (SellerDetileActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared slot only while it still holds this fragment, leaving a newer instance
        // in place.
        if(introduce==this){
            introduce=null;
        }
    }

    private void getStoreDetitle(){


        // Same shop detail request as the activity tab, keyed by shop_id, but only the
        // introduction images are read from the response.
        sellActivity.getQueryMethod()
                .setUrl("https://www.shop-api.example/mobile2/index.php?act=shop&op=detail")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map=new HashMap<>();
                        map.put("shop_id",sellActivity.storeId);
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String value, boolean isCache) {

                        Log.d("duke","storeDetitle======"+value);
                        StoreDetitleResponse response=sellActivity.gson.fromJson(value,StoreDetitleResponse.class);
                        // Gson gives null for an empty body, which also takes the no-data branch
                        // at the end.
                        if(response!=null&&response.getDatas()!=null&&!response.getDatas().equals("")){
                            if(response.getDatas().getData()!=null&&!response.getDatas().getData().equals("")){
                                // A null or empty image list shows the no-data layout, as does a
                                // missing datas or data level.
                                if(response.getDatas().getData().getShop_introls()!=null){
                                    if(response.getDatas().getData().getShop_introls().size()>0){
                                        // Shows the scroll view and hides nodata before the loop
                                        // adds rows, so each image appears as soon as it loads.
                                        my_scrollview.setVisibility(View.VISIBLE);
                                        nodata.setVisibility(View.GONE);
                                        date= response.getDatas().getData().getShop_introls();
                                        for (int i = 0; i < date.size(); i++) {
                                            View v=LayoutInflater.from(sellerDetileActivity).inflate(R.layout.goods_detial_image_layout,null);
                                            ImageView image= (ImageView) v.findViewById(R.id.image);
                                            // Reads the display metrics for each entry so the
                                            // image can be stretched to the full screen width.
                                            WindowManager wmManager = sellerDetileActivity.getWindowManager();
                                            DisplayMetrics outMetrics = new DisplayMetrics();
                                            wmManager.getDefaultDisplay().getMetrics(outMetrics);
                                            int width = outMetrics.widthPixels;
                                            int height = outMetrics.heightPixels;
                                            // Builds new params from the image's inflated width
                                            // and height, then replaces the width with the screen
                                            // width; on a screen 1080 pixels wide, each image row
                                            // becomes 1080 pixels wide.
                                            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(image.getLayoutParams());
                                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(marginParams);linearParams.width=width;
                                            image.setLayoutParams(linearParams);
                                            String net=date.get(i);
                                            // Drops everything before the first 'h' in the entry,
                                            // e.g. "xyhz" becomes "hz". An entry with no 'h' is
                                            // skipped.
                                            if(net.indexOf("h")<0){
                                                continue;
                                            }
                                            String wang=net.substring(net.indexOf("h"),net.length());
                                            Log.d("duke","mimimiimimimi"+net);
                                            // Loads the trimmed URL with the default banner as
                                            // both fallback images. The row is added only for
                                            // entries that passed the 'h' check.
                                            sellerDetileActivity.NetWorkImageView(wang,image,R.drawable.banner_mr,R.drawable.banner_mr);
                                            content.addView(v);
                                        }
                                    }else{
                                        my_scrollview.setVisibility(View.GONE);
                                        nodata.setVisibility(View.VISIBLE);
                                    }

                                }else{
                                    my_scrollview.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                }
                            }else{
                                my_scrollview.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        }else{
                            my_scrollview.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        // Errors are only logged, leaving both the scroll view and nodata as
                        // inflated.
                        Log.d("duke","error");

                    }
                })
                .toQueryWithError();


    }

}
