/*
 * Loads the orders of type 2 (the "待发货" tab) for the signed-in user and shows them in a
 * pull-to-refresh list, or shows an empty view when there are none. onCreateView wires the pull
 * handler and calls init, which builds the user from the host MyOrderActivity's preferences and
 * makes the first request. Each successful response merges every order group into notSendList,
 * which becomes the data of a new NewOrderListAdapter. The success and error callbacks both switch
 * the list/empty views from the size of notSendList and end the refresh animation. The handler and
 * a pull gesture also trigger a reload.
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

/**
 * 待发货;
 */
public class UnsendOrderFragment extends BaseFragment{

	private LinearLayout nodata;
	private MyOrderActivity orderActivity;
	private RefreshListView listView;
	private List<OrderList> notSendList;
	private List<OrderList> notSendLists;
	private int num=3;
	private UserBean user;
	private NewOrderListAdapter adapter;
	private static UnsendOrderFragment unsend;
	private ArrayList<Orders> list;
	/**
	 * Returns the cached static instance and creates it only when none exists, so repeated calls
	 * return the same fragment until onDestroy clears it.
	 */
	public static UnsendOrderFragment newInstance(){
		if(unsend==null){
			unsend=new UnsendOrderFragment();
		}
		return unsend;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the cache only when the destroyed fragment is the cached one, so a newer instance
		// is not discarded.
		if (unsend == this) {
			unsend = null;
		}
	}

	private PtrClassicFrameLayout pull_referch;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_order_tab_fragment_one, null);
		notSendLists=new ArrayList<>();
		listView = (RefreshListView) v.findViewById(R.id.order_list);
		orderActivity = (MyOrderActivity) getActivity();
		pull_referch = (PtrClassicFrameLayout) v.findViewById(R.id.pull_referch);
		// A mostly horizontal drag does not start a pull-to-refresh.
		pull_referch.disableWhenHorizontalMove(true);
		pull_referch.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Checks listView rather than the content view, so a pull only starts a refresh
				// when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Waits 1000 ms, then empties the shown data and requests again; the request
				// callbacks call refreshComplete to end the animation.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						notSendList.clear();
						notSendLists.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						getOrderList(1);
					}
				}, 1000);
			}

		});
		nodata = (LinearLayout) V.f(v, R.id.nodata);
		// Runs last because it needs orderActivity for userSPF, and its request callbacks use
		// nodata and pull_referch.
		init();
		return v;

	}
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("order_debug", "messshahgagag");
			// A tab never shown yet (no view) loads its list when it is created.
			if (orderActivity != null) {
				getOrderList(1);
			}
		};
	};
	/**
	 * 初始化
	 */
	private void init() {
		// The user's phone key becomes the "key" parameter of every order request.
		user = new UserBean(orderActivity.userSPF);
		list=new ArrayList<>();
		notSendList = new ArrayList<OrderList>();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d("order_debug", "onItem");
				Intent mIntent = new Intent(orderActivity, OrderInfoActivity.class);
				// The position indexes notSendList directly, which is the same list given to the
				// adapter.
				mIntent.putExtra("orderId", notSendList.get(position).getOrder_id());
				mIntent.putExtra("stroeid", notSendList.get(position).getStore_id());
				startActivity(mIntent);
			}
		});
		getOrderList(1);
	}

	/**
	 * 获取订单列表；
	 */
	private void getOrderList(final int page) {
		orderActivity.getQueryMethod().setUrl("https://www.mallapp.example/mobile2/index.php?act=member_order&op=order_list").setParamsMap(new BaseActivity.ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> map = new HashMap<>();
				map.put("key", user.getPhoneKey());
				map.put("order_type", "2");
				return map;
			}
		}).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
			@Override
			public void success(String s, boolean cache) {
				try {
					MyOrderResponse parsedObject = BaseActivity.gson.fromJson(s, MyOrderResponse.class);
					if (notSendList != null) {
						// Cleared before validation, so an unusable response ends with an empty
						// list and the finally block shows the empty view.
						notSendList.clear();
					}
					if (parsedObject == null || parsedObject.getDatas() == null) {
						Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG).show();
						return;
					}
					// Flattens the groups; for example, groups holding 3 and 1 orders give 4 rows,
					// in group order.
					if (parsedObject.getDatas().getOrder_group_list() != null) {
						list= (ArrayList<Orders>) parsedObject.getDatas().getOrder_group_list();
						if(list!=null && list.size()>0){
							Log.d("order_debug","getOrder__list");
							for(int i=0;i<list.size();i++){
								for(int j=0;j<list.get(i).getOrder_list().size();j++){
									notSendList.add(list.get(i).getOrder_list().get(j));
								}
							}
						}
						// A new adapter is set on each success, which replaces any rows from the
						// previous load.
						adapter = new NewOrderListAdapter(orderActivity.context, orderActivity, user, 5);
						adapter.setList((ArrayList<OrderList>) notSendList);
						listView.setAdapter(adapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG).show();
				} finally {
					// The finally block runs after the early return and after caught exceptions as
					// well, so the view state and refresh indicator are settled in every success
					// path.
					if (notSendList.size() > 0) {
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
				// Keeps the last loaded rows visible if there are any, and otherwise shows the
				// empty view.
				if (notSendList.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					nodata.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					nodata.setVisibility(View.VISIBLE);
				}
				pull_referch.refreshComplete();
				Log.d("order_debug", "error");
			}
		}).toQueryWithError();

	}
}
