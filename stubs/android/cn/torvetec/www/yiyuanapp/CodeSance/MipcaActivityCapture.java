/*
 * Stand-in for the QR code scanner. The real screen reads codes through the camera, a device that
 * can't be had here. This one takes the code's text from an EditText and returns it, like a scan,
 * as the "result" extra with RESULT_OK.
 */
package cn.torvetec.www.yiyuanapp.CodeSance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class MipcaActivityCapture extends BaseActivity {

    private TextView title;
    private ImageView back;
    private EditText capture_edit;
    private Button capture_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mipca_activity_capture);
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        capture_edit = V.f(this, R.id.capture_edit);
        capture_ok = V.f(this, R.id.capture_ok);
        title.setText("扫一扫");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
        capture_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.capture_ok:
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", capture_edit.getText().toString());
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }
}
