/*
 * Lists the user's orders, one row per order, with the shop header, a nested list of the order's
 * goods, a status line and up to three action buttons. getView works out each row's status text
 * and button labels from the order, refund, lock and evaluation state strings. Each button's click
 * listener checks the same strings again, in its own order, to pick the action. Actions either
 * open another screen (pay, order detail, logistics, evaluation, store) or send a request through
 * orderActivity's query builder. After a cancel or receipt confirmation succeeds, sendMessage uses
 * flag to tell the matching order tab to refresh.
 */
package cn.torvetec.www.yiyuanapp.adapter.newsahngxin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.myorder.LogisticsInfo;
import cn.torvetec.www.yiyuanapp.acty.myorder.MyOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.myorder.OrderInfoActivity;
import cn.torvetec.www.yiyuanapp.acty.pay.ChoicePayActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.EvaluateActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreActivity;
import cn.torvetec.www.yiyuanapp.adapter.OrderSecondAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row adapter for the order tabs; the owning tab supplies orders through setList and passes its
 * tab code in the constructor as flag.
 */
public class NewOrderListAdapter extends BaseAdapter {
	/**
	 * Orders shown, one per row; click listeners read it when clicked rather than when bound, so a
	 * list swapped in by setList is what a later click sees.
	 */
	private ArrayList<OrderList> list;
	private Context context;
	private MyOrderActivity orderActivity;
	private UserBean user;
	/**
	 * Default display width in pixels, read once in the constructor; getView uses it to cap the
	 * shop name's width.
	 */
	private int width;
	public ArrayList<OrderList> getList() {
		return list;
	}
	public void setList(ArrayList<OrderList> list) {
		this.list = list;
	}
	private int flag ;//0 全部订单1 待评价 2 退货/退款 3待收货 4 待付款 5 待发货
	private AllOrderFragment allFragement;
    /**
     * The content and orderActivity arguments are kept separately; some calls go through context,
     * others through orderActivity.
     */
    public NewOrderListAdapter(Context content, MyOrderActivity orderActivity, UserBean user, int flag ) {
        this.context = content;
        this.orderActivity = orderActivity;
        this.user=user;
        this.flag = flag;
        WindowManager wm = orderActivity.getWindowManager();
         // In pixels, not dp, so the width/2-100 cap used later is also in pixels.
         width = wm.getDefaultDisplay().getWidth();

    }

