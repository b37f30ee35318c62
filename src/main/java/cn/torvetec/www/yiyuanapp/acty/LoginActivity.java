/*
 * Handles phone-number login and opens the password-reset and registration screens. onClick checks
 * the phone number and password in order and calls login(), which posts them through
 * BaseActivity.QueryMethod. The response is parsed with gson into LoginResponse. A reply carrying
 * both a key and a username is saved as a fresh UserBean in userSPF before the screen closes.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.setting.SetNewPWActivity;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.login.LoginResponse;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    
    private TextView title;
    private ImageView backImage;
    private EditText phoneNum;
    private EditText keyWord;
    private Button loginBtn;
    private TextView forget_pw;
    private TextView register;
    
    /**
     * Replaced by a new UserBean on each successful login, with only uid, key and username set on
     * it before saving.
     */
    private UserBean user;
    
    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.login_activity );
        initAll();
    }

    @Override public void initView() {
        title = (TextView) V.f(this, R.id.activity_title);
        backImage = (ImageView) V.f(this,R.id.back_title);
        phoneNum = (EditText) V.f(this, R.id.phone_num );
        keyWord = (EditText) V.f(this, R.id.key_word );
        loginBtn = (Button) V.f(this,R.id.login_btn);
        forget_pw = (TextView) V.f(this,R.id.forget_pw);
        register = (TextView) V.f(this,R.id.register);
        title.setText("登录");
    }

    @Override public void initData() {

    }

    @Override public void initViewData() {

    }

    @Override public void initEvent() {
        // Listeners are attached here, not in initView; all four clicks are handled in onClick.
        loginBtn.setOnClickListener( this );
        forget_pw.setOnClickListener(this);
        register.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override public void onClick( View v ) {
        switch (v.getId()){
            case R.id.login_btn:
                // Checks run in order and stop at the first failure: empty phone, then a length
                // other than 11, then an empty password. For example, a ten-digit number gets the
                // invalid-number toast even when a password is filled in.
                if(phoneNum.getText().toString() == null ||phoneNum.getText().toString().equals("")){
                    Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else{
                    if(phoneNum.getText().length() != 11){
                        Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    }else{
                        if(keyWord.getText().toString() == null ||keyWord.getText().toString().equals("")){
                            Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                        }else{
                            login();
                        }
                    }
                }
                break;
            case R.id.back_title:
                finish();
                break;
            case R.id.forget_pw:
                Intent intent = new Intent(this,SetNewPWActivity.class);
                // Passes flag "0" as a String extra to SetNewPWActivity.
                intent.putExtra("flag","0");
                startActivity(intent);
                break;
            case R.id.register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
        }
    }
    private void login(){
        new BaseActivity.QueryMethod().setUrl( "https://www.mall.example/mobile2/index.php?act=login&op=index" )
            .setParamsMap( new BaseActivity.ParamsMap() {
                @Override public Map< String, String > getParam() {

                    Map< String, String > map = new HashMap<>();
                    map.put( "username",phoneNum.getText().toString() );
                    map.put( "password",keyWord.getText().toString() );
                    // client is always sent as the literal "android".
                    map.put("client","android");
                    return map;
                }
            } ).setSuccessCallBack( new BaseActivity.SuccessCallBack() {
            @Override public void success( String s, boolean isCachePost ) {
                Log.d("duke","Login response received");
                LoginResponse lg = gson.fromJson(s,LoginResponse.class);
                // A null parse result or missing datas shows the generic failure toast. Success
                // needs both key and username; otherwise only a non-null error is shown, so a
                // datas with none of the three shows nothing.
                if(lg != null&&lg.getDatas()!=null){
                    if(lg.getDatas().getKey() != null && lg.getDatas().getUsername()!= null){
                        Log.d("duke","code=="+lg.getDatas().getUid());
                        user = new UserBean();
                        user.setUid(lg.getDatas().getUid());
                        user.setPhoneKey(lg.getDatas().getKey());
                        user.setUsername(lg.getDatas().getUsername());
                        // Saved before finish(), so the new login is already in userSPF when this
                        // screen closes.
                        user.saveUser2Spf(userSPF);
                        finish();
                    }else if(lg.getDatas().getError() != null){
                        Toast.makeText(LoginActivity.this,lg.getDatas().getError(),Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(LoginActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                }

            }
        } ).setErrorCallBack( new BaseActivity.ErrorCallBack() {
            // Transport errors are only logged; the user sees no message.
            @Override public void error() {
                Log.d("duke","error");
            }
        } ).toQueryWithError();
    }
}
