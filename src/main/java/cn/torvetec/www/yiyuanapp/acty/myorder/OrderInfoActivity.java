/*
 * Shows one order's details for the signed-in user and offers the actions that fit the order's
 * current state. The order id comes from the launching Intent. getOrderDetitle fetches the order,
 * stores the parsed reply in response and sets isSuccess. It then rebuilds the status text,
 * timestamps, goods list, address and totals, picking one branch from order_state, lock_state,
 * refund_state and evaluation_state. onClick tests the same fields in the same order to decide
 * what each of the three buttons does, so the two chains must stay in step. The refund, cancel and
 * confirm-receipt requests report through toasts and reload the details when the server accepts
 * them. Pull-to-refresh reloads after a one-second delay.
 */
package cn.torvetec.www.yiyuanapp.acty.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.pay.ChoicePayActivity;
import cn.torvetec.www.yiyuanapp.adapter.OrderAdapter;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.order.DetitleGoodsLsit;
import cn.torvetec.www.yiyuanapp.entity.order.OrderInfoResponse;
import cn.torvetec.www.yiyuanapp.entity.order.RefundResponse;
import cn.torvetec.www.yiyuanapp.entity.order.OrderInfo;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnGetOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnsendOrderFragment;
import cn.torvetec.www.yiyuanapp.util.TimeUtile;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.InterceptString;
import com.lib.utils.myutils.util.V;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The same activity is the click listener for the back arrow and the three action buttons, since
 * each of them is given this as its listener.
 */
public class OrderInfoActivity extends BaseActivity {

    private ImageView back;
    private TextView title;
    private TextView firstText;
    private TextView secondText;
    /**
     * Third action button. Only the shipped branch makes it visible, and there it reads as the
     * refund request.
     */
    private TextView threadText;
    private TextView order_status;
    private ListView orderInfo_listview;
    /**
     * Goods rows of the last loaded order. applyrefundNotGet indexes into it, so it has to hold
     * the same rows that the current adapter shows.
     */
    private List<DetitleGoodsLsit> goodsList;
    private OrderAdapter adapter;
    private ArrayList<OrderInfo> list;
    private PtrClassicFrameLayout pull_referch;
    private ScrollView scrollView;
    /**
     * Order id from the launching Intent. The details request and the cancel request send this
     * value.
     */
    private String orderId;
    private UserBean user;
    private TextView order_sn;
    private TextView add_time;
    private TextView pay_time;
    /**
     * The time rows below are each shown or hidden per state branch. Their texts are only
     * overwritten by branches that show them, so a hidden row may still hold the text from an
     * earlier load.
     */
    private TextView send_time;//发货时间
    private TextView get_time;//收货时间
    private TextView apply_refund_time;//申请退款时间
    private TextView refund_success_time;//退款成功时间
    /**
     * Code for the state branch picked on the last load: 0 unpaid, 1 paid and unshipped, 2
     * shipped, 3 received but not reviewed, 4 reviewed, 5 closed, 6 refund requested, 7 refunded.
     * Each new OrderAdapter receives it. When no branch matches, it keeps its old value, which
     * starts at 0.
     */
    private int flag;
    /**
     * Last parsed details reply. Each successful callback overwrites it, even with null, so code
     * reads it only behind an isSuccess check.
     */
    private OrderInfoResponse response;
    private TextView name;
    private TextView phone;
    private TextView address;
    private TextView freight;
    private TextView order_price;
    private TextView goods_num;
    /**
     * Single headline timestamp. Depending on the branch it holds the add, payment, shipping,
     * finish, refund-request, refund-done or close time.
     */
    private TextView time;

