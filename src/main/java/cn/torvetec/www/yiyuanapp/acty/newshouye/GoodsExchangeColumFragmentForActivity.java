/*
 * Shows one exchange column as a grid of goods priced in 易币, with a column banner image, links to
 * the exchange records screen and a link to the 易币 rules page. Goods are loaded from the list
 * endpoint six at a time. onCreateView reads the column arguments, resets the shared page counter
 * and runs initView, initData, initViewData and initEvent in that order. initView sends the page 1
 * request, and initData builds the adapter and asks for the banner. After that, the scroll-bottom
 * listener loads further pages and pull-to-refresh goes back to page 1. The request callbacks
 * share goodsList, pags, isloading and the static page with those listeners.
 */
package cn.torvetec.www.yiyuanapp.acty.newshouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.DuiHuanJilu;
import cn.torvetec.www.yiyuanapp.acty.YiYuanBiShuoMing;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodsExchangeColumnActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.ColumnInfoResponse;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.NewGoodsBean;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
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

/**
 * The host must be a GoodsExchangeColumnActivity, because onCreateView casts getActivity() to it.
 * Every request, image load and gson parse goes through that activity.
 */
public class GoodsExchangeColumFragmentForActivity extends Fragment {

	private View mView;//缓存界面

	private GridView my_listview;// 展示列表
	private TextView yibi_money_id;
	private TextView money_id_yibi;
	private LinearLayout footer_ll;//加载更多
	private TextView id_huode;//转跳

	private GoodsExchangeColumnActivity activity;//上下文
	private UserBean userBean;
	private List<NewGoodsBean> goodsList = new ArrayList<>();
	private CommonAdapter<NewGoodsBean> gAdapter;
	private String id="";
	private String ap_id="";
	/**
	 * Set to true only when a scroll-bottom load is sent, and cleared one second after that load's
	 * callback. While it is true, scrollBottom returns without doing anything.
	 */
	private boolean isloading = false;
	private LinearLayout nodata;
	private String url;
	private NestedScrollViewBottom scrollview;
	/**
	 * This is static, so every instance of this fragment shares it. onCreateView and
	 * pull-to-refresh reset it to 1, the scroll listener raises it, and a failed load may lower
	 * it. Inside queryGoodsList, the parameter of the same name hides it.
	 */
	public static int page=1;
	/**
	 * Holds page_count from the last list response that carried a readable value, and is 0 before
	 * that. While it is 0, a scroll to the bottom moves page to 2, finds it above pags, and shows
	 * the end toast instead.
	 */
	private int pags;
	private int count=0;
	private PtrClassicFrameLayout refresh;
	private String ruleUrl;
	private String money;
	private TextView dhjl_id;
	private TextView text_jilu_id;
	private ImageView imageview;
	private ImageView imageView1;
	private View goodsLayout;
	private Context content;
	String sing;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (GoodsExchangeColumnActivity) getActivity();
		mView = inflater.inflate(R.layout.goods_exchange_colum_for_activity, null);
		scrollview = (NestedScrollViewBottom) mView.findViewById(R.id.scrollview);
		imageview= (ImageView) mView.findViewById(R.id.imageview);
		imageView1= (ImageView) mView.findViewById(R.id.imageview1);
		dhjl_id= (TextView) mView.findViewById(R.id.dhjl_id);
		text_jilu_id= (TextView) mView.findViewById(R.id.text_jilu_id);
		goodsLayout = mView.findViewById(R.id.goods_ll);
		refresh = (PtrClassicFrameLayout) mView.findViewById(R.id.ptr_goods_colum);
		refresh.disableWhenHorizontalMove(true);
		userBean = new UserBean(activity.userSPF);
		// getArguments() must return a Bundle here. The type value is sent as the list request's
		// type parameter, while both column-info requests always send "6".
		sing=getArguments().getString("type");
		id = getArguments().getString("id");
		ap_id=getArguments().getString("ap_id");
		url = getArguments().getString("url");
		ruleUrl = getArguments().getString("url1");
		money=getArguments().getString("money");
		Log.d("333","77777"+money);
		// Resetting the counter before initAll makes this view start from page 1, even if another
		// instance of the fragment left the shared counter higher.
		page = 1;
		initAll();

		// money is read from the arguments before initAll, so initView can already show it in
		// money_id_yibi. Here the same balance also goes into yibi_money_id.
		yibi_money_id.setText(money);

