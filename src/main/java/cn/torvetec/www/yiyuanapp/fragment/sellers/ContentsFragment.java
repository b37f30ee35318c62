/*
 * Lists a shop's exchange activities as numbered rows inside a scroll view on the seller detail
 * screen. onCreateView binds the scroll view, a back-to-top button and the row container, then
 * requests the shop detail for the host activity's storeId. The success callback inflates one row
 * per entry of the response's exchange list and appends it to the container. Like the sibling
 * fragments, it keeps one shared instance in a static field that newInstance fills and onDestroy
 * clears.
 */
package cn.torvetec.www.yiyuanapp.fragment.sellers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.sellers.SellerDetileActivity;
import cn.torvetec.www.yiyuanapp.adapter.ActivityContetAdapter;
import cn.torvetec.www.yiyuanapp.entity.selleractivity.ActivityContent;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.ShopHouDong;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.StoreDetitleResponse;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentsFragment  extends Fragment{
    /**
     * Shared instance handed out by newInstance. It is cleared in onDestroy but, unlike
     * CommentFragment, not reassigned in onCreateView.
     */
    private static ContentsFragment contents;
    private ListView activityListview;
    private ActivityContetAdapter activityAdapter;
    private ArrayList<ActivityContent> data;
    private StoreDetitleResponse response;
    /**
     * Reset to an empty list on each view creation and replaced by the server's exchange list when
     * that list has entries.
     */
    private List<ShopHouDong> houdongData;
    private SellerDetileActivity sellerDetileActivity;
    private LinearLayout   layout;
    private NestedScrollView  my_scrollview;
    private ImageButton  activity_to_top;

    public static ContentsFragment  newInstance(){
        if(contents==null){
            contents=new ContentsFragment();
        }
        return  contents;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.seller_contents_fragment,null);
        houdongData=new ArrayList<>();
        // The host must be a SellerDetileActivity, since it supplies the query helper, gson and
        // storeId that getStoreList uses.
        sellerDetileActivity= (SellerDetileActivity) getActivity();
        my_scrollview= (NestedScrollView) V.f(v,R.id.seller_activity_root);
        activity_to_top= (ImageButton) V.f(v,R.id.activity_to_top);
        layout= (LinearLayout)V.f(v,R.id.layout);
         // Called after layout is bound, because the success callback adds rows to it.
         getStoreList();
        activity_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the very top.
                my_scrollview.smoothScrollTo(0,0);
           }
        });
        return  v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared slot only while it still holds this fragment.
        if (contents == this) {
            contents = null;
        }
    }

    /**
     * 获取此商铺的活动信息
     */
    private void getStoreList() {
        // Chained request for the shop detail: URL, a shop_id parameter, then the success and
        // error callbacks, with toQueryWithError ending the chain.
        sellerDetileActivity.getQueryMethod()
                .setUrl("https://www.shop-api.example/mobile2/index.php?act=shop&op=detail")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("shop_id", sellerDetileActivity.storeId);
                        return map;
                    }
                })
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String value, boolean isCache) {

                        Log.d("duke", "storeDetitle==" + value);
                        response = sellerDetileActivity.gson.fromJson(value, StoreDetitleResponse.class);
                        // Gson returns null for an empty body, which lands in the toast branch. A
                        // parsed response with any missing level, or with an empty exchange list,
                        // adds nothing and shows no message.
                        if (response!=null){

                            if (response.getDatas()!=null&&response.getDatas().getData()!=null
                                    &&response.getDatas().getData().getExchange_list()!=null&&
                                    response.getDatas().getData().getExchange_list().size()>0){
                                houdongData=response.getDatas().getData().getExchange_list();
                                // Each entry gets its own inflated row numbered from 1, so three
                                // entries give rows 1, 2 and 3 with their exchange text. Rows are
                                // appended to layout without clearing it first.
                                for (int i = 0; i < houdongData.size(); i++) {
                                    View view=LayoutInflater.from(sellerDetileActivity)
                                            .inflate(R.layout.activity_content_fragment,null);
                                    TextView number= (TextView) V.f(view,R.id.number);
                                    TextView content= (TextView) V.f(view,R.id.content);
                                    number.setText(String.valueOf(i+1));
                                    content.setText(houdongData.get(i).getExchange_content());
                                    layout.addView(view);
                                }
                            }
                        }else{
                            Toast.makeText(sellerDetileActivity,"请求失败",Toast.LENGTH_LONG).show();
                        }


                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {

                        // Request errors are only logged, and the view keeps whatever it already
                        // shows.
                        Log.d("duke", "error");
                    }
                })

                .toQueryWithError();
    }
}
