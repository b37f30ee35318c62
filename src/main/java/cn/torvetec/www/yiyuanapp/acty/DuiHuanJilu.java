/*
 * Shows a paged list of exchange records fetched from the server for the current user, seven rows
 * per page. onCreate builds the user from userSPF, runs initAll and requests page 1, and the
 * scroll listener requests each further page when the list stops at its last row. getDuiHuan's
 * success callback appends each page to dateresult, the same list DxchangeAdapter renders,
 * recomputes the page total from the reported count, and switches between the list and the
 * empty-state layout img_relay. A failed request rolls the page counter back so the next bottom
 * scroll retries that page.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.yiyuannews.DuiHuanJiLu;
import cn.torvetec.www.yiyuanapp.entity.yiyuannews.goodList;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuiHuanJilu extends BaseActivity {
    private ImageView back_image;
    private TextView title_name;
    private RelativeLayout img_relay;
    private ListView listview_duihuan_id;
    private UserBean userBean;
    /**
     * Next page to request, counting from 1. The scroll listener increments it before a request is
     * sent, and the error callback decrements it again.
     */
    private int page=1;
    /**
     * Total record count reported by the last successful response that carried one.
     */
    private int count;
    /**
     * Page total derived from count and num. It stays 0 until a response carries a count, so until
     * then every bottom scroll only shows the end toast.
     */
    private int pages;
    private DxchangeAdapter adapter;
    /**
     * Rows gathered across all loaded pages. The adapter holds this same instance, so appending
     * here and notifying the adapter is how new pages appear.
     */
    private List<goodList> dateresult=new ArrayList<>();
    /**
     * Page size, sent as the num parameter and used to compute pages.
     */
    private int num=7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dui_huan_jilu_activity_item);
        userBean=new UserBean(userSPF);
        initAll();
        // The first request passes 1, so its success callback clears dateresult before adding
        // rows.
        getDuiHuan(page);
    }

    @Override
    public void initView() {
        back_image= (ImageView) V.f(this, R.id.back_image);
        back_image.setOnClickListener(this);
        title_name= (TextView) V.f(this,R.id.title_name);
        img_relay=(RelativeLayout)V.f(this,R.id.img_relay);
        listview_duihuan_id=(ListView)V.f(this,R.id.listview_duihuan_id);
    }

    @Override
    public void initData() {
        // The adapter is built over dateresult itself, so later appends are visible to it without
        // passing a new list.
        adapter=new DxchangeAdapter(this,dateresult);
        listview_duihuan_id.setAdapter(adapter);

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        listview_duihuan_id.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                switch (state) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // Fires only when scrolling stops with the final row visible; with 7 rows
                        // loaded, that means last visible position 6.
                        if (listview_duihuan_id.getLastVisiblePosition() == (listview_duihuan_id
                                .getCount() - 1)) {
                            // Advanced before the bound check. For example, with pages 3 and page
                            // 3, a bottom scroll sets page to 4 and shows the end-of-list toast
                            // instead of requesting.
                            page++;
                            if(page<=pages){
                                getDuiHuan(page);
                            }else {
                                Toast.makeText(DuiHuanJilu.this,"到底了", Toast.LENGTH_LONG).show();
                            }
                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
        }
    }

    /**
     * Posts a request for one page of records and wires the response into dateresult and the
     * views. The page argument only decides whether success clears earlier rows and whether error
     * rolls back. The value actually sent is the page field as read when getParam runs.
     */
    private void getDuiHuan(final int page){
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_order&op=yibi_allinfo")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> maps = new HashMap<>();
                        // The user's key from userBean goes with every request; type is the
                        // constant 2, and num sets the page size.
                        maps.put("key", userBean.getPhoneKey());
                        maps.put("page", String.valueOf(DuiHuanJilu.this.page));
                        maps.put("type", "2");
                        maps.put("num",String.valueOf(num));
                        return maps;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCache) {
                        Log.d("duke","jilu======"+json);
                        // Page 1 replaces the list so a reload does not duplicate rows; later
                        // pages append.
                        if(page==1){
                            dateresult.clear();
                        }
                        DuiHuanJiLu entity=gson.fromJson(json,DuiHuanJiLu.class);
                        if(entity!=null&&!entity.equals("")) {
                            // Only state "1" is handled; any other state leaves the list and its
                            // visibility as they were.
                            if (entity.getState().equals("1")) {
                                 if(entity.getResult()!=null&&entity.getResult().getCount()!=null&&!entity.getResult().getCount().equals("")){
                                     count=Integer.valueOf(entity.getResult().getCount());
                                     // Rounds up to whole pages. Count 15 with num 7 gives 15/7 =
                                     // 2, plus 1 for the remainder, so 3 pages; count 14 gives
                                     // exactly 2.
                                     if(count%num==0){
                                         pages=count/num;
                                     }else {
                                         pages=count/num+1;
                                     }
                                 }

                                if(entity.getResult()!=null&&!entity.getResult().equals("")){
                                    if(entity.getResult().getGoods_list()!=null&&!entity.getResult().getGoods_list().equals("")){
                                        for(int i=0;i<entity.getResult().getGoods_list().size();i++) {
                                            dateresult.add(entity.getResult().getGoods_list().get(i));
                                        }
                                        // Visibility follows only the latest response, so an empty
                                        // later page shows the empty-state layout even when
                                        // earlier pages had rows.
                                        if(entity.getResult().getGoods_list().size()>0){
                                            listview_duihuan_id.setVisibility(View.VISIBLE);
                                            img_relay.setVisibility(View.GONE);
                                        }else {
                                            listview_duihuan_id.setVisibility(View.GONE);
                                            img_relay.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        listview_duihuan_id.setVisibility(View.GONE);
                                        img_relay.setVisibility(View.VISIBLE);
                                    }
                                    // Re-sets the same list instance, then redraws the rows.
                                    adapter.setList(dateresult);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            listview_duihuan_id.setVisibility(View.GONE);
                            img_relay.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                        // Undoes the scroll listener's increment so the same page is asked for
                        // next time; page 1 is never lowered.
                        if(page>1){
                            DuiHuanJilu.this.page=page-1;
                        }
                        Toast.makeText(DuiHuanJilu.this,"加载失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .toQueryWithError();

    }

    /**
     * Renders goodList rows from the list it is given. getCount reads that list directly, so it
     * must not be null.
     */
    class DxchangeAdapter extends BaseAdapter{
        private Context contex;
        private List<goodList> list;

        public Context getContex() {
            return contex;
        }

        public void setContex(Context contex) {
            this.contex = contex;
        }

        public List<goodList> getList() {
            return list;
        }

        public void setList(List<goodList> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public DxchangeAdapter(Context contex, List<goodList> list) {
            this.contex = contex;
            this.list=list;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Inflates a row and caches its views in a ViewHolder tag only when no recycled view
            // is offered; a recycled row reuses its cached holder.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(DuiHuanJilu.this).inflate(R.layout.yibi_listview,null);
                viewHolder.img_ico_id = (ImageView) view.findViewById(R.id.img_ico_id);
                viewHolder.text_title = (TextView) view.findViewById(R.id.text_title);
                viewHolder.text_time_id= (TextView) view.findViewById(R.id.text_time_id);
                viewHolder.text_color_id= (TextView) view.findViewById(R.id.text_color_id);
                viewHolder.text_money_id= (TextView) view.findViewById(R.id.text_money_id);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The image is requested only for a non-empty URL, with banner_mr as both the
            // placeholder and the error drawable.
            if(list.get(i).getGoods_image()!=null&&!list.get(i).getGoods_image().equals("")){
                NetWorkImageView(list.get(i).getGoods_image(),viewHolder.img_ico_id,R.drawable.banner_mr,R.drawable.banner_mr);
            }
            viewHolder.text_title.setText(list.get(i).getGoods_name());
            viewHolder.text_time_id.setText(list.get(i).getRecord_time());
            viewHolder.text_color_id.setText(list.get(i).getGoods_model());
            // Shows the coin amount as spent; for example, trade coin 30 is shown as "-30".
            viewHolder.text_money_id.setText("-"+list.get(i).getTrade_coin());

            return view;
        }
    }

    /**
     * Holds the five views of one yibi_listview row so getView skips repeated findViewById calls
     * on recycled rows.
     */
    class ViewHolder {
        private ImageView img_ico_id;
        private TextView text_title;
        private TextView text_time_id;
        private TextView text_color_id;
        private TextView text_money_id;
    }
}
