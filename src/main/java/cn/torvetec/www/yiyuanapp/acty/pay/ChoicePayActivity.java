/*
 * Lets the user pay an order by Alipay, by UnionPay card or with a swap voucher (置换券), using order
 * ids passed in the launching Intent. On creation it requests the order total (ZhongjiaMoney) and
 * the voucher balance (get_yy_coin), and their success callbacks fill shared fields and views.
 * Entering a voucher amount below the total only records it in edt and lowers lestMoney. Both
 * values then go into the later Alipay or card request and into the payment screen that request
 * starts. An amount equal to the total pays the whole order through payForZhiHuan, and the page
 * closes on success; the static isClose flag also lets the page close itself when it is resumed.
 */
package cn.torvetec.www.yiyuanapp.acty.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.pay.yinlian.YinLianPay;
import cn.torvetec.www.yiyuanapp.acty.pay.zhifubao.PayDemoActivity;
import cn.torvetec.www.yiyuanapp.dialog.BottomPayDialog;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.pay.ZhiFuBaoBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式页面
 *
 */
public class ChoicePayActivity extends BaseActivity {

    /**
     * Payment serial sent as pay_sn with every order and payment request, and passed to both
     * payment screens as their title.
     */
    private String orderid  = ""; // 订单编号
    /**
     * Read from the Intent and replaced by the reply's datas value when queryJiaGe succeeds.
     */
    private String price = "";
    private LinearLayout zfb_pay;
    private TextView money;
    private LinearLayout wy_pay;
    private LinearLayout zhj_pay;
    private UserBean userBean;
    private String typ = "";
    /**
     * Static, so it is shared by every instance of this page and can be set by any code; onResume
     * reads it and clears it.
     */
    public static boolean isClose = false;
    /**
     * Sent as order_id with the total and card requests and forwarded to the Alipay screen; an
     * empty value is sent to the card endpoint as "buy".
     */
    private String order_id = "";
    /**
     * Order total as text from the zongjia reply; it stays null until that reply succeeds, and
     * then the voucher dialog's parse of it fails.
     */
    private String zhongMoney;
    private TextView showyibi;
    private Button paynum;
    private EditText inputNum;
    /**
     * edt is the voucher amount applied so far (0 until set) and is sent as yyqudiao; lestMoney is
     * what remains to pay and is passed on as price. Example: a total of 100 with 30 of voucher
     * gives edt 30.0 and lestMoney 70.0.
     */
    private float edt,lestMoney;
    /**
     * Voucher balance text from get_yy_coin; the dialog shows it and rejects any amount above it.
     */
    private String yibiPay;
    private TextView shengyu;
    /**
     * Only queryJiaGe uses it, as order_id; getStringExtra returns null when the extra is absent.
     */
    private String oid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_pay);
        userBean=new UserBean(userSPF);
        orderid = getIntent().getStringExtra("orderid");
        price = getIntent().getStringExtra("price");
        typ = getIntent().getStringExtra("typ");
        order_id = getIntent().getStringExtra("order_id");
        try {
            oid = getIntent().getStringExtra("oid");
        }catch (Exception e){
            e.printStackTrace();
            oid = "";
        }
        initAll();
        get_yy_coin();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clearing the flag after finish stops the next instance of this page from closing as soon
        // as it resumes.
        if(isClose){
            finish();
            isClose = false;
        }
    }

    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        zfb_pay = V.f(this,R.id.zfb_pay);
        money = V.f(this,R.id.money);
        wy_pay = V.f(this,R.id.wy_pay);
        zhj_pay=V.f(this,R.id.zhj_pay);
        // The voucher row gets its listener here, while the Alipay and card rows get theirs in
        // initEvent.
        zhj_pay.setOnClickListener(this);
        shengyu=V.f(this,R.id.shengyu);
    }

    @Override
    public void initData() {
        ZhongjiaMoney();
    }

    @Override
    public void initViewData() {
        // zhongMoney is only set by the total reply, so the label is skipped while the reply is
        // still missing.
        if (zhongMoney != null) money.setText("￥"+zhongMoney);
    }

    @Override
    public void initEvent() {
        zfb_pay.setOnClickListener(this);
        wy_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zfb_pay:
                //查询支付宝
                queryZhiFuBao();
                break;
            case R.id.wy_pay:
                //银联支付
                yinlianPay();
                break;
            case R.id.zhj_pay:
                //置换
                View mView = LayoutInflater.from(this).inflate(R.layout.bottom_pay_zhihuan_dialog,null);
                showyibi=(TextView)mView.findViewById(R.id.seller_tv_bottom2);
                paynum=(Button)mView.findViewById(R.id.seller_btn_bottom2);
                inputNum=(EditText)mView.findViewById(R.id.seller_edt_bottom);
                // Shows null text if the balance reply has not arrived yet.
                showyibi.setText(yibiPay);
                BottomPayDialog payDialog = new BottomPayDialog(this, mView, windowHeight*0.3, windowWidth);
                payDialog.show();
                paynum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry, the voucher balance and the order total must all parse as
                        // numbers; parseFloat throws on empty or non-numeric text, which is caught
                        // below.
                        float input,num,all;
                        try {
                            input=Float.parseFloat(inputNum.getText().toString());
                            num=Float.parseFloat(yibiPay);
                            all=Float.parseFloat(zhongMoney);
                        } catch (Exception e) {
                            Toast.makeText(ChoicePayActivity.this,"请输入正确的金额",Toast.LENGTH_SHORT).show();
                            payDialog.dismiss();
                            return;
                        }
                        // Checks run in order: first the balance, then the total. With balance 30
                        // and total 100, an entry of 40 fails the first check, 20 reaches the
                        // partial branch and leaves 80.0 to pay, and 100 would fail the balance
                        // check before the full-pay branch.
                        if(input>num){
                            Toast.makeText(ChoicePayActivity.this,"输入金额大于置换劵总金额",Toast.LENGTH_SHORT).show();
                        }else if(input>all){
                            Toast.makeText(ChoicePayActivity.this,"输入金额大于购买金额",Toast.LENGTH_SHORT).show();
                        }else if(input==all){
                            edt=input;
                            payForZhiHuan(edt, 0);
                        }else if(input<all){
                            edt=input;
                            lestMoney=Float.parseFloat(zhongMoney)-edt;
                            money.setText("¥"+lestMoney);
                        }
                        // Runs after every branch, including the two rejection toasts, so a
                        // corrected amount needs the dialog to be opened again.
                        payDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 请求总价
     */
    private void queryJiaGe(final int i){
        // Fetches the total from zongjia using oid, stores it in price, and then starts the Alipay
        // request when i is 0 and the card request for any other value.
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_payment&op=zongjia")
                .setParamsMap(new ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("pay_sn", orderid);
                        map.put("order_id", oid);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {

                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("jia", "zongjia=" + s);
                        try {
                            JSONObject jb = new JSONObject(s);
                                // For any other code, and for unparseable replies, no payment
                                // request is started and no message is shown.
                                if (jb.get("code").toString().equals("200")){
                                    price = jb.get("datas").toString();
                                    if(i == 0){
                                        queryZhiFuBao();
                                    }else{
                                        yinlianPay();
                                    }
                                }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        toastMy.toshow("获取订单信息失败，请稍后重试!");
                    }
                })
                .toQueryWithError();
    }

    /**
     * 请求支付宝订单信息
     */
    private void queryZhiFuBao(){
        // Asks zhifuinfo for Alipay order data, using the voucher amount already chosen. A reply
        // with code "200" opens PayDemoActivity; any other code, a parse failure or a request
        // error shows the same failure toast.
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_payment&op=zhifuinfo")
                .setParamsMap(new ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("key",userBean.getPhoneKey());
                        map.put("pay_sn",orderid);
                        // String.valueOf gives "0.0" when no voucher was applied.
                        map.put("yyqudiao", String.valueOf(edt));

                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {

                    @Override
                    public void success(String s, boolean cache) {
                        try {
                            Log.d("duke", "zhifubao=" + s);
                            JSONObject jb = new JSONObject(s);
                            if (jb.get("code").toString()
                                    .equals("200")) {
                                String sr = jb
                                        .getJSONObject(
                                                "datas")
                                        .toString();
                                // datas must be a JSON object that Gson can map to ZhiFuBaoBean; a
                                // missing or non-object datas throws, which is caught below and
                                // shows the failure toast.
                                ZhiFuBaoBean zhiFuBaoBean = gson
                                        .fromJson(sr,
                                                ZhiFuBaoBean.class);
                                Intent intent = new Intent(
                                        context,
                                        PayDemoActivity.class);
                                // 将所有订单号传过去
                                intent.putExtra("title", orderid);
                                intent.putExtra("order_id", order_id);
                                // 总金额
                                intent.putExtra("price",String.valueOf(lestMoney));
                                // 支付宝的商品表,商家
                                intent.putExtra("zhifubao", zhiFuBaoBean);
                                startActivity(intent);

                            } else {
                                toastMy.toshow("获取订单信息失败，请稍后重试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastMy.toshow("获取订单信息失败，请稍后重试!");
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        toastMy.toshow("获取订单信息失败，请稍后重试!");
                    }
                })
                .toQueryWithError();
    }

    /**
     * 银联支付
     */
    private void yinlianPay(){
        // Requests a UnionPay transaction serial from pay_union, with the voucher amount as
        // yyqudiao, and passes it to YinLianPay.
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_payment&op=pay_union")
                .setParamsMap(new ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("key",userBean.getPhoneKey());
                        // Lets the endpoint tell a direct purchase ("buy") from an existing order.
                        if(!order_id.equals("")){
                            map.put("order_id", order_id);
                        } else {
                            map.put("order_id", "buy");
                        }
                        map.put("pay_sn",orderid);
                        map.put("payment_code", "yinlian");
                        map.put("yyqudiao", String.valueOf(edt));
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {

                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("duke","sssss="+s);
                        try {
                            JSONObject jb = new JSONObject(s);
                            // The card endpoint signals success with state "1", while zhifuinfo
                            // signals it with code "200". Any other reply shows a failure message.
                            if (jb.get("state").toString()
                                    .equals("1")) {
                                // The serial returned by the endpoint becomes the "tn" extra that
                                // YinLianPay receives.
                                String sr = jb
                                        .get(
                                                "serial_num")
                                        .toString();
                                // 跳入银联支付界面
                                Intent intent = new Intent(context,YinLianPay.class);
                                // 将所有订单号传过去
                                intent.putExtra("title", orderid);

                                // 总金额
                                intent.putExtra("price",String.valueOf(lestMoney));
                                // 交易流水号
                                intent.putExtra("tn", sr);
                                startActivity(intent);

                            } else {
                                toastMy.toshow("获取订单信息失败，请稍后重试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastMy.toshow("获取订单信息失败，请稍后重试!");
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        toastMy.toshow("获取订单信息失败，请稍后重试!");
                    }
                })
                .toQueryWithError();
    }

    /*
    求订单总金额
     */
    private void ZhongjiaMoney(){
        // Fetches the order total, which fills zhongMoney, resets lestMoney and decides whether
        // the voucher option is shown.
        new QueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=member_payment&op=zongjia")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String,String> map=new HashMap<String, String>();
                        map.put("order_id",order_id);
                        map.put("pay_sn",orderid);
                        map.put("key",userBean.getPhoneKey());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("duke","zhibngjia ="+s);
                        try {
                            JSONObject jb=new JSONObject(s);
                            if(jb.get("state").toString().equals("1")){
                                // getJSONObject throws JSONException when result is missing or not
                                // an object; that is caught below, so the total, the label and the
                                // voucher row stay as they were.
                                if(jb.getJSONObject("result")!=null&&!jb.getJSONObject("result").equals("")){
                                   zhongMoney=jb.getJSONObject("result").get("list").toString();
                                    // Resetting lestMoney to the full total means a payment
                                    // started without a voucher passes the whole amount.
                                    lestMoney=Float.parseFloat(zhongMoney);
                                    money.setText("¥"+zhongMoney);
                                    // The voucher row is shown only when zhihuan_type is "1"; any
                                    // other value hides it.
                                    if(jb.getJSONObject("result").get("zhihuan_type").toString().equals("1")){zhj_pay.setVisibility(View.VISIBLE);}else {zhj_pay.setVisibility(View.GONE);}
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    // Failures are silent here, so zhongMoney stays null and lestMoney keeps its
                    // earlier value.
                    @Override
                    public void error() {

                    }
                })
                .toQueryWithError();
    }

    /**
     * Gson target for the balance reply's result object; the field names must match its JSON keys,
     * and only coupon is read.
     */
    class MyYiBi{
        String yy_coin;
        String coupon;
    }

    /*
    置换券余额
     */
    private void get_yy_coin() {
        // Loads the user's voucher balance with only the login key and shows it in the shengyu
        // label.
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_index&op=member_zyinfo")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("key",userBean.getPhoneKey());
                        return hashMap;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("sssssss",s);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            // A missing result object raises JSONException, caught below, so the
                            // label and yibiPay stay unset.
                            MyYiBi yibi = gson.fromJson(object.getJSONObject("result").toString(),MyYiBi.class);
                            shengyu.setText("余额"+yibi.coupon);//置换券余额
                            yibiPay=yibi.coupon;
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                })
                .toQueryWithError();
    }

    /*
    使用置换劵
     */
    private void payForZhiHuan(final float edt, final int i){
        // Pays edt of the order with the voucher through pdPay. When i is 0 the page closes on
        // success; otherwise the remaining amount is recomputed and shown.
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_payment&op=pdPay")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("key",userBean.getPhoneKey());
                        // Uses the parameter, which hides the field of the same name, so the
                        // amount sent is the one passed by the caller.
                        hashMap.put("yyqudiao", String.valueOf(edt));
                        hashMap.put("pay_sn",orderid);
                        return hashMap;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.d("duke", "paysssss" + s);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            if (object.get("state").toString() != null && !object.get("state").toString().equals("")) {
                                // Success needs state "1" and a non-empty result; the result text
                                // is shown to the user as the server's message.
                                if (object.get("state").toString().equals("1")) {
                                    if (object.get("result").toString() != null && !object.get("result").toString().equals("")) {
                                        Toast.makeText(ChoicePayActivity.this, object.get("result").toString(), Toast.LENGTH_LONG).show();
                                        if(i == 0){
                                            finish();
                                        }else{
                                            // Example: with a total of "100" and edt 30, the page
                                            // shows ¥70.0 and keeps 70.0 as the amount to pay.
                                            lestMoney = Float.parseFloat(zhongMoney) - edt;
                                            money.setText("¥" + lestMoney);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                })
                .toQueryWithError();
    }
}
