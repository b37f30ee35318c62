/*
 * Shows a paged grid of goods for one subcategory of the host GoodsListActivity, which is chosen
 * by the index postion. onCreateView creates the views, the adapter and the listeners. onResume
 * restarts at page 1 and requests data. An idle scroll that reaches the last cell requests the
 * next page of 6, as long as fewer than count items have been requested. Responses are parsed with
 * org.json and Gson into goodsList, which the adapter displays. isloading and footer_ll guard and
 * show a page load that is in progress.
 */
package cn.torvetec.www.yiyuanapp.fragment.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodsListActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.goods.GoodsBean;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListFragment extends BaseFragment {

	private View fview;
	private static GoodsListFragment instance;
	private GridView my_listview;
	private int postion;
	private String gid;

	public GoodsListFragment() {
	}

	/**
	 * p is the index into the host activity's subcategory list; the goods_id of that entry is sent
	 * as s_category.
	 */
	@SuppressLint("ValidFragment")
	public GoodsListFragment(int p, String id) {
		postion = p;
		gid = id;
		page = 1;
	}

	private List<GoodsBean> goodsList = new ArrayList<>();
	private int page = 1;
	private UserBean userBean;
	private GoodsListActivity goodsListActivity;
	private CommonAdapter<GoodsBean> gAdapter;
	private boolean isloading = false;
	private int count = 0;
	private LinearLayout footer_ll;
	private LinearLayout nodata;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		goodsListActivity = (GoodsListActivity) getActivity();
		fview = inflater.inflate(R.layout.fragment_goods_list, container, false);
		userBean = new UserBean(goodsListActivity.userSPF);
		initAll();
		return fview;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume starts again at page 1, and the success handler clears the list on page 1,
		// so returning to the screen replaces the rows instead of appending to them.
		page = 1;
		queryGoodsList();
	}

	/**
	 * The order matters: initView finds the grid that initData gives an adapter and that initEvent
	 * gives listeners.
	 */
	private void initAll() {
		initView();
		initData();
		initViewData();
		initEvent();
	}

	private void initView() {
		my_listview = (GridView) V.f(fview, R.id.my_listview);
		footer_ll = (LinearLayout) V.f(fview, R.id.footer_ll);
		nodata = (LinearLayout) V.f(fview, R.id.nodata);
	}

	private void initData() {
		// The adapter is built over goodsList itself, so rows added later appear after
		// notifyDataSetChanged.
		gAdapter = new CommonAdapter<GoodsBean>(goodsListActivity, goodsList,
				R.layout.goods_item) {
			@Override
			public void convert(ViewHolder helper, GoodsBean item) {
				// The image is requested only for a non-empty icon URL, with banner_mr passed for
				// both drawable arguments.
				if (!item.getGoods_icon().equals("")) {
					goodsListActivity.NetWorkImageView(item.getGoods_icon(),
							(ImageView) helper.getView(R.id.goods_pic),
							R.drawable.banner_mr, R.drawable.banner_mr);
				}
				helper.setText(R.id.goods_info, item.getGoods_name());
				helper.setText(R.id.goods_pirce,
						"￥" + item.getGoods_price_n());
				helper.setText(R.id.goods_sales,
						"已售" + item.getGoods_sales());

			}
		};
		my_listview.setAdapter(gAdapter);
	}

	private void initViewData() {

	}

	private void initEvent() {

		my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(goodsListActivity,
						NewGoodsDetailActivity.class);
				intent.putExtra("goodsid", goodsList.get(position).getGoods_id());
				startActivity(intent);
			}
		});

		my_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example with count 20: page 1 gives 6<20 and loads page 2; page 3 gives 18<20
				// and loads page 4; page 4 gives 24, which is not below 20, so loading stops.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& !isloading && page * 6 < count) {
					// Set before the request so that further idle events at the bottom do not
					// start duplicate loads; it is cleared 1000 ms after the response.
					isloading = true;
					page++;
					queryGoodsList();
					footer_ll.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	private void queryGoodsList() {

		goodsListActivity.getQueryMethod().setUrl("https://www.mallapp.example/mobile2/index.php?act=home&op=list")
				.setParamsMap(new BaseActivity.ParamsMap() {
					@Override
					public Map<String, String> getParam() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("key", "0");
						map.put("page", page + "");
						Log.e("goods_debug","page="+page);
						// The page size of 6 must match the 6 in the scroll check, or the stop
						// condition no longer matches the pages received.
						map.put("num", "6");
						map.put("s_category",
								goodsListActivity.subFeiLeiBean.getClass_list().get(postion).getGoods_id());
						Log.e("goods_debug","gid="+goodsListActivity.subFeiLeiBean.getClass_list().get(postion).getGoods_id());
						map.put("search_name", "");
						return map;
					}
				}).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
					@Override
					public void success(String s, boolean cache) {
						Log.e("goods_debug", "sgoodlist="+s);
						try {
							JSONObject jb = new JSONObject(s);
							// Compares the code as text, so both a numeric 200 and the string
							// "200" are accepted.
							if (jb.get("code").toString().equals("200")) {
								JSONArray ja = jb.getJSONObject("result").getJSONArray("goods_list");

								// count changes only when the result holds a non-empty value;
								// otherwise the previous total stays in effect.
								if (jb.getJSONObject("result").get("count") != null &&
									!jb.getJSONObject("result").get("count").equals("")) {
									count = Integer.valueOf(jb.getJSONObject("result").get("count").toString());
								}
								// Page 1 replaces the list; later pages append to it.
								if (page == 1) {
									goodsList.clear();
								}
								for (int i = 0; i < ja.length(); i++) {
									GoodsBean goodsBean = BaseActivity.gson.fromJson(ja.get(i)
											.toString(), GoodsBean.class);
									goodsList.add(goodsBean);
								}
								gAdapter.setData(goodsList);
								gAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}finally {
							if(goodsList.size() > 0){
								my_listview.setVisibility(View.VISIBLE);
								nodata.setVisibility(View.GONE);
							}else{
								my_listview.setVisibility(View.GONE);
								nodata.setVisibility(View.VISIBLE);
							}
							// The guard and the footer are reset 1000 ms after the response, so
							// the next page cannot start sooner than that.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									isloading = false;
									footer_ll .setVisibility(View.GONE);
								}
							}, 1000);
						}
					}
				}).setErrorCallBack(new BaseActivity.ErrorCallBack(){
			@Override
			public void error() {
				// Same list/empty switch as the success path: rows that are already loaded stay
				// visible after a failed request.
				if(goodsList.size() > 0){
					my_listview.setVisibility(View.VISIBLE);
					nodata.setVisibility(View.GONE);
				}else{
					my_listview.setVisibility(View.GONE);
					nodata.setVisibility(View.VISIBLE);
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isloading = false;
						footer_ll .setVisibility(View.GONE);
					}
				}, 1000);
			}
		}).toQueryWithError();
	}

}
