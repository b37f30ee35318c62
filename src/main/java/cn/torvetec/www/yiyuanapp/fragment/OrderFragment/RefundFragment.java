/*
 * Shows one tab of the order screen, listing the orders fetched from the order_list endpoint with
 * order_type "5", with pull-to-refresh, a no-data view and a tap that opens OrderInfoActivity.
 * onCreateView wires the views and the refresh header, then init builds the user and starts the
 * first load. The host must be a MyOrderActivity, whose context, userSPF and query builder are
 * used throughout. Each load flattens the returned order groups into refundList, which backs both
 * the adapter and the click handler. A message sent to the public handler triggers another load
 * once init has run.
 */
package cn.torvetec.www.yiyuanapp.fragment.OrderFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RefundFragment extends BaseFragment {
    private RefreshListView listView;
    private ArrayList<Orders> list;
    private NewOrderListAdapter adapter;
    private MyOrderActivity orderActivity;
    private LinearLayout nodata;
    private List<OrderList> refundList;
    private UserBean user;
    private List<OrderList> refundLists;

    private PtrClassicFrameLayout pull_referch;
    private int num = 3;
    /**
     * Cached instance handed out by newInstance; it stays set until onDestroy clears it.
     */
    private static RefundFragment refundFragment;

    /**
     * Every call returns the one cached fragment until it is destroyed, so all callers share its
     * lists and handler.
     */
    public static RefundFragment newInstance() {
        if (refundFragment == null) {
            refundFragment = new RefundFragment();
        }
        return refundFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only while it still points at this object, so destroying an older
        // fragment cannot drop a newer one.
        if (refundFragment == this) {
            refundFragment = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_order_tab_fragment_one, null);
        listView = (RefreshListView) v.findViewById(R.id.order_list);
        // The cast requires the host to be MyOrderActivity; its context, userSPF and query builder
        // are read later through this field.
        orderActivity = (MyOrderActivity) getActivity();

        refundLists = new ArrayList<>();
        //下拉刷新
        pull_referch = (PtrClassicFrameLayout) v.findViewById(R.id.pull_referch);
        // 可选属性，为了避免不必要的水平滑动触发刷新
        pull_referch.disableWhenHorizontalMove(true);
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the list view rather than the passed content view, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // This Handler is made on the main thread, so the delayed run touches the lists
                // and views on the UI thread about one second after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Emptying the rows before reloading means a failed request then finds
                        // zero rows, and the no-data view replaces the old orders.
                        refundList.clear();
                        refundLists.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        getOrderList(1);

                    }
                }, 1000);
            }
        });
        nodata = V.f(v, R.id.nodata);
        init();
        return v;
    }

    private void init() {
        list = new ArrayList<>();
        user = new UserBean(orderActivity.userSPF);
        refundList = new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(orderActivity, OrderInfoActivity.class);
                // Position indexes refundList, the same flattened list handed to the adapter, so
                // row order must match the order built in getOrderList.
                intent.putExtra("orderId", refundList.get(position).getOrder_id());
                intent.putExtra("stroeid", refundList.get(position).getStore_id());
                startActivity(intent);
            }
        });
        // First load for this tab; the list, the no-data view and the refresh header are all
        // updated from its callbacks.
        getOrderList(1);
    }


    /**
     * Any message sent here reloads the tab; its content is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both fields are set only in onCreateView and init, so a message that arrives before
            // the view is built is dropped instead of failing on a null activity.
            if (orderActivity == null || user == null) {
                return;
            }
            getOrderList(1);
        }
    };

    /**
     * Posts the query through the activity's builder and rebuilds refundList from the answer. Both
     * callbacks set list versus no-data visibility and end the pull animation, so the header
     * closes on success and on error.
     */
    private void getOrderList(int index) {
        orderActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=member_order&op=order_list").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("key", user.getPhoneKey());
                map.put("order_type", "5");
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.d("order", "notpay=" + s);
                try {
                    // A parse failure throws here, before the clear below, so the old rows survive
                    // and the catch shows the failure toast.
                    MyOrderResponse response = BaseActivity.gson.fromJson(s, MyOrderResponse.class);
                    if (refundList != null) {
                        refundList.clear();
                    }
                    // A missing datas block shows the failure toast; a datas block without a group
                    // list just leaves refundList empty.
                    if (response != null && response.getDatas() != null) {
                        if (response.getDatas().getOrder_group_list() != null) {
                            list = (ArrayList<Orders>) response.getDatas().getOrder_group_list();
                            if (list != null && list.size() > 0) {
                                // Flattens the groups in order into one list: groups [A1, A2] and
                                // [B1] give A1, A2, B1, and a tap on row 2 opens B1.
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < list.get(i).getOrder_list().size(); j++) {
                                        refundList.add(list.get(i).getOrder_list().get(j));
                                    }
                                }
                                // A new adapter is made only when at least one group came back;
                                // with zero groups the old adapter stays and the finally block
                                // hides the list.
                                adapter = new NewOrderListAdapter(orderActivity.context, orderActivity, user, 2);
                                adapter.setList((ArrayList<OrderList>) refundList);
                                listView.setAdapter(adapter);
                            }
                        }
                    } else {
                        Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                } finally {
                    // Runs after every success callback, whether parsing worked or not, so the
                    // empty state follows the current size of refundList.
                    if (refundList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                    pull_referch.refreshComplete();
                }

            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                // The error path leaves refundList as it was; after a pull refresh it is already
                // empty, so the no-data view appears.
                if (refundList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }
                pull_referch.refreshComplete();
                Log.d("order", "error");
            }
        }).toQueryWithError();
    }

}
