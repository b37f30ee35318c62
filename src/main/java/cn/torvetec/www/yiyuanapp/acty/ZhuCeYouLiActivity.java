/*
 * Fetches an explanation record from the home shuoming request and loads the address in its
 * result.youli field into the WebView, titled 注册有礼. The request is sent once from initData with no
 * parameters. A network error, a reply that fails to parse, or one without state 1 and a youli
 * value leaves the page blank. Links tapped inside the page open in the same WebView.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.ShuoMingBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册有礼: the page whose address home&op=shuoming gives as "youli", shown in the WebView of
 * zhuceyouli_activity (the layout AboutUsActivity also uses).
 */
public class ZhuCeYouLiActivity extends BaseActivity {

    private ImageView back;
    private TextView text;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuceyouli_activity);
        initAll();
    }

    @Override
    public void initView() {
        back = V.f(this, R.id.back);
        webview = V.f(this, R.id.webview);
        text = V.f(this, R.id.text);
        text.setText("注册有礼");
        // Loading the URL here and returning true keeps every followed link inside this WebView
        // instead of handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=shuoming")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // The request takes no parameters, so an empty map is sent.
                        return new HashMap<>();
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean cache) {
                Log.d("duke", "youli=" + s);
                try {
                    ShuoMingBean bean = gson.fromJson(s, ShuoMingBean.class);
                    // Each level is checked because any of them may be absent from the reply;
                    // state must be exactly 1.
                    if (bean.state == 1 && bean.result != null && bean.result.youli != null) {
                        // Every backslash is stripped from the address before loading, so a value
                        // read as a\/b loads as a/b.
                        webview.loadUrl(bean.result.youli.replace("\\", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
            }
        }).toQueryWithError();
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
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
