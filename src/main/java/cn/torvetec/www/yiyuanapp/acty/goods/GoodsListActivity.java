/*
 * Shows one tab per entry in the class_list of the SubFeiLeiBean passed in the "subfenlei" extra,
 * each tab backed by a GoodsListFragment for that entry. onCreate reads the bean and fixes count
 * before initAll runs, so the adapter's page count and the tab mode chosen in initViewData both
 * use it. The toolbar title is the bean's gc_name, and tab titles come from each entry's
 * goods_name.
 */
package cn.torvetec.www.yiyuanapp.acty.goods;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.fenleibeans.SubFeiLeiBean;
import cn.torvetec.www.yiyuanapp.fragment.goods.GoodsListFragment;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity {


	private ViewPager mViewPager;
	private TabLayout tabs;
	/**
	 * The initial 6 is always replaced in onCreate before any view or adapter uses count.
	 */
	private int count = 6;
	public SubFeiLeiBean subFeiLeiBean;
	private List<String> nameList = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		subFeiLeiBean = (SubFeiLeiBean) getIntent().getSerializableExtra("subfenlei");
		// The "subfenlei" extra is required: without it getSerializableExtra returns null and this
		// line throws. count has to be set before initAll, which builds the pager.
		count = subFeiLeiBean.getClass_list().size();
		initAll();
	}

	@Override
	public void initView() {
		initTitleBar(R.id.ala_toolBar);
		ala_toolBar.titleTV.setText(subFeiLeiBean.getGc_name());

		mViewPager = (ViewPager) V.f(this, R.id.container);
		tabs = (TabLayout) V.f(this, R.id.tabs);
	}


	@Override
	public void initData() {

	}

	@Override
	public void initViewData() {


		SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Keeps one page on each side of the current one alive, so neighbouring lists are not
		// rebuilt on every swipe.
		mViewPager.setOffscreenPageLimit(1);
		tabs.setupWithViewPager(mViewPager);
		// More than five tabs scroll; for example six categories give a scrollable strip, while
		// five share the width in fixed mode.
		if(count > 5){
			tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
		}else {
			tabs.setTabMode(TabLayout.MODE_FIXED);
		}
	}


	@Override
	public void initEvent() {

	}

	@Override
	public void onClick(View v) {

	}

	public QueryMethod getQueryMethod() {
		return new QueryMethod();
	}


	/**
	 * FragmentPagerAdapter keeps created pages in the FragmentManager, so getItem is called only
	 * for positions that do not have a fragment yet.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The page at a given position gets that position and the goods_id of the class_list
			// entry at the same index.
			GoodsListFragment goodsListFragment = new GoodsListFragment(position,subFeiLeiBean.getClass_list().get(position).getGoods_id());
			return goodsListFragment;
		}

		@Override
		public int getCount() {
			// The page count is the class_list size taken in onCreate.
			return count;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles use the same index into class_list as getItem, so each tab's label matches
			// its page.
			return subFeiLeiBean.getClass_list().get(position).getGoods_name();
		}

	}
}
