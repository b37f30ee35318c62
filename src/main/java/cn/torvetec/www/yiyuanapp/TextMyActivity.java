/*
 * Shows a horizontal strip of twenty placeholder labels with an empty spacer at each end, and
 * turns a label's text white when it is tapped. onCreate reads the screen width, fills data,
 * attaches MysssAdapter, installs the two spacers, scrolls toward the first label and sets the tap
 * callback. The adapter and view holder have no state of their own: they read the activity's data,
 * mHeaderView, mFooterView, width2 and itemSelected fields. The holder compares its view by
 * identity against the header and footer to decide whether to look up a text view.
 */
package cn.torvetec.www.yiyuanapp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TextMyActivity extends AppCompatActivity {
	private RecyclerView listView;
	private MysssAdapter adapter;
	/**
	 * Adapter position p shows data index p - 1, and positions 0 and data.size() + 1 are the
	 * spacers.
	 */
	private List<String> data = new ArrayList<>();
	private View mHeaderView;
	private View mFooterView;
	public static final int TYPE_HEADER = 0;//头
	public static final int TYPE_NORMAL = 1;//正常
	public static final int TYPE_FOOTER = 2;//尾
	public OnItemSelected itemSelected;
	public OnScrollSelected itemScroll;
	/**
	 * Nothing here assigns show, so the click callback always receives 0.
	 */
	private int show = 0;
	/**
	 * Screen width in pixels. Each label cell is width2 / 5 wide, so five fit across: a 1080 px
	 * screen gives 216 px cells.
	 */
	private int width2;
	WindowManager manager1;
	DisplayMetrics outMetrics;
	private TabLayout tabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.steal_goods_test);
		listView = (RecyclerView) findViewById(R.id.ssslistView);
		tabLayout = (TabLayout) findViewById(R.id.sssTabLayout);
		outMetrics = new DisplayMetrics();
		manager1 = getWindowManager();
		manager1.getDefaultDisplay().getMetrics(outMetrics);
		this.width2 = outMetrics.widthPixels;
		Log.e("ssss", width2 / 5 + "");
		for (int i = 0; i < 20; i++) {
			data.add("测试用户" + i);
		}
		adapter = new MysssAdapter();
		// A horizontal layout lays the cells side by side. The false flag keeps the order left to
		// right.
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		listView.setLayoutManager(manager);
		listView.setAdapter(adapter);

		LinearLayout view=new LinearLayout(this);
		// The spacer is 143dp wide and 100px high. A separate instance of the same size is
		// passed to setFooterView.
		view.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(this,143),100));
		// setHeaderView stores the spacer in mHeaderView. getItemViewType and the view holder rely
		// on that field being set.
		adapter.setHeaderView(view);
		LinearLayout footerView=new LinearLayout(this);
		footerView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(this,143),100));
		adapter.setFooterView(footerView);
		// Position 1 is the first real label, just after the header spacer.
		listView.getLayoutManager().smoothScrollToPosition(listView, null, 1);
		// The color is only ever set to white here and never reset, so every label tapped stays
		// white.
		adapter.setOnItemSelected(new OnItemSelected() {

			@Override
			public void ItemSelected(int position, View v, int show) {

				((TextView) v).setTextColor(Color.WHITE);

			}
		});

		// The scroll listener only logs each new scroll state.
		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				Log.e("ssss", "dd"+newState);
			}
		});

	}

	/**
	 * Callback fired by the adapter with the tapped label's data index, its TextView and the
	 * current show value.
	 */
	public interface OnItemSelected {
		public void ItemSelected(int position, View v, int show);
	}
	public interface OnScrollSelected{
		public void ItemScroll();
	}

	/**
	 * Adds one header and one footer slot around data and builds the label cells at a fixed size
	 * from the screen width.
	 */
	public class MysssAdapter extends RecyclerView.Adapter<MyViewHolder> {

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			MyViewHolder viewHolder = null;
			// Header and footer holders wrap the shared spacer views themselves. Every other view
			// type inflates a fresh tab_item.
			if (mHeaderView != null && viewType == TYPE_HEADER) {
				viewHolder = new MyViewHolder(mHeaderView);
			} else if (mFooterView != null && viewType == TYPE_FOOTER) {
				viewHolder = new MyViewHolder(mFooterView);
			} else {
				// The layout is inflated without a parent. Its first child is then given the
				// width2 / 5 × 100 px size. The holder wraps the root, so findViewById still finds
				// tab_item_tv inside it.
				ViewGroup view2=(ViewGroup)LayoutInflater.from(TextMyActivity.this).inflate(R.layout.tab_item, null);
				 LinearLayout view =(LinearLayout)view2.getChildAt(0);
				view.setLayoutParams(new LinearLayout.LayoutParams(width2/5,100));
				viewHolder = new
				MyViewHolder(view2);

			}
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {
			// With 20 entries, positions 0 and 21 are the spacers and get no text and no click
			// listener.
			if (position == 0 || position == data.size() + 1) {
			} else {
				holder.textView.setText(data.get(position - 1));
				
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is captured at bind time, and position - 1 turns it into the
						// data index. itemSelected is used without a null check, so it must be set
						// before any tap.
						itemSelected.ItemSelected(position - 1, holder.textView, show);
					}
				});
			}
		}
		
		@Override
		public int getItemCount() {
			// The count is always two more than data, whether or not the header and footer views
			// exist.
			return data.size() + 2;
		}

		public long getItemId(int position) {
			// Position 0 gives id 2, position 1 gives 3, and so on.
			return position + 2;
		}

		public int getItemViewType(int position) {
			// Without a header view every position is TYPE_NORMAL, including both ends, and the
			// footer check is skipped too.
			if (mHeaderView == null) return TYPE_NORMAL;

			if (position == data.size() + 1) {
				return TYPE_FOOTER;
			}
			if (position == 0) {
				return TYPE_HEADER;
			}
			return TYPE_NORMAL;
		}

		//HeaderView和FooterView的get和set函数
		public View getHeaderView() {
			return mHeaderView;
		}

		public void setHeaderView(View headerView) {
			mHeaderView = headerView;
			notifyItemInserted(0);
		}

		public void setFooterView(View footerView) {
			mFooterView = footerView;
			notifyItemInserted(data.size() + 1);
			Log.e("sssss", "ssssss");
		}
		public void setOnItemSelected(OnItemSelected itemSelected) {
			TextMyActivity.this.itemSelected = itemSelected;
		}

	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView textView;

		public MyViewHolder(View itemView) {
			super(itemView);
			if (itemView == mHeaderView) {
				return;
			}
			if (itemView == mFooterView) {
				return;
			}
			textView = (TextView) itemView.findViewById(R.id.tab_item_tv);
		}
	}
}
