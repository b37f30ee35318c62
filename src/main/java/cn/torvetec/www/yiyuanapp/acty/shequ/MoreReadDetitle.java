/*
 * Shows one article's web page from the "article_url" extra in a WebView titled "精品阅读" (featured
 * reading). The back icon closes the screen. The share icon calls ShareMethod.showShare with the
 * article title, the share content, a fixed logo image URL and the article URL. Links tapped
 * inside the page open in the same WebView.
 */
package cn.torvetec.www.yiyuanapp.acty.shequ;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.util.ShareMethod;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class MoreReadDetitle extends BaseActivity{
    private ImageView back  ;
    private TextView text;
    private WebView webView;
    private String article_title;
    private String article_url;
    private String share_title;
    private String share_content;
    private String share_image;
    private String share_url;
    private ImageView fenxiang_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_h5_activity);
        // All extras are read before initAll, because initData loads article_url and the share
        // listener uses the stored fields.
        article_title = getIntent().getStringExtra("article_title");
        article_url = getIntent().getStringExtra("article_url");
        share_title = getIntent().getStringExtra("share_title");
        share_content = getIntent().getStringExtra("share_content");
        share_image = getIntent().getStringExtra("share_image");
        share_url = getIntent().getStringExtra("share_url");
        initAll();
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.no_webview);
        text = (TextView) findViewById(R.id.text);
        text.setText("精品阅读");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fenxiang_image = (ImageView) V.f(this,R.id.fenxiang_image);
    }

    @Override
    public void initData() {
        webView.loadUrl(article_url);
        // Returning true after view.loadUrl keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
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
        fenxiang_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image argument is a fixed logo URL and the link is the article URL.
                ShareMethod.showShare(MoreReadDetitle.this,article_title,share_content,"http://www.shop.example/logo.png",article_url);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
