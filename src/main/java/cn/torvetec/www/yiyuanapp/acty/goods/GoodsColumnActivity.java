/*
 * Hosts a GoodsColumFragmentForActivity titled by the intent's "name" extra, passing it the
 * intent's "id", "ap_id" and "url" extras as arguments. The fragment goes into R.id.content under
 * the tag "title", and only when no fragment with that tag exists yet, so recreating the activity
 * does not stack a duplicate. Tapping the back image finishes the activity.
 */
package cn.torvetec.www.yiyuanapp.acty.goods;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.newshouye.GoodsColumFragmentForActivity;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class GoodsColumnActivity extends BaseActivity {

	private TextView title;
	private ImageView back;
	private String ap_id;
	private String url;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_column);
		initAll();
	}

	@Override
	public void initView() {
		title = (TextView) V.f(this, R.id.activity_title);
		back = (ImageView) V.f(this, R.id.back_title);
		title.setText(getIntent().getStringExtra("name"));//标题
         // ap_id and url are kept in fields and also copied into the fragment's arguments below.
         ap_id = getIntent().getStringExtra("ap_id");
		String id = getIntent().getStringExtra("id");//分类ID
        url = getIntent().getStringExtra("url");//地址
		back.setOnClickListener(this);
		GoodsColumFragmentForActivity goodsFragment = new GoodsColumFragmentForActivity();
		Bundle bundle = new Bundle();
		bundle.putString("id",id);
		bundle.putString("ap_id",ap_id);
		bundle.putString("url",url);
		goodsFragment.setArguments(bundle);
		FragmentManager mManager = getSupportFragmentManager();
		// A fragment restored after recreation already carries this tag, so the newly built
		// goodsFragment is simply discarded in that case.
		if (mManager.findFragmentByTag("title") == null) {
		FragmentTransaction transaction = mManager.beginTransaction();
		transaction.add(R.id.content,goodsFragment , "title");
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
		return new QueryMethod();
	}
}
