/*
 * Runs the second step of sign-up or password recovery for a phone number passed in by the
 * previous screen. The "flag" extra picks registration ("1") or recovery ("2"). That choice sets
 * the title, whether the agreement row shows, and which server calls the code button and the
 * submit button make. A code is requested when the views are set up, and the code the server
 * returns is kept in a field. A text watcher enables submit only once the typed code matches that
 * field and both password fields are filled, while a one-second Timer feeds a countdown to a
 * Handler that relabels the code button.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.Settings.ChangeNickResponse;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.login.GetCodeResponse;
import cn.torvetec.www.yiyuanapp.entity.login.RegisterResponse;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewRegisterActivityTwo extends BaseActivity {

    private EditText phoneNum, pwd, againPwd;
    private Button login_btn, btncode;
    private ImageView backImage;
    private TextView tvPhoneNum, title, tvPwd, tvagainPwd, agree;
    /**
     * Verification code returned by the server for the current phone. While it is null or empty,
     * MyTextWatcher keeps the submit button disabled.
     */
    private String code;
    private View view;
    /**
     * Extras from the launching Intent: the phone number, the mode flag ("1" register, "2"
     * recover), and a value that registerRequest sends as a shop ID unless it is "1" or "2".
     */
    String phone, flag, data;
    //计时器
    private Timer timer;
    private String interimNum;
    private UserBean user;

    /**
     * Receives countdown numbers sent from the Timer's background thread, so the button is
     * relabelled in handleMessage on this handler's thread rather than on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The task sends 59, 58 … 0 one second apart, so the label runs from "(59s)" down to
            // "(0s)" with the button disabled throughout.
            if (msg.what >= 0) {
                btncode.setText("重新获取" + "(" + msg.what + "s)");
                btncode.setEnabled(false);
            } else {
                // Reached when the task sends -1, one second after the 0 message. Cancelling here
                // stops further ticks and re-enables the button for a new request.
                timer.cancel();
                btncode.setEnabled(true);
                btncode.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_register_activity_two);
        phone = getIntent().getStringExtra("phone");
        flag = getIntent().getStringExtra("flag");
        data = getIntent().getStringExtra("data");
        // Built from the base class's preferences; setNewPs reads the phone key from it.
        user = new UserBean(userSPF);
        Log.e("xxxxxxxxxxx", data);
        initAll();
    }

    @Override
    public void initView() {
        //获取验证码
        btncode = V.f(this, R.id.new_resigster_btn_send_code);
        //输入验证码
        phoneNum = V.f(this, R.id.phone_num);
        tvPhoneNum = V.f(this, R.id.tv_phone_num);
        title = V.f(this, R.id.activity_title);
        backImage = V.f(this, R.id.back_title);
        //密码提示
        tvPwd = V.f(this, R.id.tv_key_word);
        tvagainPwd = V.f(this, R.id.agai_tv_key_word);
        //密码编辑
        pwd = V.f(this, R.id.key_word);
        againPwd = V.f(this, R.id.again_key_word);
        //完成
        login_btn = V.f(this, R.id.login_btn);
        view = V.f(this, R.id.new_register_ll_3);
        agree = V.f(this, R.id.new_register_tv_login);
        agree.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        btncode.setOnClickListener(this);
        backImage.setOnClickListener(this);
        //通过标识改变文字
        if (flag.equals("1")) {
            title.setText("注册");
            view.setVisibility(View.VISIBLE);
        } else if (flag.equals("2")) {
            title.setText("找回密码");
            view.setVisibility(View.INVISIBLE);
        }
        //获取验证码的网址不同
        if (flag.equals("1")) {
            getCheckCode();
        } else if (flag.equals("2")) {
            forgetCode();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        // One watcher class serves all three fields. Each instance toggles only its own hint
        // label, but every edit re-checks all three fields to decide the submit button's state.
        phoneNum.addTextChangedListener(new MyTextWatcher(tvPhoneNum));
        pwd.addTextChangedListener(new MyTextWatcher(tvPwd));
        againPwd.addTextChangedListener(new MyTextWatcher(tvagainPwd));
    }

    @Override
    public void onClick(View v) {
        // The code button shares this dispatch with submit, so both follow the same flag choice
        // made at startup.
        switch (v.getId()) {
            case R.id.login_btn:
                //注册
                if (flag.equals("1")) {
                    registerRequest();
                    //找回密码
                } else if (flag.equals("2")) {
                    setNewPs();
                }
                break;
            case R.id.back_title:
                finish();
                break;
            case R.id.new_register_tv_login:
                Intent intent = new Intent(this, XieYiActivity.class);
                startActivity(intent);
                break;
            case R.id.new_resigster_btn_send_code:
                //注册获取验证码
                if (flag.equals("1")) {
                    getCheckCode();
                    //找回密码中获取验证码
                } else if (flag.equals("2")) {
                    forgetCode();
                }
        }
    }

    /**
     * Requests a recovery code. The phone must be non-null, non-empty and exactly 11 characters.
     * Unlike getCheckCode, the countdown starts before the request, so it runs even if the server
     * then reports an error.
     */
    private void forgetCode() {
        Log.e("dukes", "checkCode" + phone);
        if (phone != null && !phone.equals("")) {
            if (phone.length() != 11) {
                Toast.makeText(NewRegisterActivityTwo.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                timeThread();
                new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=send_auth_code").setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("phone_num", phone);
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        Log.d("duke", "checkCode" + result);
                        GetCodeResponse response = gson.fromJson(result, GetCodeResponse.class);
                        if (response != null && response.getDatas() != null) {
                            if (response.getDatas().getYanzheng() != null) {
                                // Only a yanzheng value is stored. An error string is shown to the
                                // user and leaves any earlier code in place.
                                code = response.getDatas().getYanzheng();
                            } else if (response.getDatas().getError() != null) {
                                Log.d("duke", response.getDatas().getError());
                                Toast.makeText(NewRegisterActivityTwo.this, response.getDatas().getError(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(NewRegisterActivityTwo.this, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                        Toast.makeText(NewRegisterActivityTwo.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                }).toQueryWithError();
            }
        } else {
            Toast.makeText(NewRegisterActivityTwo.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the new password twice along with the phone and the key held in user, and the server
     * does the matching check. Any reply without success equal to 1 is shown as a password
     * mismatch, while a network failure is only logged.
     */
    private void setNewPs() {
        final String passw = pwd.getText().toString().trim();
        final String conPw = againPwd.getText().toString().trim();
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=forget_modify_pwd").setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("password", passw);
                map.put("confirm_password", conPw);
                map.put("key", user.getPhoneKey());
                map.put("phone_num", phone);
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isCache) {
                Log.d("duke", "changepw=" + result);
                ChangeNickResponse change = gson.fromJson(result, ChangeNickResponse.class);
                if (change != null && change.getDatas() != null && change.getDatas().getSuccess() == 1) {
                    //跳到登录界面
                    Intent intent = new Intent(NewRegisterActivityTwo.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    Toast.makeText(NewRegisterActivityTwo.this, "修改成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewRegisterActivityTwo.this, "输入两次密码不一致", Toast.LENGTH_LONG).show();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
            }
        }).toQueryWithError();
    }

    /**
     * Requests a sign-up code with the same phone checks as forgetCode. The countdown here starts
     * only after the server has returned a code.
     */
    private void getCheckCode() {
        if (phone != null && !phone.equals("")) {
            if (phone.length() != 11) {
                Toast.makeText(NewRegisterActivityTwo.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=home&op=zhucecode").setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("phone_num", phone);
                        return map;
                    }
                }).setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        Log.d("duke", "zhuce==" + result);
                        GetCodeResponse response = gson.fromJson(result, GetCodeResponse.class);
                        // A reply is read only when its code is "200". Inside it, no error and no
                        // yanzheng together are taken to mean the number is already registered,
                        // and the screen closes.
                        if (response != null && response.getCode().equals("200")) {
                            if (response.getDatas() != null && response.getDatas().getError() == null) {
                                code = response.getDatas().getYanzheng();
                                Log.e("xxxxxxxxxxx", "assa" + (code != null));
                                if (code == null) {
                                    Toast.makeText(NewRegisterActivityTwo.this, "该手机号已被注册", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    //开始倒计时
                                    timeThread();
                                }
                            } else if (response.getDatas() != null && response.getDatas().getError() != null) {
                                Log.d("duke", response.getDatas().getError());
                                Toast.makeText(NewRegisterActivityTwo.this, response.getDatas().getError(), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(NewRegisterActivityTwo.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Toast.makeText(NewRegisterActivityTwo.this, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                        Toast.makeText(NewRegisterActivityTwo.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                }).toQueryWithError();
            }
        } else {
            Toast.makeText(NewRegisterActivityTwo.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a field's hint label only while that field is non-empty. It also recomputes whether
     * submit is allowed from all three inputs, whichever one changed.
     */
    public class MyTextWatcher implements TextWatcher {
        private TextView show;

        public MyTextWatcher(TextView show2) {
            show = show2;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                show.setVisibility(View.INVISIBLE);
            } else {
                show.setVisibility(View.VISIBLE);
            }

            //如果验证码长度等于6
            if ((phoneNum.getText().length() == 6) && (pwd.getText().length() > 0) && (againPwd.getText().length() > 0)) {
                login_btn.setEnabled(true);
            } else {
                login_btn.setEnabled(false);
            }
            // This second check keeps the button enabled only if the first check enabled it and
            // the typed code equals the stored code exactly. For example, stored "123456" against
            // typed "123465" disables it.
            if (login_btn.isEnabled() && code != null && !code.equals("") && phoneNum.getText().toString().equals(code)) {
                login_btn.setEnabled(true);
            } else {
                login_btn.setEnabled(false);
            }
        }
    }

    /**
     * Starts a 60-tick countdown: ticks 59 down to 0 update the label, and -1, sent at the
     * 60-second mark, makes the handler cancel the timer.
     */
    private void timeThread() {
        TimerTask task = new TimerTask() {
            int i = 59;

            @Override
            public void run() {
                handler.sendEmptyMessage(i);
                i--;
            }
        };
        // Any running countdown is cancelled first, so two tasks never post interleaved numbers
        // when the code is requested again.
        if (timer != null) {
            timer.cancel();
        }
        // A daemon timer thread does not keep the process alive by itself. The first tick fires at
        // once, then one fires each second.
        timer = new Timer(true);
        timer.schedule(task, 0, 1000);//1s
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // A null token removes every pending message, so countdown messages queued before
        // destruction do not update this activity's views.
        handler.removeCallbacksAndMessages(null);
    }

    //提交注册
    private void registerRequest() {
        // Submits registration with the phone as username, both passwords and the typed code. The
        // server decides whether they are valid.
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=login&op=register").setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", phone);
                map.put("password", pwd.getText().toString());
                map.put("password_confirm", againPwd.getText().toString());
                map.put("code", phoneNum.getText().toString());
                map.put("client", "android");
                //下线门店的ID
                if (data.equals("1") || data.equals("2")) {
                    map.put("underline_shopID", "");
                } else {
                    map.put("underline_shopID", data);
                }
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isCache) {
                Log.e("xxxxxxxxx", result);
                RegisterResponse response = gson.fromJson(result, RegisterResponse.class);
                if (response != null) {
                    // A missing or empty error counts as success and leads to the login screen.
                    // Otherwise the server's error text is shown and the user stays here to
                    // correct the input.
                    if (response.getDatas().getError() == null || response.getDatas().getError().equals("")) {
                        Toast.makeText(NewRegisterActivityTwo.this, "注册成功", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(NewRegisterActivityTwo.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Log.d("duke", response.getDatas().getError());
                        Toast.makeText(NewRegisterActivityTwo.this, response.getDatas().getError(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewRegisterActivityTwo.this, "请求失败", Toast.LENGTH_LONG).show();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.d("duke", "error");
                Toast.makeText(NewRegisterActivityTwo.this, "请求失败", Toast.LENGTH_LONG).show();
            }
        }).toQueryWithError();
    }
}
