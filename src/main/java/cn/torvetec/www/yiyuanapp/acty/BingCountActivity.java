/*
 * Runs the screen shown after a third-party sign-in, where the user either creates a new account
 * or links an existing one. onCreate reads the openid, nickname, avatar URL and source client from
 * the launching intent. The activity is the click listener for all three buttons, and onClick
 * routes by view id. Create posts those values to the one-step login endpoint, then saves the
 * returned uid, key and username to userSPF and closes. Link forwards the same extras to
 * LinkUserActivity and closes. Back simply closes.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.login.OtherLoginResponse;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

public class BingCountActivity extends BaseActivity {


    private Button button, button2;
    private UserBean user;
    /**
     * Values read from intent extras in onCreate. They are sent unchanged to the server or to
     * LinkUserActivity, and any of them may be null if the extra was absent.
     */
    private String openid1, nice, ico, where;

    private ImageView imageView;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bing_count_activity);
        // userSPF and gson come from BaseActivity. This instance is replaced by a fresh UserBean
        // once account creation succeeds.
        user = new UserBean(userSPF);
        initAll();
        openid1 = getIntent().getStringExtra("openid");
        nice = getIntent().getStringExtra("nickname");
        ico = getIntent().getStringExtra("headimgurl");
        where = getIntent().getStringExtra("sourceClient");
        button = V.f(this, R.id.bing_count_activity_btn);
        button2 = V.f(this, R.id.bing_count_activity_btn2);
        imageView = V.f(this, R.id.back_title);
        textView = V.f(this, R.id.activity_title);
        // The title text is hidden, so only the back arrow shows in the title bar.
        textView.setVisibility(View.GONE);
        // All three clicks reach this activity's onClick, which tells them apart by view id.
        imageView.setOnClickListener(this);
        button.setOnClickListener(this);
        button2.setOnClickListener(this);

    }

    @Override
    public void initView() {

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.bing_count_activity_btn:
                createUser();
                break;
            case R.id.bing_count_activity_btn2:
                linkUser();
                break;
            default:
                break;
        }

    }

    /**
     * Passes the same four extras under the same keys, so LinkUserActivity reads them as this
     * screen did.
     */
    private void linkUser() {
        Intent i = new Intent(this, LinkUserActivity.class);
        i.putExtra("openid", openid1);
        i.putExtra("nickname", nice);
        i.putExtra("headimgurl", ico);
        i.putExtra("sourceClient", where);
        startActivity(i);
        // Finishing removes this screen, so going back from the link screen does not return here.
        finish();
    }

    /**
     * The chained setters set the URL, form parameters and both callbacks, and toQueryWithError is
     * the last call in the chain.
     */
    private void createUser() {


        new QueryMethod().setUrl("https://www.app.example/mobile2/index.php?act=login&op=yijian")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // A missing extra becomes a null value in the map. The client key is
                        // always "android".
                        Map<String, String> params = new HashMap<>();
                        params.put("openid", openid1);
                        params.put("nickname", nice);
                        params.put("headimgurl", ico);
                        params.put("client", "android");
                        params.put("sourceClient", where);
                        return params;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.d("duke", "otherLogin response received");
                OtherLoginResponse response = gson.fromJson(s, OtherLoginResponse.class);

                // A null response or result shows the failure toast. A result without a key or
                // username also shows the failure toast, without finishing.
                if (response != null && response.getResult() != null) {

                    // Only key and username are checked. uid is copied as returned, even if it is
                    // absent.
                    if (response.getResult().getKey() != null && response.getResult().getUsername() != null) {
                        Log.d("duke", "code==" + response.getResult().getUid());
                        // A fresh UserBean holds only uid, key and username. saveUser2Spf writes
                        // it to userSPF before the screen closes.
                        user = new UserBean();
                        user.setUid(response.getResult().getUid());
                        user.setPhoneKey(response.getResult().getKey());
                        user.setUsername(response.getResult().getUsername());
                        user.saveUser2Spf(userSPF);
                        finish();
                    } else {
                        Toast.makeText(BingCountActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                } else {

                    Toast.makeText(BingCountActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                }
            }

        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Request errors are logged and shown as a toast, and the screen stays open.
                Log.d("duke", "error");
                Toast.makeText(BingCountActivity.this, "请求失败", Toast.LENGTH_LONG).show();
            }
        }).toQueryWithError();


    }
}
