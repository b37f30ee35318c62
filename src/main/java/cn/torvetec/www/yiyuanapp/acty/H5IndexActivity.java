/*
 * Hosts a WebView that loads the URL passed in the "url" intent extra and exposes this activity to
 * page scripts under the name webmine. Script calls reach webgoback, webupdate, closemine and the
 * toast and dialog methods, and the ones that touch the WebView hop to the UI thread first. A load
 * error shows the refresh_h5 panel with a message chosen by network availability, and tapping
 * shuaxin reloads the page and hides the panel. The hardware back key and the script's backAction
 * both go through webgoback, which steps back through page history before closing the activity.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;

@SuppressWarnings("deprecation")
public class H5IndexActivity extends BaseActivity {


    /** WebView */
    private WebView websh_webView1;
    private LinearLayout refresh_h5;
    private TextView shuaxin;
    private TextView error_msg;

    String url = "http://www.baidu.com";// 接口链接
    private String title = "";
    private long exitTime = 0;

    /** ProgressDialog */
    public ProgressDialog pdPic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Replaces the default url; url is null when the extra is absent.
        url = getIntent().getStringExtra("url");
        initAll();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        websh_webView1 = (WebView) findViewById(R.id.websh_webView1);
        refresh_h5 = (LinearLayout)V.f(this,R.id.refresh_h5);
        shuaxin = (TextView)V.f(this,R.id.shuaxin);
        error_msg = (TextView)V.f(this,R.id.error_msg);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
          shuaxin.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Reloads the current page and hides the error panel that onReceivedError
                  // showed.
                  webupdate();
                  refresh_h5.setVisibility(View.GONE);
              }
          });
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "NewApi"})
    public void initViewData() {

        /**设置WebSettings, 支持javascript*/
        WebSettings webSettings = websh_webView1.getSettings();
        /**设置使WebView支持使用html标签设定的视口元标记, 即自适应网页*/
        webSettings.setUseWideViewPort(true);
        /**设置WebView是否使用预览模式加载界面*/
        webSettings.setLoadWithOverviewMode(true);
        /**允许访问文件*/
        webSettings.setAllowFileAccess(true);
        /**自动加载图片*/
        webSettings.setLoadsImagesAutomatically(true);
        /**设置是否支持javascript*/
        webSettings.setJavaScriptEnabled(true);
        /**在JavaScript运行的时候是否允许WebView自动打开窗口*/
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /**用户协议页面支持缩放*/
        if (title.equals("用户协议")) {
            webSettings.setSupportZoom(true);
        }
        websh_webView1.setWebChromeClient(new WebChromeClient());
        /**隐藏最下方滑动到尽头后出现箭头*/
        websh_webView1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        try {
            websh_webView1.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 防止立即打开默认浏览器
        websh_webView1.setWebViewClient(new WebViewClient() {
           // Returning true each time stops the WebView from navigating by itself. This method
           // then either loads the URL in the same view or hands it to another app.
           @Override
            @SuppressLint("NewApi")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // A null or empty target is swallowed and nothing is loaded.
               if (url == null || "".equals(url)) {
                   return true;
               }
               // A URL containing isDown after its first character, such as ...?isDown=1, opens in
               // an external ACTION_VIEW activity. A URL that starts with isDown has index 0 and
               // stays in the WebView.
               if (url.indexOf("isDown") > 0) {
                   // 下载
                   Uri uri = Uri.parse(url);
                   Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                   startActivity(intent);
               } else {
                   view.loadUrl(url);
               }
               return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Stops the failed load and blanks the view, then shows the refresh panel. The
                // message depends on the result of ContentData.isNetWorkAvailable.
                view.stopLoading();
                view.clearView();// 避免出现默认的错误界面
                if (ContentData.isNetWorkAvailable(context)) {
                    error_msg.setText("不好意思,加载失败~");
                } else {
                    error_msg.setText("不好意思,没有网络~");
                }
                refresh_h5.setVisibility(View.VISIBLE);
            }
        });
        // Page scripts call the @JavascriptInterface methods below as webmine.name(); only
        // annotated methods are reachable from scripts.
        websh_webView1.addJavascriptInterface(this, "webmine");
    }

    @JavascriptInterface
    public void webgoback() {
        // Bridge calls arrive on a WebView background thread, and WebView methods must run on the
        // UI thread, so the work is posted there.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Goes back one page when history allows it. On the first page, or with no
                // WebView, the activity closes through myCloseActivity.
                if (websh_webView1!=null&&websh_webView1.canGoBack()) {
                    websh_webView1.goBack();
                }else {
                    myCloseActivity();
                }
            }
        });
    }

    @JavascriptInterface
    public void webupdate() {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
               if(websh_webView1!=null){
                   websh_webView1.reload();
               }
            }
        });
    }

    @JavascriptInterface
    public void closemine() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast and dialog bridge methods pass the script's text unchanged to toastMy.
     */
    @JavascriptInterface
    public void mytoastshow(String str) {
        toastMy.toshow(str);
    }

    @JavascriptInterface
    public void mytoastshow(String str, String pType) {
        toastMy.toshow(str, pType);
    }

    @JavascriptInterface
    public void mytoasttopshow(String str) {
        toastMy.toTopshow(str);
    }

    @JavascriptInterface
    public void mytoastcentershow(String str) {
        toastMy.toCentershow(str);
    }

    @JavascriptInterface
    public void mydialogshow(String str) {
        toastMy.toDialog(str);
    }

    @JavascriptInterface
    public void backAction() {
        webgoback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean f;
        // Back is always reported as handled, so the default back action never runs; webgoback
        // chooses between history and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webgoback();
            f = true;
        } else {
            f = super.onKeyDown(keyCode, event);
        }
        return f;
    }
}
