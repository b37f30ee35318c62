/*
 * Hosts a GoodsListFragmentForActivity under a title taken from the intent's "name" extra, and
 * forwards the intent's "id" and "flag" extras to it as arguments. The fragment is added with the
 * tag "title" only when no fragment with that tag exists, so a recreated activity keeps the
 * restored fragment instead of adding a second one. Tapping the back image finishes the activity.
 */
package cn.torvetec.www.yiyuanapp.acty.goods;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.fragment.goods.GoodsListFragmentForActivity;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class GoodListActivity extends BaseActivity {

	private TextView title;
	private ImageView back;
	private String name;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list_activity);
		initAll();
	}

	@Override
	public void initView() {
		name = getIntent().getStringExtra("name");//分类名字
     String id = getIntent().getStringExtra("id");//分类ID
		String flag= getIntent().getStringExtra("flag");
		title = (TextView) V.f(this, R.id.activity_title);
		back = (ImageView) V.f(this, R.id.back_title);
		title.setText(name);
		back.setOnClickListener(this);
		Log.d("duke","id=="+id);

		GoodsListFragmentForActivity goodsFragment = new GoodsListFragmentForActivity();
		Bundle bundle = new Bundle();
		bundle.putString("id",id);
		bundle.putString("flag",flag);
		// Arguments are set before the fragment is added, so the fragment can read id and flag
		// once it is attached.
		goodsFragment.setArguments(bundle);
		FragmentManager mManager = getSupportFragmentManager();
		if (mManager.findFragmentByTag("title") == null) {
		FragmentTransaction transaction = mManager.beginTransaction();
		transaction.add(R.id.root,goodsFragment , "title");
		transaction.commit();
		}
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
		switch (v.getId()) {
			case R.id.back_title:
				finish();
				break;
		}
	}

	public QueryMethod getQueryMethod() {
		// Returns a new QueryMethod on every call; nothing is shared between the returned
		// instances.
		return new QueryMethod();
	}
}
