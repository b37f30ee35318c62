/*
 * Hosts a GoodsExchangeColumFragmentForActivity under a fixed exchange-area title and copies six
 * intent extras into its arguments: id, ap_id, url, flag, money and url1. The fragment is added
 * into R.id.content with the tag "title" only when no fragment with that tag exists, so recreating
 * the activity keeps the restored one. Tapping the back image finishes the activity.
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
import cn.torvetec.www.yiyuanapp.acty.newshouye.GoodsExchangeColumFragmentForActivity;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class GoodsExchangeColumnActivity extends BaseActivity {

	private TextView title;
	private ImageView back;
	private String ap_id;
	private String url,money,url1;
	private String type;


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
		title.setText("兑换区");//标题
         // The intent's "flag" extra is stored in type and reaches the fragment under the key
         // "type", not "flag".
         type = getIntent().getStringExtra("flag");

		ap_id = getIntent().getStringExtra("ap_id");

		String id = getIntent().getStringExtra("id");//分类ID
        url = getIntent().getStringExtra("url");//地址
		// money is read as a String extra and passed on unchanged; an extra that is missing
		// arrives in the bundle as null.
		money = getIntent().getStringExtra("money");
		// A second URL extra, forwarded to the fragment under "url1" alongside "url".
		url1 = getIntent().getStringExtra("url1");//地址
		Log.d("4444","999"+money);
		back.setOnClickListener(this);
		GoodsExchangeColumFragmentForActivity goodsFragment = new GoodsExchangeColumFragmentForActivity();
		Bundle bundle = new Bundle();
		bundle.putString("id",id);
		bundle.putString("ap_id",ap_id);
		bundle.putString("url",url);
		bundle.putString("type",type);
		bundle.putString("money",money);
		bundle.putString("url1",url1);
		goodsFragment.setArguments(bundle);
		FragmentManager mManager = getSupportFragmentManager();
		FragmentTransaction transaction = mManager.beginTransaction();
		// Unless a fragment with the tag "title" already exists, the fragment is added into
		// R.id.content with that tag, and the commit runs asynchronously.
		if (mManager.findFragmentByTag("title") == null) {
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
		// Returns a new QueryMethod on every call; no instance is reused.
		return new QueryMethod();
	}
}
