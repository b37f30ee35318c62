/*
 * Shows a banner image named in the launching intent above a list of shops loaded from the server,
 * and pull-to-refresh reloads that list. getDianpu sends the request, and its success callback
 * swaps the fetched shops into the Shopadapter. Both the success and the error callback close the
 * refresh header. Each row's enter button opens StoreActivity for that row's shop id.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.store.StoreActivity;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.Meirihaodianshuju;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.Shoplist;
import cn.torvetec.www.yiyuanapp.weight.MyListView;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Meirihaodian extends BaseActivity{
    private ImageView meite_ico;
    private NestedScrollViewBottom scrollView;
    private MyListView mylistview;
    private PtrClassicFrameLayout pull_referch;
    private ImageView im_iv_left;
    private Shopadapter shopadapter;
    private List<Shoplist> shoplistList;
    private String img;
    int page = 1;
    int num = 10;
    int pages;
    int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meirihaodian_item);
        // Starts empty, so the adapter created below reports zero rows until a successful response
        // replaces its list.
        shoplistList=new ArrayList<>();
        // Banner URL from the caller; a null or empty value leaves the layout's own image in
        // place.
        img=getIntent().getStringExtra("img");
        // The success callback uses shopadapter, so this order depends on the response being
        // delivered after the adapter is set below.
        getDianpu();
        initAll();
        shopadapter = new Shopadapter(shoplistList);
        mylistview.setAdapter(shopadapter);
    }

    @Override
    public void initView(){
        meite_ico = (ImageView)V.f(Meirihaodian.this, R.id.meite_ico);
        scrollView = (NestedScrollViewBottom) V.f(Meirihaodian.this, R.id.scrollView);
        mylistview = (MyListView)V.f(Meirihaodian.this, R.id.mylistview);
        im_iv_left = (ImageView)V.f(Meirihaodian.this, R.id.im_iv_left);
        pull_referch=(PtrClassicFrameLayout)V.f(Meirihaodian.this,R.id.pull_referch);
    }

    @Override
    public void initData(){

    }

    @Override
    public void initViewData(){
        if(img!=null){
            if(!img.equals("")){
                // The same drawable is passed for both fallback arguments of NetWorkImageView.
                NetWorkImageView(img, meite_ico,R.drawable.banner_mr,R.drawable.banner_mr);
            }
        }
    }

    @Override
    public void initEvent(){
        scrollView.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
            @Override
            public void scrollBottom() {

            }
        });
        im_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下拉方法
        pull_referch.disableWhenHorizontalMove(true);
        // Pulling is allowed only when scrollView, rather than the passed content view, is
        // scrolled to its top; the call above stops horizontal drags from starting a refresh.
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,View content,View header){
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame){
                // The reload starts 1000 ms after the pull begins. The header is closed from the
                // success and the error callback.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        getDianpu();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v){

    }

    /**
     * Sends an empty parameter map. On success the JSON is parsed with the inherited gson, and the
     * rows are replaced only for state 1 with a non-null, non-empty shop_list, so an empty or
     * failed result keeps the previous list on screen.
     */
    private void getDianpu(){
        QueryMethod queryMethod=new QueryMethod();
        queryMethod.setUrl("https://www.shop.example/mobile2/index.php?act=home&op=xs_lists");
        queryMethod.setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();


                return map;

            }
        });
        queryMethod.setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String strResult, boolean isTure) {
                Log.e("jia","897456123"+strResult);
                Meirihaodianshuju m=gson.fromJson(strResult,Meirihaodianshuju.class);
                // state arrives as a string and is parsed to an integer before comparing with 1.
                if (Integer.valueOf(m.getState())==1){
                    if (m.getResult().getShop_list()!=null){
                        if (m.getResult().getShop_list().size()>0){
                            // The parsed list is stored here and, through setDate, in the adapter,
                            // so both fields refer to the same list object.
                            shoplistList=m.getResult().getShop_list();
                            Log.d("duke", "897456" + shoplistList.size());
                            shopadapter.setDate(shoplistList);
                            shopadapter.notifyDataSetChanged();
                        }
                    }
                }
                pull_referch.refreshComplete();
            }
        });
        queryMethod.setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke","error");
                pull_referch.refreshComplete();
            }
        });
        queryMethod.toQueryWithError();
    }


    /**
     * Binds fav_store_item rows from a replaceable list; getItem returns null and getItemId 0 for
     * every row, so rows are read from the list by position only.
     */
    class Shopadapter extends BaseAdapter{

        private List<Shoplist> shoplists;

        public List<Shoplist> getDate() {
            return shoplists;
        }

        public void setDate(List<Shoplist> shoplists) {
            this.shoplists = shoplists;
        }
        public Shopadapter(List<Shoplist> shoplists){
            this.shoplists=shoplists;
        }
        @Override
        public int getCount() {
            // Reads size directly, so the list given to the constructor or setDate must not be
            // null.
            return shoplists.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // On first use, inflates the row and caches its child views in a ViewHolder; recycled
            // rows get the holder back from the tag instead of calling findViewById again.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(Meirihaodian.this).inflate(R.layout.fav_store_item, null);
                viewHolder.fav_pic = (ImageView)convertView.findViewById(R.id.fav_pic);
                viewHolder.fav_name = (TextView) convertView.findViewById(R.id.fav_name);
                viewHolder.fav_pirce = (TextView) convertView.findViewById(R.id.fav_pirce);
                viewHolder.btn_enter = (Button) convertView.findViewById(R.id.btn_enter);
                convertView.setTag(viewHolder);
            } else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A null or empty image URL shows the default image.
            if (shoplists.get(position).getShop_image()!=null && !shoplists.get(position).getShop_image().equals("")){
                NetWorkImageView(shoplists.get(position).getShop_image(),viewHolder.fav_pic,R.mipmap.cp_lb_mr,R.mipmap.cp_lb_mr);
            } else {
                viewHolder.fav_pic.setImageResource(R.mipmap.cp_lb_mr);
            }
            viewHolder.fav_name.setText(shoplists.get(position).getShop_name());
            // A new listener is set on every bind and captures the final position, so a recycled
            // row opens the shop it now shows; e.g. a row reused for position 7 starts
            // StoreActivity with that shop's id under store_id.
            viewHolder.btn_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(Meirihaodian.this, StoreActivity.class);
                    intent.putExtra("store_id",shoplists.get(position).getShop_id());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Cached child views of one row, stored as that row's tag.
         */
        class ViewHolder{
            ImageView fav_pic;
            TextView fav_name,fav_pirce;
            Button btn_enter;
        }
    }
}
