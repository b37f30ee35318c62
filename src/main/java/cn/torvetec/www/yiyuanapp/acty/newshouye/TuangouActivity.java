/*
 * Shows a paged list of group-buy goods under a banner header. It loads each page from a remote
 * list endpoint; pulling down restarts at page one and reaching the bottom of the scroll view
 * fetches the next page. initView reads the intent extras, wires the views and starts the first
 * request. initData builds the adapter over the shared goodsList, and each successful response
 * parses its goods into that list and redraws it. A generation counter, raised by every page-one
 * request, makes replies to superseded requests do nothing.
 */
package cn.torvetec.www.yiyuanapp.acty.newshouye;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.NewGoodsBean;
import cn.torvetec.www.yiyuanapp.weight.MyListView;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;
import cn.sharesdk.onekeyshare.OnekeyShare;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuangouActivity extends BaseActivity {

    private TextView title;
    private ImageView imageView;
    private ImageView share;
    private MyListView listView;
    private PtrClassicFrameLayout refresh;
    private NestedScrollViewBottom scrollViewBottom;
    private View top;
    private View load;
    private ImageView topshow;
    private View tuangou;
    private View topll;
    private View showLoading;
    private View nodata;
    private View showNodata;
    private String id;
    private String url;
    private String ap_id;
    private String flag;
    private int page;
    /**
     * Page size sent with every request and used to turn the server's total count into a page
     * count.
     */
    private int num=6;
    private int page_count;
    /**
     * Number of pages the server reports; stays 0 until a response has been parsed, so
     * bottom-scrolls before then roll back at once.
     */
    private int pages;
    /**
     * Raised only when page one is requested; each request captures its value so older replies can
     * tell they are stale.
     */
    private int requestGen;
    private int count=0;
    String allDate;
    private CommonAdapter gAdapter;
    private String name;
    /**
     * The one list shared with CommonAdapter: pages are appended here and the adapter renders the
     * same object.
     */
    private List<NewGoodsBean> goodsList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuangou_activity);
        initAll();
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        ap_id = getIntent().getStringExtra("ap_id");
        imageView = (ImageView) V.f(this, R.id.back_title);
        imageView.setOnClickListener(this);
        share = (ImageView) V.f(this, R.id.share);
        share.setOnClickListener(this);
        title = (TextView) V.f(this, R.id.activity_title);
        title.setText("团购");
        nodata = V.f(this, R.id.nodata);
        listView = (MyListView) V.f(this, R.id.my_listview);
        refresh = (PtrClassicFrameLayout) V.f(this, R.id.ptr_goods_colum);
        top = V.f(this, R.id.ll_top);
        scrollViewBottom = (NestedScrollViewBottom) V.f(this, R.id.steal_activity_nsl);
        load = V.f(this, R.id.footer_ll);
        View viewtop = LayoutInflater.from(this).inflate(R.layout.tuangou_activity_top, null);
        topshow = (ImageView) viewtop.findViewById(R.id.imageview);
        tuangou = viewtop.findViewById(R.id.steal_activity_ll_tuangou);
        tuangou.setVisibility(View.GONE);
        topll = viewtop.findViewById(R.id.steal_activity_top_ll);
        /**
         * listview添加hedaer
         */
        listView.addHeaderView(viewtop);
        // The first load always starts at page one, which also bumps requestGen.
        page = 1;
        queryGoodsList(page);
    }
    /**
     * The page parameter shadows the field, so the params and callbacks use the page this call was
     * made for, not whatever the field holds when the reply arrives.
     */
    private void queryGoodsList(final int page) {
        if(page==1){
            requestGen++;
        }
        // Later page requests reuse the current generation, so a pull-to-refresh started meanwhile
        // invalidates them too.
        final int gen=requestGen;
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String,String> getParam() {
                        Map<String,String> map=new HashMap<>();
                        map.put("page",String.valueOf(page));
                        map.put("num",String.valueOf(num));
                        // Fixed type value sent with every page request from this screen.
                        map.put("type","5");
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        // A reply from before the latest page-one request is dropped whole: no UI
                        // change and no list change.
                        if(gen!=requestGen){
                            return;
                        }
                        // A page-one reply replaces the list instead of appending to it; the
                        // adapter must already exist here, since it is redrawn directly.
                        if(page==1){
                            goodsList.clear();
                            gAdapter.notifyDataSetChanged();
                        }
                        nodata.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        refresh.refreshComplete();
                        load.setVisibility(View.GONE);
                        Log.e("ssss",s);
                        if(!s.equals("")){
                            try {
                                JSONObject object=new JSONObject(s);
                                // Only a state of "1" is parsed; any other state still hides the
                                // indicators above but leaves the list untouched.
                                if(object.get("state").toString().equals("1")){
                                    JSONObject jsonObject=object.getJSONObject("result");
                                    page_count=Integer.valueOf(jsonObject.get("count").toString());
                                    // Ceiling division: a count of 13 with num 6 leaves remainder
                                    // 1, giving 2+1 = 3 pages; a count of 12 gives exactly 2.
                                    if(page_count%num==0){
                                        pages=page_count/num;
                                    }else{
                                        pages=page_count/num+1;
                                    }
                                    allDate = object.getJSONObject("result").getString("count");
                                    JSONArray ja=object.getJSONObject("result").getJSONArray("goods_list");
                                    // An empty goods_list adds nothing and skips the adapter
                                    // redraw.
                                    if(ja.length()>0){
                                        for (int i=0;i<ja.length();i++){
                                            // Each array element is turned back into text and
                                            // mapped onto NewGoodsBean by the gson instance the
                                            // base class provides.
                                            NewGoodsBean bean=gson.fromJson(ja.get(i).toString(),NewGoodsBean.class);
                                            goodsList.add(bean);
                                        }
                                        gAdapter.setData(goodsList);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                if(gen!=requestGen){
                    return;
                }
                // On failure the pull-to-refresh indicator and the footer are ended, the failed
                // page is given back, and the list stays as it was.
                refresh.refreshComplete();
                load.setVisibility(View.GONE);
                if(page>1){
                    TuangouActivity.this.page=page-1;
                }
            }
        })
                .toQueryWithError();
    }

    @Override
    public void initData() {
        // Loads the banner address from the intent into the header image, with banner_mr given for
        // both drawable arguments.
        NetWorkImageView(url, topshow, R.drawable.banner_mr, R.drawable.banner_mr);
        // The adapter receives the same list object the requests fill, so appended beans appear
        // after notifyDataSetChanged.
        gAdapter=new CommonAdapter(goodsList);
        listView.setAdapter(gAdapter);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        /**
         * ScrollView到下循环加载
         */
        scrollViewBottom.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
            @Override
            public void scrollBottom() {
                // The page is advanced first and rolled back if it passes the last page. With
                // pages = 3 and page = 3, page becomes 4, fails 4 <= 3, drops back to 3 and only
                // the toast shows.
                page ++;
                Log.e("sdfdsf","到底");
                load.setVisibility(View.VISIBLE);
                if(page<=pages) {
                    queryGoodsList(page);
                }else{
                    page--;
                    load.setVisibility(View.GONE);
                    Toast.makeText(TuangouActivity.this, "到底了...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A mostly horizontal drag does not start a pull-to-refresh.
        refresh.disableWhenHorizontalMove(true);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the scroll view, not the list, cannot scroll
                // further up, because the list sits inside that scroll view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollViewBottom, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always goes back to page one, so the reply clears and rebuilds the list.
                page = 1;
                queryGoodsList(page);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.share:
                // Opens a one-key share panel with a fixed address, whatever goods are shown.
                OnekeyShare share=new OnekeyShare();
                share.setUrl("www.baidu.com");
                share.show(this);
        }
    }

    /**
     * Renders each NewGoodsBean into a steal_goods_item row and lets the row's button open the
     * goods detail screen while stock remains.
     */
    public class CommonAdapter extends BaseAdapter{
        List<NewGoodsBean> mgoodsList;
        public  CommonAdapter(List<NewGoodsBean> goodsList){
            // Keeps the caller's list reference rather than a copy, so changes to goodsList show
            // after a redraw.
            mgoodsList=goodsList;
        }
        @Override
        public int getCount() {
            return mgoodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mgoodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // Rows are inflated only when no recycled view is offered; the found child views are
            // cached in a MyHolder on the view's tag.
            if (convertView==null){
                holder=new MyHolder();
                convertView= LayoutInflater.from(TuangouActivity.this).inflate(R.layout.steal_goods_item,null);
                holder.imageView=(ImageView) convertView.findViewById(R.id.steal_goods_item_iv);
                holder.title=(TextView) convertView.findViewById(R.id.steal_goods_item_tv_title);
                holder.details=(TextView) convertView.findViewById(R.id.steal_goods_item_tv_content);
                holder.left=(TextView) convertView.findViewById(R.id.steal_goods_item_tv_use);
                holder.price=(TextView) convertView.findViewById(R.id.steal_goods_item_tv_price);
                holder.btn=(Button) convertView.findViewById(R.id.steal_goods_item_btn);
                // Saves the layout's own button label so a recycled row that showed the sold-out
                // text can get it back.
                holder.btnText=holder.btn.getText();
                convertView.setTag(holder);
            }else{
                holder=(MyHolder) convertView.getTag();
            }
            NetWorkImageView(mgoodsList.get(position).getGoods_image(), holder.imageView, R.drawable.banner_mr, R.drawable.banner_mr);
            holder.price.setText("￥"+mgoodsList.get(position).getGoods_promotion_price());
            holder.left.setText(mgoodsList.get(position).getMem_left()+"个起团");
            holder.details.setText(mgoodsList.get(position).getGoods_name());
            holder.title.setText(mgoodsList.get(position).getGoods_descript());
            // goods_left is parsed as an integer; a positive value enables the button and restores
            // its label, and zero or less disables it with the sold-out text.
            if(Integer.parseInt(mgoodsList.get(position).getGoods_left())>0){
                holder.btn.setEnabled(true);
                holder.btn.setText(holder.btnText);
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(TuangouActivity.this,NewGoodsDetailActivity.class);
                        // Reads the outer goodsList while the price comes from mgoodsList; setData
                        // is only ever passed goodsList, so both name the same list.
                        intent.putExtra("goodsid",goodsList.get(position).getGoods_id());
                        intent.putExtra("price",mgoodsList.get(position).getGoods_promotion_price());
                        startActivity(intent);
                    }
                });
            }else{
                holder.btn.setEnabled(false);
                holder.btn.setText("没赶上");
            }
            return convertView;
        }
        /**
         * Swaps in a list and redraws; the only caller passes goodsList itself, so the reference
         * is unchanged.
         */
        public void setData(List<NewGoodsBean> goodsList) {
            this.mgoodsList=goodsList;
            notifyDataSetChanged();
        }
        class MyHolder{
            private ImageView imageView;
            private TextView title;
            private TextView details;
            private TextView left;
            private TextView price;
            private Button btn;
            /**
             * Original button text captured at inflation and reused across recycling.
             */
            private CharSequence btnText;
        }
    }
}
