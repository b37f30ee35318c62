/*
 * Displays a scanned result string that arrives in the "flag" extra under the fixed title 扫描结果.
 * The title-bar back image closes the screen, and nothing is sent back to the caller.
 */
package cn.torvetec.www.yiyuanapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

/**
 * Shows a scanned text that is not a registration code, given as the "flag" extra.
 */
public class CodeTestActivity extends BaseActivity {

    private TextView title, codeText;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_test_activity);
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        codeText = V.f(this, R.id.code_text);
        title.setText("扫描结果");
    }

    @Override
    public void initData() {
        // The text is shown exactly as it arrived, with no trimming or parsing.
        codeText.setText(getIntent().getStringExtra("flag"));
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is its own click listener, so the id check picks out the back image from
        // any other view that might be wired to it.
        if (v.getId() == R.id.back_title) {
            finish();
        }
    }
}
