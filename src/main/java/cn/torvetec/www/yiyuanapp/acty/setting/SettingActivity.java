/*
 * Settings screen that shows the signed-in user's avatar, nickname and app version, and routes row
 * taps to the nickname, password, email, cache-clearing, about and logout actions. Changing the
 * avatar spans several methods. A tap on the head row opens a bottom dialog that returns through
 * onActivityResult with a camera or gallery request code, the chosen file's path is kept in
 * HEAD_FILE_LOCATION, and a crop overlay replaces the edit layout; the done button hides the
 * overlay again and hands off to postFile for the upload. Profile data is fetched in initData,
 * while the avatar extra and the version number are reloaded on every onResume.
 */
package cn.torvetec.www.yiyuanapp.acty.setting;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.dialog.BottomDialog;
import cn.torvetec.www.yiyuanapp.dialog.ChangeHeadDialog;
import cn.torvetec.www.yiyuanapp.entity.Settings.VersionResponse;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.jw.userphotoupload.myviews.ClipImageLayout;
import com.jw.userphotoupload.myviews.PicMethod;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.dialog.LoadingDlg;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.DataCleanManager;
import com.lib.utils.myutils.util.V;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sobot.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

	private ImageView backImage;
	private RelativeLayout headLayout, nickLayout, keywordLayout, clearCacheLayout, consumerNoticeLayout;
	private TextView title;
	private ChangeHeadDialog dialog;
	private ScrollView scrollview;
	private Button loginout, cancelBtn;
	private ImageView circle_image;
	/**
	 * Last parsed user-info reply, set only by the success callback in queryUser.
	 */
	private UserInfoResponse response;
	/**
	 * nickname is filled by queryUser or by the nickname screen's result, and is sent back to that
	 * screen as its "name" extra; pice mirrors the intent's "pice" extra, which postFile
	 * overwrites after a successful upload.
	 */
	private String nickname,pice;
	String s;
	/**
	 * Request codes handed to BottomDialog and matched in onActivityResult; both differ from 0,
	 * the code used for the nickname screen.
	 */
	private static final int START_PAIZHAO = 111;
	private static final int START_PHONEIMG = 222;
	/**
	 * Static, so every instance shares it. It defaults to headpic.jpg under the pictures
	 * directory, where the camera branch looks for the photo, but the gallery branch replaces it
	 * with the picked image's own path.
	 */
	private static String HEAD_FILE_LOCATION =ContentData.BASE_PICS + "/headpic.jpg";
	private ClipImageLayout mClipImageLayout;
	private Button btn_done;
	/**
	 * Crop overlay: every place that shows or hides it also toggles edit_layout and title the
	 * opposite way, so exactly one of the two layouts is visible.
	 */
	private RelativeLayout ea_rl_cutPic;
	private FrameLayout cut_pic_view;
	private RelativeLayout changeHeadLayout;
	private TextView nick_name;
	private TextView version_number;
	private UserBean userBean;
	private RelativeLayout edit_layout;
	/**
	 * Start empty, but onCreate replaces them with intent extras, which are null when the caller
	 * did not supply them; they are forwarded unchanged to the password and email screens.
	 */
	private String email = "";
	private String phone = "";
	private RelativeLayout youxiang_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Built from the shared user preferences; its getPhoneKey() value is sent as "key" with
		// the avatar upload.
		userBean = new UserBean(userSPF);
		pice = getIntent().getStringExtra("pice");
		email = getIntent().getStringExtra("email");
		phone = getIntent().getStringExtra("phone");
		initAll();
	}

	@Override
	public void initView() {
		title = V.f(this, R.id.activity_title);
		backImage = V.f(this, R.id.back_title);
		version_number = V.f(this, R.id.version_number);

		title.setText("我的设置");
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		nickLayout = (RelativeLayout) findViewById(R.id.nick_layout);
		keywordLayout = (RelativeLayout) findViewById(R.id.keyword_layout);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
		consumerNoticeLayout = (RelativeLayout) findViewById(R.id.consumer_notice_layout);
		changeHeadLayout = (RelativeLayout) findViewById(R.id.change_head_layout);
		scrollview = findViewById(R.id.scrollview);
		loginout = findViewById(R.id.login_out_btn);
		circle_image = findViewById(R.id.circle_image);
		ea_rl_cutPic = V.f(this, R.id.ea_rl_cutPic);
		edit_layout = V.f(this, R.id.edit_layout);
		cut_pic_view = V.f(this, R.id.cut_pic_view);
		btn_done = V.f(this, R.id.btn_done);
		nick_name = V.f(this, R.id.nick_name);
		youxiang_layout = V.f(this, R.id.youxiang_layout);
		youxiang_layout.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reading the extra on each resume picks up the picture path that postFile stored in
		// the intent, so coming back to this screen shows the newly uploaded avatar.
		pice = getIntent().getStringExtra("pice");
		NetWorkImageView(pice, circle_image, R.mipmap.tx_mr, R.mipmap.tx_mr);
		// The version label is refetched on every resume, not only on the first.
		checkNumber();
	}

	@Override
	public void initData() {
		queryUser();
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {
		headLayout.setOnClickListener(this);
		nickLayout.setOnClickListener(this);
		keywordLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		consumerNoticeLayout.setOnClickListener(this);
		loginout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		btn_done.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_out_btn:
				// Nothing is cleared unless the dialog's OK button is pressed.
				final ErrorDialog errorDialog = showDialog("确定要退出当前账户?");
				errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// commit() writes the cleared preferences synchronously, so the user data
						// is gone before the static MainActivity.islogout flag is set and this
						// screen finishes.
						userSPF.edit().clear().commit();
						Log.e("LogoutLog", "userspf=" + userSPF.getString("user", ""));
						MainActivity.islogout = true;
						errorDialog.dismiss();
						finish();
					}
				});
				break;

			case R.id.head_layout:
				View view = getLayoutInflater().inflate(R.layout.bottom_item_dialog, null);
				// Reset before each dialog because a previous gallery pick overwrote the static
				// path. Without this, the camera branch would look for the new photo at the old
				// picked image's location.
				HEAD_FILE_LOCATION = ContentData.BASE_PICS + "/headpic.jpg";
				BottomDialog bd = new BottomDialog(view, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, this, HEAD_FILE_LOCATION, START_PAIZHAO, START_PHONEIMG);
				bd.show();
				break;
			case R.id.nick_layout:
				Intent in = new Intent(this, ChangeNickActivity.class);
				in.putExtra("name", nickname);
				// Request code 0 brings the edited name back through onActivityResult's case 0.
				startActivityForResult(in, 0);
				break;
			case R.id.keyword_layout:
				Intent intent = new Intent(SettingActivity.this, SetNewPWActivity.class);
				intent.putExtra("flag", "1");
				intent.putExtra("phone", phone);
				startActivity(intent);
				break;
			case R.id.youxiang_layout:
				Intent intent1 = new Intent(this, BindYouXiangActivity.class);
				intent1.putExtra("email", email);
				startActivity(intent1);
				break;
			case R.id.clear_cache_layout:
				// Deletion runs synchronously before the dialog appears, and it also removes the
				// default headpic.jpg kept under this directory. The 1500 ms delay below is a
				// fixed pause, not a wait on the deletion.
				DataCleanManager.deleteFile(new File(ContentData.BASE_PICS));
				final LoadingDlg loadingDialog = new LoadingDlg(context, "删除缓存中...");
				loadingDialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						toastMy.toshow("缓存清除成功!");
						loadingDialog.dismiss();
					}
				}, 1500);
				break;
			case R.id.consumer_notice_layout:
				startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
				break;
			case R.id.btn_done:
				// Leaves the crop overlay and uploads whatever file HEAD_FILE_LOCATION currently
				// names. The loading dialog is passed on so that postFile can dismiss it.
				ea_rl_cutPic.setVisibility(View.GONE);
				edit_layout.setVisibility(View.VISIBLE);
				title.setVisibility(View.VISIBLE);
				final LoadingDlg show = new LoadingDlg(context, "图片上传中...");
				show.show();
				postFile(show);
				break;
			case R.id.back_title:
				finish();
				break;
			default:
				break;
		}
	}


	/**
	 * Sends the file at HEAD_FILE_LOCATION as a multipart POST with the user's key. The given
	 * dialog is dismissed on every outcome: a parsed success, an HTTP failure, a missing or empty
	 * file, or an exception while building the request.
	 */
	public void postFile(final LoadingDlg show) {
		try {
			File file = new File(HEAD_FILE_LOCATION);
			Log.d("SettingLog", "3333333333" + HEAD_FILE_LOCATION);
			// A zero-length file is treated the same as a missing one, and no request is sent.
			if (file.exists() && file.length() > 0) {
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("file", file);
				params.put("key", userBean.getPhoneKey());
				client.post("https://www.app-server.example/mobile2/index.php?act=member_favorites&op=member_headpic", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							Log.e("SettingLog", "上传成功" + new String(responseBody, "utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						try {
							JSONObject jb = new JSONObject(new String(responseBody, "utf-8"));

							// Comparing get("code").toString() accepts both a numeric 200 and the
							// string "200". Any other code skips the avatar update and the toast,
							// and only dismisses the dialog.
							if (jb.get("code").toString().equals("200")) {
								Picasso.a(context).a(jb.getJSONObject("datas").get("picpath").toString()).a(R.mipmap.tx_mr).a(Bitmap.Config.RGB_565).a(R.mipmap.tx_mr).a(circle_image);
								// Storing picpath back into the intent's "pice" extra makes the
								// next onResume load the new avatar instead of the one the screen
								// was opened with.
								getIntent().putExtra("pice", jb.getJSONObject("datas").get("picpath").toString());
								Toast.makeText(SettingActivity.this, "上传成功", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						show.dismiss();

					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
						Log.d("SettingLog", "上传失败");
						Toast.makeText(SettingActivity.this, "上传失败", Toast.LENGTH_LONG).show();
						show.dismiss();
					}
				});
			} else {
				Toast.makeText(SettingActivity.this, "文件不存在", Toast.LENGTH_LONG).show();
				show.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
			show.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the layout and HEAD_FILE_LOCATION stay as
		// they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					// Result of ChangeNickActivity: the returned name updates both the field
					// passed on next time and the label.
					nickname = data.getStringExtra("name");
					nick_name.setText(data.getStringExtra("name"));
					break;
				case START_PAIZHAO:// 照相
					try {
						Log.e("PhotoLog", "拍照");
						// 相机拍照
						File file = new File(HEAD_FILE_LOCATION);
						Log.d("SettingLog", file + "");
						// The crop overlay opens only if the camera actually wrote the file;
						// otherwise the screen is left unchanged.
						if (file.exists()) {
							mClipImageLayout = PicMethod.addCutView(SettingActivity.this, cut_pic_view,
									HEAD_FILE_LOCATION, 300, 300);
							ea_rl_cutPic.setVisibility(View.VISIBLE);
							edit_layout.setVisibility(View.GONE);
							title.setVisibility(View.GONE);
						}

					} catch (Exception e) {
						e.printStackTrace();
						ea_rl_cutPic.setVisibility(View.GONE);
						edit_layout.setVisibility(View.VISIBLE);
						title.setVisibility(View.VISIBLE);
					}
					break;
				case START_PHONEIMG:// 从相册选择
					Cursor cursor = null;
					try {
						Uri originalUri = data.getData();
						Log.e("PhotoLog", "相册" + originalUri);
						String[] proj = {MediaStore.Images.Media.DATA};

						// Asks the content resolver for the DATA column of the returned URI, which
						// holds a file path. That path then replaces HEAD_FILE_LOCATION, so the
						// upload reads the picked image directly.
						cursor = getContentResolver().query(originalUri, proj, null, null, null);

						// 获取列索引
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 移动游标到开始位置
						cursor.moveToFirst();
						// 返回获取到的String
						String path = cursor.getString(column_index);
						Log.e("PhotoLog", "xc=" + path);
						HEAD_FILE_LOCATION = path;
						mClipImageLayout = PicMethod.addCutView(SettingActivity.this, cut_pic_view,
								HEAD_FILE_LOCATION, 300, 300);
						ea_rl_cutPic.setVisibility(View.VISIBLE);
						edit_layout.setVisibility(View.GONE);
						title.setVisibility(View.GONE);
						// Closed here on the success path; the catch block closes it when
						// something fails earlier.
						cursor.close();
					} catch (Exception e) {
						if (cursor != null) cursor.close();
						e.printStackTrace();
						ea_rl_cutPic.setVisibility(View.GONE);
						edit_layout.setVisibility(View.VISIBLE);
						title.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}


	/**
	 * Fetches the profile with the stored key. On success the avatar is replaced only when
	 * user_icon is neither null nor empty, and the nickname only when user_nickname is non-null.
	 * The error callback is empty, so a failure leaves the placeholder image and the previous
	 * label text in place.
	 */
	private void queryUser() {
		new QueryMethod().setUrl("https://www.app-server.example/mobile2/index.php?act=member_index&op=memberinfo")
				.setParamsMap(new ParamsMap() {

					@Override
					public Map<String, String> getParam() {
						Map<String, String> map = new HashMap<>();
						map.put("key", new UserBean(userSPF).getPhoneKey());
						return map;
					}
				}).setSuccessCallBack(new SuccessCallBack() {

			@Override
			public void success(String result, boolean fromCache) {
				Log.d("SettingLog", "22222" + result);
				response = gson.fromJson(result, UserInfoResponse.class);
				if (response != null && response.getDatas() != null) {
					if (response.getDatas().getUser_icon() != null) {
						Log.e("sub", "icon=" + response.getDatas().getUser_icon().replace("\\/", "\\\\/"));
						if (!response.getDatas().getUser_icon().equals("")){
							Picasso.a(context).a(response.getDatas().getUser_icon()+"").a(R.mipmap.tx_mr).a(Bitmap.Config.RGB_565).a(R.mipmap.tx_mr).a(circle_image);
						}
					}
					if (response.getDatas().getUser_nickname() != null) {
						nickname = response.getDatas().getUser_nickname();
						nick_name.setText(response.getDatas().getUser_nickname());
					}
				}
			}

		}).setErrorCallBack(new ErrorCallBack() {

			@Override
			public void error() {
			}
		}).toQueryWithError();
	}

	/**
	 * 版本号
	 */
	private void checkNumber() {
		new QueryMethod().setUrl("https://www.app-server.example/mobile2/index.php?act=index&op=apk_version")
				.setParamsMap(new ParamsMap() {

					@Override
					public Map<String, String> getParam() {
						Map<String, String> map = new HashMap<>();
						return map;
					}
				}).setSuccessCallBack(new SuccessCallBack() {

			@Override
			public void success(String result, boolean fromCache) {
				Log.d("SettingLog", "版本号" + result);
				// This local response shadows the user-info field, which stays untouched. The
				// label changes only when the response, its datas and the version are all
				// non-null.
				VersionResponse response = gson.fromJson(result, VersionResponse.class);
				if (response != null && response.getDatas() != null&&response.getDatas().getVersion()!=null) {
					version_number.setText("当前版本号：(" + response.getDatas().getVersion() + ")");
				}
			}

		}).setErrorCallBack(new ErrorCallBack() {

			@Override
			public void error() {
			}
		}).toQueryWithError();
	}


	/**
	 * The back key first cancels an open crop overlay and restores the edit layout; otherwise it
	 * calls myCloseActivity(). Both back cases return true so the default back handling is
	 * skipped, and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ea_rl_cutPic.getVisibility() == View.VISIBLE) {
				ea_rl_cutPic.setVisibility(View.GONE);
				edit_layout.setVisibility(View.VISIBLE);
				title.setVisibility(View.VISIBLE);
			} else myCloseActivity();
			return true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}


}
