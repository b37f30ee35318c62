/*
 * Binds an email address in two server steps: the first button requests a code for the typed
 * address, and the second submits the address and the code together. Both buttons first refuse an
 * address equal to the one passed in the "email" extra, then check its form with isEmail. The
 * shared email field is refreshed from the first box on each click, and both requests read it
 * along with the stored user key. Typing exactly six characters into the code box closes the soft
 * keyboard two seconds later.
 */
package cn.torvetec.www.yiyuanapp.acty.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindYouXiangActivity extends BaseActivity {
	
	private ImageView back_title;
	private TextView activity_title;
	private EditText edt1,edt2;
	private Button btn1,btn2;
	private UserBean bean;
	/**
	 * The address already bound, taken from the launching intent. When the extra is absent it is
	 * null, the first box starts empty, and no typed address equals it.
	 */
	private String email1;
	/**
	 * The address read from the first box on each button click. sendCode and bingEmail put it into
	 * their request parameters.
	 */
	private String email;
	private String emailCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_youxiang_layout);
		bean = new UserBean(userSPF);
		email1 = getIntent().getStringExtra("email");
		initAll();
	}
	
	
	@Override
	public void initView() {
		activity_title = V.f(this,R.id.activity_title);
		activity_title.setText("绑定邮箱");
		back_title = V.f(this,R.id.back_title);
		back_title.setOnClickListener(this);
		btn1 = V.f(this,R.id.bing_youxiang_btn);
		btn2 = V.f(this,R.id.bing_youxiang_btn2);
		edt1 = V.f(this,R.id.editText);
		edt2 = V.f(this,R.id.bing_youxiang_ed);
		
		if(email1 !=null && !email1.equals("")){
			edt1.setText(email1);
		}
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		
		edt2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// This fires on every edit that leaves exactly six characters, so deleting and
				// retyping the last one schedules another close. Any other length does nothing.
				if(s.toString().length()==6){
					// The Handler is created on the UI thread, so the close runs there after 2000
					// ms, even if the user keeps typing in the meantime.
					new Handler().postDelayed(new Runnable(){
						
						@Override
						public void run() {
							closeKeybord(edt2, BindYouXiangActivity.this);
						
						}
					},2000);
					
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
		switch (v.getId()) {
		case R.id.back_title:
			BindYouXiangActivity.this.finish();
			break;
		case R.id.bing_youxiang_btn:
			email =edt1.getText().toString();
			// An unchanged address is refused before any request. With no "email" extra, email1 is
			// null and this test is false.
			if(email.equals(email1)){
				Toast.makeText(this, "该邮箱已绑定！", Toast.LENGTH_SHORT).show();
				return ;
			}
			
			// Only a well-formed address requests a code. The code box is not read on this path.
			if(isEmail(email)){
				sendCode();	
			}else{
				Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
				return ;
			}
			break;
		case R.id.bing_youxiang_btn2:
			email =edt1.getText().toString();
			if(email.equals(email1)){
				Toast.makeText(this, "该邮箱已绑定！", Toast.LENGTH_LONG).show();
				return ;
			}
			
			// Binding checks only the address form. The code box's text is sent exactly as typed.
			if(isEmail(email)){
				bingEmail();
			}else{
				Toast.makeText(this, "请输入正确信息", Toast.LENGTH_SHORT).show();
				return ;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 绑定邮箱
	 */
	private void bingEmail(){
		// Sends the stored key, the address and the code box's text. A state of 1 means bound and
		// closes the screen. Any other state is shown as a wrong code, and a reply that is not
		// JSON is shown as a failed bind.
		new QueryMethod().setUrl("https://www.mall.example/mobile2/index.php?act=member_index&op=bind_mailbox")
		.setParamsMap(new ParamsMap(){

			@Override
			public Map<String, String> getParam() {
				Map<String, String> map = new HashMap<String,String>();
				map.put("key", bean.getPhoneKey());
				map.put("email_num", email);
				map.put("code", edt2.getText().toString());
				return map;
			}
			
		}).setSuccessCallBack(new SuccessCallBack(){

			@Override
			public void success(String data, boolean isChche) {
				Log.e("sssss", data);
				try {
					JSONObject json = new JSONObject(data);
					if(json.getInt("state")==1){
						Toast.makeText(BindYouXiangActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(BindYouXiangActivity.this, "输入验证码有误！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(BindYouXiangActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
				}
			}
			
		} ).setErrorCallBack(new ErrorCallBack(){

			@Override
			public void error() {
				Toast.makeText(BindYouXiangActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
				
			}
			
		}).toQueryWithError();
	}
	
	/**
	 * 获取邮箱验证码
	 */
	private void sendCode(){
		// Asks the server to email a code for the typed address, identified by the stored key.
		new QueryMethod().setUrl("https://www.mall.example/mobile2/index.php?act=member_index&op=send_email_code")
		 .setParamsMap(new ParamsMap(){

			@Override
			public Map<String, String> getParam() {
				Map<String,String> map = new HashMap<String,String>();
				map.put("key", bean.getPhoneKey());
				map.put("email_num", email);
				return map;
			}
			 
		 } ).setSuccessCallBack(new SuccessCallBack(){

			@Override
			public void success(String data, boolean isChche) {
				Log.e("ssss", data);
				try {
					JSONObject json = new JSONObject(data);
					// The two checks are independent. State 1 reports the code as sent, and a code
					// field of 200 reports the address as taken. optInt gives 0 when code is
					// absent, so the second toast stays silent, while getInt throws when state is
					// missing and the catch shows the failure.
					if(json.getInt("state")==1){
					
						Toast.makeText(BindYouXiangActivity.this, "发送验证码成功注意查收", Toast.LENGTH_SHORT).show();
					}
					if(json.optInt("code") == 200){
						Toast.makeText(BindYouXiangActivity.this, "该邮箱已被使用", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(BindYouXiangActivity.this, "发送验证码失败！", Toast.LENGTH_SHORT).show();
				}
			}
			 
		 }).setErrorCallBack(new ErrorCallBack(){

			// A failed request only writes a log line, and no message reaches the user.
			@Override
			public void error() {
				Log.e("sssss", "qqq");
				
			}
			 
		 }).toQueryWithError();
	}
	
	
	 public boolean isEmail(String email){    
	        String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
	         
	        // The pattern is compiled anew on every call.
	        Pattern p = Pattern.compile(str);    
	       
	        Matcher m = p.matcher(email);    
	       
	        return m.matches();    
	    } 
	 
	 
	 /**
	  * Hides the soft keyboard for the window holding the given field. It is static, so it needs
	  * only a field and a Context.
	  */
	 public static void closeKeybord(EditText mEditText, Context mContext) {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		}
	 
	
}