    /**
     * Gate for onClick. It is cleared at the start of each successful callback and set again only
     * once response and its order_info are non-null. A network error leaves both this flag and
     * response from the previous load in place.
     */
    private boolean isSuccess;
    /**
     * Order id as echoed in the reply, updated only when the reply carries one. applyrefund sends
     * this id, and it is null until a load has set it.
     */
    private String orderID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_info_activity);
        // Read once here. Every later details and cancel request for this screen uses this id.
        orderId = getIntent().getStringExtra("orderId");
        // Starts as an empty list, so code that reads goodsList has a non-null list before the
        // first reply arrives.
        goodsList = new ArrayList<>();
        // Built from the inherited userSPF. Each request here sends its phone key under "key".
        user = new UserBean(userSPF);
        initAll();
    }

    @Override
    public void initView() {
        // The pull handler below tests this ScrollView, not the content view the library passes
        // in, to decide whether a pull may start.
        scrollView = V.f(this, R.id.scrollView);
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        orderInfo_listview = V.f(this, R.id.orderInfo_listview);
        firstText = V.f(this, R.id.pay_now);
        secondText = V.f(this, R.id.close_order);
        threadText = V.f(this, R.id.refund_textview);
        order_status = V.f(this, R.id.order_status);

        // The title is fixed. Everything else on the screen is filled from the details reply.
        title.setText("订单详情");

        order_sn = V.f(this, R.id.order_sn);
        add_time = V.f(this, R.id.add_time);
        pay_time = V.f(this, R.id.pay_time);
        send_time = V.f(this, R.id.send_time);
        get_time = V.f(this, R.id.get_time);
        time = V.f(this, R.id.time);
        apply_refund_time = V.f(this, R.id.apply_refund_time);
        refund_success_time = V.f(this, R.id.refund_success_time);
        name = V.f(this, R.id.name);
        phone = V.f(this, R.id.number);
        address = V.f(this, R.id.orderInfo_address);
        freight = V.f(this, R.id.freight);
        order_price = V.f(this, R.id.order_price);
        goods_num = V.f(this, R.id.goods_num);


        /**下拉刷新*/
        pull_referch = (PtrClassicFrameLayout) findViewById(R.id.pull_referch);
        // Drags that are mostly horizontal are not taken as a pull, so sideways gestures inside
        // the page do not start a refresh.
        pull_referch.disableWhenHorizontalMove(true);
        pull_referch.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may begin only when the ScrollView cannot scroll further up. A pull in
                // the middle of the page scrolls the content instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts one second after the pull is released. The header is closed by
                // refreshComplete, which is called in the success callback's finally block or in
                // the error callback of getOrderDetitle.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the first load, goodsList is the response's list held by the
                        // current adapter, so a fresh list is used here and that adapter's data
                        // stays as it is until the reload replaces it.
                        goodsList = new ArrayList<>();
                        getOrderDetitle();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void initData() {
        // The list is allocated here. The goods rows come from the reply through goodsList
        // instead.
        list = new ArrayList<>();
    }

    @Override
    public void initViewData() {
        // All three action buttons share onClick. Their labels and actions are set only after a
        // reply, and until isSuccess is true a click on them does nothing.
        firstText.setOnClickListener(this);
        secondText.setOnClickListener(this);
        threadText.setOnClickListener(this);
        // First load of the order. Its callback fills every view set up in initView.
        getOrderDetitle();
    }

    @Override
    public void initEvent() {
        // The back arrow goes through the same onClick switch as the action buttons.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button's action is picked by testing the loaded order in the same order as
        // getOrderDetitle's branches. The first match wins, so reordering the tests changes which
        // action a state gets.
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.pay_now:
                // Clicks before a good load, or after a reply without order_info, are ignored.
                if (isSuccess) {
                    // In a reviewed state-"40" order, getOrderDetitle sets this button to GONE, so
                    // a tap cannot normally reach this toast.
                    if (response.getDatas().getOrder_info().getOrder_state().equals("40")
                            && !response.getDatas().getOrder_info().getEvaluation_state().equals("0")) {
                        Toast.makeText(OrderInfoActivity.this, "交易结束下的再来一单", Toast.LENGTH_LONG).show();
                    } else if (response.getDatas().getOrder_info().getOrder_state().equals("40")
                            && response.getDatas().getOrder_info().getEvaluation_state().equals("0")) {
                        Toast.makeText(OrderInfoActivity.this, "暂未开通改功能，敬请期待", Toast.LENGTH_LONG).show();
                    } else if (response.getDatas().getOrder_info().getOrder_state().equals("10")) {
                        goPay();
                        getOrderDetitle();
                    } else if (response.getDatas().getOrder_info().getOrder_state().equals("20")
                            && response.getDatas().getOrder_info().getLock_state().equals("0")
                            && response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                        Toast.makeText(OrderInfoActivity.this, "催单成功，请耐心等待", Toast.LENGTH_LONG).show();
                    } else if (response.getDatas().getOrder_info().getOrder_state().equals("30")
                            && response.getDatas().getOrder_info().getLock_state().equals("0")
                            && response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                        confirmGoods();
                    } else if (response.getDatas().getOrder_info().getLock_state().equals("0")
                            && !response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                        Toast.makeText(OrderInfoActivity.this, "退款成功下的重新下单", Toast.LENGTH_LONG).show();
                    } else if (response.getDatas().getOrder_info().getOrder_state().equals("0")
                            && response.getDatas().getOrder_info().getLock_state().equals("0")
                            && response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                        Toast.makeText(OrderInfoActivity.this, "交易关闭下的重新下单", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.close_order:
                if (isSuccess) {
                    // In both state-"40" branches the second button is labelled 查看物流. It opens the
                    // logistics screen with the order's shipping code.
                    if (response.getDatas().getOrder_info().getOrder_state().equals("40")
                            && !response.getDatas().getOrder_info().getEvaluation_state().equals("0")) {
                        getLogisticsInfo(response.getDatas().getOrder_info().getShipping_code());
                    } else if (response.getDatas().getOrder_info().getOrder_state().equals("40")
                            && response.getDatas().getOrder_info().getEvaluation_state().equals("0")) {
                        getLogisticsInfo(response.getDatas().getOrder_info().getShipping_code());
                    } else if (response.getDatas().getOrder_info().getOrder_state().equals("10")) {
                        // closeOrder only shows a confirmation dialog, and the cancel request is
                        // sent only on OK; the screen reloads once the cancel has succeeded.
                        closeOrder();
                    } else if (response.getDatas().getOrder_info().getOrder_state().equals("20")
                            && response.getDatas().getOrder_info().getLock_state().equals("0")
                            && response.getDatas().getOrder_info().getRefund_state().equals("0")) {//已付款未发货
                        // Paid but unshipped: the second button asks for a whole-order refund. On
                        // OK, applyrefund and getOrderDetitle both start before the dialog closes.
                        // One reload therefore runs at once, and applyrefund starts another if the
                        // server accepts.
                        final ErrorDialog errorDialog = showDialog("亲～确定要退款么？");
                        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                applyrefund();
                                getOrderDetitle();
                                errorDialog.dismiss();
                            }
                        });

                    } else if (response.getDatas().getOrder_info().getOrder_state().equals("30")
                            && response.getDatas().getOrder_info().getLock_state().equals("0")
                            && response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                        // Shipped: the second button opens logistics, while the refund for this
                        // state sits on the third button.
                        getLogisticsInfo(response.getDatas().getOrder_info().getShipping_code());
                    }
                }
                break;
            case R.id.refund_textview:
                if (isSuccess) {
                    // Only the shipped branch shows threadText, so this is the only state handled.
                    // It uses the same confirm-then-refund flow as the unshipped case.
                    if (response.getDatas().getOrder_info().getOrder_state().equals("30")
                            && response.getDatas().getOrder_info().getLock_state().equals("0")
                            && response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                        final ErrorDialog errorDialog = showDialog("亲～确定要退款么？");
                        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                applyrefund();
                                getOrderDetitle();
                                errorDialog.dismiss();
                            }
                        });
                    }
                }
                break;


        }
    }

    /*获得订单详情*/
    private void getOrderDetitle() {
        // Requests the order's details. toQueryWithError sends the request, and exactly one of the
        // success or error callbacks below handles the outcome.
        new QueryMethod()
                .setUrl("https://www.mall-api.example/mobile2/index.php?act=member_order&op=show_order")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // The server looks the order up by the Intent's order id together with the
                        // user's phone key.
                        Map<String, String> map = new HashMap<>();
                        map.put("order_id", orderId);//订单id
                        map.put("key", user.getPhoneKey());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("order_debug", "orferDrtitle=" + s);
                        try {
                            // Cleared before parsing, so a throw before the null checks (bad JSON,
                            // or a reply without datas) leaves the buttons inert. A throw after
                            // isSuccess is set to true, such as in the goods count, leaves it
                            // true.
                            isSuccess = false;
                            // The field takes the new reply even when it is null. The previous
                            // reply is gone from this point on.
                            response = gson.fromJson(s, OrderInfoResponse.class);
                            if (response == null) {
                                Log.d("order_debug","nulllllllllll");
                            } else {
                                Log.d("order_debug","nullll2222222");
                            }
                            // getDatas() itself is not null-checked. A reply with no datas throws
                            // here and ends in the catch below, with a stack trace and no toast.
                            if (response != null && response.getDatas().getOrder_info() != null) {//一定要加!null判定。否则会空指针异常
                                isSuccess = true;
                                // orderID keeps its earlier value when the reply has no order id.
                                if (response.getDatas().getOrder_info().getOrder_id() != null) {
                                    orderID = response.getDatas().getOrder_info().getOrder_id();
                                }


                                // Branch chain: checks run top to bottom, and the first match sets
                                // the status text, flag, button labels and the time rows shown.
                                // Example: order_state "30", lock_state "0" and refund_state "0"
                                // fail the two "40" tests, "10" and "20", then land on the shipped
                                // branch with flag 2 and all three buttons visible.
                                if (response.getDatas().getOrder_info().getOrder_state().equals("40")
                                        && !response.getDatas().getOrder_info().getEvaluation_state().equals("0")) {
                                    secondText.setVisibility(View.VISIBLE);
                                    order_status.setText("交易成功，再来一单呗");
                                    flag = 4;
                                    // The label and colours are still set below even though the
                                    // button is GONE in this state.
                                    firstText.setVisibility(View.GONE);
                                    firstText.setText("再来一单");
                                    secondText.setText("查看物流");
                                    threadText.setVisibility(View.INVISIBLE);
                                    firstText.setTextColor(context.getResources().getColor(R.color.text_Five));
                                    firstText.setBackgroundResource(R.drawable.border_index_fx);
                                    firstText.setPadding(8, 8, 8, 8);
                                    secondText.setPadding(8, 8, 8, 8);
                                    add_time.setVisibility(View.VISIBLE);
                                    pay_time.setVisibility(View.VISIBLE);
                                    send_time.setVisibility(View.VISIBLE);
                                    get_time.setVisibility(View.VISIBLE);
                                    apply_refund_time.setVisibility(View.GONE);
                                    refund_success_time.setVisibility(View.GONE);
                                    // Each time row passes the raw server value through
                                    // TimeUtile.getTime. The shipping time comes from
                                    // extend_order_common, and the others come from order_info.
                                    add_time.setText("下单时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_time()));
                                    pay_time.setText("付款时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getPayment_time()));
                                    send_time.setText("发货时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getExtend_order_common().getShipping_time()));
                                    get_time.setText("收货时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getFinnshed_time()));
                                    // A reviewed order shows the finish time as its headline time.
                                    time.setText(TimeUtile.getTime(response.getDatas().getOrder_info().getFinnshed_time()));

                                } else if (response.getDatas().getOrder_info().getOrder_state().equals("40")
                                        && response.getDatas().getOrder_info().getEvaluation_state().equals("0")) {
                                    // Received but not yet reviewed: the first button is shown as
                                    // the review action, with flag 3.
                                    firstText.setVisibility(View.VISIBLE);
                                    secondText.setVisibility(View.VISIBLE);
                                    order_status.setText("已收货，给个好评呗");
                                    flag = 3;
                                    firstText.setText("立即评价");
                                    secondText.setText("查看物流");
                                    threadText.setVisibility(View.INVISIBLE);
                                    firstText.setTextColor(context.getResources().getColor(R.color.sandybrown));
                                    firstText.setBackgroundResource(R.drawable.border_index_jrgwc);
                                    firstText.setPadding(8, 8, 8, 8);
                                    secondText.setPadding(8, 8, 8, 8);
                                    add_time.setVisibility(View.VISIBLE);
                                    pay_time.setVisibility(View.VISIBLE);
                                    send_time.setVisibility(View.VISIBLE);
                                    get_time.setVisibility(View.VISIBLE);
                                    apply_refund_time.setVisibility(View.GONE);
                                    refund_success_time.setVisibility(View.GONE);
                                    add_time.setText("下单时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_time()));
                                    pay_time.setText("付款时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getPayment_time()));
                                    send_time.setText("发货时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getExtend_order_common().getShipping_time()));
                                    get_time.setText("收货时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getFinnshed_time()));
                                    time.setText(TimeUtile.getTime(response.getDatas().getOrder_info().getFinnshed_time()));

                                } else if (response.getDatas().getOrder_info().getOrder_state().equals("10")) {
                                    // Unpaid: the first button pays and the second cancels. Only
                                    // the add time is shown, and it doubles as the headline time.
                                    firstText.setVisibility(View.VISIBLE);
                                    secondText.setVisibility(View.VISIBLE);
                                    order_status.setText("下单成功，快去付款吧");
                                    flag = 0;
                                    firstText.setText("立即付款");
                                    secondText.setText("取消订单");
                                    threadText.setVisibility(View.INVISIBLE);
                                    firstText.setTextColor(context.getResources().getColor(R.color.sandybrown));
                                    firstText.setBackgroundResource(R.drawable.border_index_jrgwc);
                                    firstText.setPadding(8, 8, 8, 8);
                                    secondText.setPadding(8, 8, 8, 8);
                                    add_time.setVisibility(View.VISIBLE);
                                    pay_time.setVisibility(View.GONE);
                                    send_time.setVisibility(View.GONE);
                                    get_time.setVisibility(View.GONE);
                                    apply_refund_time.setVisibility(View.GONE);
                                    refund_success_time.setVisibility(View.GONE);
                                    add_time.setText("下单时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_time()));
                                    time.setText(TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_time()));

                                } else if (response.getDatas().getOrder_info().getOrder_state().equals("20")
                                        && response.getDatas().getOrder_info().getLock_state().equals("0")
                                        && response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                                    firstText.setVisibility(View.VISIBLE);
                                    secondText.setVisibility(View.VISIBLE);
                                    order_status.setText("付款成功，正在等待卖家发货");
                                    secondText.setText("申请退款");
                                    flag = 1;
                                    firstText.setText("立即催单");
                                    threadText.setVisibility(View.INVISIBLE);
                                    firstText.setTextColor(context.getResources().getColor(R.color.sandybrown));
                                    firstText.setBackgroundResource(R.drawable.border_index_jrgwc);
                                    firstText.setPadding(8, 8, 8, 8);
                                    secondText.setPadding(8, 8, 8, 8);
                                    add_time.setVisibility(View.VISIBLE);
                                    pay_time.setVisibility(View.VISIBLE);
                                    send_time.setVisibility(View.GONE);
                                    get_time.setVisibility(View.GONE);
                                    apply_refund_time.setVisibility(View.GONE);
                                    refund_success_time.setVisibility(View.GONE);
                                    add_time.setText("下单时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_time()));
                                    pay_time.setText("付款时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getPayment_time()));
                                    time.setText(TimeUtile.getTime(response.getDatas().getOrder_info().getPayment_time()));


                                } else if (response.getDatas().getOrder_info().getOrder_state().equals("30")
                                        && response.getDatas().getOrder_info().getLock_state().equals("0")
                                        && response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                                    // Shipped: the only branch that shows all three buttons and
                                    // sets threadText's label. The shipping time is the headline
                                    // time.
                                    order_status.setText("卖家已发货，准备好收货吧");
                                    flag = 2;
                                    firstText.setText("确认收货");
                                    secondText.setText("查看物流");
                                    threadText.setText("申请退款");
                                    firstText.setVisibility(View.VISIBLE);
                                    secondText.setVisibility(View.VISIBLE);
                                    threadText.setVisibility(View.VISIBLE);
                                    firstText.setTextColor(context.getResources().getColor(R.color.sandybrown));
                                    firstText.setBackgroundResource(R.drawable.border_index_jrgwc);
                                    firstText.setPadding(8, 8, 8, 8);
                                    secondText.setPadding(8, 8, 8, 8);
                                    threadText.setPadding(8, 8, 8, 8);
                                    add_time.setVisibility(View.VISIBLE);
                                    pay_time.setVisibility(View.VISIBLE);
                                    send_time.setVisibility(View.VISIBLE);
                                    get_time.setVisibility(View.GONE);
                                    apply_refund_time.setVisibility(View.GONE);
                                    refund_success_time.setVisibility(View.GONE);
                                    add_time.setText("下单时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_time()));
                                    pay_time.setText("付款时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getPayment_time()));
                                    send_time.setText("发货时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getExtend_order_common().getShipping_time()));
                                    time.setText(TimeUtile.getTime(response.getDatas().getOrder_info().getExtend_order_common().getShipping_time()));

                                } else if (!response.getDatas().getOrder_info().getLock_state().equals("0")
                                        && response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                                    // Refund requested: all buttons are hidden, and the
                                    // refund-request time (add_tuikuan_time) is the headline time.
                                    order_status.setText("已申请退款，请耐心等待");
                                    flag = 6;
                                    firstText.setVisibility(View.INVISIBLE);
                                    secondText.setVisibility(View.INVISIBLE);
                                    threadText.setVisibility(View.INVISIBLE);
                                    add_time.setVisibility(View.VISIBLE);
                                    pay_time.setVisibility(View.VISIBLE);
                                    send_time.setVisibility(View.GONE);
                                    get_time.setVisibility(View.GONE);
                                    apply_refund_time.setVisibility(View.VISIBLE);
                                    refund_success_time.setVisibility(View.GONE);
                                    add_time.setText("下单时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_time()));
                                    pay_time.setText("付款时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getPayment_time()));
                                    apply_refund_time.setText("申请退款时间:" + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_tuikuan_time()));
                                    time.setText(TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_tuikuan_time()));

                                } else if (response.getDatas().getOrder_info().getLock_state().equals("0")
                                        && !response.getDatas().getOrder_info().getRefund_state().equals("0")) {
                                    // Refunded: only the first button carries a label, and it is
                                    // GONE. Both refund times are shown, and chuli_time is the
                                    // headline time.
                                    order_status.setText("退款成功");
                                    flag = 7;
                                    firstText.setVisibility(View.GONE);
                                    firstText.setText("重新下单");
                                    firstText.setTextColor(context.getResources().getColor(R.color.text_Five));
                                    firstText.setBackgroundResource(R.drawable.border_index_fx);
                                    secondText.setVisibility(View.INVISIBLE);
                                    threadText.setVisibility(View.INVISIBLE);
                                    firstText.setPadding(8, 8, 8, 8);
                                    secondText.setPadding(8, 8, 8, 8);
                                    add_time.setVisibility(View.VISIBLE);
                                    pay_time.setVisibility(View.VISIBLE);
                                    send_time.setVisibility(View.GONE);
                                    get_time.setVisibility(View.GONE);
                                    apply_refund_time.setVisibility(View.VISIBLE);
                                    refund_success_time.setVisibility(View.VISIBLE);
                                    add_time.setText("下单时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_time()));
                                    pay_time.setText("付款时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getPayment_time()));
                                    apply_refund_time.setText("申请退款时间 : " + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_tuikuan_time()));
                                    refund_success_time.setText("退款成功时间 ： " + TimeUtile.getTime(response.getDatas().getOrder_info().getChuli_time()));
                                    time.setText(TimeUtile.getTime(response.getDatas().getOrder_info().getChuli_time()));


                                } else if (response.getDatas().getOrder_info().getOrder_state().equals("0")
                                        && response.getDatas().getOrder_info().getLock_state().equals("0")
                                        && response.getDatas().getOrder_info().getRefund_state().equals("0")) {//交易关闭
                                    // Closed: the pay_time row is reused to show the cancel time
                                    // from close_info.
                                    order_status.setText("交易关闭");
                                    flag = 5;
                                    firstText.setVisibility(View.GONE);
                                    firstText.setText("重新下单");
                                    firstText.setTextColor(context.getResources().getColor(R.color.text_Five));
                                    firstText.setBackgroundResource(R.drawable.border_index_fx);
                                    secondText.setVisibility(View.INVISIBLE);
                                    threadText.setVisibility(View.INVISIBLE);
                                    firstText.setPadding(8, 8, 8, 8);
                                    add_time.setVisibility(View.VISIBLE);
                                    pay_time.setVisibility(View.VISIBLE);
                                    send_time.setVisibility(View.GONE);
                                    get_time.setVisibility(View.GONE);
                                    apply_refund_time.setVisibility(View.GONE);
                                    refund_success_time.setVisibility(View.GONE);
                                    add_time.setText("下单时间：" + TimeUtile.getTime(response.getDatas().getOrder_info().getAdd_time()));
                                    // The cancel time is written only when close_info has a
                                    // log_time. Otherwise pay_time and time keep the text from an
                                    // earlier load. close_info itself is not null-checked.
                                    if (response.getDatas().getOrder_info().getClose_info().getLog_time() != null) {
                                        pay_time.setText("取消时间:" + TimeUtile.getTime(response.getDatas().getOrder_info().getClose_info().getLog_time()));
                                        time.setText(TimeUtile.getTime(response.getDatas().getOrder_info().getClose_info().getLog_time()));
                                    }
                                }


                                // Everything from here runs whichever branch matched, including
                                // the case where none did.
                                order_sn.setText("订单编号 : " + response.getDatas().getOrder_info().getOrder_sn());

                                // A new adapter is built on each load so that it gets the current
                                // flag. goodsList now points at the reply's list. When goods_list
                                // is null, goodsList and the old adapter stay as they were.
                                if (response.getDatas().getOrder_info().getGoods_list() != null) {
                                    goodsList = response.getDatas().getOrder_info().getGoods_list();
                                    adapter = new OrderAdapter(OrderInfoActivity.this, flag);
                                    adapter.setListData(goodsList, OrderInfoActivity.this);
                                    orderInfo_listview.setAdapter(adapter);
                                    CommonMethod.setListViewHeightBasedOnChildren(orderInfo_listview);
                                }

                                // Receiver name, phone and address come from extend_order_common
                                // and are not null-checked.
                                name.setText("收件人：" + response.getDatas().getOrder_info().getExtend_order_common().getReciver_name());
                                phone.setText(response.getDatas().getOrder_info().getExtend_order_common().getReciver_info().getPhone());
                                address.setText(response.getDatas().getOrder_info().getExtend_order_common().getReciver_info().getAddress());
                                // The shipping fee goes through InterceptString.subString before
                                // it is wrapped in the freight text.
                                freight.setText("(运费 ¥" + InterceptString.subString(response.getDatas().getOrder_info().getShipping_fee()) + ")");
                                order_price.setText("¥" + response.getDatas().getOrder_info().getOrder_amount());

                                // The count sums goods_num over extend_order_goods, not
                                // goods_list. Example: entries with "2" and "1" give j = 3 and the
                                // text 共3件商品. A value such as "2.0" makes Integer.valueOf throw,
                                // which leaves goods_num's text unchanged.
                                int j = 0;
                                for (int i = 0; i < response.getDatas().getOrder_info().getExtend_order_goods().size(); i++) {
                                    j = j + Integer.valueOf(response.getDatas().getOrder_info().getExtend_order_goods().get(i).getGoods_num());
                                }
                                goods_num.setText("共" + j + "件商品");

                            } else {
                                // Reached when the reply is null or has no order_info. isSuccess
                                // stays false here.
                                Toast.makeText(OrderInfoActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Exceptions are only printed. The views keep whatever was set before
                            // the throw.
                            e.printStackTrace();
                        } finally {
                            // The finally block closes the pull header whether the parse worked,
                            // failed or threw.
                            pull_referch.refreshComplete();
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Network failure: the header is closed and a toast is shown. isSuccess and
                // response keep their previous values.
                Log.d("order_debug", "error");
                pull_referch.refreshComplete();
                Toast.makeText(OrderInfoActivity.this, "请求失败", Toast.LENGTH_LONG).show();
            }
        }).toQueryWithError();
    }


    /*申请退款*/
    public void applyrefund() {
        // Asks for a refund of the whole order. It sends orderID from the last reply and a fixed
        // buyer message.
        new QueryMethod()
                .setUrl("https://www.mall-api.example/mobile2/index.php?act=member_order&op=add_refund_all")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("order_id", orderID);
                        map.put("buyer_message", "申请退款");//退款说明
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        // This local response hides the field, so the stored details reply is not
                        // replaced by the refund reply.
                        RefundResponse response = gson.fromJson(s, RefundResponse.class);
                        // With no datas, the top-level error text is shown if present. Otherwise
                        // the user sees nothing.
                        if (response == null || response.getDatas() == null) {
                            if (response != null && response.getError() != null)
                                Toast.makeText(OrderInfoActivity.this, response.getError(), Toast.LENGTH_LONG).show();
                        } else if (response.getDatas().getSuccess() != null && response.getDatas().getSuccess().equals("1")) {
                            Toast.makeText(OrderInfoActivity.this, "申请已接受", Toast.LENGTH_LONG).show();
                            // On acceptance the details reload, and empty message 0 is sent to the
                            // handler of the instance returned by each of the two order-list
                            // fragments' newInstance.
                            getOrderDetitle();
                            UnGetOrderFragment.newInstance().handler.sendEmptyMessage(0);
                            UnsendOrderFragment.newInstance().handler.sendEmptyMessage(0);
                            return;
                        } else if (response.getDatas().getError() != null) {
                            Toast.makeText(OrderInfoActivity.this, response.getDatas().getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // A network error is only logged, with no toast and no reload.
                        Log.d("order_debug", "error");
                    }
                }).toQueryWithError();

    }

    /*申请退款（买家未收货）*/
    public void applyrefundNotGet(final int index) {
        // Refunds one goods row, chosen by its position in goodsList. It sends that row's order
        // id, goods id and count, the fixed reason id "1", refund type "1", and price times count
        // as the amount. index must lie inside goodsList, which becomes an empty list when a pull
        // refresh fires and only refills when that reload succeeds.
        new QueryMethod()
                .setUrl("https://www.mall-api.example/mobile2/index.php?act=member_order&op=add_refund")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("order_id", goodsList.get(index).getOrder_id());
                        map.put("goods_id", goodsList.get(index).getGoods_id());
                        map.put("reason_id", "1");//退款原因编号
                        map.put("goods_num", goodsList.get(index).getGoods_num());
                        // Example: goods_price "12.50" and goods_num "2" give 25.0, sent as the
                        // string "25.0" because a double is concatenated with its decimal point.
                        // Text that is not a number makes Double.valueOf throw.
                        double d = Double.valueOf(goodsList.get(index).getGoods_price());
                        double dd = Double.valueOf(goodsList.get(index).getGoods_num());
                        map.put("refund_amount", d * dd + "");
                        map.put("refund_type", "1");
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("order_debug", "ssssssss=" + s);
                        RefundResponse response = gson.fromJson(s, RefundResponse.class);
                        // A reply without datas shows a generic failure toast. Unlike applyrefund,
                        // it does not show the top-level error.
                        if (response == null || response.getDatas() == null) {
                            Toast.makeText(OrderInfoActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        } else if (response.getDatas().getSuccess() != null && response.getDatas().getSuccess().equals("1")) {
                            Toast.makeText(OrderInfoActivity.this, "申请已接受", Toast.LENGTH_LONG).show();
                            // An accepted single-item refund reloads the details but sends no
                            // message to the order-list fragments.
                            getOrderDetitle();
                        } else if (response.getDatas().getError() != null) {
                            Toast.makeText(OrderInfoActivity.this, response.getDatas().getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("order_debug", "error");
                    }
                }).toQueryWithError();
    }

    /*取消订单*/
    private void cancelOrder() {
        // Cancels the order named by the Intent's orderId. The confirmation dialog comes from
        // closeOrder.
        new QueryMethod()
                .setUrl("https://www.mall-api.example/mobile2/index.php?act=member_order&op=order_cancel")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("order_id", orderId);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("order_debug", "取消订单=" + s);
                        RefundResponse response = gson.fromJson(s, RefundResponse.class);
                        if (response == null || response.getDatas() == null) {
                            Toast.makeText(OrderInfoActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        } else if (response.getDatas().getSuccess() != null && response.getDatas().getSuccess().equals("1")) {
                            Toast.makeText(OrderInfoActivity.this, "订单已取消", Toast.LENGTH_LONG).show();
                            getOrderDetitle();
                        } else if (response.getDatas().getError() != null) {
                            Toast.makeText(OrderInfoActivity.this, response.getDatas().getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("order_debug", "error");
                    }
                }).toQueryWithError();
    }

    /*去付款*/
    private void goPay() {
        // pay_sn is sent under the extra "orderid" and the order id under "oid". response must
        // hold a loaded reply, which onClick makes sure of through isSuccess.
        Intent intent = new Intent(OrderInfoActivity.this, ChoicePayActivity.class);
        intent.putExtra("orderid", response.getDatas().getOrder_info().getPay_sn());
        intent.putExtra("oid", response.getDatas().getOrder_info().getOrder_id());
        startActivity(intent);
    }

    /*确认收货*/
    private void confirmGoods() {
        // Marks the order as received. Unlike the refund and cancel calls, it takes any reply
        // whose datas has no error field as success, and the success value is not read.
        new QueryMethod()
                .setUrl("https://www.mall-api.example/mobile2/index.php?act=member_order&op=order_receive")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        // Here response is the activity's stored details reply, not the confirm
                        // reply, which is a local inside the success callback.
                        map.put("order_id", response.getDatas().getOrder_info().getOrder_id());//订单id
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        // A null reply or one without datas gives the generic failure toast.
                        // Otherwise the error field alone decides the outcome.
                        RefundResponse response = gson.fromJson(s, RefundResponse.class);
                        if (response == null || response.getDatas() == null) {
                            Toast.makeText(OrderInfoActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        } else {
                            if (response.getDatas().getError() == null) {
                                Toast.makeText(OrderInfoActivity.this, "确认成功", Toast.LENGTH_LONG).show();
                                getOrderDetitle();
                            } else if (response.getDatas().getError() != null) {
                                Toast.makeText(OrderInfoActivity.this, response.getDatas().getError(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("order_debug", "error");
                    }
                }).toQueryWithError();
    }

    /*物流*/
    private void getLogisticsInfo(String url) {
        // The shipping code is passed to LogisticsInfo under the extra name "url".
        Intent intent = new Intent(OrderInfoActivity.this, LogisticsInfo.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /*取消订单*/
    private void closeOrder() {
        // Only the dialog's OK button gets a listener here. OK starts cancelOrder and then closes
        // the dialog, and any other button behaves as showDialog sets it up.
        final ErrorDialog errorDialog = showDialog("亲～确定要取消订单么？");
        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
                errorDialog.dismiss();
            }
        });
    }

}
