/*
 * Drives a screen where the user resets a password through phone verification, in one of two modes
 * chosen by the "flag" intent extra. Tapping the code button validates the phone field, starts a
 * countdown on a Timer whose ticks reach the views through the handler, and sends a request whose
 * reply stores the server's verification code. The submit button checks the form locally against
 * the stored code and the phone captured at request time. Only after those checks pass does
 * setNewPs post the new password, opening LoginActivity on success. onDestroy stops the timer and
 * clears the handler's queue.
 */
package cn.torvetec.www.yiyuanapp.acty.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.entity.Settings.ChangeNickResponse;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.login.GetCodeResponse;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//忘记密码和修改密码的重设密码界面
public class SetNewPWActivity extends BaseActivity {

    private TextView title;
    private ImageView backImage;
    private EditText password;
    private EditText confirmPW;
    private EditText phonenum;
    private Button over_btn;
    private EditText checkCode;
    private TextView getCode;
    /**
     * Verification code taken from the last code reply that carried one; it stays null until then,
     * so submitting earlier fails the code check with "验证码不正确".
     */
    private String code;
    /**
     * Phone field text captured each time a code is requested; submit compares the current field
     * to it, so a code is accepted only for the number it was requested for.
     */
    private String interimPhone;
    /**
     * Mode extra read in onCreate; onClick branches on the values "0" and "1" by calling equals on
     * it directly.
     */
    private String flage;
    /**
     * Phone number passed in the intent, used in mode "1" to require that the typed number matches
     * it.
     */
    private String userPhone;
    private TextView count_num_down;
    /**
     * Current countdown timer; timeThread replaces it, and the handler, the error callbacks and
     * onDestroy cancel it.
     */
    private Timer timer;
    private UserBean user;
    /**
     * Created as an activity field on the main thread, so it runs on the main looper and is the
     * only code that touches views for the countdown; the TimerTask thread only sends message
     * codes. A what of 59 down to 0 shows "(59s)" through "(0s)" and keeps the code button
     * disabled; the first negative value stops the timer and re-enables the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what >= 0) {
                count_num_down.setText("("+msg.what + "s)");
                getCode.setEnabled(false);
                count_num_down.setVisibility(View.VISIBLE);
            } else {
                // Reached on the tick after "(0s)", when the task sends -1, or when an error
                // callback sends -1 directly; cancelling a Timer that is already cancelled has no
                // further effect.
                timer.cancel();
                getCode.setEnabled(true);
                count_num_down.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        flage = getIntent().getStringExtra("flag");
        userPhone = getIntent().getStringExtra("phone");
        // Built from userSPF inherited from BaseActivity; its phone key is sent with the password
        // and change-code requests.
        user = new UserBean(userSPF);
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        backImage = V.f(this, R.id.back_title);
        over_btn = V.f(this, R.id.over_btn);
        password = V.f(this, R.id.password);
        confirmPW = V.f(this, R.id.confirm_password);
        phonenum = V.f(this, R.id.phone_number);
        checkCode = V.f(this, R.id.check_code);
        getCode = V.f(this, R.id.get_checek_code);
        count_num_down = V.f(this, R.id.count_num_down);
        title.setText("设置新密码");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        // All three listeners are this activity, so every tap is dispatched by view id in onClick.
        backImage.setOnClickListener(this);
        over_btn.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.get_checek_code://获取验证码
                //如果flag值为0，则是进入忘记密码界面
                if (flage.equals("0")) {
                    forgetCode();
                }
                //如果flag值为1，则是修改密码界面
                if (flage.equals("1")) {
                    // In mode "1" a code is requested only when the field equals the phone from
                    // the intent; otherwise a toast is shown and no request or countdown starts.
                    if (userPhone.equals(phonenum.getText().toString())) {
                        getChangeCode();
                    }else {
                        Toast.makeText(this,"输入手机号与注册号不一致",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.over_btn:
                // Checks run in a fixed order and stop at the first failure, so one tap shows at
                // most one toast: empty fields first, then password match, then code, then the
                // phone captured at request time, and in mode "1" the intent phone.
                if (phonenum.getText().toString() == null || phonenum.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();

                } else if (checkCode.getText().toString() == null || checkCode.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString() == null || password.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (confirmPW.getText().toString() == null || confirmPW.getText().toString().equals("")) {
                    Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    if (!password.getText().toString().equals(confirmPW.getText().toString())) {
                        Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: if the reply stored "1234" and the field holds "1243", this
                        // toast appears and no request is sent.
                        if (!checkCode.getText().toString().equals(code)) {
                            Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
                        } else {
                            // Catches a number edited after the code was requested, for example a
                            // code requested for one number before the field was changed to
                            // another.
                            if (!phonenum.getText().toString().equals(interimPhone)) {
                                Toast.makeText(this, "输入手机号不一致", Toast.LENGTH_SHORT).show();
                            } else {
                                // Mode "1" repeats the intent-phone check from the code request,
                                // because the field may have been edited since.
                                if (flage.equals("1")) {
                                    if (userPhone.equals(phonenum.getText().toString())) {
                                        setNewPs();
                                    } else {
                                        Toast.makeText(this, "输入手机号与注册号不一致", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    setNewPs();
                                }
                            }

                        }
                    }
                }
                break;
        }

    }
    //设置新密码
    private void setNewPs() {
        // Both passwords are trimmed for the request, whereas onClick compared the untrimmed
        // texts.
        final String passw = password.getText().toString().trim();
        final String conPw = confirmPW.getText().toString().trim();
        new QueryMethod()
                .setUrl("https://www.shopmall.example/mobile2/index.php?act=member_favorites&op=modify_pwd")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("password",passw);
                        map.put("confirm_password",conPw);
                        map.put("key",user.getPhoneKey());
                        map.put("phone_num",phonenum.getText().toString());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s,boolean cache) {
                        Log.d("duke", "changepw="+s);
                        ChangeNickResponse change = gson.fromJson(s, ChangeNickResponse.class);

                        // Success requires a parsed reply whose datas has success equal to 1;
                        // anything else, including a null parse, goes to the else branch, which
                        // appends the server's error text or an empty string.
                        if (change != null && change.getDatas() !=null && change.getDatas().getSuccess()==1){
                            Log.d("duke", "changepw=dddddddddddddd");
                             // The stored code is compared again with the field as it is now,
                             // since the field could change while the request was in flight; only
                             // on a match does LoginActivity start and this screen finish.
                             if(code.equals(checkCode.getText().toString())) {
                                 startActivity(new Intent(SetNewPWActivity.this, LoginActivity.class));
                                 finish();
                                 Toast.makeText(SetNewPWActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                             }
                            else {
                                 Toast.makeText(SetNewPWActivity.this,"修改失败：" ,Toast.LENGTH_LONG).show();

                             }
                        }
                        else {
                            Toast.makeText(SetNewPWActivity.this,"修改失败："+(change != null && change.getDatas() != null ? change.getDatas().getError() : "") ,Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke","error");
                        Toast.makeText(SetNewPWActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                    }
                })
                .toQueryWithError();
    }
    //手机号注册验证码
    private void getCode(){
        final String phoneNum = phonenum.getText().toString();
        interimPhone = phonenum.getText().toString();
        if(phoneNum ==null || phoneNum.equals("")){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
        }
        else {
            if (phoneNum.length()!= 11){
                Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            }
            else{
                timeThread();
                new QueryMethod()
                        .setUrl("https://www.shopmall.example/mobile2/index.php?act=home&op=zhucecode")
                        .setParamsMap(new ParamsMap() {
                            @Override
                            public Map<String, String> getParam() {
                                Map<String,String> map = new HashMap<>();
                                map.put("key",user.getPhoneKey());
                                return map;
                            }
                        })
                        .setSuccessCallBack(new SuccessCallBack() {
                            @Override
                            public void success(String s,boolean cache) {
                                Log.d("duke","checkcodeCode received");
                                GetCodeResponse response = gson.fromJson(s,GetCodeResponse.class);
                                if (response != null && response.getDatas() != null) {
                                    if (response.getDatas().getYanzheng()!=null){
                                        code = response.getDatas().getYanzheng();
                                        Log.d("duke","codeSSSSS received");
                                    }

                                }else {
                                    Toast.makeText(SetNewPWActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setErrorCallBack(new ErrorCallBack() {
                            @Override
                            public void error() {
                                Log.d("duke","error");
                            }
                        })
                        .toQueryWithError();

            }
        }

    }

    //修改密码验证码
    private void getChangeCode(){
        // Final so the anonymous ParamsMap can capture it; the request therefore sends the value
        // read here.
        final String phoneNum = phonenum.getText().toString();
        // Updated before validation, so even a number rejected below replaces the one stored by an
        // earlier request.
        interimPhone = phonenum.getText().toString();
        if(phoneNum ==null || phoneNum.equals("")){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
        }
        else {
            // Only the length is checked: an 11-character entry passes, while a 10-character one
            // such as "1380013800" shows this toast.
            if (phoneNum.length()!= 11){
                Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            }
            else{
                // The countdown starts before the reply arrives; its first tick, sent immediately,
                // disables the button, so further taps wait for the countdown or an error.
                timeThread();
                new QueryMethod()
                        .setUrl("https://www.shopmall.example/mobile2/index.php?act=member_favorites&op=send_auth_code")
                        .setParamsMap(new ParamsMap() {
                            @Override
                            public Map<String, String> getParam() {
                                Map<String,String> map = new HashMap<>();
                                // This mode sends the user's key along with the number, while
                                // forgetCode sends only the number.
                                map.put("key",user.getPhoneKey());
                                map.put("phone_num",phoneNum);
                                return map;
                            }
                        })
                        .setSuccessCallBack(new SuccessCallBack() {
                            @Override
                            public void success(String s,boolean cache) {
                                GetCodeResponse response = gson.fromJson(s,GetCodeResponse.class);
                                if (response != null && response.getDatas() != null) {
                                    if (response.getDatas().getYanzheng()!=null){
                                        // A code in the reply takes priority; the server's error
                                        // is shown only when no code is present, and a reply
                                        // without datas shows "请求失败".
                                        code = response.getDatas().getYanzheng();
                                    }
                                    else if (response.getDatas().getError() != null){
                                        Toast.makeText(SetNewPWActivity.this,response.getDatas().getError(),Toast.LENGTH_LONG).show();
                                    }

                                }else {
                                    Toast.makeText(SetNewPWActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setErrorCallBack(new ErrorCallBack() {
                            @Override
                            public void error() {
                                Log.d("duke","error");
                                // Cancelling here and sending -1 ends the countdown at once,
                                // re-enabling the button so the user can retry without waiting.
                                timer.cancel();
                                handler.sendEmptyMessage(-1);
                                Toast.makeText(SetNewPWActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                            }
                        })
                        .toQueryWithError();

            }
        }

    }

    //忘记密码验证码
    private void forgetCode() {
        // Same validation and countdown as getChangeCode; only the request parameters differ.
        final String phoneNum = phonenum.getText().toString();
        interimPhone = phonenum.getText().toString();
        if (phoneNum == null || phoneNum.equals("")) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else {
            if (phoneNum.length() != 11) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                timeThread();
                new QueryMethod()
                        .setUrl("https://www.shopmall.example/mobile2/index.php?act=home&op=send_auth_code")
                        .setParamsMap(new ParamsMap() {
                            @Override
                            public Map<String, String> getParam() {
                                Map<String, String> map = new HashMap<>();
                                map.put("phone_num", phoneNum);
                                return map;
                            }
                        })
                        .setSuccessCallBack(new SuccessCallBack() {
                            @Override
                            public void success(String s,boolean cache) {
                                Log.d("duke", "checkCode received");
                                GetCodeResponse response = gson.fromJson(s, GetCodeResponse.class);
                                if (response != null && response.getDatas() != null) {
                                    if (response.getDatas().getYanzheng() != null) {
                                        // Overwrites any code from an earlier request, so only the
                                        // latest reply's code passes the submit check.
                                        code = response.getDatas().getYanzheng();
                                    }
                                    else if (response.getDatas().getError() != null){
                                        Toast.makeText(SetNewPWActivity.this,response.getDatas().getError(),Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(SetNewPWActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setErrorCallBack(new ErrorCallBack() {
                            @Override
                            public void error() {
                                Log.d("duke", "error");
                                // Ends the countdown immediately on failure, as in getChangeCode.
                                timer.cancel();
                                handler.sendEmptyMessage(-1);
                                Toast.makeText(SetNewPWActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                            }
                        })
                        .toQueryWithError();

            }
        }
    }
    //时间线程
    private void timeThread(){
        // The counter i starts at 59 and lives in each new task, so every countdown starts fresh.
        // The ticks send 59, 58, and so on down to 0, then -1, which makes the handler cancel the
        // timer about 60 seconds after the start.
        TimerTask task = new TimerTask() {
            int i = 59;
            @Override
            public void run() {
                handler.sendEmptyMessage(i);
                i--;
            }
        };
        // A running countdown stops ticking before the new one starts, so a second request
        // restarts the count at 59.
        if (timer != null) {
            timer.cancel();
        }
        // The true argument makes it a daemon thread. A delay of 0 sends the first tick at once,
        // and the period of 1000 ms sends one tick per second after that.
        timer = new Timer(true);
        timer.schedule(task,0,1000);
    }

    @Override
    protected void onDestroy() {
        // Stops new ticks once the activity is gone. Removing all messages then drops any tick
        // already queued, so handleMessage does not touch the views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
