/*
 * Shows an order confirmation screen for goods that come either from a cart (ifcart "1") or as one
 * item bought directly (ifcart "0"), and runs a server checkout in steps. onCreate reads the
 * intent extras; initData builds the goods list and the subtotal summoney. Every onResume calls
 * queryOrder, whose reply fills the address block and vat_hash and freight_hash, and then chains
 * to queryAddress, which stores the offpay hashes and sums the freight into yufeisum. The submit
 * button then calls queryOrder2 to open the payment chooser, or, for goods type 6, calls
 * getYiBiMoney to create an order and getMoneyYiBi to pay it. The hashes, addressInfo and the two
 * totals are fields shared by these callbacks, so each later request depends on the earlier
 * replies having arrived.
 */
package cn.torvetec.www.yiyuanapp.acty.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.address.AddressListActivity;
import cn.torvetec.www.yiyuanapp.acty.pay.ChoicePayActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreActivity;
import cn.torvetec.www.yiyuanapp.entity.OrderGoodsBean1;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.complexgoods.GoodsInfo;
import cn.torvetec.www.yiyuanapp.entity.address.AddressBean;
import cn.torvetec.www.yiyuanapp.entity.getorder.GWCBean;
import cn.torvetec.www.yiyuanapp.entity.gouwuche.GouWuCheBean;
import cn.torvetec.www.yiyuanapp.entity.gouwuche.Gouwu;
import cn.torvetec.www.yiyuanapp.entity.order.OrderGoodsBean;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.CommonMethod;
import com.lib.utils.myutils.util.V;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen holds both flows. Each method branches on ifcart rather than using separate classes,
 * so a change to one flow must be checked in every branch.
 */
public class GetOrderActivity extends BaseActivity {


