/*
 * Shows one store's page. onCreate keeps the store_id extra and calls initAll. initView finds the
 * views and sets a placeholder title, initData asks the server for the store details, and
 * initEvent wires the back arrow and the three links. The reply fills the images, name and badge
 * and replaces the title with the store name. The link taps open other screens with the same id.
 */
package cn.torvetec.www.yiyuanapp.acty.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.StoreBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Store front for the "store_id" extra: the store's banner, logo, name and self-operated badge
 * (shop&op=shopinfo), leading to its goods (StoreGoodsActivity, "type" "1" all goods, "0" new
 * goods) and to its introduction (StoreIntroduceActivity); both read the store id as "sid".
 */
public class StoreActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private ImageView shop_bg;
    private ImageView store_pic;
    private TextView store_name, store_info;
    private TextView all_goods, new_goods, store_introduce;
    private String store_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity);
        // Read before initAll, so store_id is set before any request or intent built afterwards
        // uses it.
        store_id = getIntent().getStringExtra("store_id");
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        shop_bg = V.f(this, R.id.shop_bg);
        store_pic = V.f(this, R.id.store_pic);
        store_name = V.f(this, R.id.store_name);
        store_info = V.f(this, R.id.store_info);
        all_goods = V.f(this, R.id.store_all_goods);
        new_goods = V.f(this, R.id.store_new_goods);
        store_introduce = V.f(this, R.id.store_introduce);
        // A placeholder; the shop name from the reply replaces it once loaded.
        title.setText("店铺");
    }

    @Override
    public void initData() {
        getShopInfo();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
        all_goods.setOnClickListener(this);
        new_goods.setOnClickListener(this);
        store_introduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both goods links fall into one branch and reach the same screen. Only the type extra,
        // chosen from the tapped view's id, tells them apart.
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.store_all_goods:
            case R.id.store_new_goods:
                intent = new Intent(this, StoreGoodsActivity.class);
                intent.putExtra("sid", store_id);
                intent.putExtra("type", v.getId() == R.id.store_all_goods ? "1" : "0");
                startActivity(intent);
                break;
            case R.id.store_introduce:
                intent = new Intent(this, StoreIntroduceActivity.class);
                intent.putExtra("sid", store_id);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取商铺信息
     */
    private void getShopInfo() {
        // The address, the parameters and both callbacks are all set on the builder before
        // toQueryWithError is called at the end of the chain.
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=shop&op=shopinfo")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        // The server expects the id under shop_id, although the other screens
                        // receive it as sid.
                        map.put("shop_id", store_id);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String response, boolean cache) {
                        Log.e("duke", "store=" + response);
                        try {
                            JSONObject jb = new JSONObject(response);
                            // state is turned into a string before comparing, so both a number 1
                            // and a string "1" count as success. Any other value leaves the page
                            // as the layout drew it.
                            if (jb.get("state").toString().equals("1")) {
                                StoreBean storeBean = gson.fromJson(jb.getJSONObject("result").toString(), StoreBean.class);
                                // Images are only requested for a non-empty address; otherwise the
                                // view keeps what the layout gave it.
                                if (storeBean.getShop_bgimage() != null && !storeBean.getShop_bgimage().equals("")) {
                                    NetWorkImageView(storeBean.getShop_bgimage(), shop_bg, R.mipmap.bg_grzx, R.mipmap.bg_grzx);
                                }
                                if (storeBean.getShop_image() != null && !storeBean.getShop_image().equals("")) {
                                    NetWorkImageView(storeBean.getShop_image(), store_pic, R.drawable.banner_mr, R.drawable.banner_mr);
                                }
                                store_name.setText(storeBean.getShop_name());
                                title.setText(storeBean.getShop_name());
                                // shop_type 0 shows the self-operated badge. Any other number, say
                                // 1, removes the badge from the layout entirely.
                                if (storeBean.getShop_type() == 0) {
                                    store_info.setText("自营店铺");
                                } else {
                                    store_info.setVisibility(View.GONE);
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
                        // A failed request is only logged; the screen keeps its placeholders.
                        Log.d("duke", "error");
                    }
                })
                .toQueryWithError();
    }
}
