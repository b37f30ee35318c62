/*
 * Shows a fixed notice in a scrollable text view, under a title bar whose back button closes the
 * screen.
 */
package cn.torvetec.www.yiyuanapp.acty.setting;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class ConsumerNoticeActivity extends BaseActivity {

	private TextView title;
	private ImageView backImage;
	private TextView content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		initAll();
	}

	@Override
	public void initView() {
		title = (TextView)V.f(this, R.id.activity_title);
		backImage = (ImageView)V.f(this, R.id.back_title);
		content = (TextView)V.f(this, R.id.content);
		// ScrollingMovementMethod lets the text view scroll its own content when the text is
		// taller than the view.
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		title.setText("消费者告知书");

		

		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initViewData() {
		
	}

	@Override
	public void initEvent() {
		// The back button is the only view wired to onClick, which finishes on that id and ignores
		// any other.
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_title:
			finish();
			break;
		default:
			break;
		}
		
	}


	
}
