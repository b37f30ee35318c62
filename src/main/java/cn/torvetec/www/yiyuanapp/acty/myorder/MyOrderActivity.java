/*
 * Shows the user's orders as swipeable tabbed pages and opens on the page picked by the caller's
 * "flag" extra. onCreate reads that extra and the stored user, then hands over to the base class's
 * setup. initView builds the pager, ties the tabs to it, selects the starting page and wires the
 * back arrow to close the screen.
 */
package cn.torvetec.www.yiyuanapp.acty.myorder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.adapter.MyOrderAdapter;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.order.OrderList;
import cn.torvetec.www.yiyuanapp.entity.order.Orders;

import com.lib.utils.myutils.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

	private MyOrderAdapter mAdapter;
	private ViewPager mViewPager;
	private TabLayout mTabLayout;
	private UserBean user;
	private int flag;// 0:全部


	private List<Orders> ordersList;
	private List<OrderList> notPayList;
	private List<OrderList> notSendList;
	private List<OrderList> notGetList;
	private List<OrderList> notEvaluateList;
	private List<OrderList> refundList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);

		// Read before initAll() so that the page selection in initView already sees it; a missing
		// extra gives 0, which leaves the first page showing.
		flag = getIntent().getIntExtra("flag", 0);
		user = new UserBean(userSPF);

		initAll();
	}

	private void getData() {
        this.ordersList = new ArrayList<Orders>();
        this.notPayList = new ArrayList<OrderList>();
        this.notSendList = new ArrayList<OrderList>();
        this.notGetList = new ArrayList<OrderList>();
        this.notEvaluateList = new ArrayList<OrderList>();
        this.refundList = new ArrayList<OrderList>();
        getIntent().getSerializableExtra("allList");
    }

	@Override
	public void initView() {
		mViewPager = (ViewPager) findViewById(R.id.order_viewpager);
		mTabLayout = (TabLayout) findViewById(R.id.order_tabs);
		mAdapter=new MyOrderAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages and follow swipes
        // on the pager.
        mTabLayout.setupWithViewPager(mViewPager);

        // Values 1 to 5 open the page with that index (flag 3 opens the fourth page); 0 or any
        // other value leaves the pager on page 0.
        switch (flag) {
		case 1:
			mViewPager.setCurrentItem(1);
			break;
		case 2:
			mViewPager.setCurrentItem(2);
			break;
		case 3:
			mViewPager.setCurrentItem(3);
			break;
		case 4:
			mViewPager.setCurrentItem(4);
			break;
		case 5:
			mViewPager.setCurrentItem(5);
			break;
		default:
			break;
		}

		ImageView image = (ImageView) findViewById(R.id.back_title);
		image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow in the title bar closes this screen.
                finish();
            }
        });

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

	/**
	 * Each call builds a new request builder, so every caller gets its own instance.
	 */
	public QueryMethod getQueryMethod() {
		return new QueryMethod();
	}

}
