/*
 * Shows the signed-in user's offline purchase records in a pull-to-refresh list and pages through
 * them from the server. getJiluj sends the user key, page and page size. Its success callback
 * fills the shared orderlist, which the inner adapter holds as the same list instance, and works
 * out the page total from the reported count. Pull-to-refresh, resume and scrolling to the bottom
 * all go through getJiluj: the first two restart at page 1, and the last asks for the next page
 * while page stays within pages. Each row shows store, time and rounded amount, and rows not yet
 * rated open XinXiapingJia with the order's store_id, order_id and store_avatar.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.Orderlist;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.XianXiaJ;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiaoFeiActivity extends BaseActivity
{
    private LinearLayout footView;
    private Myadpater maadapter;
    private SwipeRefreshLayout refreshLayout;
    private UserBean userBean;
    /**
     * page is the next page to request, counting from 1, and num is the page size sent to the
     * server. pages is the page total worked out from count in the success callback and stays 0
     * until a reply with a count arrives.
     */
    private int  page = 1, num = 100, pages, count;
    private ListView listView;
    /**
     * The one list instance shared with the adapter; request callbacks and lifecycle methods
     * change it in place and then notify the adapter.
     */
    private List<Orderlist> orderlist = new ArrayList<Orderlist>();
    private TextView  title;
    private ImageView back;
    private RelativeLayout rl_nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaofei);
        // userBean is set here, before initAll, because the list request's parameter map reads its
        // phone key.
        userBean = new UserBean(userSPF);
        initAll();
    }

    @Override
    public void initView()
    {
      listView = V.f(this,R.id.my_news_listview);
      footView = V.f(this,R.id.footView);
        back = V.f(this,R.id.back_title);
        back.setOnClickListener(this);
        title = V.f(this,R.id.activity_title);
        title.setText("线下消费记录");
        rl_nodata = V.f(this,R.id.rl_nodata);
        back.setOnClickListener(this);
        refreshLayout = V.f(this,R.id.swpie_refresh);
        // The adapter keeps a reference to orderlist itself, not a copy, so clearing or appending
        // to orderlist changes what the list shows once notifyDataSetChanged runs.
        maadapter = new Myadpater(orderlist);
        listView.setAdapter(maadapter);
        getJiluj(page);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {

                // Resetting the field makes later scroll paging count on from page 1 again.
                page = 1;
                getJiluj(1);//线下消费记录列表

            }

        });

    }

    @Override
    public void initData()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // After a one-second delay the list is emptied and page 1 is fetched again with the
        // spinner showing, so each return to the screen reloads from the start.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                orderlist.clear();
                maadapter.notifyDataSetChanged();
                page = 1;
                getJiluj(1);//线下消费记录列表
            }
        }, 1000);




    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Emptying the list on pause pairs with the reload in onResume; the size check skips the
        // adapter refresh when nothing is shown.
        if (orderlist.size() > 0)
        {
            orderlist.clear();
            maadapter.notifyDataSetChanged();
            Log.e("zzzzzzzzzzzz", "ssss");
        }
    }


    @Override
    public void initViewData()
    {

    }

    @Override
    public void initEvent()
    {
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState){

                    case SCROLL_STATE_IDLE:
                        if (listView.getLastVisiblePosition()==(listView.getCount()-1))
                        {
                            // page is raised before the check: with pages = 3 and page = 3, the
                            // next stop at the bottom makes page 4, which hides the footer and
                            // shows the end-of-list toast instead of sending a request.
                            page++;
                            footView.setVisibility(View.VISIBLE);
                            if (page<=pages)
                            {
                                getJiluj(page);//线下消费记录列表
                            }else
                            {
                                footView.setVisibility(View.GONE);
                                Toast.makeText(XiaoFeiActivity.this,"到底了",Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_title:
                this.finish();
                break;
        }

    }

    /**
     * 线下消费记录列表
     */
    private void getJiluj(final int page)
    {
        // The page parameter shadows the field, and the callbacks below test this value, so each
        // reply is handled as the page it was requested for even if the field has moved on.
        new QueryMethod()
        .setUrl("https://www.shop-mall.example/mobile2/index.php?act=member_order&op=unorder_list")
        .setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam()
            {
                Map<String,String> map = new HashMap<String,String>();
                map.put("key",userBean.getPhoneKey());
                map.put("page",String.valueOf(page));
                map.put("num",String.valueOf(num));
                return map;
            }
        })
        .setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s,boolean cache)
            {
                // The spinner and loading footer are turned off first, for every successful reply.
                refreshLayout.setRefreshing(false);
                footView.setVisibility(View.GONE);
                // Only a page-1 reply replaces the list; later pages are appended to what is
                // already shown.
                if (page == 1)
                {
                    orderlist.clear();
                }
                Log.d("duke",s);
                XianXiaJ xianXiaJ = gson.fromJson(s,XianXiaJ.class);
                // state arrives as a string and is parsed to an int; any value other than 1 hides
                // the list and shows the no-data view.
                if (Integer.valueOf(xianXiaJ.getState())==1)

                    {
                    if (xianXiaJ.getResult()!=null&&!xianXiaJ.getResult().equals("")
                            )

                    {
                        if (xianXiaJ.getResult().getCount() != null && !xianXiaJ.getResult().getCount().equals("")) {
                            // The page total is count divided by num, rounded up: count 250 with
                            // num 100 gives 250 / 100 + 1 = 3, while count 200 gives exactly 2.
                            count = Integer.parseInt(xianXiaJ.getResult().getCount());
                            if (count % num == 0) {
                                pages = count / num;
                            } else {
                                pages = count / num + 1;
                            }
                        } else {
                            // With no count, pages keeps its previous value and the no-data view
                            // takes the list's place.
                            listView.setVisibility(View.GONE);
                            rl_nodata.setVisibility(View.VISIBLE);
                        }

                        // A non-empty order_list makes the list visible again and is appended; an
                        // empty or missing one shows the no-data view.
                        if (xianXiaJ.getResult().getOrder_list()!=null&& xianXiaJ.getResult().getOrder_list().size() > 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            if (xianXiaJ.getResult().getOrder_list().size() > 0) {
                                Collections.reverse(orderlist);
                                for (int i = 0; i < xianXiaJ.getResult().getOrder_list().size(); i++) {
                                    orderlist.add(xianXiaJ.getResult().getOrder_list().get(i));
                                }
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                rl_nodata.setVisibility(View.VISIBLE);
                            }
                            // setDate reverses the whole shared list in place on every call, so the
                            // list is put back in server order above before a page is appended:
                            // [b,a] plus [c] is shown as [c,b,a].
                            maadapter.setDate(orderlist);

                        }else
                        {
                            refreshLayout.setVisibility(View.GONE);
                            rl_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }else
                {

                    refreshLayout.setVisibility(View.GONE);
                    rl_nodata.setVisibility(View.VISIBLE);
                }




            }
        })
        .setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error()
            {
                // A failed request only stops the spinner and footer and shows a toast; the list
                // keeps whatever rows it had.
                refreshLayout.setRefreshing(false);
                footView.setVisibility(View.GONE);
                Toast.makeText(XiaoFeiActivity.this,"加载失败",Toast.LENGTH_LONG).show();
            }
        })
        .toQueryWithError();
    }
    class Myadpater extends BaseAdapter
    {
        /**
         * The same list object as the activity's orderlist, passed in through the constructor and
         * again through setDate.
         */
        private List<Orderlist> date;
        public List<Orderlist> getDate() {
            return date;
        }

        public void setDate(List<Orderlist> date) {
            this.date = date;
            Collections.reverse(date);
            this.notifyDataSetChanged();
        }

        public Myadpater(List<Orderlist> date) {
            this.date = date;
            // Reverses the passed list in place; at construction orderlist is still empty, so this
            // has no visible effect.
            Collections.reverse(date);
        }

        @Override
        public int getCount() {
            return date.size();
        }

        @Override
        public Object getItem(int position) {
            return date.get(position);
        }

        class  ViewHolder
        {
            ImageView img_id;
            TextView text_id,text_id_t,text_id_te;
            Button button_id;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup)
        {
            ViewHolder holder;
            // Rows are recycled: a row view is inflated and its child views cached in a ViewHolder
            // tag only when no old view is passed in.
            if (view ==null)
            {
                holder = new ViewHolder();
                view = LayoutInflater.from(XiaoFeiActivity.this).inflate(R.layout.xianxiaxiaofei_layout,null);
                holder.img_id = (ImageView)view.findViewById(R.id.img_id);
                holder.text_id = (TextView) view.findViewById(R.id.text_id);
                holder.text_id_t = (TextView)view.findViewById(R.id.text_id_t);
                holder.text_id_te = (TextView)view.findViewById(R.id.text_id_te);
                holder.button_id = (Button) view.findViewById(R.id.button_id);
                view.setTag(holder);
            }else
            {
                holder = (ViewHolder) view.getTag();
            }
            if (date.size()>0) {
                if (date.get(position).getStore_avatar()!=null&&!date.get(position).getStore_avatar().equals(""))
                {
                    NetWorkImageView(date.get(position).getStore_avatar(),holder.img_id,R.drawable.banner_mr,R.drawable.banner_mr);
                }
                holder.text_id.setText(date.get(position).getStore_name());
                holder.text_id_t.setText(date.get(position).getAdd_time());
                // order_amount is parsed as a double and rounded to the nearest whole number, so
                // "12.6" is shown as 易币：-13.
                holder.text_id_te.setText("易币：-" + Math.round(Double.parseDouble(date.get(position).getOrder_amount())));

                // Evaluation state "0" shows the rate button and "1" hides it; any other value
                // leaves the button as the recycled row last set it.
                if (date.get(position).getEvaluation_state().equals("0"))
                {
                    holder.button_id.setVisibility(View.VISIBLE);
                }
                if (date.get(position).getEvaluation_state().equals("1"))
                {
                    holder.button_id.setVisibility(View.GONE);
                }
            }

            // A new listener is set on every bind, so the click uses this row's position and reads
            // the order from date when it is tapped.
            holder.button_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {

                    // These extra keys match the ones XinXiapingJia reads in onCreate.
                    Intent intent = new Intent(XiaoFeiActivity.this,XinXiapingJia.class);
                        intent.putExtra("store_id",date.get(position).getStore_id());
                        intent.putExtra("order_id",date.get(position).getOrder_id());
                        intent.putExtra("store_avatar",date.get(position).getStore_avatar());
                   startActivity(intent);
                }
            });
            return view;
        }
    }

}