		return mView;
	}

	/**
	 * 加载一堆初始化
	 */
	private void initAll() {
		initView();//视图
		initData();//数据
		initViewData();//事件
		initEvent();
	}

	/**
	 * 事件监听
	 */
	public void initViewData() {
		// position indexes goodsList directly. The detail screen receives the goods id, its
		// promotion type and the current 易币 balance.
		my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, NewGoodsDetailActivity.class);
				intent.putExtra("goodsid", goodsList.get(position).getGoods_id());
				intent.putExtra("yibi", money);
				intent.putExtra("goodstype",goodsList.get(position).getGoods_promotion_type());
				//点击获取商品goods_id跟更多
				startActivity(intent);
			}
		});

		scrollview.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
			@Override
			public void scrollBottom() {
				Log.d("trace","page1");
				if (isloading) {
					return;
				}
				// The loading footer appears before the page check. In the else branch, when there
				// is no further page, it is hidden again at once.
				footer_ll.setVisibility(View.VISIBLE);
				// The page is raised before the check and lowered again when no request is sent. With
				// pags=3, a scroll on page 3 makes page 4, which shows "到底了..." instead of sending a
				// request.
				page++;
				if(pags>=page){
					Log.d("trace","page2");
					isloading = true;
					queryGoodsList(page);
				}else{
					Log.d("trace","page3");
					page--;
					footer_ll.setVisibility(View.GONE);
					Toast.makeText(activity, "到底了...", Toast.LENGTH_SHORT).show();
				}
			}
		});
		dhjl_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						DuiHuanJilu.class);
				startActivity(intent);
			}
		});

		text_jilu_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						DuiHuanJilu.class);
				startActivity(intent);
			}
		});
	}

	/*  * 加载数据  */
	private void initData() {
		// Each cell shows the goods name and its price in 易币. The image is loaded only when its
		// string is not empty. replace_coin is parsed as a double and rounded, so "12.5" becomes
		// 13 and is shown as "13易币". The sales text is set empty.
		gAdapter = new CommonAdapter<NewGoodsBean>(activity, goodsList, R.layout.goods_item) {
			@Override
			public void convert(ViewHolder helper, NewGoodsBean item) {
				if (!item.getGoods_image().equals("")) {
					activity.NetWorkImageView(item.getGoods_image(), (ImageView) helper.getView(R.id.goods_pic), R.drawable.banner_mr, R.drawable.banner_mr);
				}
				double d=Double.valueOf(item.getReplace_coin());
				long l = Math.round(d);
				helper.setText(R.id.goods_info,item.getGoods_name());
				helper.setText(R.id.goods_pirce, l + "易币");
				helper.setText(R.id.goods_sales, "");
			}
		};
		my_listview.setAdapter(gAdapter);
		getColumnInfo();
	}

	private void initView() {
		my_listview = (GridView) V.f(mView, R.id.my_listview);
		footer_ll = V.f(mView, R.id.footer_ll);// 加载更多
		nodata = V.f(mView, R.id.nodata);
		yibi_money_id = V.f(mView, R.id.yibi_money_id);
		money_id_yibi = V.f(mView, R.id.money_id_yibi);
		money_id_yibi.setText(money);
		id_huode = V.f(mView, R.id.id_huode);//跳转获得易币

		id_huode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intc = new Intent(activity,
						YiYuanBiShuoMing.class);
				intc.putExtra("url", ruleUrl);
				intc.putExtra("flag", 3);
				activity.startActivity(intc);
			}
		});
		queryGoodsList(1);
	}

	private void initEvent() {
		refresh.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull-down refresh may start only when scrollview itself can be pulled down.
				// The check uses scrollview instead of the content view that the library passes
				// in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollview, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Resetting the shared counter means the next scroll-bottom load asks for page 2.
				// initViewData then attaches the grid, scroll and record listeners again.
				page = 1;
				queryGoodsList(1);
				initViewData();
			}
		});
	}
	//查询
	private void queryGoodsList(final int page) {
		// Requests one page of six goods. Both the success and error callbacks end by showing
		// either the grid or the empty view, then clearing isloading and the footer after one
		// second.
		activity.getQueryMethod()
				.setUrl("https://www.mall.example/mobile2/index.php?act=home&op=list")
				.setParamsMap(new BaseActivity.ParamsMap() {
					@Override
					public Map<String, String> getParam() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("page", String.valueOf(page));
						map.put("num", "6");
						map.put("column_id", id);
						map.put("ap_id", ap_id);
						map.put("type",sing);
						Log.d("trace", "id=" + id+"ap_id="+ap_id);
						return map;
					}
				})
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {
					@Override
					public void success(String s, boolean isCache) {
						// 接收数据
						Log.e("query", "sgoodlist=" + s);

						// The list is cleared before parsing. A page 1 response that fails to
						// parse, or that has a state other than "1", therefore leaves the list
						// empty, and the finally block shows the empty view.
						if (page == 1) {
							goodsList.clear();
						}
						refresh.refreshComplete();// 刷新完成

						try {
							JSONObject jb = new JSONObject(s);
							// A response counts as success only when state is "1". The goods sit
							// under result.goods_list, while page_count is read from the top
							// level.
							if (jb.get("state").toString().equals("1")) {
								JSONArray ja = jb.getJSONObject("result").getJSONArray("goods_list");
								try {
									 pags = Integer.valueOf(jb.get("page_count").toString());
									Log.d("trace","pags="+pags);
								} catch (Exception e) {
									// If page_count is missing or not a number, pags becomes 0 and
									// scrolling asks for no further page.
									count = 0;
									pags=0;
									e.printStackTrace();
								}
							if(page == 1){
								goodsList.clear();
							}
							// An empty page hides the grid here. The finally block shows it again
							// if goodsList still holds rows from earlier pages.
							if (ja.length()>0) {

								scrollview.setVisibility(View.VISIBLE);
								for (int i = 0; i < ja.length(); i++) {
									NewGoodsBean goodsBean = activity.gson.fromJson(ja.get(i).toString(), NewGoodsBean.class);
									goodsList.add(goodsBean);

								}
								gAdapter.setData(goodsList);
								gAdapter.notifyDataSetChanged();
							}else{
								scrollview.setVisibility(View.GONE);

							}
						} 		} catch (JSONException e) {
							e.printStackTrace();
						}finally {
							// Runs after every success response, including one that failed to
							// parse. If goodsList is empty, the empty view is shown and
							// getColumnInfo1 asks for the image shown in imageView1.
							if (goodsList.size() > 0) {
								scrollview.setVisibility(View.VISIBLE);
								nodata.setVisibility(View.GONE);
							} else {
								scrollview.setVisibility(View.GONE);
								nodata.setVisibility(View.VISIBLE);
								getColumnInfo1();
							}

							// For one more second after the rows are drawn, isloading stays true,
							// so scrollBottom keeps returning early.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									isloading = false;
									footer_ll.setVisibility(View.GONE);
								}
							}, 1000);
						}
					}

				})
				.setErrorCallBack(new BaseActivity.ErrorCallBack() {
					@Override
					public void error() {
						refresh.refreshComplete();
						// Rolls the counter back only if it still points at the failed page. If
						// page 3 fails while page is still 3, page becomes 2, so the next scroll
						// asks for page 3 again.
						if (page > 1 && GoodsExchangeColumFragmentForActivity.page == page) {
							GoodsExchangeColumFragmentForActivity.page = page - 1;
						}
						if (goodsList.size() > 0) {
							scrollview.setVisibility(View.VISIBLE);
							nodata.setVisibility(View.GONE);
						} else {
							scrollview.setVisibility(View.GONE);
							nodata.setVisibility(View.VISIBLE);
							getColumnInfo1();
						}

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								isloading = false;
								footer_ll.setVisibility(View.GONE);
							}
						}, 1000);
					}
				})
				.toQueryWithError();
	}

	/**
	 * 获取栏目（图片）信息
	 */
	private void getColumnInfo() {
		// Loads the column image into imageview. Errors are only logged and do not change the
		// goods list or the empty view.
		activity.getQueryMethod()

				.setUrl("https://www.mall.example/mobile2/index.php?act=column&op=column_info")
				.setParamsMap(new BaseActivity.ParamsMap() {
					@Override
					public Map<String, String> getParam() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("column_id", id);
						map.put("ap_id", ap_id);
						map.put("type","6");
						return map;
					}
				})
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {
					@Override
					public void success(String s, boolean isCache) {
						Log.d("trace", "COLUMN_INFO==" + s);
						ColumnInfoResponse response = activity.gson.fromJson(s, ColumnInfoResponse.class);
						if (response != null && !response.equals("")) {
							if (response.getState().equals("1")) {
								if (response.getResult() != null && !response.getResult().equals("")) {
									if (response.getResult().getColumn_image() != null && !response.getResult().getColumn_image().equals("")) {
										activity.NetWorkImageView(response.getResult().getColumn_image(), imageview, R.drawable.banner_mr, R.drawable.banner_mr);
									}
								}

							}
						}

					}
				})
				.setErrorCallBack(new BaseActivity.ErrorCallBack() {
					@Override
					public void error() {
						Log.d("trace", "error");

					}
				})
				.toQueryWithError();
	}

	/**
	 * 获取栏目（图片）信息
	 */
	private void getColumnInfo1() {
		// Sends the same request as getColumnInfo but puts the image into imageView1. It is called
		// only when goodsList is empty after a list response or error.
		activity.getQueryMethod()
				.setUrl("https://www.mall.example/mobile2/index.php?act=column&op=column_info")

				.setParamsMap(new BaseActivity.ParamsMap() {
					@Override
					public Map<String, String> getParam() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("column_id", id);
						map.put("ap_id", ap_id);
						map.put("type","6");
						return map;
					}
				})
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {
					@Override
					public void success(String s, boolean isCache) {
						Log.d("trace", "COLUMN_INFO==" + s);
						ColumnInfoResponse response = activity.gson.fromJson(s, ColumnInfoResponse.class);
						if (response != null && !response.equals("")) {
							if (response.getState().equals("1")) {
								if (response.getResult() != null && !response.getResult().equals("")) {
									if (response.getResult().getColumn_image() != null && !response.getResult().getColumn_image().equals("")) {
										activity.NetWorkImageView(response.getResult().getColumn_image(), imageView1, R.drawable.banner_mr, R.drawable.banner_mr);
									}
								}

							}
						}

					}
				})
				.setErrorCallBack(new BaseActivity.ErrorCallBack() {
					@Override
					public void error() {
						Log.d("trace", "error");
					}
				})
				.toQueryWithError();
	}
}
