/*
 * Lists flash-sale goods for the type given in the arguments and counts down to the sale's end in
 * a list header. getDatePage posts the page, a page size of 6 and the type. Its callback replaces
 * or extends the adapter's rows, starts a one-second Timer whose ticks reach mHandler as message
 * 2, and finishes the footer and the pull-to-refresh. The flag argument sets each row's button:
 * "2" disables it as upcoming, "0" disables it as ended, and "1" enables it while stock remains.
 * onDestroyView stops the timer and drops any pending ticks.
 */
package cn.torvetec.www.yiyuanapp.fragment.goods;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import cn.torvetec.www.yiyuanapp.acty.goods.StealGoodsActivity;
import cn.torvetec.www.yiyuanapp.entity.goods.StealGoodsBean;
import cn.torvetec.www.yiyuanapp.weight.MyListView;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.x;

public class StealGoodsFragmnet extends BaseFragment {
	/**
	 * Remaining seconds of the countdown; set from the response and decremented by mHandler.
	 */
	int allSecond;
	private StealGoodsActivity mainActivity;
	private View allView;
	private String type;
	private String flag;
	private MyListView listView;
	private PtrClassicFrameLayout refresh;
	private NestedScrollViewBottom scrollViewBottom;
	private TextView time1, time2, time3;
	private MyBaseAdapter adapter;
	private List<StealGoodsBean.MyBean> date = new ArrayList<>();
	private StealGoodsBean goodsBean;
	StealGoodsBean.StGoodsBean stresult;
	private Timer countdownTimer;
    private View topll;
	public static StealGoodsFragmnet fragmnet;
	private View load;
	private View showLoading, showNodata;
	/**
	 * Last page loaded successfully. getDatePage sets it after each successful request and
	 * compares against it to drop repeated later pages.
	 */
	private int page = 1;

