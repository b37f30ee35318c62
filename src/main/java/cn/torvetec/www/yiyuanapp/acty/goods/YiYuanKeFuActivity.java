/*
 * Opens a fixed customer-chat web page in a WebView with a back button. onCreate sets the layout
 * and then calls initAll, while initView finds the views, registers the activity as the back
 * button's listener and loads the page.
 */
package cn.torvetec.www.yiyuanapp.acty.goods;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class YiYuanKeFuActivity extends BaseActivity {
    private ImageView back;
    private WebView websh_webView1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yiyuan_kefu_activity);
        initAll();
    }

    @Override
    public void initView() {
        back = V.f(this, R.id.back);
        // Taps are routed to this activity's onClick below.
        back.setOnClickListener(this);

        websh_webView1= V.f(this, R.id.websh_webView1);
        websh_webView1.loadUrl("http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2");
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
        // Only the back id is handled, and it closes the screen; other ids do nothing.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

        }
    }
}
