/*
 * Shows one store's details and lets a signed-in user pay it in coins. The store id from the
 * launching intent drives a detail request whose callback fills the header views and records the
 * store phone number. A ViewPager with three tabs shows fragments built by the inner adapter.
 * Payment runs in order: a balance request stores the coin amount in yibiPay and posts it to
 * handler2. A bottom dialog collects the amount and a remark and checks them against that balance.
 * A confirm dialog then sends the order request, so the balance request must finish before payment
 * can go ahead.
 */
package cn.torvetec.www.yiyuanapp.acty.sellers;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.dialog.BottomPayDialog;
import cn.torvetec.www.yiyuanapp.dialog.PayDialog;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.shouyejx.StoreDetitleResponse;
import cn.torvetec.www.yiyuanapp.fragment.sellers.CommentFragment;
import cn.torvetec.www.yiyuanapp.fragment.sellers.ContentsFragment;
import cn.torvetec.www.yiyuanapp.fragment.sellers.IntroduceFragment;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own back key, share key, phone icon and pay button, and
 * dispatches on view id in onClick.
 */
public class SellerDetileActivity extends BaseActivity implements View.OnClickListener {
    private Button pay;
    private RelativeLayout backKey, shareKey;
    private ViewPager sellerViewpager;
    private TextView title,score, seller_exchanged, seller_address;
    private ImageView headImage,phone;
    private RatingBar ratingBar,bar;
    /**
     * Last parsed store detail reply, replaced on each successful detail request.
     */
    private StoreDetitleResponse response;

    private Fragment introduceFragment, contentsFragment, commentFragment;

    private Handler handler;

    public Handler getHandler() {
        return handler;
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Store id read from the "storeId" intent extra; sent as shop_id by both the detail request
     * and the order request.
     */
    public String storeId;
    /**
     * Exchange count passed in as the "number" extra, shown only as text after "已兑".
     */
    private String ex_count;

    /**
     * Current user wrapper built from userSPF; its phone key serves both as the login check and as
     * the "key" request parameter.
     */
    private UserBean bean;
    private Button paynum;

    private TextView showyibi;
    private EditText inputNum,inputhao;

    /**
     * yibiPay holds the coin balance as a string once get_yy_coin succeeds and stays null until
     * then. phone_num and phoneNum both hold the store phone number from the detail reply.
     */
    private String yibiPay,phone_num,phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellerdetile);

        // Built here and rebuilt in onResume, so the login state is read again each time the
        // screen comes back to the front.
        bean = new UserBean(userSPF);

        // If the extra is absent, storeId is null and the null is put into the request map as is.
        storeId = getIntent().getStringExtra("storeId");
        ex_count = getIntent().getStringExtra("number");

        Toolbar toolbar = V.f(this, R.id.seller_toolbar);
        setSupportActionBar(toolbar);

        initAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the user here means a key saved while LoginActivity was in front is seen the
        // next time the pay button is pressed.
        bean = new UserBean(userSPF);
    }

    @Override
    public void initView() {
        headImage = V.f(this,R.id.headImage);
        title = V.f(this, R.id.seller_name);
        // bar and ratingBar below both look up R.id.seller_pingfen, so they refer to the same
        // RatingBar and the last setRating call decides what is shown.
        bar = V.f(this,R.id.seller_pingfen);
        score = V.f(this,R.id.score);
        seller_exchanged = V.f(this, R.id.seller_exchanged);
        seller_address = V.f(this, R.id.seller_address);
        phone = V.f(this,R.id.phone);

        pay = V.f(this, R.id.seller_btn_bottom);
        pay.setOnClickListener(this);

        SellerPageAdapter mSectionsPagerAdapter = new SellerPageAdapter(getSupportFragmentManager());

        sellerViewpager = V.f(this, R.id.container);
        sellerViewpager.setAdapter(mSectionsPagerAdapter);
        // A limit of 3 is at least the page count minus one, so once created, all three tab
        // fragments stay attached while the user swipes.
        sellerViewpager.setOffscreenPageLimit(3);

        TabLayout tabLayout = V.f(this, R.id.seller_tabs);
        // Tab labels come from SellerPageAdapter.getPageTitle.
        tabLayout.setupWithViewPager(sellerViewpager);

        backKey = V.f(this, R.id.seller_black_left);
        shareKey = V.f(this, R.id.seller_share_right);

        ratingBar = V.f(this,R.id.seller_pingfen);
        // Placeholder rating of 4 until the detail reply overwrites it in getStoreDetitle.
        ratingBar.setRating(4);
    }

    @Override
    public void initData() {
        // Starts the store detail request; views are filled in its success callback, not here.
        getStoreDetitle();
    }

    @Override
    public void initViewData() {
    }
    @Override
    public void initEvent() {
        backKey.setOnClickListener(this);
        shareKey.setOnClickListener(this);
        phone.setOnClickListener(this);
    }

    //用于显示自定义dialog
    private void showDialog(Context contest){
        Dialog dialog = new Dialog(contest);
        dialog.setContentView(R.layout.pay_dialog_can_zhifu);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The share key is registered but its case does nothing.
        switch (v.getId()) {
            case R.id.seller_black_left:
                finish();
                break;
            case R.id.seller_btn_bottom:
                changeStyle();
                break;
            case R.id.phone:
                // phone_num is only set once the detail reply arrives, so a tap before that, or a
                // store with no number, gets the "no hotline" toast.
                if(phone_num==null||phone_num.equals("")){
                    Toast.makeText(this, "暂无客服热线！", Toast.LENGTH_LONG).show();
                }else {
                    final ErrorDialog errorDialog = showDialog(phone_num);
                    errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(phoneNum==null||phone.equals("")){
                                // When phoneNum is null, the number from phone_num is used
                                // instead.
                                phoneNum = phone_num;
                            }
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));
                            // Without the CALL_PHONE permission the intent is switched to
                            // ACTION_DIAL, which opens the dialer with the number filled in and
                            // needs no permission, so startActivity still succeeds.
                            if (ActivityCompat.checkSelfPermission(SellerDetileActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));
                            }
                            startActivity(intent);
                            errorDialog.dismiss();
                        }
                    });
                }


                break;
            case R.id.seller_share_right:
                break;
        }
    }

    //点击支付弹出的底部dialog
    private void changeStyle(){
        // An empty phone key means no user is signed in; the dialog's OK button then opens
        // LoginActivity instead of the pay sheet.
        if(bean.getPhoneKey().equals("")) {
            final ErrorDialog errorDialog = showDialog("请登录");
            errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SellerDetileActivity.this, LoginActivity.class));
                    errorDialog.dismiss();
                }
            });
        }else {
            // Starts the balance fetch before the sheet is shown; its result fills showyibi
            // through handler2 and sets yibiPay, which the pay button needs.
            get_yy_coin();

            View mView = LayoutInflater.from(this).inflate(R.layout.bottom_pay_dialog, null);

            showyibi = mView.findViewById(R.id.seller_tv_bottom2);
            paynum = mView.findViewById(R.id.seller_btn_bottom2);
            inputNum = mView.findViewById(R.id.seller_edt_bottom);
            inputhao = mView.findViewById(R.id.seller_edt2_bottom);


            // The sheet is 35% of the window height and full window width.
            final BottomPayDialog payDialog = new BottomPayDialog(this, mView, windowHeight * 0.35, this.windowWidth);
            payDialog.show();
            paynum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(inputNum.getText().toString()==null||inputNum.getText().toString().equals("")){
                        Toast.makeText(SellerDetileActivity.this, "请输入消费金额!", Toast.LENGTH_SHORT).show();
                    }else {
                        // Only the exact text "0" is caught here; input such as "0.0" or "00"
                        // passes on to the balance check.
                        if(inputNum.getText().toString().equals("0")){
                            Toast.makeText(SellerDetileActivity.this, "输入金额有误！", Toast.LENGTH_SHORT).show();
                        }else {
                            // If the balance has not arrived yet, the tap is turned away and the
                            // fetch is retried, so the user has to press pay again afterwards.
                            if(yibiPay==null){
                                Toast.makeText(SellerDetileActivity.this, "正在获取易币余额，请稍后再试", Toast.LENGTH_SHORT).show();
                                get_yy_coin();
                                return;
                            }
                            // Both strings go through Float.parseFloat, so text that is not a
                            // number throws NumberFormatException at this point.
                            float edt = Float.parseFloat(inputNum.getText().toString());
                            float num = Float.parseFloat(yibiPay);
                            // The two warnings below do not return early; the combined check that
                            // follows is what gates the next step. For example, amount 50 with
                            // balance "30.6" shows the first toast, and the final check fails
                            // because 50 > 30.6.
                            if(edt>num){
                                Toast.makeText(SellerDetileActivity.this, "输入数量大于易币数量", Toast.LENGTH_SHORT).show();
                            }
                            if(inputhao.getText().toString().equals("")){
                                Toast.makeText(SellerDetileActivity.this, "输入编号", Toast.LENGTH_SHORT).show();
                            }
                            // Only when the amount is within the balance and a remark number is
                            // given does the confirm dialog open, and the sheet closes.
                            if(edt<=num&&!inputhao.getText().toString().equals("")) {
                                showDialog();
                                payDialog.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Confirm dialog that shows the entered amount and the rounded balance. Its cancel button just
     * closes it, and its confirm button submits the order while the dialog stays open until the
     * reply arrives.
     */
    private  void showDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.pay_dialog_can_zhifu,null);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        Button btn1 = view.findViewById(R.id.btn1);
        Button btn2 = view.findViewById(R.id.btn2);
        final PayDialog dia = new PayDialog(this,R.style.MyDialog, view,
                scaleWidth, scaleHeight);
        tv1.setText(inputNum.getText().toString());
        // Math.round of the balance string, e.g. "30.6" gives 31, so the shown figure can differ
        // from the exact value the amount was checked against.
        tv2.setText("当前余额"+Math.round(Double.valueOf(yibiPay)));
        dia.show();
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is handed over so that only a successful reply closes it; on failure
                // it stays open for another try.
                kouchuyibi(dia);
            }
        });
    }
    /**
     * Sends the coin payment as an offline order, using the user key, store id, amount text and
     * remark text read from the input fields at send time.
     */
    private void kouchuyibi(final PayDialog dia){
        getQueryMethod()
                .setUrl("https://www.shop-api.example/mobile2/index.php?act=member_buy&op=underline_order_add")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", bean.getPhoneKey());
                        map.put("shop_id", storeId);
                        map.put("yy_coin", inputNum.getText().toString());
                        map.put("remarks", inputhao.getText().toString());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean netWork) {
                        Log.e("xxxxxxx",result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // A "state" of "1" counts as paid; any other value shows a failure
                            // toast. A reply without "state" or that is not JSON lands in the
                            // catch below and reports an unknown result.
                            if(object.getString("state").equals("1")){
                                Toast.makeText(SellerDetileActivity.this, "付款成功", Toast.LENGTH_SHORT).show();
                                dia.dismiss();
                            }else {
                                Toast.makeText(SellerDetileActivity.this, "付款失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SellerDetileActivity.this, "付款结果未知，请查看订单", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // Network-level failure; the confirm dialog stays open.
                        Toast.makeText(SellerDetileActivity.this, "付款失败", Toast.LENGTH_SHORT).show();
                    }
                }).toQueryWithError();
    }
    /**
     * Field-initialised Handler with no Looper argument, so it binds to the thread that builds the
     * activity and updates showyibi there. Messages whose arg1 is not 18 are passed on without any
     * UI change.
     */
    public  Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1==18) {
                // Rounds the coin string for display, e.g. "12.7" shows as 13.
                showyibi.setText(Math.round(Double.valueOf(msg.getData().getString("yy_coin")))+"");
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Fetches the member's coin balance with the user key. On success it stores the raw string in
     * yibiPay and posts it to handler2 under arg1 18. The error callback is empty, so yibiPay
     * keeps its previous value (null on first use).
     */
    private void get_yy_coin(){
        getQueryMethod()
                .setUrl("https://www.shop-api.example/mobile2/index.php?act=member_index&op=member_zyinfo")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {

                        Map<String, String> map = new HashMap<>();
                        map.put("key", bean.getPhoneKey());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean netWork) {
                        Log.e("sssssss",result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only the "result" object is mapped onto MyYiBi; Gson fills fields by
                            // name, and coupon is not read anywhere here.
                            MyYiBi yibi = gson.fromJson(object.getJSONObject("result").toString(),MyYiBi.class);
                            yibiPay = yibi.yy_coin;
                            Message message = new Message();
                            message.arg1 = 18;
                            Bundle bundle = new Bundle();
                            bundle.putString("yy_coin",yibi.yy_coin);
                            message.setData(bundle);
                            handler2.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {

                    }
                }).toQueryWithError();

    }
    /**
     * Gson target for the balance reply; values are kept as strings and parsed only where they are
     * used.
     */
    class MyYiBi{
        String yy_coin,coupon;
    }
    /**
     * Loads store details for storeId. The success callback fills the name, rating, score text,
     * exchange count, address and head image, and sets both phone fields.
     */
    private void getStoreDetitle() {
        getQueryMethod()
                .setUrl("https://www.shop-api.example/mobile2/index.php?act=shop&op=detail")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("shop_id", storeId);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean netWork) {
                        Log.d("duke", "storeDetitle==" + result);
                        // A null result from Gson, for example on an empty reply, gives the
                        // "request failed" toast. A non-null reply with no datas or data object
                        // leaves the views as they were, with no message.
                        response = gson.fromJson(result, StoreDetitleResponse.class);
                        if(response!=null) {
                            if (response.getDatas() != null && response.getDatas().getData() != null) {
                                title.setText(response.getDatas().getData().getShop_name());
                                String s = response.getDatas().getData().getShop_score();
                                // A null or empty score counts as 0; "4.5" gives 4.5f.
                                float f = (s == null || s.equals("")) ? 0 : Float.parseFloat(s);
                                bar.setRating(f);
                                phone_num = response.getDatas().getData().getShop_phone_num();
                                score.setText(response.getDatas().getData().getShop_score()+"分");

                                seller_exchanged.setText("已兑"+ex_count);
                                seller_address.setText(response.getDatas().getData().getShop_address());
                                if(response.getDatas().getData().getShop_image()!=null&&!response.getDatas().getData().getShop_image().equals("")){
                                    // Image loaded only when a non-empty URL is present; banner_mr
                                    // is used while loading and on error.
                                    NetWorkImageView(response.getDatas().getData().getShop_image(),headImage,R.drawable.banner_mr,R.drawable.banner_mr);
                                }
                                if(response.getDatas().getData().getShop_score()!=null&&!response.getDatas().getData().getShop_score().equals("")){
                                    // Overrides the value just set through bar, since both fields
                                    // hold the same view; an empty score resets the rating to 0.
                                    ratingBar.setRating(Float.parseFloat(response.getDatas().getData().getShop_score()));
                                }else {
                                    ratingBar.setRating(0);
                                }
                                seller_address.setText(response.getDatas().getData().getShop_address());
                                // Sets the second phone field that the call button uses, with
                                // phone_num as its fallback.
                                phoneNum = response.getDatas().getData().getShop_phone_num();
                            }
                        }else {
                            Toast.makeText(SellerDetileActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                    }
                })
                .toQueryWithError();
    }

    /**
     * Returns a new QueryMethod on each call, so each of the three requests sets up its own URL,
     * parameters and callbacks.
     */
    public QueryMethod getQueryMethod() {
        return new QueryMethod();
    }
    /**
     * Builds the three tab pages. FragmentPagerAdapter only calls getItem for a position that has
     * no fragment in the manager yet, so each field holds the most recently created instance of
     * its page.
     */
    class SellerPageAdapter extends FragmentPagerAdapter {

        public SellerPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 to 2 returns null; getCount keeps the pager within that
            // range.
            Fragment f = null;
            switch (position) {
                case 0:
                    introduceFragment = IntroduceFragment.newInstance();
                    f = introduceFragment;
                    break;
                case 1:
                    contentsFragment = ContentsFragment.newInstance();
                    f = contentsFragment;
                    break;
                case 2:
                    commentFragment = CommentFragment.newInstance();
                    f = commentFragment;
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles line up with getItem: introduction, activities, customer reviews.
            String s = null;
            switch (position) {
                case 0:
                    s = "店家介绍";
                    break;
                case 1:
                    s = "活动内容";
                    break;
                case 2:
                    s = "顾客评价";
                    break;
            }
            return s;
        }
    }
}
