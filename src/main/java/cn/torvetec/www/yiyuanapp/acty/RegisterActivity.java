/*
 * Drives phone-number registration in two round trips. A tap on the get-code view checks the
 * number, asks the server for a verification code, keeps the returned code and the number it was
 * sent to, and starts a 60-second countdown. A tap on the finish button checks every field on the
 * device against those kept values and the agreement checkbox, and only then posts the account.
 * The countdown runs on a Timer thread that only posts integers to a main-thread Handler, and that
 * Handler is the only part that touches the views; onDestroy stops both.
 */
package cn.torvetec.www.yiyuanapp.acty;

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
import cn.torvetec.www.yiyuanapp.acty.XieYiActivity;
import cn.torvetec.www.yiyuanapp.entity.login.GetCodeResponse;
import cn.torvetec.www.yiyuanapp.entity.login.RegisterResponse;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {

    private ImageView backImage;
    private TextView title;
    private EditText phoneNum;
    private EditText checkCode;
    private EditText password;
    private EditText passwordAgain;
    private ImageView choose;
    private TextView agreement;
    private Button finish;
    private TextView getCode;
    /**
     * Shows the seconds left next to the get-code view; it is visible only while a countdown runs.
     */
    private TextView count_down;
    /**
     * Countdown timer; it is replaced on each successful code request and cancelled by the handler
     * when the count ends, or in onDestroy.
     */
    private Timer timer;


    /**
     * Agreement-accepted flag; it starts true, so a user who never taps the checkbox can still
     * register.
     */
    private boolean isChoose = true;
    /**
     * Verification code returned by the server; it stays null until a code request succeeds, so
     * before then any typed code fails the equals check in onClick.
     */
    private String code;
    /**
     * The layout is set before initAll so that any view lookup it triggers finds the inflated
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        initAll();
    }

    @Override
    public void initView() {
        title= (TextView) V.f(this,R.id.activity_title);
        backImage= (ImageView) V.f(this,R.id.back_title);
        phoneNum= (EditText) V.f(this,R.id.phone_number);
        checkCode= (EditText) V.f(this,R.id.check_code);
        getCode= (TextView) V.f(this,R.id.get_check);
        password= (EditText) V.f(this,R.id.set_pw);
        passwordAgain= (EditText) V.f(this,R.id.password_again);
        choose= (ImageView) V.f(this,R.id.choose);
        agreement= (TextView) V.f(this,R.id.agreement);
        finish= (Button) V.f(this,R.id.finish);
        count_down= (TextView) V.f(this,R.id.count_down);
        title.setText("注册");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        // All five listeners point to this activity, so every tap goes through the switch in
        // onClick.
        getCode.setOnClickListener(this);
        finish.setOnClickListener(this);
        backImage.setOnClickListener(this);
        choose.setOnClickListener(this);
        agreement.setOnClickListener(this);
    }

    /**
     * Dispatches taps by view id. The finish case runs its checks in a fixed order and shows only
     * the first failing message: with matching passwords but a phone number edited since the code
     * was sent, the user sees 输入手机号不一致 and no request is made.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose:
                // Toggles acceptance; setLevel switches the checkbox image, with 0 for accepted
                // and 1 for not accepted.
                if (isChoose) {
                    isChoose = false;
                    choose.getDrawable().setLevel(1);
                } else {
                    isChoose = true;
                    choose.getDrawable().setLevel(0);
                }
                break;
            case R.id.back_title:
                finish();
                break;
            case R.id.get_check:
                getCheckCode();
                break;
            case R.id.agreement:
                Intent intent=new Intent(this,XieYiActivity.class);
                startActivity(intent);
                break;
            case R.id.finish:
                if (phoneNum.getText().toString() != null && !phoneNum.getText().toString().equals("")) {
                    if (checkCode.getText().toString() != null && !checkCode.getText().toString().equals("")) {
                        if (password.getText().toString() != null && !password.getText().toString().equals("")) {
                            if (passwordAgain.getText().toString() != null && !passwordAgain.getText().toString().equals("")) {
                                if (password.getText().toString().equals(passwordAgain.getText().toString())) {
                                    // Compares against the code kept from the last successful code
                                    // request, on the device rather than on the server.
                                    if (checkCode.getText().toString().equals(code)) {
                                        // The number must equal the one the code was requested
                                        // for, so editing the phone field after requesting a code
                                        // blocks registration until a new code is fetched.
                                        if (phoneNum.getText().toString().equals(interimNum)) {
                                            if (isChoose) {
                                                registerRequest();
                                            } else {
                                                Toast.makeText(RegisterActivity.this, "请阅读并接受用户协议", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(RegisterActivity.this, "输入手机号不一致", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(RegisterActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(RegisterActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RegisterActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    // 获取验证码时输入的手机号，注册时用来核对是否一致
    private String interimNum;
    /**
     * Checks the typed number, remembers it in interimNum and requests a code for it; only the
     * length is checked, so any 11 characters pass.
     */
    private void getCheckCode() {
        final String phone = phoneNum.getText().toString();
        // Stored before the checks run, so even a rejected number replaces the one remembered
        // before.
        interimNum=phoneNum.getText().toString();
        if (phone != null && !phone.equals("")) {
            // A 10-digit entry such as 1380013800 is rejected here and no request is sent.
            if (phone.length()!=11){
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        new QueryMethod()
                .setUrl("https://www.app-server.example/mobile2/index.php?act=home&op=zhucecode")
                .setParamsMap(new ParamsMap() {


                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("phone_num", phone);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {

                    @Override
                    public void success(String json, boolean isCache) {
                        Log.d("duke", "zhuce==" + json);
                        GetCodeResponse response  = gson.fromJson(json, GetCodeResponse.class);
                        // Only a 200 code with no error in datas counts as success; then the code
                        // is saved and the countdown starts. A 200 whose datas is null shows
                        // nothing at all.
                        if(response!=null&&response.getCode().equals("200")){
                            if(response.getDatas()!=null&&response.getDatas().getError()==null){
                                code=response.getDatas().getYanzheng();
                                timeThread();
                            }else if(response.getDatas()!=null&&response.getDatas().getError()!=null){
                                Toast.makeText(RegisterActivity.this, response.getDatas().getError(), Toast.LENGTH_LONG).show();
                            }

                        }else{
                            Toast.makeText(RegisterActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                        Toast.makeText(RegisterActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }

                })
                .toQueryWithError();


    }

        /**
         * Posts the phone number as username, both password fields and a fixed client value. On
         * success with no error text it opens LoginActivity and finishes this screen, so pressing
         * back does not return to the form.
         */
        private void registerRequest(){
            new QueryMethod()
                    .setUrl("https://www.app-server.example/mobile2/index.php?act=login&op=register")
                    .setParamsMap(new ParamsMap() {
                        @Override
                        public Map<String, String> getParam() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("username",phoneNum.getText().toString());
                            map.put("password",password.getText().toString());
                            map.put("password_confirm",passwordAgain.getText().toString());
                            map.put("client","android");
                            return map;
                        }
                    })
                    .setSuccessCallBack(new SuccessCallBack() {
                        @Override
                        public void success(String json, boolean isCache) {
                            RegisterResponse response=gson.fromJson(json,RegisterResponse.class);
                            if(response!=null){
                                // A missing or empty error string both count as success.
                                if(response.getDatas().getError()!=null&&!response.getDatas().getError().equals("")){
                                    Toast.makeText(RegisterActivity.this, response.getDatas().getError(), Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
                                    finish();
                                }
                            }else{
                                Toast.makeText(RegisterActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    })
                    .setErrorCallBack(new ErrorCallBack() {
                        @Override
                        public void error() {
                            Log.d("duke","error");
                            Toast.makeText(RegisterActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    })
                    .toQueryWithError();
    }

    /**
     * Starts the resend countdown. The task posts 59, 58, … 0 once a second, starting immediately,
     * and then -1, which the handler treats as the end, so the get-code view stays disabled for
     * about 60 seconds.
     */
    private void timeThread(){
        TimerTask timerTask = new TimerTask() {
            // The counter lives in the task, so each new countdown restarts at 59.
            int i=59;
            @Override
            public void run() {
            // The timer thread only sends the number; all view changes happen in the handler on
            // the main thread.
            handler.sendEmptyMessage(i);
                i--;
            }
        };
        // Cancels any running countdown first; otherwise two tasks would post interleaved ticks to
        // the same views.
        if (timer != null) {
            timer.cancel();
        }
        // Uses a daemon thread, so the timer does not keep the process alive.
        timer = new Timer(true);
        timer.schedule(timerTask,0,1000);

    }

    /**
     * Stops the timer and drops queued ticks before teardown, so handleMessage never updates the
     * views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created on the main thread with the no-argument constructor, so it handles messages on that
     * thread's looper; msg.what carries the seconds left.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Zero still shows as (0s); only -1 ends the countdown, cancels the timer and
            // re-enables the get-code view.
            if (msg.what>=0){
                count_down.setText("("+msg.what+"s)");
                getCode.setEnabled(false);
                count_down.setVisibility(View.VISIBLE);
            }else{
                timer.cancel();
                getCode.setEnabled(true);
                count_down.setVisibility(View.INVISIBLE);
            }
        }
    };
}
