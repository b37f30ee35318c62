/*
 * Lists the user's orders requested with an order_type parameter of 4, installing a new adapter
 * each time a reply with at least one order group arrives. Loads start from init when the view is
 * created, from pull-to-refresh after one second, from onResume after three seconds, from the
 * public handler, and from a broadcast with the LOCAL_RECEIVER action. The receiver is registered
 * on the activity in onCreateView and unregistered in onDestroyView, so the two calls must stay
 * paired. A progress bar is shown on resume and hidden again by either the success or the error
 * callback.
 */
package cn.torvetec.www.yiyuanapp.fragment.OrderFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.myorder.MyOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.myorder.OrderInfoActivity;
import cn.torvetec.www.yiyuanapp.adapter.newsahngxin.NewOrderListAdapter;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.order.MyOrderResponse;
import cn.torvetec.www.yiyuanapp.entity.order.OrderList;
import cn.torvetec.www.yiyuanapp.entity.order.Orders;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.myviews.RefreshListView;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppraiseOrderFragment extends BaseFragment {

    private RefreshListView listView;

    private NewOrderListAdapter adapter;

    private MyOrderActivity orderActivity;
    private LinearLayout nodata;
    private PtrClassicFrameLayout pull_referch;

    /**
     * Single cached instance handed out by newInstance.
     */
    private static AppraiseOrderFragment refund;
    private UserBean user;
    /**
     * Order groups from the latest reply. The cast relies on Gson building List fields as
     * ArrayList.
     */
    private ArrayList<Orders> list;
    /**
     * Flat list of rows that item clicks read from. Each rebuilt adapter is given this same list.
     */
    private List<OrderList> appraiseList;
    private LocalReceiver mLocalReceiver;

    public static AppraiseOrderFragment newInstance() {
        if (refund == null) {
            refund = new AppraiseOrderFragment();
        }
        return refund;
    }

    private ProgressBar id_progres;
    private List<OrderList> appraiseLists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast throws unless the host is a MyOrderActivity.
        orderActivity = (MyOrderActivity) getActivity();
        View v = inflater.inflate(R.layout.my_order_tab_fragment_one, null);
        mLocalReceiver = new LocalReceiver();

        //将广播接收者注册到应用中
        IntentFilter localFilter = new IntentFilter("com.test.demo.LOCAL_RECEIVER");
        // Airplane-mode broadcasts are also received, but onReceive acts only on the
        // LOCAL_RECEIVER action.
        localFilter.addAction("android.intent.action.AIRPLANE_MODE");
        // Registered on the activity, so onDestroyView must unregister this same receiver object.
        getActivity().registerReceiver(mLocalReceiver, localFilter);
        appraiseLists = new ArrayList<>();
        // 下拉刷新
        pull_referch = (PtrClassicFrameLayout) v
                .findViewById(R.id.pull_referch);
        listView = (RefreshListView) v.findViewById(R.id.order_list);
        id_progres=(ProgressBar)v.findViewById(R.id.id_progres);

        pull_referch.disableWhenHorizontalMove(true);
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listView, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) { // 延迟一秒后重新加载
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // appraiseList is created in init, which runs at the end of onCreateView
                        // before any pull can start. The adapter stays null until a reply with
                        // groups arrives.
                        appraiseList.clear();
                        appraiseLists.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        getOrderList(1);
                    }
                }, 1000);
            }
        });
        nodata = (LinearLayout) V.f(v, R.id.nodata);
        init();
        return v;
    }

    private void init() {
        // Sets up the user, the flat list and item clicks, then sends the first request.
        // appraiseList must exist before any callback, refresh or resume touches it.
        orderActivity = (MyOrderActivity) getActivity();
        appraiseList = new ArrayList<>();

        user = new UserBean(orderActivity.userSPF);
        list = new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("duke", "onItem");
                Intent intent = new Intent(orderActivity, OrderInfoActivity.class);
                // The clicked position indexes the flat list directly to pick the order id and
                // store id for the detail screen.
                intent.putExtra("orderId", appraiseList.get(position).getOrder_id());
                intent.putExtra("stroeid", appraiseList.get(position).getStore_id());
                (AppraiseOrderFragment.this).startActivity(intent);
            }
        });
        getOrderList(1);
    }


    private int num = 3;

    /**
     * Any message reloads the orders. Unlike the all-orders tab, it does not check that the view
     * has been set up.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            getOrderList(1);
        }
    };

    /**
     * Sends one order request with order_type 4. A reply with at least one group replaces the flat
     * list's contents and installs a new adapter on it. Any other reply leaves the rows as they
     * were. Both callbacks hide the progress bar, choose the list or the empty view from the flat
     * list's size, and end the pull refresh.
     */
    private void getOrderList(int page) {
        orderActivity.getQueryMethod().setUrl("https://www.orders.example/mobile2/index.php?act=member_order&op=order_list")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("order_type", "4");
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean success) {
                try {
                    MyOrderResponse response = BaseActivity.gson.fromJson(s, MyOrderResponse.class);
                    if (response != null && response.getDatas() != null) {
                        if (response.getDatas().getOrder_group_list() != null) {
                            list = (ArrayList<Orders>) response.getDatas().getOrder_group_list();
                            // An empty group list skips this block, so the rows and adapter
                            // already shown stay in place.
                            if (list != null && list.size() > 0) {

                                if(appraiseList!=null){
                                    // Cleared only after new groups have arrived, so a failed or
                                    // empty reply does not wipe the shown rows.
                                    appraiseList.clear();
                                }

                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < list.get(i).getOrder_list().size(); j++) {
                                        appraiseList.add(list.get(i).getOrder_list().get(j));
                                    }
                                }
                                // Each non-empty reply sets a new adapter, with 1 as the last
                                // argument, rather than notifying the old one.
                                adapter = new NewOrderListAdapter(orderActivity.context, orderActivity, user, 1);
                                adapter.setList((ArrayList<OrderList>) appraiseList);
                                listView.setAdapter(adapter);
                            }
                        }
                    } else {
                        Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG)
                            .show();
                } finally {
                    // Visibility follows the flat row count: 2 groups with one order each show the
                    // list with 2 rows.
                    if (appraiseList.size() > 0) {
                        id_progres.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                    } else {
                        id_progres.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }

                    pull_referch.refreshComplete();//重置刷新头
                }

            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
                if (appraiseList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    id_progres.setVisibility(View.GONE);
                    nodata.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    id_progres.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }
                pull_referch.refreshComplete();//重置刷新头
            }
        }).toQueryWithError();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Three seconds after each resume, the progress bar is shown and the rows are cleared
        // before a fresh request. A callback then hides the bar again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                id_progres.setVisibility(View.VISIBLE);
                appraiseList.clear();
                appraiseLists.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getOrderList(1);
            }
        }, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Unregistering a receiver that is not
        // registered throws.
        getActivity().unregisterReceiver(mLocalReceiver);
    }

    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Airplane-mode broadcasts also arrive here, fail this check and are ignored.
            if (intent.getAction().equals("com.test.demo.LOCAL_RECEIVER")) {
                getOrderList(1);
            }
        }
    }
}
