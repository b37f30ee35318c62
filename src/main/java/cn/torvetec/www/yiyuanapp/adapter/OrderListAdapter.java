/*
 * Binds a list of orders to rows that each show the order number, a status label, freight, total,
 * goods count, a nested list of the order's goods and up to three action buttons. getView picks
 * the label and button texts from the order's state_desc, order_state, lock_state, refund_state
 * and evaluation_state strings, and each click listener tests those fields again to pick an
 * action. Actions either start another activity (payment, order detail, logistics, phone) or send
 * a request through the owning MyOrderActivity. After a successful cancel or receipt confirmation,
 * sendMessage signals the order fragment chosen by flag. Rows appear only once setList has
 * supplied a list.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.myorder.LogisticsInfo;
import cn.torvetec.www.yiyuanapp.acty.myorder.MyOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.myorder.OrderInfoActivity;
import cn.torvetec.www.yiyuanapp.acty.pay.ChoicePayActivity;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.order.ExtendOrderGoods;
import cn.torvetec.www.yiyuanapp.entity.order.OrderList;
import cn.torvetec.www.yiyuanapp.entity.order.RefundResponse;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.AllOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.AppraiseOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.RefundFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnGetOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnpayOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnsendOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.UserCenterFragment;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.InterceptString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read colours and show toasts; it may be a different object from
     * orderActivity, which handles dialogs, requests and most activity starts.
     */
    private Context context;

    /**
     * Orders to display, replaced wholesale through setList; while it is null getCount returns 0,
     * so no row is bound.
     */
    private ArrayList<OrderList> list;

    private MyOrderActivity orderActivity;

    /**
     * Supplies the phone key sent as the "key" parameter with every order request.
     */
    private UserBean user;

    /**
     * Picks which order fragment sendMessage notifies: 0 all, 1 appraise, 2 refund, 3 unget, 4
     * unpay, 5 unsend; any other value notifies none.
     */
    private int flag;

    public ArrayList<OrderList> getList() {
        return list;
    }

    public void setList(ArrayList<OrderList> list) {
        this.list = list;
    }

    /**
     * Overwritten on every getView call with the goods of the row being bound, so it only holds
     * the last bound order's goods.
     */
    private List<ExtendOrderGoods> goodsList = new ArrayList<>();

    private AllOrderFragment allFragement;

    public OrderListAdapter(Context content, MyOrderActivity orderActivity, UserBean user, int flag) {
        this.context = content;
        this.orderActivity = orderActivity;
        this.user = user;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // Guards against getView running before setList, which would otherwise fail on list.get.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row data is read straight from list by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard view-holder reuse: the lookups run only when a new row is inflated, and
        // recycled rows get their holder back from the tag.
        Holder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters on the root of second_order_list
            // are not applied from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.second_order_list, null);
            holder = new Holder();
            holder.secondListView = (ListView) convertView.findViewById(R.id.second_list);
            holder.orderNumber = (TextView) convertView.findViewById(R.id.order_number);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
            holder.orderFreight = (TextView) convertView.findViewById(R.id.freight);
            holder.orderPrice = (TextView) convertView.findViewById(R.id.order_price);
            holder.orderNum = (TextView) convertView.findViewById(R.id.goods_num);
            holder.payNow = (TextView) convertView.findViewById(R.id.pay_now);
            holder.orderClose = (TextView) convertView.findViewById(R.id.close_order);
            holder.customerService = (TextView) convertView.findViewById(R.id.customer_service);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // An order with a null or empty goods list gets a fresh empty list, so the nested adapter
        // and the count loop below both see zero items.
        if (list.get(position).getExtend_order_goods() != null && list.get(position).getExtend_order_goods().size() > 0) {
            goodsList = list.get(position).getExtend_order_goods();
        } else {
            goodsList = new ArrayList<>();
        }
        // Keeps the nested goods list from taking focus away from the outer row.
        holder.secondListView.setFocusable(false);
        // A new nested adapter is built on every bind, even for a recycled row, so the inner list
        // always shows this order's goods.
        OrderSecondAdapter adapter = new OrderSecondAdapter(context, orderActivity);
        adapter.setListData(goodsList);
        holder.secondListView.setAdapter(adapter);
        CommonMethod.setListViewHeightBasedOnChildren(holder.secondListView);
        holder.orderNumber.setText("订单号：" + list.get(position).getOrder_sn());
        // Both buttons are reset to visible first because recycled rows may still carry GONE from
        // an earlier order; each branch below then hides what it does not need.
        holder.payNow.setVisibility(View.VISIBLE);
        holder.orderClose.setVisibility(View.VISIBLE);
        // The branches are tested in order and the first match wins. For example, a "交易完成" order
        // with evaluation_state "1" lands here, while one with "0" skips on to the refund checks
        // and, if lock_state and refund_state are both "0", reaches the final 待评价 branch. An order
        // that matches no branch keeps whatever texts the recycled row had.
        if (list.get(position).getState_desc().equals("交易完成") && !list.get(position).getEvaluation_state().equals("0")) {//交易成功再来一单，查看物流
            holder.orderStatus.setText("交易成功");
            holder.payNow.setVisibility(View.GONE);
            holder.payNow.setText("再来一单");
            holder.payNow.setBackgroundResource(R.drawable.border_index_fx);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.text_Five));
            holder.orderClose.setText("查看物流");
            holder.orderClose.setVisibility(View.VISIBLE);
            holder.customerService.setVisibility(View.GONE);
        } else if (list.get(position).getState_desc().equals("已取消") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//交易关闭重新下单
            holder.orderStatus.setText("交易关闭");
            holder.payNow.setVisibility(View.GONE);
            holder.payNow.setText("重新下单");
            holder.payNow.setBackgroundResource(R.drawable.border_index_fx);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.text_Five));
            holder.orderClose.setVisibility(View.GONE);
            holder.customerService.setVisibility(View.GONE);
        } else if (!list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//正在退款联系客服
            holder.orderStatus.setText("正在退款");
            holder.payNow.setText("联系客服");
            holder.payNow.setBackgroundResource(R.drawable.border_index_fx);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.text_Five));
            holder.orderClose.setVisibility(View.GONE);
            holder.customerService.setVisibility(View.GONE);
        } else if (!list.get(position).getRefund_state().equals("0")) {//已退款
            holder.orderStatus.setText("已退款");
            holder.payNow.setVisibility(View.GONE);
            holder.payNow.setText("重新下单");
            holder.payNow.setBackgroundResource(R.drawable.border_index_fx);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.text_Five));
            holder.orderClose.setVisibility(View.GONE);
            holder.customerService.setVisibility(View.GONE);
        } else if (list.get(position).getOrder_state().equals("10")) {//待付款
            holder.orderStatus.setText("等待买家付款");
            holder.payNow.setVisibility(View.VISIBLE);
            holder.payNow.setText("立即付款");
            holder.payNow.setBackgroundResource(R.drawable.border_index_jrgwc);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.sandybrown));
            holder.orderClose.setVisibility(View.VISIBLE);
            holder.orderClose.setText("取消订单");
            holder.customerService.setText("联系客服");
            holder.customerService.setVisibility(View.VISIBLE);
        } else if (list.get(position).getState_desc().equals("待发货") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//待发货
            holder.orderStatus.setText("等待卖家发货");
            holder.payNow.setText("立即催单");
            holder.payNow.setBackgroundResource(R.drawable.border_index_jrgwc);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.sandybrown));
            holder.orderClose.setText("申请退款");
            holder.customerService.setText("联系客服");
            holder.orderClose.setVisibility(View.VISIBLE);
            holder.customerService.setVisibility(View.VISIBLE);
        } else if (list.get(position).getState_desc().equals("待收货") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//待收货
            holder.orderStatus.setText("卖家已发货");
            holder.payNow.setText("确认收货");
            holder.payNow.setBackgroundResource(R.drawable.border_index_jrgwc);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.sandybrown));
            holder.orderClose.setText("查看物流");
            holder.customerService.setText("申请退款");
            holder.orderClose.setVisibility(View.VISIBLE);
            holder.customerService.setVisibility(View.VISIBLE);
        } else if (list.get(position).getState_desc().equals("交易完成") && list.get(position).getEvaluation_state().equals("0")) {//交易成功，查看物流，待评论
            holder.orderStatus.setText("待评价");
            holder.payNow.setText("立即评价");
            holder.payNow.setBackgroundResource(R.drawable.border_index_jrgwc);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.sandybrown));
            holder.orderClose.setText("查看物流");
            holder.customerService.setVisibility(View.GONE);
        }
        // Padding is applied after the background resource is set, so it holds for every branch.
        holder.payNow.setPadding(5, 5, 5, 5);
        holder.orderClose.setPadding(5, 5, 5, 5);
        holder.customerService.setPadding(5, 5, 5, 5);
        // The shipping fee is passed through InterceptString.subString before it is shown; the
        // order amount is shown as received.
        holder.orderFreight.setText("(运费 ¥ " + InterceptString.subString(list.get(position).getShipping_fee()) + ")");
        holder.orderPrice.setText("¥ " + list.get(position).getOrder_amount());
        // Sums goods_num across the order's goods, skipping null or empty values; for nums "2",
        // "", and "3" the row shows 共5件商品. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException. The loop bound comes from goodsList, which equals this order's
        // goods list whenever that list is non-empty.
        int j = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            if (list.get(position).getExtend_order_goods().get(i).getGoods_num() != null && !list.get(position).getExtend_order_goods().get(i).getGoods_num().equals("")) {
                j += Integer.valueOf(list.get(position).getExtend_order_goods().get(i).getGoods_num());
            }
        }
        holder.orderNum.setText("共" + j + "件商品");
        // The listener captures the final position and reads list again when clicked, so it acts
        // on whatever order sits at that index at click time.
        holder.payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tests as the display branches but in a different order, with 待付款 matched by
                // state_desc; the first test that holds decides the action.
                if (list.get(position).getState_desc().equals("待付款")) {
                    goPay(position);
                } else if (list.get(position).getState_desc().equals("待发货") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {
                    Toast.makeText(context, "催单成功，请耐心等待", Toast.LENGTH_LONG).show();
                } else if (list.get(position).getState_desc().equals("待收货") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {
                    // Confirming receipt asks first; confirmGoods runs only when the dialog's OK
                    // button is pressed.
                    final ErrorDialog errorDialog = orderActivity.showDialog("亲～确定收货么？");
                    errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmGoods(position);
                            errorDialog.dismiss();
                        }
                    });
                } else if (list.get(position).getState_desc().equals("交易完成") && list.get(position).getEvaluation_state().equals("0")) {
                    Toast.makeText(context, "暂未开通改功能，敬请期待", Toast.LENGTH_LONG).show();
                } else if (!list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//正在退款联系客服
                    contactCustomerService();
                } else if (!list.get(position).getRefund_state().equals("0")) {//已退款
                    Toast.makeText(context, "已退款下的重新下单", Toast.LENGTH_LONG).show();
                } else if (list.get(position).getState_desc().equals("交易完成") && !list.get(position).getEvaluation_state().equals("0")) {//交易成功再来一单，查看物流
                    Toast.makeText(context, "交易成功下的再来一单", Toast.LENGTH_LONG).show();
                } else if (list.get(position).getState_desc().equals("已取消") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {
                    Toast.makeText(context, "交易关闭下的重新下单", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.orderClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling goes through closeOrder, which asks for confirmation before
                // cancelOrder sends the request.
                if (list.get(position).getState_desc().equals("待付款")) {//取消订单
                    closeOrder(position);
                } else if (list.get(position).getState_desc().equals("待发货") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//申请退款
                    Toast.makeText(context, "待发货下的申请退款", Toast.LENGTH_LONG).show();
                    getGoods(position);
                } else if (list.get(position).getState_desc().equals("待收货") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//查看物流
                    // The order's shipping_code is passed on as the "url" extra for LogisticsInfo.
                    getLogisticsInfo(list.get(position).getShipping_code());
                } else if (list.get(position).getEvaluation_state().equals("0")) {//查看物流
                    getLogisticsInfo(list.get(position).getShipping_code());
                } else if (list.get(position).getState_desc().equals("交易完成")) {//查看物流
                    getLogisticsInfo(list.get(position).getShipping_code());
                }
            }
        });
        holder.customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getState_desc().equals("待付款")) {//联系客服
                    contactCustomerService();
                } else if (list.get(position).getState_desc().equals("待发货") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//联系客服
                    contactCustomerService();
                } else if (list.get(position).getOrder_state().equals("30") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//申请退款
                    getGoods(position);
                }
            }
        });
        return convertView;
    }

    private void getLogisticsInfo(String url) {
        // Passes the shipping code under the "url" key that LogisticsInfo receives.
        Intent intent = new Intent(orderActivity.context, LogisticsInfo.class);
        intent.putExtra("url", url);
        orderActivity.startActivity(intent);
    }

    /**
     * Sends the cancel request with the user's phone key and the order id at index. A response
     * whose datas has no error counts as success and triggers sendMessage so the current fragment
     * refreshes. An error string is shown as a toast, an unparsable or empty response shows 请求失败,
     * and a transport failure is only logged.
     */
    private void cancelOrder(final int index) {
        (orderActivity).getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=member_order&op=order_cancel")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // The map is built when the query asks for its parameters, reading list at
                        // that moment.
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("order_id", list.get(index).getOrder_id());
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean hasCache) {
                Log.d("orderlist", "取消订单=" + s);
                RefundResponse response = MyOrderActivity.gson.fromJson(s, RefundResponse.class);
                if (response != null && response.getDatas() != null) {
                    if (response.getDatas().getError() == null) {
                        Toast.makeText(orderActivity.context, "订单已取消", Toast.LENGTH_LONG).show();
                        sendMessage();
                    } else if (response.getDatas().getError() != null) {
                        Toast.makeText(orderActivity.context, response.getDatas().getError(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("orderlist", "error");
            }
        }).toQueryWithError();
    }

    /**
     * Opens the order detail screen for the order at index i; it is started from context, not from
     * orderActivity.
     */
    private void getGoods(int i) {
        Intent intent = new Intent(orderActivity, OrderInfoActivity.class);
        intent.putExtra("orderId", list.get(i).getOrder_id());
        context.startActivity(intent);
    }

    /**
     * Shows the service number held in UserCenterFragment.phoneMunber; pressing OK places a call
     * directly when CALL_PHONE is granted, otherwise it opens the dialer with the number filled
     * in, which needs no permission.
     */
    private void contactCustomerService() {
        final ErrorDialog errorDialog = orderActivity.showDialog(UserCenterFragment.phoneMunber);
        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + UserCenterFragment.phoneMunber));
                // Without this check, starting ACTION_CALL without the permission would throw a
                // SecurityException.
                if (ActivityCompat.checkSelfPermission(orderActivity.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    orderActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserCenterFragment.phoneMunber)));
                    errorDialog.dismiss();
                    return;
                }
                orderActivity.startActivity(intent);
                errorDialog.dismiss();
            }
        });
    }

    /**
     * Sends the receipt confirmation with the same key and order_id parameters as cancelOrder and
     * handles the reply the same way: no error means success and sendMessage, an error string is
     * shown, and a null response or datas shows 请求失败.
     */
    private void confirmGoods(final int i) {
        orderActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=member_order&op=order_receive")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("order_id", list.get(i).getOrder_id());
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean hasCache) {
                Log.d("orderlist", "去人订单=" + s);
                RefundResponse response = MyOrderActivity.gson.fromJson(s, RefundResponse.class);
                if (response != null && response.getDatas() != null) {
                    if (response.getDatas().getError() == null) {
                        Toast.makeText(orderActivity.context, "确认成功", Toast.LENGTH_LONG).show();
                        sendMessage();
                    } else if (response.getDatas().getError() != null) {
                        Toast.makeText(orderActivity.context, response.getDatas().getError(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(orderActivity.context, "请求失败", Toast.LENGTH_LONG).show();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.d("orderlist", "error");
            }
        }).toQueryWithError();
    }

    /**
     * ChoicePayActivity receives the pay serial number under "orderid" and the order id under
     * "oid".
     */
    private void goPay(int i) {//立即付款
        Intent intent1 = new Intent(orderActivity.context, ChoicePayActivity.class);
        intent1.putExtra("orderid", list.get(i).getPay_sn());//支付编号
        intent1.putExtra("oid", list.get(i).getOrder_id());//订单编号
        orderActivity.startActivity(intent1);
    }

    /**
     * Shows the confirmation dialog; the request is sent only from its OK button, which also
     * dismisses the dialog.
     */
    private void closeOrder(final int i) {//取消订单
        final ErrorDialog errorDialog = orderActivity.showDialog("亲～确定要取消订单么？");
        errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(i);
                errorDialog.dismiss();
            }
        });
    }

    /**
     * Posts empty message 0 to the handler of the instance returned by the chosen fragment's
     * newInstance(), telling it the order list changed after a cancel or receipt confirmation.
     */
    private void sendMessage() {
        switch (flag) {
            case 0:
                AllOrderFragment.newInstance().handler.sendEmptyMessage(0);

                break;
            case 1:
                AppraiseOrderFragment.newInstance().handler.sendEmptyMessage(0);

                break;
            case 2:
                RefundFragment.newInstance().handler.sendEmptyMessage(0);

                break;
            case 3:
                Log.d("orderlist", "sendMessga");
                UnGetOrderFragment.newInstance().handler.sendEmptyMessage(0);
                break;
            case 4:
                UnpayOrderFragment.newInstance().handler.sendEmptyMessage(0);

                break;
            case 5:
                UnsendOrderFragment.newInstance().handler.sendEmptyMessage(0);

                break;

        }
    }

    /**
     * Caches the row's views so recycled rows skip the findViewById calls; one instance is stored
     * as each row's tag.
     */
    class Holder {
        TextView orderNumber;
        TextView orderStatus;
        TextView orderFreight;
        TextView orderPrice;
        TextView orderNum;
        TextView payNow;
        TextView orderClose;
        TextView customerService;
        ListView secondListView;
    }
}
