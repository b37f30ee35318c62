/*
 * Shows a shipping page in a WebView. onCreate keeps the url extra, initView sets up the title and
 * the browser, initData loads the page, and back closes the screen.
 */
package cn.torvetec.www.yiyuanapp.acty.myorder;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

/**
 * 查看物流: loads the "url" extra (the order's shipping_code) into a WebView.
 */
public class LogisticsInfo extends BaseActivity {

    private TextView title;
    private ImageView back;
    private WebView webview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_info);
        // Read before initAll, so url is set before any code that initAll starts.
        url = getIntent().getStringExtra("url");
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        webview = V.f(this, R.id.logistics_webview);
        title.setText("物流信息");
        // Scripts are turned on so that tracking pages which build their content with JavaScript
        // still render.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            // Loading the link in the same view and returning true keeps every followed link
            // inside this screen rather than leaving for another browser app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        webview.loadUrl(url);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title) {
            finish();
        }
    }
}
