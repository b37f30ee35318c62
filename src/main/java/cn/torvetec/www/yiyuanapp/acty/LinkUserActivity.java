/*
 * Links an external account to an existing phone-and-password account; the external account's
 * openid, nickname, head image URL and source client arrive as Intent extras. onCreate reads the
 * extras and a UserBean built from userSPF, initView wires the back and submit buttons, and
 * onClick calls link() only when both fields are non-empty. link() posts the form through
 * BaseActivity.QueryMethod. On a state of 1 it stores the returned key and uid and closes the
 * screen.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkUserActivity extends BaseActivity {
    
    private TextView title;
    
    private EditText name;
    private EditText psd;
    /**
     * Built from userSPF in onCreate; a successful link overwrites only its key and uid before
     * saving it back.
     */
    private UserBean user;
    private Button button;
    
    private String openid1;
    private String nice;
    private String ico;
    private ImageView back;
    private String where;
    
    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.link_user_activity );
        user = new UserBean(userSPF);
        openid1 = getIntent().getStringExtra( "openid" );
        nice = getIntent().getStringExtra( "nickname" );
        ico = getIntent().getStringExtra( "headimgurl" );
        where = getIntent().getStringExtra("sourceClient");
        initAll();
    }

    @Override public void initView() {
        back = V.f(this,R.id.back_title);
        back.setOnClickListener(this);
        title = V.f(this, R.id.activity_title );
        // The shared title bar text is hidden on this screen.
        title.setVisibility( View.GONE );
        name = (EditText) V.f( this, R.id.phone_num );
        psd = (EditText) V.f( this, R.id.phone_psd );
        button = (Button) V.f( this, R.id.login_btn );
        button.setOnClickListener(this);
    }

    @Override public void initData() {

    }

    @Override public void initViewData() {
        
    }

    @Override public void initEvent() {
        
    }

    @Override public void onClick( View v ) {
        switch (v.getId()){
            case R.id.back_title:
                finish();
                break;
            case R.id.login_btn:
                // Both phone and password need at least one character; the phone number's format
                // is not checked here.
                if (name.getText().toString().length() > 0 && psd.getText().toString().length() > 0) {
                    link();
                }else{
                    Toast.makeText(this,"手机号和密码不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void link(){
        new BaseActivity.QueryMethod().setUrl( "https://www.mall.example/mobile2/index.php?act=login&op=guanlian" )
            .setParamsMap( new BaseActivity.ParamsMap() {
                // Called when the request is built, so the current field contents and the extras
                // read in onCreate are sent; any extra missing from the Intent is put into the map
                // as null.
                @Override public Map< String, String > getParam() {
                    Map< String, String > hashMap = new HashMap<>();
                    hashMap.put( "username", name.getText().toString() );
                    hashMap.put( "password", psd.getText().toString() );
                    hashMap.put( "openid", openid1 );
                    hashMap.put( "headimgurl", ico );
                    hashMap.put( "nickname", nice );
                    hashMap.put("client","android");
                    hashMap.put("sourceClient", where);
                    return hashMap;
                }
            } ).setSuccessCallBack( new BaseActivity.SuccessCallBack() {
            @Override public void success( String s, boolean isCachePost ) {
                Log.e("sssssssssssssss","link response received");
                try {
                    JSONObject json = new JSONObject(s);
                    // State 0 shows the server's error text and state 1 means success; any other
                    // number falls through with no feedback. A missing state or error field, or a
                    // result object without key or uid, throws JSONException and shows the generic
                    // failure toast.
                    if(Integer.valueOf(json.get("state").toString())==0){
                        Toast.makeText(LinkUserActivity.this,json.get("error").toString(),Toast.LENGTH_SHORT).show();
                    }else if(Integer.valueOf(json.get("state").toString())==1){
                        Log.d("duke","关联成功");
                        Toast.makeText(LinkUserActivity.this,"关联成功！",Toast.LENGTH_SHORT).show();
                        JSONObject json_datas = json.getJSONObject("result");
                        user.setPhoneKey(json_datas.getString("key"));
                        user.setUid(json_datas.getString("uid"));
                        // Persisted before finish(), so the stored key and uid are already updated
                        // when the screen closes.
                        user.saveUser2Spf(userSPF);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LinkUserActivity.this,"关联失败，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        } ).setErrorCallBack( new BaseActivity.ErrorCallBack() {
            // Transport errors are ignored, and the user gets no message.
            @Override public void error() {
           
            }
        } ).toQueryWithError();
    }
}
