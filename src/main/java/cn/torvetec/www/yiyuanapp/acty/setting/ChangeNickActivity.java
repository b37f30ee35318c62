/*
 * Edits the user's nickname. The box starts with the "name" extra, and the save button sends the
 * non-empty text together with the stored user key. On success the new name goes back to the
 * caller as the "name" result extra with RESULT_OK, and the screen closes. When the server
 * refuses, the error text from the parsed reply is shown, and an empty box never reaches the
 * server.
 */
package cn.torvetec.www.yiyuanapp.acty.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.Settings.ChangeNickResponse;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

public class ChangeNickActivity extends BaseActivity {

	private TextView conserve,title;
	private ImageView backImage;
	private EditText editText;
	private String nickname;
	private UserBean user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_nick_activity);
		nickname =getIntent().getStringExtra("name");
		user = new UserBean(userSPF);
		initAll();
	}

	@Override
	public void initView() {
		conserve = (TextView)V.f(this, R.id.conserve);
		conserve.setVisibility(View.VISIBLE);
		title = (TextView)V.f(this, R.id.activity_title);
		backImage=(ImageView)V.f(this, R.id.back_title);
		editText = (EditText)V.f(this, R.id.editText);
		title.setText("修改昵称");
		// A missing "name" extra gives null, which setText shows as an empty box.
		editText.setText(nickname);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initViewData() {
		
	}

	@Override
	public void initEvent() {
		// The activity itself is the listener, and onClick dispatches on the view id.
		conserve.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_title:
			finish();
			break;
		case R.id.conserve:
			final String s = editText.getText().toString();
			
			// getText().toString() does not return null, so only the empty case can stop the save.
			// A name made only of spaces passes and is sent.
			if(s==null || s.equals("")){
				Toast.makeText(ChangeNickActivity.this, "昵称不能为空", Toast.LENGTH_LONG).show();
			}else{
				changeNickName(s);
			}
			
			break;
		default:
			break;
		}
		
	}

	/**
	 * string is final so the parameter map and the success callback can read it when they run
	 * later.
	 */
	private void changeNickName(final String string) {
				new QueryMethod().
				setUrl("https://www.mall.example/mobile2/index.php?act=member_favorites&op=modify_nickname").
				setParamsMap(new ParamsMap(){

					@Override
					public Map<String, String> getParam() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("nickname", string);;
						params.put("key", user.getPhoneKey());
						
						return params;
					}}
						)

				.setSuccessCallBack(new SuccessCallBack(){

					@Override
					public void success(String data, boolean isChche) {
						Log.d("duke", "nickname=="+data);
						// Gson maps the reply onto ChangeNickResponse, and a success value of 1
						// inside datas means the name was saved.
						ChangeNickResponse change = gson.fromJson(data, ChangeNickResponse.class);
						if(change.getDatas().getSuccess() == 1){
							Toast.makeText(ChangeNickActivity.this, "修改成功", Toast.LENGTH_LONG).show();
							Intent in = new Intent();
							in.putExtra("name", string);
							// The caller gets the new name through its activity result, so it can
							// update its display without a second request.
							setResult(RESULT_OK, in);
							finish();
						}else{
							Toast.makeText(ChangeNickActivity.this, change.getDatas().getError(), Toast.LENGTH_LONG).show();
						}
						
					}
			
			}).setErrorCallBack(new ErrorCallBack(){

				@Override
				public void error() {
					// A failed request is only logged. The screen stays open with the edited text.
					Log.d("duke", "error");
					
				}
				
			}).toQueryWithError();
		
	}

}