    private ListView mylist;
    private Gouwu gouwu;
    private CommonAdapter<OrderGoodsBean1> mAdapter;
    private CommonAdapter<OrderGoodsBean> mAdapter1;
    /**
     * Cart rows, filled in initData only when ifcart is "1" and shown through mAdapter1.
     */
    private List<OrderGoodsBean> oglist = new ArrayList<OrderGoodsBean>();
    /**
     * The single direct-buy row, filled in initData only when ifcart is "0" and shown through
     * mAdapter.
     */
    private List<OrderGoodsBean1> oglist1 = new ArrayList<OrderGoodsBean1>();
    /**
     * Header row inflated in initView that shows the store logo and name; tapping it opens
     * StoreActivity for store_id1.
     */
    private View view;
    private ImageView shop_ico;
    private TextView shop_name;
    /**
     * all_price holds the grand total. queryOrder writes it and queryAddress writes it again once
     * the freight is known.
     */
    private TextView btn_add_order, all_goods_num, tol_price, delivery_price, name, phone, address, all_price;
    /**
     * The visibility of no_address doubles as the flag onClick checks before submitting. It is set
     * GONE only when queryOrder received an address with a non-empty id.
     */
    private LinearLayout sel_address, no_address, address_layout;
    private UserBean userBean;
    /**
     * Null until a queryOrder reply carries an address. It is reset to null at the start of every
     * reply, and both submit methods refuse to send while it is null.
     */
    private AddressBean addressInfo;
    /**
     * Total piece count shown in all_goods_num, summed from cart quantities or taken from num.
     */
    private int sumnum = 0;
    /**
     * Goods subtotal without freight. It is added to yufeisum for the direct-buy total and for the
     * price handed to the payment screen.
     */
    private Double summoney = 0d;
    private GWCBean gwcBean;
    /**
     * ordernumber is cleared before each type-6 submission and set from order_sn by the
     * getYiBiMoney reply. The confirm dialog and getMoneyYiBi both read it.
     */
    private String ifcart, doodstype, store_id1, store_name1, store_logo1, num, goodspic = "", allmoney, money, ordernumber;
    /**
     * Tokens returned by the server and echoed into step two. vat_hash and freight_hash come from
     * queryOrder and the offpay pair from queryAddress. Each stays an empty string until its reply
     * arrives.
     */
    private String vat_hash = "", freight_hash = "", offpay_hash = "", offpay_hash_batch = "";
    /**
     * Written in queryOrder's parameter loop once per cart row, so it ends up holding the last
     * row's promotion type.
     */
    String goodatype;
    String goodtypes;
    private GoodsInfo goodsInfo;
    /**
     * Freight total parsed from the change-address reply. It is 0 until queryAddress succeeds.
     */
    private double yufeisum = 0d;
    private RelativeLayout btn_dianpu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_order);
        // ifcart must be present in the launching intent, because every later branch calls equals
        // on it and a null value would throw here at the first test.
        ifcart = getIntent().getStringExtra("ifcart");
        doodstype = getIntent().getStringExtra("goodstype");
        store_id1 = getIntent().getStringExtra("store_id");
        store_name1 = getIntent().getStringExtra("store_name");
        store_logo1 = getIntent().getStringExtra("store_logo");
        allmoney = getIntent().getStringExtra("allmoney");
        money = getIntent().getStringExtra("yibi");

        // The cart path expects a serialized GWCBean under "carts" and a Gouwu under "gouwe". The
        // direct path expects a GoodsInfo, the quantity num as a string, and the picture URL
        // goodspic.
        if (ifcart.equals("1")) {
            gwcBean = (GWCBean) getIntent().getSerializableExtra("carts");
            gouwu = (Gouwu) getIntent().getSerializableExtra("gouwe");
        } else {
            goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
            num = getIntent().getStringExtra("num");
            goodspic = getIntent().getStringExtra("goodspic");
        }
        // Built from the inherited userSPF preferences. Its phone key is sent as "key" with every
        // request in this screen.
        userBean = new UserBean(userSPF);
        // Called after all extras are read, because the init methods branch on ifcart and use
        // gwcBean or goodsInfo.
        initAll();
    }

    @Override
    public void initView() {
        mylist = (ListView) V.f(this, R.id.mylist);
        // Inflated without a parent so it can be attached below as a list header, which lets the
        // store row scroll together with the goods.
        view = LayoutInflater.from(this).inflate(R.layout.layout_list_item, null);
        shop_ico = (ImageView) view.findViewById(R.id.shop_ico);
        shop_name = (TextView) view.findViewById(R.id.shop_name);
        btn_dianpu = (RelativeLayout) V.f(this, R.id.btn_dianpu);
        // Reads store_id1 at click time, so on the cart path it uses the value left by the loop
        // below rather than the intent extra.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetOrderActivity.this, StoreActivity.class);
                intent.putExtra("store_id", store_id1);
                startActivity(intent);
            }
        });
        if (ifcart.equals("1")) {
            // Each pass overwrites store_id1 and store_name1, so the header shows the last cart
            // row's store. For rows from stores A then B, the header and the store link show B.
            for (int i = 0; i < gwcBean.getGouWuCheBeen().size(); i++) {
                store_id1 = gwcBean.getGouWuCheBeen().get(i).getStore_id();
                store_name1 = gwcBean.getGouWuCheBeen().get(i).getStore_name();
                shop_name.setText(store_name1);
            }
            // On both paths the logo comes from the store_logo extra, with banner_mr as the
            // placeholder and error image.
            NetWorkImageView(store_logo1, shop_ico, R.drawable.banner_mr, R.drawable.banner_mr);
        } else if (ifcart.equals("0")) {
            shop_name.setText(store_name1);
            NetWorkImageView(store_logo1, shop_ico, R.drawable.banner_mr, R.drawable.banner_mr);
        }
        // Adding the row as a header makes it list position 0, ahead of the goods rows.
        mylist.addHeaderView(view);
        btn_add_order = (TextView) V.f(this, R.id.btn_add_order);
        all_goods_num = (TextView) V.f(this, R.id.all_goods_num);
        tol_price = (TextView) V.f(this, R.id.tol_price);
        delivery_price = (TextView) V.f(this, R.id.delivery_price);
        sel_address = (LinearLayout) V.f(this, R.id.sel_address);
        no_address = (LinearLayout) V.f(this, R.id.no_address);
        address_layout = (LinearLayout) V.f(this, R.id.address_layout);
        name = (TextView) V.f(this, R.id.name);
        phone = (TextView) V.f(this, R.id.phone);
        address = (TextView) V.f(this, R.id.address);
        all_price = (TextView) V.f(this, R.id.all_price);
    }

    @Override
    public void initEvent() {
        // The activity itself is the listener; onClick tells the two views apart by id.
        btn_add_order.setOnClickListener(this);
        sel_address.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (ifcart.equals("1")) {
            for (GouWuCheBean.DatasBean.CartListBean.GoodsListBean gwc : gwcBean.getGouWuCheBeen()) {
                // Quantities arrive as strings and are parsed with Integer.valueOf, so a
                // non-numeric goods_num throws. Rows with quantities 2 and 3 give sumnum 5.
                sumnum = sumnum + Integer.valueOf(gwc.getGoods_num());
                OrderGoodsBean orderGoodsBean = new OrderGoodsBean(gwc.getGoods_id() + "", gwc.getGoods_name(), gwc.getGoods_price(), gwc.getGoods_marketprice(), gwc.getGoods_num() + "", gwc.getGoods_image_url(), gwc.getGoods_promotion_type(), gwc.getGoods_promotion_price(), gwc.getGoods());
                oglist.add(orderGoodsBean);
                // i starts at the index just added, so this loop only prices the row added in the
                // current pass, never earlier rows again.
                for (int i = oglist.size() - 1; i < oglist.size(); i++) {
                    for (int j = 0; j < oglist.get(i).getGoods().size(); j++) {
                        // Promotion types "2" and "1" use the promotion price and "0" uses
                        // goods_price; any other type adds nothing. Each nested good's price is
                        // multiplied by the outer row's quantity, so quantity 2 with one type-"0"
                        // good at 9.50 adds 19.00.
                        if (oglist.get(i).getGoods().get(j).getGoods_promotion_type().equals("2")) {
                            Log.d("duke", "12345652" + oglist.get(i).getNum());
                            summoney = summoney + Integer.valueOf(gwc.getGoods_num()) * Double.valueOf(oglist.get(i).getGoods().get(j).getGoods_promotion_price());
                        } else if (oglist.get(i).getGoods().get(j).getGoods_promotion_type().equals("1")) {
                            Log.d("duke", "12345651" + oglist.get(i).getNum());
                            summoney = summoney + Integer.valueOf(gwc.getGoods_num()) * Double.valueOf(oglist.get(i).getGoods().get(j).getGoods_promotion_price());
                        } else if (oglist.get(i).getGoods().get(j).getGoods_promotion_type().equals("0")) {
                            Log.d("duke", "12345650" + oglist.get(i).getNum());
                            summoney = summoney + Integer.valueOf(gwc.getGoods_num()) * Double.valueOf(oglist.get(i).getGoods().get(j).getGoods_price());
                        }
                    }

                }

            }
        } else if (ifcart.equals("0")) {
            // The direct path has exactly one row, so summoney is assigned here rather than
            // accumulated.
            sumnum = Integer.valueOf(num);
            OrderGoodsBean1 orderGoodsBean1 = new OrderGoodsBean1(goodsInfo.getGoods_id(), goodsInfo.getGoods_name(), goodsInfo.getGoods_price(), goodsInfo.getGoods_marketprice(), num, goodspic, goodsInfo.getGoods_promotion_type(), goodsInfo.getGoods_promotion_price());
            oglist1.add(orderGoodsBean1);
            for (int i = 0; i < oglist1.size(); i++) {
                if (oglist1.get(i).getGoods_promotion_type().equals("1")) {
                    // Types "1" and "2" use the promotion price; every other type, including a
                    // missing one, falls to goods_price. num "3" at price "12.5" gives 37.5, shown
                    // as ￥37.50.
                    summoney = Integer.valueOf(num) * Double.valueOf(goodsInfo.getGoods_promotion_price());
                } else if (oglist1.get(i).getGoods_promotion_type().equals("2")) {
                    summoney = Integer.valueOf(num) * Double.valueOf(goodsInfo.getGoods_promotion_price());
                } else {
                    summoney = Integer.valueOf(num) * Double.valueOf(goodsInfo.getGoods_price());
                }
            }
        }
        if (ifcart.equals("1")) {
            // Binds cart rows to get_order_goods_item. The price shown is the row's promotion
            // price or its normal price, picked by the row's promotion type.
            mAdapter1 = new CommonAdapter<OrderGoodsBean>(context, oglist, R.layout.get_order_goods_item) {
                @Override
                public void convert(ViewHolder helper, OrderGoodsBean item) {
                    // The picture request is skipped for an empty URL, so the layout's own image
                    // stays in place.
                    if (!item.getPicurl().equals("")) {
                        NetWorkImageView(item.getPicurl(), (ImageView) helper.getView(R.id.ord_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                    }
                    helper.setText(R.id.ord_name, item.getName());
                    // ord_info receives the name as well; no separate description field is bound.
                    helper.setText(R.id.ord_info, item.getName());
                    helper.setText(R.id.ord_num, "X" + item.getNum());
                    // Every pass writes the same text based on the row's own type, so several
                    // nested goods give the same result as one. With no nested goods the price
                    // text is not set at all.
                    for (int i = 0; i < item.getGoods().size(); i++) {
                        if (item.getGoods_promotion_type().equals("1")) {
                            helper.setText(R.id.ord_pirce, "￥" + item.getGoods_promotion_price());
                        } else if (item.getGoods_promotion_type().equals("2")) {
                            helper.setText(R.id.ord_pirce, "￥" + item.getGoods_promotion_price());
                        } else if (item.getGoods_promotion_type().equals("0")) {
                            helper.setText(R.id.ord_pirce, "￥" + item.getPrice());
                        }
                    }
                    TextView oprice = (TextView) helper.getView(R.id.ord_o_pirce);
                    // The strike-through flag is ORed into the existing paint flags so the others
                    // are kept. The market price then shows as crossed out next to the selling
                    // price.
                    oprice.getPaint().setFlags(oprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    oprice.setText("￥" + item.getOprice());
                }
            };


        } else if (ifcart.equals("0")) {
            // Same binding as the cart adapter but for the single direct-buy row. Its price is
            // chosen once, with no loop over nested goods.
            mAdapter = new CommonAdapter<OrderGoodsBean1>(context, oglist1, R.layout.get_order_goods_item) {
                @Override
                public void convert(ViewHolder helper, OrderGoodsBean1 item) {
                    if (!item.getPicurl().equals("")) {
                        NetWorkImageView(item.getPicurl(), (ImageView) helper.getView(R.id.ord_pic), R.drawable.banner_mr, R.drawable.banner_mr);
                    }
                    helper.setText(R.id.ord_name, item.getName());
                    helper.setText(R.id.ord_info, item.getName());
                    helper.setText(R.id.ord_num, "X" + item.getNum());
                    if (item.getGoods_promotion_type().equals("1")) {
                        helper.setText(R.id.ord_pirce, "￥" + item.getGoods_promotion_price());
                    } else if (item.getGoods_promotion_type().equals("2")) {
                        helper.setText(R.id.ord_pirce, "￥" + item.getGoods_promotion_price());
                    } else if (item.getGoods_promotion_type().equals("0")) {
                        helper.setText(R.id.ord_pirce, "￥" + item.getPrice());
                    }
                    TextView oprice = (TextView) helper.getView(R.id.ord_o_pirce);
                    oprice.getPaint().setFlags(oprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    oprice.setText("￥" + item.getOprice());
                }
            };
        }
        // Only the adapter matching ifcart is created, so for any other value no adapter is set.
        if (ifcart.equals("1")) {
            mylist.setAdapter(mAdapter1);
        } else if (ifcart.equals("0")) {
            mylist.setAdapter(mAdapter);
        }
        CommonMethod.setListViewHeightBasedOnChildren(mylist);
        // A cart with 5 pieces shows 共5件商品.
        all_goods_num.setText("共" + sumnum + "件商品");
        // The pattern gives at least one integer digit and exactly two decimals, so 37.5 becomes
        // "37.50" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("#####0.00");
        if (ifcart.equals("1")) {
            // The cart path shows the allmoney extra as passed in, not summoney. The summoney
            // computed above is still what goes to the payment screen and the dialog.
            tol_price.setText(allmoney);
        } else if (ifcart.equals("0")) {
            tol_price.setText("￥" + df.format(summoney));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from AddressListActivity reloads the address, the
        // hashes and the freight.
        queryOrder();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sel_address:
                Intent intent1 = new Intent(context, AddressListActivity.class);
                // The screen is left running; the new address is picked up by queryOrder in
                // onResume when the user returns.
                startActivity(intent1);
                break;
            case R.id.btn_add_order:

                // An address is required before anything is submitted. Both submit paths below
                // also check addressInfo themselves.
                if (no_address.getVisibility() == View.GONE) {
                    if (ifcart.equals("1")) {
                        queryOrder2();
                    } else {
                        // goods_type must be numeric here. Values below 6 make an ordinary order,
                        // 6 takes the coin-payment path below, and values above 6 do nothing.
                        if (goodsInfo.getGoods_type() != null && !TextUtils.isEmpty(goodsInfo.getGoods_type()) && Integer.valueOf(goodsInfo.getGoods_type()) < 6) {
                            queryOrder2();
                        }
                        if (goodsInfo.getGoods_type() != null && !TextUtils.isEmpty(goodsInfo.getGoods_type()) && Integer.parseInt(goodsInfo.getGoods_type()) == 6) {
                            // Cleared so that an order number from an earlier tap cannot be paid.
                            // getYiBiMoney sets it again only when its reply arrives, which may be
                            // after the dialog is already showing.
                            ordernumber = null;
                            getYiBiMoney();
                            DecimalFormat df = new DecimalFormat("#####0.00");
                            // The amount shown is summoney alone; freight is not added on this
                            // path.
                            ErrorDialog rDialog = showDialog("确认支付" + df.format(summoney) + "易币？");
                            rDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // money comes from the "yibi" extra; when it is null the
                                    // balance check is skipped. With money "10" and summoney 12.0
                                    // the toast reports an insufficient balance.
                                    if (money != null && Double.valueOf(money) < summoney) {
                                        Toast.makeText(GetOrderActivity.this, "易币余额不足！", Toast.LENGTH_LONG).show();
                                    } else if (TextUtils.isEmpty(ordernumber)) {
                                        toastMy.toshow("订单创建中，请稍后重试!");
                                    } else {
                                        getMoneyYiBi();
                                    }
                                    rDialog.dismiss();
                                }
                            });
                        }


                    }


                } else {
                    toastMy.toshow("请先添加地址!");
                }

                break;
        }
    }

    /**
     * 订单第一步
     */
    private void queryOrder() {
        // Builds a request with the URL, a parameter callback, and success and error callbacks,
        // then starts it with toQueryWithError.
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setUrl("https://www.shop.example/mobile2/index.php?act=member_buy&op=buy_step1")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        if (ifcart.equals("1")) {
                            String str = "";
                            // cart_id joins "cartId|quantity" pairs with commas, so carts 11×2 and
                            // 12×1 give "11|2,12|1". The direct path sends "goodsId|num" under the
                            // same key.
                            for (int i = 0; i < gwcBean.getGouWuCheBeen().size(); i++) {
                                GouWuCheBean.DatasBean.CartListBean.GoodsListBean cartGoods = gwcBean.getGouWuCheBeen().get(i);
                                goodatype = cartGoods.getGoods_promotion_type();
                                if (i == 0) {
                                    str = cartGoods.getCart_id() + "|" + cartGoods.getGoods_num();
                                } else {
                                    str = str + "," + cartGoods.getCart_id() + "|" + cartGoods.getGoods_num();
                                }
                            }
                            Log.e("jia", "cart_id=" + str);
                            map.put("cart_id", str);
                        } else {
                            Log.e("jia", "cart_id=" + goodsInfo.getGoods_id() + "|" + num);
                            map.put("cart_id", goodsInfo.getGoods_id() + "|" + num);
                        }
                        map.put("ifcart", ifcart);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "订单第一步=" + s);
                        JSONObject jb = null;
                        try {
                            jb = new JSONObject(s);
                            // Cleared before parsing so that a reply without a usable address
                            // leaves it null and blocks both submit methods.
                            addressInfo = null;
                            if (jb.get("code").toString().equals("200")) {
                                // The server sends an empty JSON array when the user has no
                                // address, and an object otherwise; only the object form is parsed
                                // with gson.
                                if (jb.getJSONObject("datas").get("address_info").toString().equals("[]")) {
                                    no_address.setVisibility(View.VISIBLE);
                                    address_layout.setVisibility(View.GONE);
                                } else {
                                    addressInfo = gson.fromJson(jb.getJSONObject("datas").getJSONObject("address_info").toString(), AddressBean.class);
                                    // An address whose id is an empty string counts as no address.
                                    if (addressInfo == null || addressInfo.getAddress_id().equals("")) {
                                        no_address.setVisibility(View.VISIBLE);
                                        address_layout.setVisibility(View.GONE);
                                    } else {
                                        no_address.setVisibility(View.GONE);
                                        address_layout.setVisibility(View.VISIBLE);
                                        name.setText(addressInfo.getTrue_name());
                                        phone.setText(addressInfo.getMob_phone());
                                        address.setText(addressInfo.getArea_info() + addressInfo.getAddress());
                                    }
                                    // freight_hash is only read in the address branch, and
                                    // queryAddress is chained from here because it needs the city
                                    // and area ids of addressInfo.
                                    freight_hash = jb.getJSONObject("datas").get("freight_hash").toString();
                                    queryAddress();
                                }
                                vat_hash = jb.getJSONObject("datas").get("vat_hash").toString();
                                // Uses whatever yufeisum holds now, which is 0 on first load. When
                                // the chained queryAddress reply arrives, it overwrites all_price
                                // with the new freight.
                                double all = summoney + yufeisum;
                                DecimalFormat df = new DecimalFormat("#####0.00");
                                if (ifcart.equals("1")) {
                                    // The cart path copies tol_price's text, which initData set
                                    // from allmoney. Replies whose code is not "200" change
                                    // nothing.
                                    all_price.setText(tol_price.getText());
                                } else if (ifcart.equals("0")) {
                                    all_price.setText("￥" + df.format(all));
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

    /**
     * 更变地址获取运费
     */
    private void queryAddress() {
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setUrl("https://www.shop.example/mobile2/index.php?act=member_buy&op=change_address")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("freight_hash", freight_hash);
                        // Depends on addressInfo set by the queryOrder reply that chained this
                        // call.
                        map.put("city_id", addressInfo.getCity_id());
                        map.put("area_id", addressInfo.getArea_id());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "更改地址=" + s);
                        JSONObject jb = null;
                        try {
                            jb = new JSONObject(s);
                            Log.e("hjc", "success: " + s);
                            if (jb.get("code").toString().equals("200")) {
                                // The offpay pair is kept for queryOrder2 and getYiBiMoney, which
                                // send both values back unchanged.
                                offpay_hash = jb.getJSONObject("datas").get("offpay_hash").toString();
                                Log.d("duke", "offpay_hash===" + offpay_hash);
                                offpay_hash_batch = jb.getJSONObject("datas").get("offpay_hash_batch").toString();
                                String content = jb.getJSONObject("datas").get("content").toString();
                                // content is a JSON object as text; dropping the first and last
                                // characters strips the braces so the pairs can be split by hand.
                                content = content.trim().substring(1, content.length() - 1);
                                // Several stores give comma-separated "key:value" pairs, and a
                                // value may be quoted or bare. {"5":"10.00","7":8} becomes pairs
                                // whose values 10.00 and 8 sum to 18.00.
                                if (content.contains(",")) {
                                    String[] strs = content.split(",");
                                    Log.e("hjc", "success: " + content);
                                    // freight is summed over all stores of this response
                                    yufeisum = 0d;
                                    for (int i = 0; i < strs.length; i++) {
                                        if (strs[i].split(":")[1].contains("\"")) {
                                            // Takes the text between the opening quote and the
                                            // last quote, so "10.00" in quotes becomes 10.00.
                                            String s11 = (strs[i].split(":")[1]).substring(1, strs[i].split(":")[1].lastIndexOf("\""));
                                            yufeisum = yufeisum + Double.valueOf(s11);
                                        } else {
                                            yufeisum = yufeisum + Double.valueOf(strs[i].split(":")[1]);
                                        }
                                    }
                                } else {
                                    // A single pair is assigned directly, so {"5":"12"} sets
                                    // yufeisum to 12.0.
                                    if (content.split(":")[1].contains("\"")) {
                                        String s11 = (content.split(":")[1]).substring(1, content.split(":")[1].lastIndexOf("\""));
                                        yufeisum = Double.valueOf(s11);
                                    } else {
                                        yufeisum = Double.valueOf(content.split(":")[1]);
                                    }
                                }
                                // Shows the freight alone, for example ￥18.00.
                                delivery_price.setText("￥" + new DecimalFormat("######0.00").format(yufeisum));
                                double all = summoney + yufeisum;
                                DecimalFormat df = new DecimalFormat("######0.00");
                                // The cart path leaves the freight out of the on-screen total and
                                // shows allmoney. The direct path adds it, so 37.5 plus 12 shows
                                // ￥49.50.
                                if (ifcart.equals("1")) {
                                    all_price.setText(allmoney);
                                } else if (ifcart.equals("0")) {
                                    all_price.setText("￥" + df.format(all));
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

    private void queryOrder2() {
        // addressInfo is null until a queryOrder reply with an address has been handled, so an
        // early tap only shows a retry message.
        if (addressInfo == null) {
            toastMy.toshow("加载地址中，请稍后重试!");
            return;
        }
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setUrl("https://www.shop.example/mobile2/index.php?act=member_buy&op=buy_step2")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        // Rebuilds the same cart_id string as step one, so the submitted goods and
                        // quantities match those that were priced.
                        if (ifcart.equals("1")) {
                            String str = "";
                            for (int i = 0; i < gwcBean.getGouWuCheBeen().size(); i++) {
                                GouWuCheBean.DatasBean.CartListBean.GoodsListBean cartGoods = gwcBean.getGouWuCheBeen().get(i);
                                if (i == 0) {
                                    str = cartGoods.getCart_id() + "|" + cartGoods.getGoods_num();
                                } else {
                                    str = str + "," + cartGoods.getCart_id() + "|" + cartGoods.getGoods_num();
                                }
                            }
                            map.put("cart_id", str);
                            Log.d("duke", "str==" + str);
                        } else if (ifcart.equals("0")) {
                            Log.e("jia", "cart_id=" + goodsInfo.getGoods_id() + "|" + num);
                            map.put("cart_id", goodsInfo.getGoods_id() + "|" + num);
                        }
                        map.put("ifcart", ifcart);
                        // The address id and the three hashes tie this request to the earlier
                        // replies. pay_name and pd_pay are fixed values.
                        map.put("address_id", addressInfo.getAddress_id());
                        map.put("vat_hash", vat_hash);
                        map.put("offpay_hash", offpay_hash);
                        map.put("offpay_hash_batch", offpay_hash_batch);
                        map.put("pay_name", "online");
                        map.put("pd_pay", "0");
                        Log.d("duke", "offpay_hash=" + offpay_hash);
                        Log.d("duke", "offpay_hash_batc=" + offpay_hash_batch);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "订单第二步=" + s);
                        JSONObject jb = null;
                        try {
                            jb = new JSONObject(s);
                            // Unlike step one, this reply reports success through "state" and
                            // carries its data under "result".
                            if (Integer.parseInt(jb.get("state").toString()) == 1) {
                                if (jb.getJSONObject("result").get("pay_sn") != null && !jb.getJSONObject("result").get("pay_sn").toString().equals("")) {
                                    Intent intent = new Intent(GetOrderActivity.this, ChoicePayActivity.class);
                                    intent.putExtra("order_id", "");
                                    intent.putExtra("orderid", jb.getJSONObject("result").get("pay_sn").toString());
                                    // price is summoney plus yufeisum joined to an empty string
                                    // without formatting, so 37.5 plus 12.0 is passed as "49.5".
                                    // order_id is sent empty and the pay_sn travels as orderid.
                                    intent.putExtra("price", summoney+yufeisum+"");
                                    startActivity(intent);
                                    // Finishing here closes the confirmation screen after a
                                    // successful order, so going back does not return to it.
                                    finish();
                                }
                            } else {
                                // On failure the server's message under datas.error is shown. A
                                // reply missing these keys throws JSONException and shows the
                                // generic failure toast.
                                if (jb.getJSONObject("datas").get("error") != null) {
                                    toastMy.toshow(jb.getJSONObject("datas").get("error").toString());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toastMy.toshow("提交订单失败，请重试!");
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // Covers request failures, which show the same message as an unparseable
                        // reply.
                        toastMy.toshow("提交订单失败，请重试!");
                    }
                })
                .toQueryWithError();
    }

    /**
     * 易币支付
     */
    private void getMoneyYiBi() {
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setUrl("https://www.shop.example/mobile2/index.php?act=member_buy&op=yibipay")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        // ordernumber is the order_sn stored by getYiBiMoney. The dialog calls
                        // this method only once that number is non-empty.
                        map.put("order_num", ordernumber);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "yibizhifu" + s);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject == null || jsonObject.equals("")) {
                                return;
                            }
                            // Only a state of "1" counts as a successful exchange; any other value
                            // shows the failure toast. A reply without a state field throws and is
                            // only logged.
                            if (jsonObject.get("state") != null && jsonObject.get("state").toString().equals("1")) {
                                Toast.makeText(GetOrderActivity.this, "兑换成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(GetOrderActivity.this, "兑换失败", Toast.LENGTH_LONG).show();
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

    /**
     * 添加订单
     */
    private void getYiBiMoney() {
        // Same guard as queryOrder2. If it returns here, ordernumber stays null and the dialog
        // reports that the order is still being created.
        if (addressInfo == null) {
            toastMy.toshow("加载地址中，请稍后重试!");
            return;
        }
        QueryMethod queryMethod = new QueryMethod();
        queryMethod.setUrl("https://www.shop.example/mobile2/index.php?act=member_buy&op=buy_step2")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", userBean.getPhoneKey());
                        if (ifcart.equals("1")) {
                            String str = "";
                            for (int i = 0; i < gwcBean.getGouWuCheBeen().size(); i++) {
                                GouWuCheBean.DatasBean.CartListBean.GoodsListBean cartGoods = gwcBean.getGouWuCheBeen().get(i);
                                if (i == 0) {
                                    str = cartGoods.getCart_id() + "|" + cartGoods.getGoods_num();
                                } else {
                                    str = str + "," + cartGoods.getCart_id() + "|" + cartGoods.getGoods_num();
                                }
                            }
                            map.put("cart_id", str);
                            Log.d("duke", "str==" + str);
                        } else if (ifcart.equals("0")) {
                            Log.e("jia", "cart_id=" + goodsInfo.getGoods_id() + "|" + num);
                            map.put("cart_id", goodsInfo.getGoods_id() + "|" + num);
                        }
                        map.put("ifcart", ifcart);
                        map.put("address_id", addressInfo.getAddress_id());
                        map.put("vat_hash", vat_hash);
                        map.put("offpay_hash", offpay_hash);
                        map.put("offpay_hash_batch", offpay_hash_batch);
                        // Sends the same step-two parameters as queryOrder2 plus type "6", which
                        // marks the order for coin payment.
                        map.put("type", "6");
                        map.put("pay_name", "online");
                        map.put("pd_pay", "0");
                        Log.d("duke", "offpay_hash=" + offpay_hash);
                        Log.d("duke", "offpay_hash_batc=" + offpay_hash_batch);
                        // the user key is left out of the logged parameters
                        Map<String, String> loggedParams = new HashMap<>(map);
                        loggedParams.remove("key");
                        Log.e("jia", "canshu=" + gson.toJson(loggedParams));
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "订单第二步11111111111111111111" + s);
                        JSONObject jb = null;
                        try {
                            jb = new JSONObject(s);
                            if (jb.get("state").toString().equals("1")) {
                                // Stores order_sn, not pay_sn, in ordernumber. This is the value
                                // the confirm dialog checks before it calls getMoneyYiBi.
                                if (jb.getJSONObject("result").get("order_sn") != null && !jb.getJSONObject("result").get("order_sn").toString().equals("")) {
                                    ordernumber = jb.getJSONObject("result").get("order_sn").toString();
                                    Log.d("duke", "ordernumber=" + ordernumber);
                                }
                            } else {
                                // Errors come back under datas.error as in queryOrder2, but a
                                // JSONException here is only logged and no toast is shown.
                                if (jb.getJSONObject("datas").get("error") != null) {
                                    toastMy.toshow(jb.getJSONObject("datas").get("error").toString());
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
