/*
 * Collects a phone number, checks that it is present and has 11 characters, then replaces itself
 * with NewRegisterActivityTwo. The number goes along with the "flag" and "data" extras exactly as
 * this screen received them. Here "flag" only chooses the title: "2" shows 找回密码, and any other
 * value or none shows 注册. The screen finishes after starting the next step, so Back from step two
 * skips it.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

/**
 * First step of registration ("flag" "1") or of finding a password ("flag" "2"): takes the phone
 * number and hands it, with the "flag" and "data" extras as received, to NewRegisterActivityTwo,
 * which requests the SMS code itself.
 */
public class NewRegisterActivity extends BaseActivity {

    private TextView title;
    private ImageView backImage;
    private EditText phoneNum;
    private Button next;
    private String flag, data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_register_activity);
        // Both extras are kept as received, possibly null; this class reads flag for the title and
        // only forwards data.
        flag = getIntent().getStringExtra("flag");
        data = getIntent().getStringExtra("data");
        initAll();
    }

    @Override
    public void initView() {
        title = (TextView) V.f(this, R.id.activity_title);
        backImage = (ImageView) V.f(this, R.id.back_title);
        phoneNum = (EditText) V.f(this, R.id.phone_number);
        next = (Button) V.f(this, R.id.next_step);
        if ("2".equals(flag)) {
            title.setText("找回密码");
        } else {
            title.setText("注册");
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
        backImage.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.next_step:
                String phone = phoneNum.getText().toString();
                // The empty check runs first so that a blank field gets its own message rather
                // than the wrong-number one.
                if (phone.equals("")) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked, not the characters: "12345678901" passes, while a
                // 10-digit entry gets 请输入正确的手机号码 and stays on this screen.
                if (phone.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, NewRegisterActivityTwo.class);
                intent.putExtra("phone", phone);
                intent.putExtra("flag", flag);
                intent.putExtra("data", data);
                startActivity(intent);
                // Calling finish after startActivity takes this step off the back stack, so Back
                // from the next step returns to whatever opened registration.
                finish();
                break;
        }
    }
}
