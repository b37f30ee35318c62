/*
 * Shows every order of the signed-in user in a pull-to-refresh list that loads more rows when
 * scrolled to the bottom. Each request goes through the host MyOrderActivity's query builder. The
 * success callback unpacks the reply's order groups into one flat list of OrderList rows, and the
 * adapter holds that same list. Pull-to-refresh, onResume and the public handler all reload page 1
 * with flag 1, which empties the flat list before the new rows are added. Scrolling to the bottom
 * asks for the next page with flag 0, so its rows are appended instead.
 */
package cn.torvetec.www.yiyuanapp.fragment.OrderFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.myorder.MyOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.myorder.OrderInfoActivity;
import cn.torvetec.www.yiyuanapp.adapter.newsahngxin.NewOrderListAdapter;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.order.MyOrderResponse;
import cn.torvetec.www.yiyuanapp.entity.order.OrderList;
import cn.torvetec.www.yiyuanapp.entity.order.Orders;
import cn.torvetec.www.yiyuanapp.entity.order.OrderInfo;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.myviews.RefreshListView;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllOrderFragment extends BaseFragment {

    private RefreshListView listView;

    private NewOrderListAdapter adapter;

    private MyOrderActivity orderActivity;
    private LinearLayout nodata;

    private PtrClassicFrameLayout pull_referch;
    private ScrollBottomScrollView scroll_button;

    /**
     * Single cached instance handed out by newInstance. onDestroy clears it only while it still
     * points at this object, so a newer instance is not dropped.
     */
    private static AllOrderFragment allOrder;
    private UserBean user;
    /**
     * Copied from the last reply's hasmore flag. The scroll listener asks for another page only
     * while this is true.
     */
    private boolean isHasMore;
    /**
     * Order groups from the latest reply, replaced on each success that carries groups. The
     * empty-state check reads this size, so it reflects the last reply's groups, not the total
     * rows on screen.
     */
    private List<Orders> ordersList = new ArrayList<>();
    /**
     * Flat list of orders across all groups. It is created in onCreateView and handed to the
     * adapter, so it must be cleared and filled in place, never reassigned, for the list view to
     * see changes.
     */
    private List<OrderList> ordersLists;

    public ArrayList<OrderInfo> getList() {
        return list;
    }

    public void setList(ArrayList<OrderInfo> list) {
        this.list = list;
    }

    private ArrayList<OrderInfo> list;
    /**
     * Returns the cached instance, creating a new one on the first call or after onDestroy has
     * cleared it.
     */
    public static AllOrderFragment newInstance() {
        if (allOrder == null) {
            allOrder = new AllOrderFragment();
        }
        return allOrder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (allOrder == this) {
            allOrder = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_order_tab_fragment_one, null);

        listView = (RefreshListView) v.findViewById(R.id.order_list);
        ordersLists = new ArrayList<>();
        // 下拉刷新
        pull_referch = (PtrClassicFrameLayout) v
                .findViewById(R.id.pull_referch);

        // Keeps a sideways finger movement from starting the pull gesture.
        pull_referch.disableWhenHorizontalMove(true);
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A pull may start only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listView, header);

            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) { // 延迟一秒后重新加载
                // After one second both lists are emptied and the adapter is notified, so the old
                // rows vanish before page 1 is requested.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ordersList.clear();
                        ordersLists.clear();
                        adapter.notifyDataSetChanged();
                        getOrderList(1, 1);
                    }
                }, 1000);
            }
        });

        // The cast throws unless the host is a MyOrderActivity. Its stored preferences supply the
        // user whose key goes with every request.
        orderActivity = (MyOrderActivity) getActivity();
        user = new UserBean(orderActivity.userSPF);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(orderActivity, OrderInfoActivity.class);
                // The clicked position indexes the flat list directly to pick the order id and
                // store id for the detail screen.
                intent.putExtra("orderId", ordersLists.get(position).getOrder_id());
                intent.putExtra("stroeid", ordersLists.get(position).getStore_id());
                startActivity(intent);
            }
        });
        nodata = (LinearLayout) V.f(v, R.id.nodata);
        init();

        // Built after the flat list exists and given that same list. This tab passes 0 as the last
        // argument, and the appraise tab passes 1.
        adapter = new NewOrderListAdapter(orderActivity.context, orderActivity, user, 0);
        adapter.setList((ArrayList<OrderList>) ordersLists);
        listView.setAdapter(adapter);
        return v;
    }

    /**
     * Any message reloads page 1. It is skipped until onCreateView has set up the activity and the
     * user.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (orderActivity == null || user == null) {
                return;
            }
            getOrderList(1, 1);
        }
    };
    private int num = 3;
    /**
     * The last page requested. It is reset to 1 whenever page 1 is fetched and raised by one
     * before each load-more request.
     */
    private int pageIndex = 1;

    @Override
    public void onResume() {
        super.onResume();
        // A non-null flat list means onCreateView has run, and that method also assigned the
        // adapter, so the notify call is reached only after setup.
        if (ordersLists != null) {
            ordersLists.clear();
            adapter.notifyDataSetChanged();
            Log.d("duke", "clear");
        }
        getOrderList(1, 1);

    }

    private void init() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible. With 10 rows,
                // getLastVisiblePosition must return 9.
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // 判断是否滚动到底部
                    if (isHasMore) {
                        // The page number rises before the request. After page 2 returns hasmore
                        // true, the next stop at the bottom asks for page 3.
                        pageIndex++;
                        listView.showload();
                        getOrderList(pageIndex, 0);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Sends one order-list request for the given page. With flag 1 the flat list is emptied when
     * the reply arrives, and with flag 0 new rows are appended. Both callbacks reset the pull
     * header and load-more footer, then show either the list or the empty view.
     */
    private void getOrderList(final int page, final int flag) {
        if (page == 1) {
            pageIndex = 1;
        }

        orderActivity.getQueryMethod().setUrl("https://www.orders.example/mobile2/index.php?act=member_order&op=order_list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        // The page is sent as a decimal string, so page 2 becomes "2".
                        map.put("page", page + "");

                        Log.d("duke", "order_list page=="+page);
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean success) {
                Log.d("duke", "allOrder========" + s);
                // Clearing happens when the reply arrives, so rows from earlier pages are dropped
                // just before page 1 is added.
                if(flag==1){
                    if(ordersLists!=null){
                        ordersLists.clear();
                        Log.d("duke", "cccccc");
                    }

                }
                try {
                    MyOrderResponse response = BaseActivity.gson.fromJson(s, MyOrderResponse.class);
                    if (response != null && response.getDatas() != null) {
                        // Read before the group-list check, so hasmore is updated even when the
                        // reply has no groups.
                        isHasMore = response.isHasmore();
                        if (response.getDatas().getOrder_group_list() != null) {

                            // Each group carries its own order list. The nested loop appends every
                            // order in group order, so groups of 2 and 3 orders add 5 rows.
                            ordersList = response.getDatas().getOrder_group_list();
                            Log.d("duke", "ordersLists*******" + ordersLists.size());
                            for (int i = 0; i < ordersList.size(); i++) {
                                for (int j = 0; j < ordersList.get(i).getOrder_list().size(); j++) {
                                    ordersLists.add(ordersList.get(i).getOrder_list().get(j));
                                }
                            }
                            Log.d("duke", "ordersLists*******" + ordersLists.size());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null reply or null datas shows the failure toast. Parse errors reach
                        // the catch block below.
                        Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    Log.d("duke", "allDataCatch");
                    e.printStackTrace();
                    Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG)
                            .show();
                } finally {

                    // The finally block runs whether parsing succeeded or threw, so the header and
                    // footer are reset after every reply.
                    pull_referch.refreshComplete();//重置刷新头
                    listView.loadComplete();//重置加载更多
                    // ordersList is reassigned only when groups are present. A reply without
                    // groups therefore keeps the previous reply's count for this check.
                    if (ordersList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }

            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                // On a failed request the same reset and empty-state choice is made, with
                // ordersList left as it was.
                Log.d("duke", "eeerror");
                pull_referch.refreshComplete();//重置刷新头
                listView.loadComplete();//重置加载更多
                if (ordersList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }
            }
        }).toQueryWithError();
    }
}
