/*
 * Shows an about page in a WebView scaled from the screen width, under a title bar whose back
 * button closes the screen.
 */
package cn.torvetec.www.yiyuanapp.acty.setting;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class AboutUsActivity extends BaseActivity {
	
	private ImageView back;
	private TextView text;
	private WebView webview;
	/**
	 * Screen width in pixels, set in onCreate and divided in initView to get the WebView's initial
	 * scale.
	 */
	int width1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuceyouli_activity);
		WindowManager wm1 = this.getWindowManager();
		// Filled before initAll() runs, so width1 already holds the width when initView computes
		// the scale.
		width1 = wm1.getDefaultDisplay().getWidth();
		int height1 = wm1.getDefaultDisplay().getHeight();
		initAll();
		
	}
	@Override
	public void initView() {
		 back = V.f(this,R.id.back);
		webview = V.f(this, R.id.webview);
		
		  WebSettings ws = webview.getSettings();  
		  ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   
		  // The initial scale is a percentage. A 1080-pixel-wide screen gives (int)(1080/6.5) =
		  // 166, so the page opens at 166%, and the cast drops the fraction.
		  int i =(int)(width1/6.5);
		 webview.setInitialScale(i);  
		 ws.setSupportZoom(true);   
		  ws.setTextSize(WebSettings.TextSize.LARGEST);  
		  ws.setSupportZoom(true); 
		
		
		text= V.f(this,R.id.text);
		text.setText("关于我们");
		
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AboutUsActivity.this.finish();
			}
		});
		
	}

	@Override
	public void initData() {
		webview.loadUrl("http://www.mall.example/about.html");
		webview.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link into the same view and returning true keeps every followed link
				// inside this WebView instead of passing it to another app.
				view.loadUrl(url);
				return true;
			}
			
		});
		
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
