/*
 * Stand-in for the UnionPay payment screen. The real screen hands the trade number to the
 * UnionPay SDK, an outside payment service that can't be had here. This one shows the order it is
 * given and answers unpaid: its button closes it, nothing is paid and the order stays unpaid on
 * the server. It is the Alipay stand-in's screen with the UnionPay title, trade number and state.
 */
package cn.torvetec.www.yiyuanapp.acty.pay.yinlian;

import cn.torvetec.www.yiyuanapp.acty.pay.zhifubao.PayDemoActivity;

/**
 * Extras from ChoicePayActivity: "title" (pay_sn), "price", "tn" (the UnionPay trade number).
 */
public class YinLianPay extends PayDemoActivity {

    @Override
    public void initView() {
        super.initView();
        title.setText("银联支付");
    }

    @Override
    public void initData() {
        super.initData();
        pay_order_sn.append("\n交易流水号：" + getIntent().getStringExtra("tn"));
        pay_state.setText("支付未完成");
    }
}
