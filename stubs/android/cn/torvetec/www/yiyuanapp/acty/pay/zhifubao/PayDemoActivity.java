/*
 * Stand-in for the Alipay payment screen. The real screen hands the order to the Alipay SDK, an
 * outside payment service that can't be had here. This one shows the order it is given and
 * answers unpaid: its button closes it, nothing is paid and the order stays unpaid on the server.
 */
package cn.torvetec.www.yiyuanapp.acty.pay.zhifubao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

/**
 * Extras from ChoicePayActivity: "title" (pay_sn), "order_id", "price", "zhifubao" (the merchant's
 * Alipay settings, unused here). YinLianPay is this screen with its own title and state.
 */
public class PayDemoActivity extends BaseActivity {

    protected TextView title, pay_order_sn, pay_price, pay_state, pay_close;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_demo_activity);
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        pay_order_sn = V.f(this, R.id.pay_order_sn);
        pay_price = V.f(this, R.id.pay_price);
        pay_state = V.f(this, R.id.pay_state);
        pay_close = V.f(this, R.id.pay_close);
        title.setText("支付宝支付");
    }

    @Override
    public void initData() {
        pay_order_sn.setText("订单号：" + getIntent().getStringExtra("title"));
        pay_price.setText("金额：￥" + getIntent().getStringExtra("price"));
        pay_state.setText("未支付");
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
        pay_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
