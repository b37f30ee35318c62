/*
 * Shows an explanatory web page whose address comes from the "url" extra, with a title chosen by
 * the "flag" extra. Links tapped in the page open inside the same WebView, and the back image
 * closes the screen.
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

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class YiYuanBiShuoMing extends BaseActivity {

    private WebView webview_id;
    String url;
    private TextView title_name;
    private ImageView back_image;
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yiyuan_bi_shuoming);
        url = getIntent().getStringExtra("url");
        // flag defaults to 0 when the extra is missing, which picks the third title: 1 gives 易币说明,
        // 2 gives 置换卷说明, and any other value gives 如何获得易币说明.
        flag = getIntent().getIntExtra("flag",0);
        Log.d("duke",
                "================" + url);
        initAll();
    }

    @Override
    public void initView() {
        title_name = (TextView) V.f(this,R.id.title_name);
        if (flag == 1) {
            title_name.setText("易币说明");
        } else if (flag == 2) {
            title_name.setText("置换卷说明");
        }else {
            title_name.setText("如何获得易币说明");
        }
        webview_id =(WebView)V.f(this,R.id.webview_id);
        back_image =(ImageView)V.f(this,R.id.back_image);
        back_image.setOnClickListener(this);
    }

    @Override
    public void initData() {
        webview_id.loadUrl(url);
        webview_id.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//webview载入该url地址的页面并显示。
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
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back_image:
               this.finish();
                break;
        }

    }
}