	/**
	 * Returns the shared static fragment, creating it only when the field is null.
	 */
	public static StealGoodsFragmnet instance(){
		if (fragmnet == null) {
			fragmnet = new StealGoodsFragmnet();
		}
		return fragmnet;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (StealGoodsActivity) getActivity();
        // getArguments() must be non-null and must hold "flag", because initView calls flag.equals
        // and would throw NullPointerException on a null.
        type = getArguments().getString("type");
		flag = getArguments().getString("flag");
		Log.e("typeqqq", type);
		// Inflating with a null root ignores the layout params of the layout's root element.
		allView = inflater.inflate(R.layout.steal_goods_fragment, null);
		initView(allView);
        return allView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after initView in onCreateView has already started
        // getDatePage(1).
        init();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Passing null removes every pending message, so no queued tick updates the header after
        // the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    private void initEvent() {
		scrollViewBottom.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
			@Override
			public void scrollBottom() {
				Log.e("sdfdsf","到底");
				load.setVisibility(View.VISIBLE);
				// Asks for the page after the last one loaded. Repeated bottom events before a
				// reply ask for the same page, and the i > page check keeps only the first reply.
				getDatePage(page + 1);
			}
		});
		refresh.disableWhenHorizontalMove(true);
		refresh.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull refreshes only when the scroll view cannot scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollViewBottom, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Waits one second before reloading page 1; new Handler() binds to the looper of
				// the calling thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getDatePage(1);
					}
				}, 1000);
			}
		});
	}

	private void init() {
		adapter = new MyBaseAdapter(date);
		listView.setAdapter(adapter);
	}
	
	private void initView(View allView) {
		listView = (MyListView) V.f(allView, R.id.my_listview);
		refresh = (PtrClassicFrameLayout) V.f(allView,R.id.ptr_goods_colum);
		scrollViewBottom = (NestedScrollViewBottom) V.f(allView,R.id.steal_activity_nsl);
        load = V.f(allView, R.id.footer_ll);
		// The countdown views live in this separately inflated header, which becomes the list's
		// header view, not in allView.
		View viewtop = LayoutInflater.from(getActivity()).inflate(R.layout.steal_activity_top, null);
		time1 = (TextView) viewtop.findViewById(R.id.steal_activity_top_tv_time1);
		time2 = (TextView) viewtop.findViewById(R.id.steal_activity_top_tv_time2);
		time3 = (TextView) viewtop.findViewById(R.id.steal_activity_top_tv_time3);
		time1.getBackground().setAlpha(255);
		time2.getBackground().setAlpha(255);
		time3.getBackground().setAlpha(255);
		// For ended or upcoming sales the clock starts at zeros. A later response can still start
		// a countdown.
		if (flag.equals("0")||flag.equals("2")) {
			time1.setText("00");
			time2.setText("00");
			time3.setText("00");
		}
		listView.addHeaderView(viewtop);
		// createFromAsset throws if the font asset is missing from the assets folder.
		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/DS-DIGI.TTF");
		time1.setTypeface(typeFace);
		time2.setTypeface(typeFace);
		time3.setTypeface(typeFace);
		getDatePage(1);

	}
	
	private void getDatePage(final int i) {
		mainActivity.getQueryMethod().setUrl("https://api.shop.example/mobile2/index.php?act=home&op=panic_goodsLists").setParamsMap(new BaseActivity.ParamsMap() {
			@Override
			public Map<String, String> getParam() {
				Map<String, String> map = new HashMap<>();
				map.put("page", String.valueOf(i));
				map.put("num", "6");
				map.put("type", type);
				return map;
			}
		}).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
			@Override
			public void success(String s, boolean cache) {
				Log.e("cccccc",s);
				goodsBean = BaseActivity.gson.fromJson(s, StealGoodsBean.class);
				// For any state other than 1, rows, page and timer stay unchanged, but the footer
				// and refresh are still finished below.
				if (goodsBean.state == 1) {
							stresult = goodsBean.result;
					    		//设置倒计时
							if (stresult.PanicEndTotalSecond > 0 &&stresult.PanicEndTotalSecond<3600&& stresult.PanicEndTotalSecond / 3600 >= 0) {
								allSecond = stresult.PanicEndTotalSecond;
								time1.setText(String.valueOf(allSecond / 3600));
								time2.setText(String.valueOf(allSecond % 3600 / 60));
								time3.setText(String.valueOf(allSecond % 60));
								// Cancels the previous timer so that a refresh never leaves two
								// timers ticking.
								if (countdownTimer != null) {
									countdownTimer.cancel();
								}
								// A daemon Timer. The period is 1000 ms with no initial delay, so
								// the first tick arrives at once and 125 turns into 124 almost
								// immediately. Timer threads must not touch views, so each tick
								// becomes a handler message.
								countdownTimer = new Timer(true);
								countdownTimer.schedule(new TimerTask() {
									@Override
									public void run() {
										Message message = new Message();
										message.what = 2;
										mHandler.sendMessage(message);
									}
								}, 0, 1000);
							}
						// The item list is replaced on the first page and extended on later
						// pages whenever state is 1, even when no countdown was started.
						if (i == 1) {
							adapter.setDate(goodsBean.result.goods_list);
						} else if (i > page) {
							adapter.mdate.addAll(goodsBean.result.goods_list);
							adapter.notifyDataSetChanged();
						}
						// A reply for page 1 always resets page to 1, so scrolling afterwards asks
						// for page 2 again.
						page = i;
				}
				load.setVisibility(View.GONE);
				refresh.refreshComplete();
			}
		}).setErrorCallBack(new BaseActivity.ErrorCallBack() {
			@Override
			public void error() {
				load.setVisibility(View.GONE);
				refresh.refreshComplete();
				Toast.makeText(mainActivity, "请求失败", Toast.LENGTH_LONG).show();
			}
		})
				.toQueryWithError();
	}

    public class MyBaseAdapter extends BaseAdapter {
		/**
		 * Starts as the fragment's date list. setDate swaps in the server's list, and later pages
		 * are appended to that list.
		 */
		public List<StealGoodsBean.MyBean> mdate;
		public MyBaseAdapter(List<StealGoodsBean.MyBean> date) {
        this.mdate = date;
}
public void setDate(List<StealGoodsBean.MyBean> date) {
	this.mdate = date;
	this.notifyDataSetChanged();
}
@Override
public int getCount() {
	return mdate.size();
}

@Override
public Object getItem(int position) {
	return mdate.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	MyViewHolder holder = null;
	// Inflates and caches child views only for a new row; a reused convertView returns its holder
	// from the tag.
	if (convertView == null) {
		holder = new MyViewHolder();
		convertView = LayoutInflater.from(getActivity()).inflate(R.layout.steal_goods_item, null);
		holder.use = (TextView) convertView.findViewById(R.id.steal_goods_item_tv_use);
		holder.icon = (ImageView) convertView.findViewById(R.id.steal_goods_item_iv);
		holder.btn = (Button) convertView.findViewById(R.id.steal_goods_item_btn);
		holder.name = (TextView) convertView.findViewById(R.id.steal_goods_item_tv_title);
		holder.descript = (TextView) convertView.findViewById(R.id.steal_goods_item_tv_content);
		holder.price = (TextView) convertView.findViewById(R.id.steal_goods_item_tv_price);
		convertView.setTag((holder));
	} else {
		holder = (MyViewHolder) convertView.getTag();
	}
	// The button is set again on every bind because rows are reused across positions.
	if (flag.equals("2")) {
		holder.btn.setEnabled(false);
		holder.btn.setText("即将开始");
	}
	if (flag.equals("0")) {
		holder.btn.setEnabled(false);
		holder.btn.setText("已结束");
	}
	holder.use.setText("剩余"+mdate.get(position).goods_left+"件");
	holder.name.setText(mdate.get(position).goods_name.equals("")?"":mdate.get(position).goods_name);
	x.image().bind(holder.icon, mdate.get(position).goods_image);
	if (flag.equals("1")) {
		// goods_left must be integer text, because Integer.parseInt throws NumberFormatException
		// otherwise.
		if (Integer.parseInt(mdate.get(position).goods_left) > 0) {
			holder.btn.setEnabled(true);
			holder.btn.setText("立刻抢");
		} else {
			holder.btn.setEnabled(false);
			holder.btn.setText("抢光啦");
		}
	}
	holder.price.setText("￥"+mdate.get(position).goods_current_price);
	holder.descript.setText(mdate.get(position).goods_descript.equals("")?"":mdate.get(position).goods_descript);
	if(holder.btn.isEnabled()) {
		// position is final, so the click opens the detail screen for this row's goods_id, passed
		// under the key "goodsid".
		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mainActivity, NewGoodsDetailActivity.class);
				intent.putExtra("goodsid", mdate.get(position).goods_id);
				startActivity(intent);
			}
		});
	}
	return convertView;
}

public class MyViewHolder{
	public TextView use;
	public ImageView icon;
	public Button btn;
	public TextView name;
	public TextView descript;
	public TextView price;
}

}

/**
 * Created with the no-arg Handler constructor, it runs on the looper of the thread that
 * constructed the fragment and turns Timer ticks into header updates.
 */
private Handler mHandler = new Handler() {

	@Override
	public void handleMessage(Message msg) {

		// Only what == 2 counts down, by one second per tick, using the same hour/minute/second
		// split as the first display. Once the countdown reaches 0, or for any other message,
		// the timer stops and the display resets to 00.
		if (msg.what == 2 && allSecond > 0) {
			allSecond = allSecond - 1;
			time1.setText(String.valueOf(allSecond / 3600));
			time2.setText(String.valueOf(allSecond % 3600 / 60));
			time3.setText(String.valueOf(allSecond % 60));
		} else {
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			time1.setText("00");
			time2.setText("00");
			time3.setText("00");
		}
		super.handleMessage(msg);
	}
	
};
}
