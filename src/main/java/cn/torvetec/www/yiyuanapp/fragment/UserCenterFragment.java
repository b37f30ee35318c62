/*
 * Builds and runs the user-center tab of the main screen: it shows the member's avatar, name and
 * coin balance, per-status order badges, and a six-item shortcut grid. onCreateView inflates the
 * layout, binds every view, fills the grid from two parallel lists and registers the click
 * handlers. queryUser then asks the server for member info through the host activity's request
 * builder and writes the result into those views. It also keeps the customer-service contact
 * values that contactCustomerService later uses. The member-info request is sent when the view is
 * created while visible, when the tab becomes visible, and on every onResume. A static instance is
 * reused by newInstance and cleared when that same fragment is destroyed.
 */
package cn.torvetec.www.yiyuanapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.address.AddressListActivity;
import cn.torvetec.www.yiyuanapp.acty.favour.FavourActivity;
import cn.torvetec.www.yiyuanapp.acty.myorder.MyOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.ShangXinActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.AboutUsActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.SettingActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.UserInfoResponse;
import cn.torvetec.www.yiyuanapp.adapter.UserGridViewAdapter;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.order.MyOrderResponse;
import cn.torvetec.www.yiyuanapp.entity.order.OrderList;
import cn.torvetec.www.yiyuanapp.entity.order.Orders;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.BaseFragment;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.myviews.ScrollBottomScrollView;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so one onClick method handles the "all orders" row and the five
 * order-status rows. It tells them apart by view id.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener{
    private GridView gridView;
    /**
     * Icons for the shortcut grid. Index i pairs with label i in stringList and with case i in
     * initEvent's switch, so any reorder must change all three together.
     */
    private ArrayList<Integer> imageList;
    private ArrayList<String> stringList;
    private ImageView head_image;
    private TextView user_name, user_yibi;
    private RelativeLayout checkOrder;
    private RelativeLayout notPay, notSend,  notGet, notAppraise, refund;
    /**
     * Badge containers for each status count. queryUser sets them VISIBLE when a count is shown
     * and INVISIBLE otherwise, so the row keeps its layout space even when a badge is hidden.
     */
    private RelativeLayout notPayLayout, notSendLayout , notGetLayout, notEvaluateLayout, refundLayout;
    private TextView not_pay_number, not_send_number , not_get_number, not_evaluate_number, not_refund_number;
    /**
     * Cleared in onResume; its contents are not used to fill the badges, which queryUser sets from
     * server counts.
     */
    private List<Orders> ordersList;
    private UserBean user;
    private List<OrderList> notPayList, notSendList, notGetList, notEvaluateList, refundList, everyList;
    private MainActivity mainActivity;
    private String service_qq;
    /**
     * Last member-info response that had non-null datas. It stays null until the first successful
     * query, and the settings shortcut reads it to pass profile extras.
     */
    private UserInfoResponse info;
    /**
     * Static, so it outlives any single fragment. It is only overwritten when a response carries a
     * non-null service phone, so an older value stays in place otherwise.
     */
    public static String phoneMunber;
    private ScrollBottomScrollView scrollView;
    /**
     * Cached by newInstance and cleared in onDestroy, so a destroyed fragment is not handed out
     * again.
     */
    private static UserCenterFragment instance;// 单例对象

    /**
     * Public no-argument constructor, which the Android framework needs to recreate the fragment
     * from saved state.
     */
    public UserCenterFragment() {
    }

    /**
     * 单例模式创建对象
     *
     * @return 当前Fragment对象
     */
    public static UserCenterFragment newInstance() {
        // The first call creates the fragment and later calls return the same object until
        // onDestroy sets the field back to null.
        if (instance == null) {
            instance = new UserCenterFragment();//如果对象不存在创建对象
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the cache when it still points at this object, so destroying an older
        // fragment cannot drop a newer cached one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Fragment可见性变化时回调,可见时滚动到顶部并刷新用户信息
     *
     * @param isVisibleToUser : true 显示,false 不显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view exists, which keeps an early hint call from
        // touching a null scrollView. The try/catch keeps any exception from the scroll or the
        // request from escaping the callback.
        if(isVisibleToUser && isVisible()) {
            try {
                scrollView.smoothScrollTo(0,0);
                queryUser();
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // Requires the host activity to be a MainActivity; the cast throws otherwise. userSPF,
        // context, getQueryMethod, showDialog and NetWorkImageView are all taken from this
        // reference.
        mainActivity = (MainActivity) getActivity();
        View v = inflater.inflate(R.layout.fragment_user_center, container,
                false);
        // Built once per view creation for the stored key. queryUser instead reads userSPF again
        // through a new UserBean at each request.
        user = new UserBean(mainActivity.userSPF);
        gridView = (GridView) v.findViewById(R.id.gridview);
        scrollView= (ScrollBottomScrollView) v.findViewById(R.id.user_center_scrollview);
        notPay = (RelativeLayout) v.findViewById(R.id.not_pay);
        notSend = (RelativeLayout) v.findViewById(R.id.not_send);
        notGet = (RelativeLayout) v.findViewById(R.id.not_get);
        notAppraise = (RelativeLayout) v.findViewById(R.id.not_appraise);
        refund = (RelativeLayout) v.findViewById(R.id.refund);
        head_image = (ImageView) V.f(v, R.id.head_image);
        user_name = (TextView) V.f(v, R.id.user_name);
        user_yibi = (TextView) V.f(v, R.id.user_yibi);
        notPay.setOnClickListener(this);
        notSend.setOnClickListener(this);
        notGet.setOnClickListener(this);
        notAppraise.setOnClickListener(this);
        refund.setOnClickListener(this);

        notPayLayout = (RelativeLayout) v.findViewById(R.id.not_pay_layout);
        notSendLayout = (RelativeLayout) v.findViewById(R.id.not_send_layout);
        notGetLayout = (RelativeLayout) v.findViewById(R.id.not_get_layout);
        notEvaluateLayout = (RelativeLayout) v.findViewById(R.id.not_appraise_layout);
        refundLayout = (RelativeLayout) v.findViewById(R.id.refund_layout);

        not_pay_number = (TextView) v.findViewById(R.id.not_pay_number);
        not_send_number = (TextView) v.findViewById(R.id.not_send_number);
        not_get_number = (TextView) v.findViewById(R.id.not_get_number);
        not_evaluate_number = (TextView) v.findViewById(R.id.not_evaluate_number);
        not_refund_number = (TextView) v.findViewById(R.id.not_refund_number);
        // Must run before the adapter is given imageList and stringList, because those lists are
        // created here and would still be null.
        initData();
        UserGridViewAdapter adapter = new UserGridViewAdapter(
                mainActivity.context);
        adapter.setImageData(imageList);
        adapter.setStringData(stringList);
        gridView.setAdapter(adapter);
        // Starts the scroll view at the top each time the view is built.
        scrollView.smoothScrollTo(0,0);

        // Row that opens the order list without a status filter.
        checkOrder = (RelativeLayout) v.findViewById(R.id.check_order);
        checkOrder.setOnClickListener(this);

        initEvent();

        // Covers a fragment that is already the visible tab when its view is created. In that case
        // setUserVisibleHint ran while isVisible() was false and skipped the query.
        if(getUserVisibleHint()) {
            try {
                scrollView.smoothScrollTo(0,0);
                queryUser();
            }catch (Exception e){
                e.printStackTrace();
            }


        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("devlog", "onresun");
        // Each list is null-checked before clearing, then member info is fetched again. Returning
        // from an order or settings screen therefore refreshes the header and the badges.
        if(notPayList != null){
            notPayList.clear();
        }
        if(notSendList != null){
            notSendList.clear();
        }
        if(notGetList != null){
            notGetList.clear();
        }
        if(notEvaluateList != null){
            notEvaluateList.clear();
        }
        if(refundList != null){
            refundList.clear();
        }
        if(ordersList != null){
            ordersList.clear();
        }
        queryUser();
    }

    private void initEvent() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions follow initData's order: 0 favourites, 1 address list, 2 customer
                // service, 3 ShangXinActivity, 4 about, 5 settings. Any other position does
                // nothing.
                switch (position){
                    case 0:
                        Intent intent = new Intent(mainActivity,FavourActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(mainActivity,AddressListActivity.class);
                        startActivity(intent2);
                        break;
                    case 2:
                         //联系客服
                            contactCustomerService();
                        break;

                    case 3:
                        Intent intent4 = new Intent(mainActivity,ShangXinActivity.class);
                        // This extra is the String "1", unlike the int flags onClick sends, so the
                        // receiving screen must read it as a String.
                        intent4.putExtra("flag","1");
                        startActivity(intent4);
                        break;
                    case 4:
                        Intent intent3 = new Intent(mainActivity, AboutUsActivity.class);
                        startActivity(intent3);
                        break;
                    case 5:
                        Intent setIntent = new Intent(mainActivity, SettingActivity.class);
                        // The profile extras are only added once a query has succeeded; before
                        // that, settings opens without them. getDatas() is non-null here because
                        // info is only assigned when datas is present.
                        if (info != null) {
                            setIntent.putExtra("pice", info.getDatas().getUser_icon());
                            setIntent.putExtra("email", info.getDatas().getMember_email());
                            setIntent.putExtra("phone", info.getDatas().getUser_phone());
                        }
                        startActivity(setIntent);
                        break;


                }
            }
        });
    }

    private void initData() {
        ordersList = new ArrayList<>();
        notPayList = new ArrayList<>();
        notSendList = new ArrayList<>();
        notGetList = new ArrayList<>();
        notEvaluateList = new ArrayList<>();
        refundList = new ArrayList<>();
        imageList = new ArrayList<Integer>();
        // Icon order must match the label order below; position 2, for example, pairs grzx_btn_kf
        // with "客服".
        imageList.add(R.mipmap.grzx_btn_sc);
        imageList.add(R.mipmap.grzx_btn_dz);
        imageList.add(R.mipmap.grzx_btn_kf);
        imageList.add(R.mipmap.grzx_btn_dh);
        imageList.add(R.mipmap.grzx_btn_cx);
        imageList.add(R.mipmap.grzx_btn_sz);

        stringList = new ArrayList<String>();
        stringList.add("我的收藏");
        stringList.add("地址管理");
        stringList.add("客服");
        stringList.add("置换");
        stringList.add("关于我们");
        stringList.add("设置");
    }

    @Override
    public void onClick(View v) {
        // Every status row opens MyOrderActivity with an int "flag" from 1 to 5 (1 unpaid, 2
        // unshipped, 3 not received, 4 not evaluated, 5 refund). check_order sends no flag, so the
        // target's default view applies.
        switch (v.getId()) {
            case R.id.check_order:
                Intent allInt = new Intent(mainActivity.context, MyOrderActivity.class);
                startActivity(allInt);
                break;
            case R.id.not_pay:
                Intent unPay = new Intent(mainActivity.context, MyOrderActivity.class);
                unPay.putExtra("flag", 1);
                startActivity(unPay);
                break;
            case R.id.not_send:
                Intent unSend = new Intent(mainActivity.context, MyOrderActivity.class);
                unSend.putExtra("flag", 2);
                startActivity(unSend);
                break;
            case R.id.not_get:
                Intent unGet = new Intent(mainActivity.context, MyOrderActivity.class);
                unGet.putExtra("flag", 3);
                startActivity(unGet);
                break;
            case R.id.not_appraise:
                Intent unAppraise = new Intent(mainActivity.context, MyOrderActivity.class);
                unAppraise.putExtra("flag", 4);
                startActivity(unAppraise);
                break;
            case R.id.refund:
                Intent refund = new Intent(mainActivity.context, MyOrderActivity.class);
                refund.putExtra("flag", 5);
                startActivity(refund);
                break;

            default:
                break;
        }
    }
        //获取用户信息
    private void queryUser(){

        // The builder chain sets the URL, the parameter supplier and the success and error
        // callbacks. toQueryWithError at the end is the call that sends the request.
        mainActivity.getQueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_index&op=memberinfo").
                setParamsMap(new BaseActivity.ParamsMap() {
                @Override
                public Map<String, String> getParam(){
                    Map<String, String> map = new HashMap<String, String>();
                    // The only request parameter is "key", taken from the phone key currently
                    // stored in userSPF.
                    map.put("key", new UserBean(mainActivity.userSPF).getPhoneKey());
                    return map;
                }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(final String s, boolean cache) {
                Log.d("devlog", "uers==" + s);
                // Parsed with the shared Gson instance. A null result, or a response without
                // datas, leaves every view and field as it was.
                final UserInfoResponse response = BaseActivity.gson.fromJson(s, UserInfoResponse.class);
                if (response != null && response.getDatas() != null) {
                    info = response;
                    // The avatar is only loaded for a non-empty icon URL, with tx_mr as both
                    // placeholder and error image. Otherwise head_image keeps what it already
                    // showed.
                    if (response.getDatas().getUser_icon() != null && !response.getDatas().getUser_icon().equals(""))
                    mainActivity.NetWorkImageView(response.getDatas().getUser_icon(), head_image,
                            R.mipmap.tx_mr, R.mipmap.tx_mr);

                    // The coin value is put straight after the fixed label text, with no
                    // formatting.
                    user_yibi.setText("当前易币:" + response.getDatas().getYy_coin());
                    // The nickname wins over the account name. If both are null or empty,
                    // user_name keeps its previous text.
                    if(response.getDatas().getUser_nickname() != null && !response.getDatas().getUser_nickname().equals("")) {
                        user_name.setText(response.getDatas().getUser_nickname());
                    }else if(response.getDatas().getUser_name() != null && !response.getDatas().getUser_name().equals("")){
                        user_name.setText(response.getDatas().getUser_name());
                    }
                if(response.getDatas().getService_phone() != null) {
                    phoneMunber = response.getDatas().getService_phone();
                }

                    // Keeps the service QQ for contactCustomerService; a null value leaves the
                    // earlier one in place.
                    if(response.getDatas().getService_qq() != null){
                        service_qq = response.getDatas().getService_qq();
                    }

                    // Each status badge follows the same rule: a count that is null, empty or "0"
                    // hides the badge, and anything else is shown exactly as sent. For example,
                    // pend_deliver "3" makes notSendLayout visible with text "3", while "0" makes
                    // it INVISIBLE.
                    if (response.getDatas().getPend_deliver() != null  && !response.getDatas().getPend_deliver().equals("") &&
                            !response.getDatas().getPend_deliver().equals("0")){
                        notSendLayout.setVisibility(View.VISIBLE);
                        not_send_number.setText(response.getDatas().getPend_deliver());
                    }else {
                        notSendLayout.setVisibility(View.INVISIBLE);
                    }
                    // Same rule for the awaiting-evaluation count.
                    if (response.getDatas().getPend_evaluate() != null  && !response.getDatas().getPend_evaluate().equals("") &&
                            !response.getDatas().getPend_evaluate().equals("0")){
                        notEvaluateLayout.setVisibility(View.VISIBLE);
                        not_evaluate_number.setText(response.getDatas().getPend_evaluate());
                    }else {
                        notEvaluateLayout.setVisibility(View.INVISIBLE);
                    }
                    // Same rule for the awaiting-receipt count.
                    if (response.getDatas().getPend_receive() != null  && !response.getDatas().getPend_receive().equals("") &&
                            !response.getDatas().getPend_receive().equals("0")){
                        notGetLayout.setVisibility(View.VISIBLE);
                        not_get_number.setText(response.getDatas().getPend_receive());
                    }else {
                        notGetLayout.setVisibility(View.INVISIBLE);
                    }

                    // Same rule for the unpaid count.
                    if (response.getDatas().getPend_pay() != null  && !response.getDatas().getPend_pay().equals("") &&
                            !response.getDatas().getPend_pay().equals("0")){
                        notPayLayout.setVisibility(View.VISIBLE);
                        not_pay_number.setText(response.getDatas().getPend_pay());
                    }else {
                        notPayLayout.setVisibility(View.INVISIBLE);
                    }
                    // Same rule for the refund count.
                    if (response.getDatas().getRefund() != null  && !response.getDatas().getRefund().equals("") &&
                            !response.getDatas().getRefund().equals("0")){
                        refundLayout.setVisibility(View.VISIBLE);
                        not_refund_number.setText(response.getDatas().getRefund());
                    }else {
                        refundLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }

        }).toQueryWithError();
    }

    //获取订单列表
    private void getOrderList(){
        notPayList.clear();
        notSendList.clear();
        notGetList.clear();
        notEvaluateList.clear();
        refundList.clear();
        mainActivity.getQueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_order&op=order_list").
                                        setParamsMap(new BaseActivity.ParamsMap() {
                                    @Override
                                    public Map<String, String> getParam() {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("key", user.getPhoneKey());
                                        return map;
                                    }
                                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                            @Override
                            public void success(String s, boolean cache) {
                                MyOrderResponse response = BaseActivity.gson.fromJson(s, MyOrderResponse.class);
                                if(response != null && response.getDatas() != null){
                                    if(response.getDatas().getOrder_group_list() != null){
                                        ordersList = response.getDatas().getOrder_group_list();
                                        for (int i = 0; i < ordersList.size(); i++){
                                            if(ordersList.get(i).getOrder_list() != null){
                                                for (int j = 0 ; j < ordersList.get(i).getOrder_list().size(); j++){
                                                    if (ordersList.get(i).getOrder_list().get(j).getOrder_state().equals("10")){
                                                        notPayList.add(ordersList.get(i).getOrder_list().get(j));
                                                    } else if(ordersList.get(i).getOrder_list().get(j).getOrder_state().equals("20")
                                                            && ordersList.get(i).getOrder_list().get(j).getLock_state().equals("0")
                                                            && ordersList.get(i).getOrder_list().get(j).getRefund_state().equals("0")){
                                                        notSendList.add(ordersList.get(i).getOrder_list().get(j));
                                                    } else if(ordersList.get(i).getOrder_list().get(j).getOrder_state().equals("30")
                                                            && ordersList.get(i).getOrder_list().get(j).getLock_state().equals("0")
                                                            && ordersList.get(i).getOrder_list().get(j).getRefund_state().equals("0")){
                                                        notGetList.add(ordersList.get(i).getOrder_list().get(j));
                                                    } else if(ordersList.get(i).getOrder_list().get(j).getOrder_state().equals("40")
                                                            && ordersList.get(i).getOrder_list().get(j).getEvaluation_state().equals("0")){
                                                        notEvaluateList.add(ordersList.get(i).getOrder_list().get(j));
                                                    }else if(!ordersList.get(i).getOrder_list().get(j).getLock_state().equals("0")){
                                                        refundList.add(ordersList.get(i).getOrder_list().get(j));
                                                    }
                                                }
                                            }
                                        }

                                        if (notPayList.size() > 0 ){
                                            notPayLayout.setVisibility(View.VISIBLE);
                                            not_pay_number.setText("" + notPayList.size());
                                        }else {
                                            notPayLayout.setVisibility(View.INVISIBLE);
                                        }
                                        if (notSendList.size() > 0 ){
                                            notSendLayout.setVisibility(View.VISIBLE);
                                            not_send_number.setText("" + notSendList.size());
                                        }else {
                                            notSendLayout.setVisibility(View.INVISIBLE);
                                        }
                                        if (notGetList.size() > 0 ){
                                            notGetLayout.setVisibility(View.VISIBLE);
                                            not_get_number.setText("" + notGetList.size());
                                        }else {
                                            notGetLayout.setVisibility(View.INVISIBLE);
                                        }
                                        if (notEvaluateList.size() > 0 ){
                                            notEvaluateLayout.setVisibility(View.VISIBLE);
                                            not_evaluate_number.setText("" + notEvaluateList.size());
                                        }else {
                                            notEvaluateLayout.setVisibility(View.INVISIBLE);
                                        }
                                        if (refundList.size() > 0 ){
                                            refundLayout.setVisibility(View.VISIBLE);
                                            not_refund_number.setText("" + refundList.size());
                                        }else {
                                            refundLayout.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }else{
                                    Toast.makeText(mainActivity.context, "请求失败",  Toast.LENGTH_LONG).show();
                                }
                            }
                        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("devlog","error");
                    }
                }).toQueryWithError();

    }

    //联系客服
    private void  contactCustomerService(){
        // The dialog's OK button gets a new listener here, and every branch of that listener
        // dismisses the dialog.
        final ErrorDialog error = mainActivity.showDialog("您确定要联系客服?");
        error.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: the chat client must be installed and service_qq non-empty;
                // otherwise a non-empty phoneMunber is used; otherwise a toast says no contact is
                // available. service_qq and phoneMunber are both filled by queryUser, so before
                // the first successful query only a phone number left from an earlier fragment can
                // be used.
                if(UserCenterFragment.isQQClientAvailable(mainActivity) && service_qq != null && !service_qq.equals("")) {
                    // The chat URI carries service_qq as its uin query value and is opened with
                    // ACTION_VIEW.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + service_qq;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    error.dismiss();
                }else if (phoneMunber != null && !phoneMunber.equals("")) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it places no
                    // call by itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneMunber));
                    startActivity(intent);
                    error.dismiss();
                }else {
                    Toast.makeText(mainActivity, "暂时无法联系客服", Toast.LENGTH_SHORT).show();
                    error.dismiss();
                }
            }
        });

    }

    //判断QQ是否安装
    public static boolean isQQClientAvailable(Context context) {
        // Walks the full list of installed packages and returns true on the first exact match of
        // the fixed package name. The result reflects only the packages that PackageManager
        // returns to this app.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // A null list is treated the same as no match.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
