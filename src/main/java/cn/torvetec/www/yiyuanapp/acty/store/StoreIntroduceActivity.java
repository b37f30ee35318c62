/*
 * Shows one shop's introduction. initData fires two separate requests keyed by the shop id from
 * the launching intent: one fetches the shop's profile, the other asks whether the signed-in user
 * has already favourited the shop. Their callbacks write straight into the views found in
 * initView, so initView must run first. A tap on the favourite row sends the add-favourite request
 * only while the label reads 收藏. When that request succeeds, the icon and label switch to the
 * favourited state. The embedded WebView keeps http and https links inside itself and hands other
 * schemes to the system.
 */
package cn.torvetec.www.yiyuanapp.acty.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.StoreBean;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StoreIntroduceActivity extends BaseActivity {

    private WebView my_webview;

    private ImageView shop_bg;
    private ImageView store_pic;
    private TextView store_name, store_info, des, btn_fav;
    private ImageView sc_pic;
    private LinearLayout add_favour;
    //店铺的sid
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_introduce);
        // This is null when the intent carries no "sid" extra, and all three requests below send
        // the value as it is.
        sid = this.getIntent().getStringExtra("sid");
        // sid is assigned before this call so that it is already set when any request that reads
        // it is built.
        initAll();
    }

    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        my_webview = (WebView) V.f(this, R.id.my_webview);
        store_pic = (ImageView) V.f(this, R.id.store_pic);
        store_name = (TextView) V.f(this, R.id.store_name);
        store_info = (TextView) V.f(this, R.id.store_info);
        add_favour = (LinearLayout) V.f(this, R.id.add_favour);
        sc_pic = (ImageView) V.f(this, R.id.sc_pic);
        shop_bg = (ImageView) V.f(this, R.id.shop_bg);
        btn_fav = (TextView) V.f(this, R.id.btn_fav);
        des = (TextView) V.f(this, R.id.des);
    }

    @Override
    public void initViewData() {


    }

    @Override
    public void initData() {
        // Neither request depends on the other's result, and each callback updates a separate set
        // of views.
        getShopInfo();
       
        getisFavour();

        WebSettings webSettings = my_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置能够解析Javascript
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放
        my_webview.getSettings().setJavaScriptEnabled(true);
        // 重写WebViewClient ：http/https 在本WebView中显示，其他协议交给系统处理
        my_webview.setWebViewClient(new StoreIntroduceActivity.webViewClient ());
    }

    @Override
    public void initEvent() {
        // The label text doubles as the favourite state. getisFavour sets it to 收藏 (not
        // favourited) or 已收藏, and only 收藏 leads to setFavour, so tapping an already favourited
        // shop does nothing. Until getisFavour succeeds, the label keeps whatever text the layout
        // supplies.
        add_favour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(btn_fav.getText().toString().trim().equals("收藏")) {
                    setFavour();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Returning false lets the WebView load the URL itself, and returning true tells it the link
     * was handled here.
     */
    private class webViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            // A link such as tel:… fails both prefix checks, so it is handed to whichever app
            // handles ACTION_VIEW for that URI and the WebView stays where it is. The check is
            // case-sensitive, so an "HTTP:" link is also sent to the system.
            if (!url.startsWith("http:")
                    && !url.startsWith("https:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
               startActivity(intent);
                ret = true;
            }
            return ret;
        }
    }





    /**
     * 获取商铺信息
     */

    private void getShopInfo(){
        // The request sends shop_id. On a response whose state is "1", it maps the result object
        // into a StoreBean with gson and fills in the header views.
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=shop&op=shopinfo")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map = new HashMap<String,String>();
                        Log.e("sub","sid="+sid);
                        map.put("shop_id",sid);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean cache) {
                        Log.e("duke", "shoping=" + response);
                        try {

                            JSONObject jb = new JSONObject(response);

                            // Any other state leaves the views untouched and shows no message.
                            // Only an exception, such as a missing state or result key, leads to
                            // the toast.
                            if (jb.get("state").toString().equals("1")){
                                StoreBean storeBean = gson.fromJson(jb.getJSONObject("result").toString(), StoreBean.class);
                                // An image is requested only for a non-null, non-empty URL.
                                // Otherwise the image view keeps what the layout gave it.
                                if(storeBean.getShop_bgimage() != null && !storeBean.getShop_bgimage().equals("")){
                                    NetWorkImageView(storeBean.getShop_bgimage(), shop_bg, R.mipmap.bg_grzx, R.mipmap.bg_grzx);
                                }
                                if (storeBean.getShop_image() != null && !storeBean.getShop_image().equals("")){
                                    NetWorkImageView(storeBean.getShop_image(), store_pic, R.drawable.banner_mr, R.drawable.banner_mr);

                                }
                                store_name.setText(storeBean.getShop_name());
                                // Type 0 is labelled 自营店铺, and any other type hides the label with
                                // GONE, which also frees its space in the layout.
                                if(storeBean.getShop_type() == 0){
                                    store_info.setText("自营店铺");
                                }else{
                                    store_info.setVisibility(View.GONE);
                                }
                                des.setText(storeBean.getStore_description());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(StoreIntroduceActivity.this, "获取店铺信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // A network error is only logged, so every header view keeps its layout
                        // defaults.
                        Log.d("duke", "error");

                    }
                })
                .toQueryWithError();

    }

    /**
     * Besides shop_id, this request needs the key from UserBean built on userSPF. In the reply,
     * result.shop_has_collection is 0 for not favourited, and any other number counts as
     * favourited.
     */
    private void getisFavour(){
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_favorites&op=shop_has_collection")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        Log.e("sub", "sid=" + sid);
                        map.put("shop_id", sid);
                        map.put("key", new UserBean(userSPF).getPhoneKey());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean cache) {
                        Log.e("duke", "isfavour=" + response);
                        try {

                            JSONObject jb = new JSONObject(response);

                            if (jb.get("state").toString().equals("1")) {
                                if (jb.getJSONObject("result").getInt("shop_has_collection") == 0) {
                                    sc_pic.setImageResource(R.mipmap.ico_sc_nor);
                                    btn_fav.setText("收藏");
                                } else {
                                    sc_pic.setImageResource(R.mipmap.ico_sc_sel);
                                    btn_fav.setText("已收藏");
                                }

                            }

                        } catch (Exception e) {
                            // Failures are only printed, so the label keeps its previous text, and
                            // the click in initEvent acts on that text.
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");

                    }
                })
                .toQueryWithError();

    }

    /**
     * 收藏店铺
     */
    private void setFavour(){
        // The shop id goes out under store_id here rather than shop_id as in the other two
        // requests. The reply is also read through code and datas instead of state and result.
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_favorites&op=favorites_addstore")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map = new HashMap<String,String>();
                        Log.e("sub","sid="+sid);
                        map.put("store_id",sid);
                        map.put("key",new UserBean(userSPF).getPhoneKey());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean cache) {
                        Log.e("duke", "favour=" + response);
                        try {

                            JSONObject jb = new JSONObject(response);

                            // Only code "200" together with datas "1" marks the shop as
                            // favourited. Any other reply leaves the label at 收藏, so the next tap
                            // sends the request again.
                            if (jb.get("code").toString().equals("200")){
                                if(jb.get("datas").toString().equals("1")){
                                    sc_pic.setImageResource(R.mipmap.ico_sc_sel);
                                    btn_fav.setText("已收藏");
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");

                    }
                })
                .toQueryWithError();

    }



}
