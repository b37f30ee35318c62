/*
 * Shows the time-limited goods screen. onCreate sets the layout and calls initAll. initView titles
 * the page and places one StealGoodsFragmnet in steal_content, with the two intent extras copied
 * into its arguments. The back arrow finishes the activity.
 */
package cn.torvetec.www.yiyuanapp.acty.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.fragment.goods.StealGoodsFragmnet;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

/**
 * 限时抢 goods of one time slot: hosts StealGoodsFragmnet with the "type" (slot) and "flag"
 * ("0" ended, "1" running, "2" starting soon) extras as its arguments.
 */
public class StealGoodsActivity extends BaseActivity {

    private TextView title;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.steal_goods_activity);
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        title.setText("限时抢");
        StealGoodsFragmnet fragment = new StealGoodsFragmnet();
        Bundle bundle = new Bundle();
        // A missing extra is stored as null, so the fragment must cope with an absent slot or
        // flag.
        bundle.putString("type", getIntent().getStringExtra("type"));
        bundle.putString("flag", getIntent().getStringExtra("flag"));
        fragment.setArguments(bundle);
        // After recreation the fragment manager already restores the earlier fragment here. Adding
        // again would stack a second copy, so the one built above is simply discarded.
        if (getSupportFragmentManager().findFragmentById(R.id.steal_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.steal_content, fragment).commit();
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
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title) {
            finish();
        }
    }

    public QueryMethod getQueryMethod() {
        return new QueryMethod();
    }
}