    @Override
    public int getCount() {
        // A list never set through setList counts as zero rows, so the ListView shows nothing
        // instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up by item; the click handlers read list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    String storeid;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
        	
            // Inflated with a null parent, so root layout parameters from the XML are not applied
            // when the row is built.
            convertView = LayoutInflater.from(context).inflate(R.layout.new_second_order_list, null);
            holder = new Holder();
            holder.secondListView = (ListView) convertView.findViewById(R.id.second_list);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
            holder.orderFreight = (TextView) convertView.findViewById(R.id.freight);
            holder.orderPrice = (TextView) convertView.findViewById(R.id.order_price);
            holder.orderNum = (TextView) convertView.findViewById(R.id.goods_num);
            holder.payNow = (TextView) convertView.findViewById(R.id.pay_now);
            holder.orderClose = (TextView) convertView.findViewById(R.id.close_order);
            holder.customerService = (TextView) convertView.findViewById(R.id.customer_service);
            holder.shop_name= (TextView) convertView.findViewById(R.id.shop_name);
            holder.layout= (LinearLayout) convertView.findViewById(R.id.layout);
            holder.shop_ico = (ImageView) convertView.findViewById(R.id.shop_ico);
            holder.dianbu_id = (RelativeLayout) convertView.findViewById(R.id.dianbu_id);
            
            // The Holder is stored on the view so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
        	
            holder = (Holder) convertView.getTag();
            if((list.get(position).getStore_id()!=null)&&(!list.get(position).getStore_id().equals(""))){
            	storeid = list.get(position).getStore_id();
            }
        }
        // goodsList is a field shared by all rows; it is reset here and holds only the current
        // row's goods until the next getView call.
        goodsList = new ArrayList<>();
        // An order with a null or empty goods list keeps the fresh empty list, so the nested
        // adapter below still gets a non-null list.
        if(list.get(position).getExtend_order_goods()!=null&&
        		list.get(position).getExtend_order_goods().size()>0
        		){
        	
        	goodsList = list.get(position).getExtend_order_goods();
        	// Tapping the shop header opens that order's store, passing store_id; the listener is
        	// attached only when the order has goods.
        	holder.dianbu_id.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent inten = new Intent(orderActivity,StoreActivity.class);
					inten.putExtra("store_id", list.get(position).getStore_id());
					orderActivity.startActivity(inten);
				}
			});
        }
        
        // Keeps the nested goods list from taking focus away from the outer row.
        holder.secondListView.setFocusable( false );
        // A new nested adapter is built on every bind, so the goods list never carries over from
        // the order a recycled view showed before.
        OrderSecondAdapter adapter = new OrderSecondAdapter(context, orderActivity);
        adapter.setListData(goodsList);
        holder.secondListView.setAdapter(adapter);
        // Called after setAdapter, so the list it sizes already holds this order's goods.
        CommonMethod.setListViewHeightBasedOnChildren(holder.secondListView);//设置list的高度
        holder.shop_name.setText(list.get(position).getStore_name());
        orderActivity.NetWorkImageView(list.get(position).getStore_logo(), holder.shop_ico,
        		R.mipmap.cp_lb_mr, R.mipmap.cp_lb_mr);
        TextPaint newPaint = new TextPaint();
        // 15 scaled pixels turned into real pixels for measuring; with a scaledDensity of 3 the
        // paint size is 45 px.
        float textSize =convertView.getResources().getDisplayMetrics().scaledDensity*15;
        newPaint.setTextSize(textSize);//这里需要传pix
        int newPaintWidth = (int) newPaint.measureText(list.get(position).getStore_name()) ;
        // Caps the shop name at half the screen minus 100 px: on a 1080 px wide screen a name
        // measuring over 440 px gets a 440 px layout width, while shorter names keep the width
        // they already have.
        if(newPaintWidth>width/2-100){	
        	LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)holder.shop_name.getLayoutParams();
        	layout.width = width/2-100;
        	holder.shop_name.setLayoutParams(layout);
        }
        // The branches are tested top to bottom and the first match wins, so their order sets
        // precedence. A completed order ("40") that is already evaluated shows as successful
        // before any refund check. For order "30" with lock "0" and refund "0" the first six tests
        // fail and the seventh shows 卖家已发货 with 确认收货, 查看物流 and 申请退款. The state getters are
        // compared with equals, so each must be non-null.
        if (list.get(position).getOrder_state().equals("40") && !list.get(position).getEvaluation_state().equals("0")) {//交易成功
            holder.orderStatus.setText("交易成功");
            holder.payNow.setVisibility(View.VISIBLE);
            holder.payNow.setText("查看物流");
            holder.payNow.setBackgroundResource(R.drawable.border_index33);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.white));
            holder.orderClose.setVisibility(View.GONE);
            holder.customerService.setVisibility(View.GONE);
        } else if (list.get(position).getOrder_state().equals("0") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//交易关闭
            holder.orderStatus.setText("交易关闭");
            holder.payNow.setVisibility(View.GONE);
            holder.payNow.setText("重新下单");
            holder.payNow.setBackgroundResource(R.drawable.border_index33);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.white));
            holder.orderClose.setVisibility(View.GONE);
            holder.customerService.setVisibility(View.GONE);
        } else if (!list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {
            holder.orderStatus.setText("正在退款");
            holder.payNow.setVisibility(View.VISIBLE);
            holder.payNow.setText("联系客服");
            holder.payNow.setBackgroundResource(R.drawable.border_index33);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.white));
            holder.orderClose.setVisibility(View.GONE);
            holder.customerService.setVisibility(View.GONE);
        } else if (!list.get(position).getRefund_state().equals("0")) {
            holder.orderStatus.setText("已退款");
            holder.payNow.setVisibility(View.GONE);
            holder.payNow.setText("重新下单");
            holder.payNow.setBackgroundResource(R.drawable.border_index33);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.white));
            holder.orderClose.setVisibility(View.GONE);
            holder.customerService.setVisibility(View.GONE);
        } else if (list.get(position).getOrder_state().equals("10")) {//等待支付10  ///20等待卖家发货/////// 30卖家已发货////
        	/**
        	 * @待付款 
        	 */
            holder.orderStatus.setText("等待买家付款");
            holder.payNow.setVisibility(View.VISIBLE);
            holder.payNow.setText("立即付款");
            holder.payNow.setBackgroundResource(R.drawable.border_index_new_yellow);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.white));
            holder.orderClose.setVisibility(View.VISIBLE);
            holder.orderClose.setText("取消订单");
            holder.customerService.setText("联系客服");
            holder.customerService.setVisibility(View.VISIBLE);
        } else if (list.get(position).getOrder_state().equals("20") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//待发货
        	/**
        	 * @待发货
        	 */
            holder.orderStatus.setText("等待卖家发货");
            holder.payNow.setVisibility(View.VISIBLE);
            holder.payNow.setText("立即催单");
            holder.payNow.setBackgroundResource(R.drawable.border_index_new_yellow);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.white));
            holder.orderClose.setText("申请退款");
            holder.customerService.setText("联系客服");
            
            holder.orderClose.setVisibility(View.VISIBLE);
            holder.customerService.setVisibility(View.VISIBLE);
        } else if (list.get(position).getOrder_state().equals("30") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//待收货
        	/**
        	 * @待收货
        	 */
            holder.orderStatus.setText("卖家已发货");
            holder.payNow.setVisibility(View.VISIBLE);
            holder.payNow.setText("确认收货");
            holder.payNow.setBackgroundResource(R.drawable.border_index_new_yellow);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.white));
            holder.orderClose.setText("查看物流");
            holder.customerService.setText("申请退款");
            
            holder.orderClose.setVisibility(View.VISIBLE);
            holder.customerService.setVisibility(View.VISIBLE);
        } else if (list.get(position).getOrder_state().equals("40") && list.get(position).getEvaluation_state().equals("0")) {//待评价
        	/**
        	 * @待评价
        	 */
            holder.orderStatus.setText("待评价");
            holder.payNow.setVisibility(View.VISIBLE);
            holder.payNow.setText("立即评价");
            holder.payNow.setBackgroundResource(R.drawable.border_index_new_yellow);
            holder.payNow.setTextColor(context.getResources().getColor(R.color.white));
            holder.orderClose.setText("查看物流");
            holder.orderClose.setVisibility(View.VISIBLE);
            holder.customerService.setVisibility(View.GONE);
        }
        // Padding is set in pixels on every bind, the same for all three buttons.
        holder.payNow.setPadding(5, 10, 5, 10);
        holder.orderClose.setPadding(5, 10, 5, 10);
        holder.customerService.setPadding(5, 10, 5, 10);
        // Freight text is built from what InterceptString.subString returns for the shipping fee,
        // and the order amount is shown as given.
        holder.orderFreight.setText("(运费 ¥ " + InterceptString.subString(list.get(position).getShipping_fee())+ ")");
        holder.orderPrice.setText("¥ " + list.get(position).getOrder_amount());
        // Sums goods_num over the order's goods, skipping null or empty counts; counts "2" and "3"
        // give 共5件商品. A non-numeric count makes Integer.valueOf throw NumberFormatException.
        int j = 0;
        for (int i = 0; list.get(position).getExtend_order_goods() != null && i < list.get(position).getExtend_order_goods().size(); i++) {
            if (list.get(position).getExtend_order_goods().get(i).getGoods_num() != null && !list.get(position).getExtend_order_goods().get(i).getGoods_num().equals("")) {
                j += Integer.valueOf(list.get(position).getExtend_order_goods().get(i).getGoods_num());
            }
        }
        holder.orderNum.setText("共" + j + "件商品");
        
        // Tests run in a different order from the display cascade but give the action matching
        // each label. Pending payment opens payment, pending shipment only shows a toast, pending
        // receipt asks before confirming, pending evaluation opens the evaluation screen, a refund
        // in progress opens the order detail, and a completed evaluated order opens logistics.
        holder.payNow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getOrder_state().equals("10")) {//待付款
                    goPay(position);
                } else if (list.get(position).getOrder_state().equals("20") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {
                    Toast.makeText(context, "催单成功，请耐心等待", Toast.LENGTH_LONG).show();//待发货
                } else if (list.get(position).getOrder_state().equals("30") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//待收货
                    // The confirm request is sent only from the dialog's OK button; closing the
                    // dialog any other way sends nothing.
                    final ErrorDialog errorDialog = orderActivity.showDialog("亲～确定收货么？");
                    errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmGoods(position);
                            errorDialog.dismiss();
                        }
                    });
                } else if (list.get(position).getOrder_state().equals("40") && list.get(position).getEvaluation_state().equals("0")) {//待评论
                	Intent intent = new Intent(orderActivity, EvaluateActivity.class);
                	// Evaluation gets the whole goods list as a Serializable extra along with the
                	// order id; the flag extra is the string "0".
                	intent.putExtra("flag", "0");
                	intent.putExtra("data", (Serializable)list.get(position).getExtend_order_goods());
                	intent.putExtra("order_id", list.get(position).getOrder_id());
                    orderActivity.startActivity(intent);
                } else if (!list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {
                    getGoods(position);//正在退款
                } else if (!list.get(position).getRefund_state().equals("0")) {
                    Toast.makeText(context, "已退款下的重新下单", Toast.LENGTH_LONG).show();//已退款
                } else if (list.get(position).getOrder_state().equals("0") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {
                    Toast.makeText(context, "交易关闭下的重新下单", Toast.LENGTH_LONG).show();//交易关闭
                } else if (list.get(position).getOrder_state().equals("40")) {//交易成功
                    getLogisticsInfo(list.get(position).getShipping_code());//查看物流
                }
            }
        });
        // For pending payment this asks before cancelling; pending shipment (labelled 申请退款) opens
        // the order detail; pending receipt and the two completed cases open logistics.
        holder.orderClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getOrder_state().equals("10")) {//待付款
                    closeOrder(position);
                } else if (list.get(position).getOrder_state().equals("20") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//待发货
                    getGoods(position);
                } else if (list.get(position).getOrder_state().equals("30") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//待收货
                    getLogisticsInfo(list.get(position).getShipping_code());//查看物流
                } else if (list.get(position).getEvaluation_state().equals("0")) { //待评价
                    getLogisticsInfo(list.get(position).getShipping_code());//查看物流
                } else if (list.get(position).getOrder_state().equals("40")) { //交易成功
                    getLogisticsInfo(list.get(position).getShipping_code());//查看物流
                }
            }
        });
        // In every state where this button is visible, whether labelled 联系客服 or 申请退款, a tap opens
        // the order detail screen.
        holder.customerService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getOrder_state().equals("10")) {//待付款
                    getGoods(position);
                } else if (list.get(position).getOrder_state().equals("20") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//待发货
                    getGoods(position);
                } else if (list.get(position).getOrder_state().equals("30") && list.get(position).getLock_state().equals("0") && list.get(position).getRefund_state().equals("0")) {//待收货
                    getGoods(position);
                }
            }
        });
        return convertView;
    }

    /*
    * 获取物流
    * */
    private void getLogisticsInfo(String url) {
        // The shipping code is passed under the "url" extra, and the logistics screen reads it
        // from there.
        Intent intent = new Intent(orderActivity.context, LogisticsInfo.class);
        intent.putExtra("url", url);
        orderActivity.startActivity(intent);
    }

    /*
     * 取消订单
     * */
    private void cancelOrder(final int index) {
        orderActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=member_order&op=order_cancel").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("key", user.getPhoneKey());
                map.put("order_id", list.get(index).getOrder_id());
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.d("orderlog", "取消订单=" + s);
                // A body that parses to null or has no datas object is reported as 请求失败. A null
                // error means success, which triggers the tab refresh; otherwise the server's
                // error text is shown.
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
            // Transport failures are only logged; the user sees no message.
            @Override
            public void error() {
                Log.d("orderlog", "error");
            }
        }).toQueryWithError();
    }
    /*
    * 打开订单详情
    * */
    private void getGoods(int i) {
        Intent intent = new Intent(orderActivity, OrderInfoActivity.class);
        intent.putExtra("orderId", list.get(i).getOrder_id());
        intent.putExtra("storeid", list.get(i).getStore_id());
        context.startActivity(intent);
    }

    /**
     * 联系客服
     */
    private void contactCustomerService() {
    	// The dialog's message is the customer-service number. On OK, without CALL_PHONE
    	// permission it opens the dialer prefilled with the number; with it, it calls directly.
    	// The dialog is dismissed in both cases.
    	final ErrorDialog errorDialog = orderActivity.showDialog(UserCenterFragment.phoneMunber);
        errorDialog.btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +  UserCenterFragment.phoneMunber));
                if (ActivityCompat.checkSelfPermission(orderActivity.context,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    orderActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +  UserCenterFragment.phoneMunber)));
                    errorDialog.dismiss();
                	}
                else {
                    orderActivity.startActivity(intent);
                    errorDialog.dismiss();
                }
            }
        });
    }

    /**
     *	 确认收货
     */
    private void confirmGoods(final int index) {
        orderActivity.getQueryMethod().setUrl("https://www.shop.example/mobile2/index.php?act=member_order&op=order_receive").setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("key", user.getPhoneKey());
                map.put("order_id", list.get(index).getOrder_id());
                return map;
            }
        }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.d("orderlog", "去人订单=" + s);
                RefundResponse response = MyOrderActivity.gson.fromJson(s, RefundResponse.class);
                if (response != null && response.getDatas()!=null) {
                    if (response.getDatas().getError() == null) {
                        Toast.makeText(orderActivity.context, "确认成功", Toast.LENGTH_LONG).show();
                        sendMessage();//通知对应页面刷新列表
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
                Log.d("orderlog", "error");
            }
        }).toQueryWithError();
    }

    /**
     * @去支付
     */
    private void goPay(int index) {
        // The payment screen gets pay_sn under "orderid" and the order id under both "order_id"
        // and "oid", plus the order amount under "price".
        Intent intent = new Intent(orderActivity.context, ChoicePayActivity.class);
        intent.putExtra("orderid", list.get(index).getPay_sn());
        intent.putExtra("order_id", list.get(index).getOrder_id());
        intent.putExtra("oid", list.get(index).getOrder_id());
        intent.putExtra("price", list.get(index).getOrder_amount());

        orderActivity.startActivity(intent);
    }

    /**
     * @关闭订单
     */
    private void closeOrder(final int index) {
        // Cancelling waits for the dialog's OK, which sends the request and then dismisses the
        // dialog.
        final ErrorDialog errorDialog = orderActivity.showDialog("亲～确定要取消订单么？");
        errorDialog.btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(index);
                errorDialog.dismiss();
            }
        });
    }

    /*
    * 根据flag通知对应页面的handler刷新列表
    * */
    private List<ExtendOrderGoods> goodsList = new ArrayList<>();//子list的数据
    /**
     * Sends an empty message with what 0 to the handler of the fragment that newInstance returns
     * for this adapter's tab. Codes 0 to 5 are covered; any other flag sends nothing and no tab is
     * told to refresh.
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
            	Log.d("orderlog", "sendMessga");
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
     * View references cached per inflated row so getView can rebind without searching the view
     * tree again.
     */
    class Holder {
    	ImageView shop_ico;
        ListView secondListView;
        TextView shop_name;
        TextView orderStatus;
        TextView orderFreight;
        TextView orderPrice;
        TextView orderNum;
        TextView payNow;
        TextView orderClose;
        TextView customerService;
        LinearLayout layout;
        RelativeLayout dianbu_id;
    }
}
