/*
 * Shows a web page whose address, title and share image come from the launching intent, with a
 * back button and a share button. onCreate reads the extras and the screen width, then initView
 * sets up and loads the WebView, and getICO fetches a fallback icon address over the network. The
 * share handler uses the intent image when it is non-empty and otherwise uses ico_image, which
 * only getICO's success callback fills; before that request returns, or after it fails, ico_image
 * is null.
 */
package cn.torvetec.www.yiyuanapp.acty.goods;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.util.ShareMethod;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeH5Activity  extends BaseActivity{
    private ImageView back;
    private WebView webView;
    private ImageView fenxiang_image;
    private String image;
    private String title;
    private String url;
    /**
     * Fallback share image address, written only by the getICO success callback.
     */
    private String ico_image;
    /**
     * Screen width in pixels; it must be set before initView runs because the initial WebView
     * scale is derived from it.
     */
    int width1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_h5_activity);
        image = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        Log.d("duke", "8974561230" + url);
        WindowManager wm1 = getWindowManager();
        // Read here, ahead of initView, so setInitialScale below sees the real width rather than
        // the default zero.
        width1 = wm1.getDefaultDisplay().getWidth();
        int height = wm1.getDefaultDisplay().getHeight();
        initView();
        getICO();
    }

    @Override
    public void initView() {
         webView= (WebView) findViewById(R.id.no_webview);
        WebSettings ws = webView.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setInitialScale takes a percentage; for a width of 1080 the integer division gives 1080
        // / 11 = 98, so the page opens at about 98 percent.
        webView.setInitialScale(width1 / 11);
        ws.setSupportZoom(true);
        ws.setTextSize(WebSettings.TextSize.LARGEST);
        ws.setSupportZoom(true);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fenxiang_image = V.f(this, R.id.fenxiang_image);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient(){
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Load followed links inside this WebView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        fenxiang_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty intent image falls through to the icon address from getICO.
                if (image != null && !image.equals("")) {
                    ShareMethod.showShare(NoticeH5Activity.this, title, "", image, url);
                } else {
                    ShareMethod.showShare(NoticeH5Activity.this, title, "", ico_image, url);
                }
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
     * Posts a request with no parameters; on success it may store the returned icon address in
     * ico_image, and on error it only logs.
     */
    private void getICO() {
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=getico").setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();

                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean hasCache) {
                Log.d("duke", "icp======" + result);
                try {
                    JSONObject jb = new JSONObject(result);

                    // The icon address is taken only when state is "1" and result.url is
                    // non-empty; a missing state, result or url key makes the JSON getters throw,
                    // which the catch below absorbs and leaves ico_image unchanged.
                    if (jb.get("state").toString() != null && jb.get("state").toString().equals("1")) {
                        if (jb.getJSONObject("result") != null && !jb.getJSONObject("result").equals("")) {
                            if (jb.getJSONObject("result").get("url").toString() != null && !jb.getJSONObject("result").get("url").toString().equals("")) {
                                ico_image = jb.getJSONObject("result").get("url").toString();
                            }


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Nothing is retried here, so sharing without an intent image then passes a null
                // image.
                Log.d("duke", "error");

            }
        }).toQueryWithError();
    }
}
