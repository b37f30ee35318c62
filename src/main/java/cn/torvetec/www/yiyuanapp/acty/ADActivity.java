/*
 * Runs a launch-ad screen that counts down five seconds before opening MainActivity, while
 * rotating ad images loaded from a server. A daemon Timer posts message 34 once a second. The
 * handler decrements allSecond, updates the skip button text, and at zero cancels the task and
 * moves on. The skip button moves on at once. In parallel, a JSON request fills MyAdBean through
 * Gson, and on state 1 its URL list feeds an AdapterViewFlipper of image views. onDestroy stops
 * the timer and drops pending ticks.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import cn.torvetec.www.yiyuanapp.R;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ADActivity extends BaseActivity {
	private AdBaseAdapter adapter;
	private MyAdBean bean;
	private MyAdBean.MyAd ad;
	private List<String> adUrls = new ArrayList<>();
	private ImageView imageView;
	private ViewPager mViewPager;
	private List<View> list = new ArrayList<>();
	private Button button;
	// 定时器 用于跳转
	private TimerTask task;
	private Timer timer;
	// 记录剩余时间 开始5秒后自动跳转
	private int allSecond = 5;
	private AdapterViewFlipper flipper;

	// Handler 当收到消息后数字递减 为0时跳转
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 34 is the message code shared by the TimerTask below and removeMessages in
			// onDestroy.
			if (msg.what == 34) {

				allSecond = allSecond - 1;

				if (allSecond == 0) {
					// Cancelling the task stops further ticks so the count cannot go below zero.
					task.cancel();
					startActivity(new Intent(ADActivity.this, MainActivity.class));
					finish();
				} else {
					button.setText("跳过" + String.valueOf(allSecond) + "s");
				}

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		button = (Button) findViewById(R.id.shou_btn);

		if (allSecond == 0) {
			handler.removeCallbacks(task);
		} else {
			// TimerTask.run executes on the Timer's own thread, so it only posts a message. The
			// view updates happen in the handler, which is bound to the thread that created the
			// activity.
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 34;
					handler.sendMessage(message);
				}
			};
		}
		// A true argument makes the Timer thread a daemon. A period of 1000 ms with delay 0 gives
		// one tick per second starting at once.
		timer = new Timer(true);
		timer.schedule(task, 0, 1000);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling first keeps a pending tick from starting MainActivity a second time.
				task.cancel();
				startActivity(new Intent(ADActivity.this, MainActivity.class));
				finish();
			}
		});

		flipper = (AdapterViewFlipper) findViewById(R.id.viewflipper);
		RequestParams params1 = new RequestParams("https://www.app.example/mobile2/index.php?act=home&op=yindao");
		x.http().get(params1, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("xxxx", result);
				Gson gson = new Gson();
				bean = gson.fromJson(result, MyAdBean.class);
				// Any state other than 1 leaves the flipper without an adapter.
				if (bean.state == 1) {
					ad = bean.result;

					// The server's URL list replaces adUrls and is handed to the adapter as-is.
					adUrls = ad.yingdao_url;
					adapter = new AdBaseAdapter(adUrls);
					flipper.setAdapter(adapter);
					flipper.startFlipping();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

	}

	/**
	 * Each call builds a new ImageView, ignoring convertView, and xUtils loads the image for that
	 * position's URL into it.
	 */
	public class AdBaseAdapter extends BaseAdapter {
		List<String> urls;

		public AdBaseAdapter(List<String> urls) {
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(ADActivity.this);
			x.image().bind(imageView, urls.get(position));
			return imageView;
		}
	}

	/**
	 * Pager adapter over a ready-made list of views. instantiateItem returns the view itself,
	 * which is why isViewFromObject compares by identity.
	 */
	public class MyAdapter extends PagerAdapter {
		List<View> views;

		public MyAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		//摧毁页面
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		//创建页面
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}

	/**
	 * Gson fills state and result by field name from the response JSON, and result.yingdao_url
	 * holds the image URLs.
	 */
	public class MyAdBean {
		int state;
		MyAdBean.MyAd result;

		class MyAd {
			List<String> yingdao_url;
		}
	}

	@Override
	protected void onDestroy() {
		// timer is null only if onCreate did not reach the schedule call. removeMessages then
		// discards any tick already queued.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(34);
		super.onDestroy();
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onClick(View v) {

	}
}
