/*
 * Drives the cart, checkout, payment and my-orders screens under Robolectric against the backend
 * that AppRun starts, tapping and typing as a user would. The helpers build on each other:
 * addToCart fills the cart from a goods detail screen, cartTab opens the main screen's cart tab,
 * toCheckout selects the new line and starts checkout, and placeOrder adds an address and submits,
 * giving the payment screen. orders and onlyOrderOn read order rows from the my-orders tabs. setUp
 * must run before any screen starts: it resets the backend and the shared main screen and installs
 * the monitor whose parcelled intents start later uses.
 */
package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.List;

import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.address.AddAddressActivity;
import cn.torvetec.www.yiyuanapp.acty.address.AddressListActivity;
import cn.torvetec.www.yiyuanapp.acty.order.GetOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.pay.ChoicePayActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.acty.myorder.LogisticsInfo;
import cn.torvetec.www.yiyuanapp.acty.myorder.MyOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.myorder.OrderInfoActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.EvaluateActivity;
import cn.torvetec.www.yiyuanapp.acty.pay.yinlian.YinLianPay;
import cn.torvetec.www.yiyuanapp.acty.pay.zhifubao.PayDemoActivity;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.AllOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.AppraiseOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.RefundFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnGetOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnpayOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnsendOrderFragment;

/** Cart, checkout, payment and my orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartOrderTest {
    @Before
    public void setUp() {
        // Gives the backend its seeded state and clears the app's static singletons, so carts,
        // orders and logins from an earlier test do not show up here.
        AppRun.backend();
        // home is static, so without this cartTab would reuse the previous test's main screen
        // instead of building one for this test's app.
        home = null;
        // The monitor has to be in place before the first startActivity of the test, or that start
        // would have no parcelled copy in sent.
        parcelStartedIntents();
    }

    @After
    public void tearDown() {
        // Windows are closed before the privacy check so that app timers still ticking from this
        // test draw into no screen.
        AppRun.closeWindows();
        AppRun.keyKeptPrivate();
    }

    /** Each started intent as the system hands it on: parcelled when it is started. */
    static final Map<Intent, Intent> sent = new IdentityHashMap<>();

    static void parcelStartedIntents() {
        sent.clear();
        // currentActivityThread is not public API, so it is reached by reflection to get the
        // instrumentation that every startActivity goes through.
        Instrumentation ins = ((ActivityThread) ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread")).getInstrumentation();
        // The monitor is called for each started intent and records a copy made through a parcel,
        // so the copy holds the extras as they were at the moment of the start.
        ins.addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel p = Parcel.obtain();
                intent.writeToParcel(p, 0);
                // The write leaves the parcel positioned at its end; rewinding to 0 lets
                // createFromParcel read the intent back from the start.
                p.setDataPosition(0);
                sent.put(intent, Intent.CREATOR.createFromParcel(p));
                // The copy is already built, so the parcel can go back to the pool.
                p.recycle();
                // Returning null means the monitor does not answer the start itself, so the
                // activity launch goes on as usual.
                return null;
            }
        });
    }

    /** Puts goods in the cart as the goods detail screen does: add-to-cart, then OK in the spec dialog; gives its name. */
    static String addToCart(String goodsId, int extra) {
        Intent in = new Intent().putExtra("goodsid", goodsId);
        final NewGoodsDetailActivity detail = Robolectric.buildActivity(NewGoodsDetailActivity.class, in).setup().get();
        // An empty goods name means the detail reply has not arrived; the add-to-cart button is
        // only tapped once the screen is filled.
        AppRun.waitFor("goods detail", () -> AppRun.text(detail, R.id.goods_name).length() > 0);
        AppRun.tap(detail.findViewById(R.id.btn_add_cart));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView specs = dialog.findViewById(R.id.right_list);
        // The spec list gets its footer only when the spec data has loaded, so that is the sign
        // the dialog is ready.
        AppRun.waitFor("specs", () -> specs.getFooterViewsCount() > 0);
        // Called only to idle the looper and lay out the spec list; the returned rows are not
        // needed.
        rows(specs);
        for (int i = 0; i < extra; i++) {
            AppRun.tap(dialog.findViewById(R.id.btn_jia));
        }
        // Clears earlier toasts, so the wait below cannot be satisfied by the toast of a previous
        // add.
        ShadowToast.reset();
        AppRun.tap(dialog.findViewById(R.id.btn_ok));
        AppRun.waitFor("added to cart", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Read from the detail screen after adding, so callers can match this name against the
        // cart line.
        return AppRun.text(detail, R.id.goods_name);
    }

    /** Lays out the list and gives its rows (adapter views only). */
    static List<View> rows(ListView list) {
        // Advancing the looper clock by 50 ms runs posted layout passes, so the list has child
        // views to read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        List<View> r = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i sits at adapter position firstVisible + i; positions inside the header or
            // footer bands are skipped. Example: one header, three goods, one footer gives
            // getCount 5, and only positions 1 to 3 are kept.
            int pos = list.getFirstVisiblePosition() + i;
            if (pos >= list.getHeaderViewsCount() && pos < list.getCount() - list.getFooterViewsCount()) {
                r.add(list.getChildAt(i));
            }
        }
        return r;
    }

    /** The n-th goods line of the first shop in the cart. */
    static View line(ListView shops, int n) {
        // Each shop row holds its own nested list of goods lines; this reads the first shop's
        // list, so only lines laid out as children are reachable.
        return rows((ListView) rows(shops).get(0).findViewById(R.id.my_sub_list)).get(n);
    }

    /**
     * The screen {@code from} started last, created and resumed, with its extras passed through a parcel as the
     * system passes them (the caller may change its own objects after starting it).
     */
    static <T extends android.app.Activity> ActivityController<T> start(android.app.Activity from, Class<T> cls) {
        // Asserts the class first, then builds the screen from the parcelled copy recorded when
        // the start happened, rather than from the live intent object.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, sent.get(next)).setup();
    }

    /** Adds an address on the add-address screen (first province, city and district the wheels offer). */
    static void addAddress(AddressListActivity list, String name) {
        AppRun.tap(list.findViewById(R.id.btn_addNewAddress));
        final AddAddressActivity add = AppRun.follow(list, AddAddressActivity.class);
        // The district id is filled when the area data arrives; the wheels cannot be set before
        // that.
        AppRun.waitFor("areas", () -> !"".equals(ReflectionHelpers.getField(add, "did")));
        ((com.lib.utils.myutils.widget.WheelView) add.findViewById(R.id.id_district)).setCurrentItem(1);
        assertEquals("江苏省 南京市 鼓楼区", AppRun.text(add, R.id.sel_adress));
        AppRun.type(add, R.id.name, name);
        AppRun.type(add, R.id.mobile, "13900000000");
        AppRun.type(add, R.id.sel_jiedao, "中山路8号");
        ((CheckBox) add.findViewById(R.id.btn_ck)).setChecked(true);
        AppRun.tap(add.findViewById(R.id.btn_add));
        // Saving finishes the add-address screen, so finishing is the sign that the backend
        // accepted it.
        AppRun.waitFor("address saved", add::isFinishing);
    }

    /** Signs in, puts the goods in the cart, selects it and goes to checkout. */
    static ActivityController<GetOrderActivity> toCheckout(String phone, String goodsId) {
        // A null phone skips sign-in and carries on as the user already signed in earlier in the
        // same test.
        if (phone != null) {
            AppRun.signIn(phone, "secret1");
        }
        final String name = addToCart(goodsId, 0);
        MainActivity main = cartTab();
        final ListView shops = main.findViewById(R.id.mListView);
        // Back on the cart, the list empties and fills again when the new list arrives: wait for the goods just added.
        AppRun.waitFor("cart list", () -> rows(shops).size() == 1 && rows((ListView) rows(shops).get(0).findViewById(R.id.my_sub_list)).size() == 1
                && text(line(shops, 0), R.id.gwc_name).equals(name));
        // Ticking the line's box selects it; buy then starts checkout with that selection.
        AppRun.tap(line(shops, 0).findViewById(R.id.btn_ck));
        AppRun.tap(main.findViewById(R.id.btn_buy));
        return start(main, GetOrderActivity.class);
    }

    /** Orders the goods from the cart, adding an address at checkout; gives the payment screen. */
    static ChoicePayActivity placeOrder(String phone, String goodsId) {
        ActivityController<GetOrderActivity> c = toCheckout(phone, goodsId);
        final GetOrderActivity order = c.get();
        // With a null phone the address added in an earlier placeOrder of the same test is reused,
        // so none is added here.
        if (phone != null) {
            AppRun.tap(order.findViewById(R.id.sel_address));
            addAddress(start(order, AddressListActivity.class).get(), "张三");
            // Pausing and resuming checkout is the return from the address screens, which makes it
            // show the new address.
            c.pause().resume();
        }
        AppRun.waitFor("address", () -> AppRun.text(order, R.id.name).equals("张三"));
        AppRun.tap(order.findViewById(R.id.btn_add_order));
        AppRun.waitFor("order placed", order::isFinishing);
        final ChoicePayActivity pay = AppRun.follow(order, ChoicePayActivity.class);
        // The amount due arrives in a reply after the screen opens, so an empty money text means
        // it is not loaded yet.
        AppRun.waitFor("amount due", () -> !AppRun.text(pay, R.id.money).isEmpty());
        return pay;
    }

    /** My orders opened on a tab as the user centre opens it; gives that tab's order rows once loaded. */
    static List<View> orders(MyOrderActivity screen, Class<? extends Fragment> tab, int count) {
        final List<View> r = new ArrayList<>();
        // Each poll rebuilds the list from every fragment of the tab class that has a view; it
        // returns only when exactly count rows show, so count 0 waits until the tab is empty.
        AppRun.waitFor("orders", () -> {
            r.clear();
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    r.addAll(rows((ListView) f.getView().findViewById(R.id.order_list)));
                }
            }
            return r.size() == count;
        });
        return r;
    }

    /**
     * In these tests flag 0 goes with the All tab, 1 unpaid, 2 awaiting shipment, 3 awaiting
     * receipt, 4 awaiting rating and 5 refunds.
     */
    static ActivityController<MyOrderActivity> myOrders(int flag) {
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("flag", flag)).setup();
    }

    /** The status text of the only order on a tab of my orders; then leaves the screen (back). */
    static String onlyOrderOn(int flag, Class<? extends Fragment> tab) {
        ActivityController<MyOrderActivity> c = myOrders(flag);
        String status = text(orders(c.get(), tab, 1).get(0), R.id.order_status);
        // Destroying the screen lets the next myOrders start fresh and load the orders again.
        c.pause().stop().destroy();
        return status;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the voucher option and the voucher balance it shows (the dialog checks entries against that balance). */
    static void vouchers(final ChoicePayActivity pay) {
        // Both conditions are needed: the option must be shown and the balance text loaded, or an
        // entered amount is checked against no balance.
        AppRun.waitFor("voucher balance", () -> pay.findViewById(R.id.zhj_pay).getVisibility() == View.VISIBLE
                && AppRun.text(pay, R.id.shengyu).startsWith("余额"));
    }

    /** Pays the whole amount with vouchers in the bottom dialog of the payment screen. */
    static void payWithVouchers(final ChoicePayActivity pay, String amount) {
        vouchers(pay);
        AppRun.tap(pay.findViewById(R.id.zhj_pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.seller_edt_bottom)).setText(amount);
        // The second bottom button submits the amount; paying the whole amount finishes the
        // payment screen.
        AppRun.tap(dialog.findViewById(R.id.seller_btn_bottom2));
        AppRun.waitFor("paid", pay::isFinishing);
    }

    /** Confirms the dialog a row button opened. */
    static void ok() {
        ((com.lib.utils.myutils.dialog.ErrorDialog) ShadowDialog.getLatestDialog()).btn_ok.performClick();
    }

    /**
     * Shared by the helpers within one test, so the cart tab keeps its state across several adds.
     */
    static ActivityController<MainActivity> home;

    /** The cart tab of the main screen (opened once; later the user comes back to it). */
    static MainActivity cartTab() {
        if (home != null) {
            // Pausing and resuming is the user coming back to the tab, which makes the cart load
            // its list again.
            home.pause().resume();
            return home.get();
        }
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Tapping the cart icon switches the main screen to its cart tab.
        AppRun.tap(home.get().findViewById(R.id.gouwuche_pic));
        return home.get();
    }

    /** Cart tab: lists what was added, selecting sums it, + changes the count, edit mode deletes. */
    @Test
    public void cartListsSumsChangesAndDeletes() {
        AppRun.signIn("13800000031", "secret1");
        addToCart("104", 0);
        addToCart("108", 1);
        addToCart("105", 1);
        MainActivity main = cartTab();
        final ListView shops = main.findViewById(R.id.mListView);
        AppRun.waitFor("cart list", () -> rows(shops).size() == 2);
        // Three goods lines were added: 104 and 108 in the first shop, 105 in the second.
        assertEquals("3", main.text_num.getText().toString());
        ListView goods = rows(shops).get(0).findViewById(R.id.my_sub_list);
        List<View> lines = rows(goods);
        assertEquals(2, lines.size());
        assertEquals("木棉连衣裙", ((TextView) lines.get(0).findViewById(R.id.gwc_name)).getText().toString());
        assertEquals("X2", ((TextView) lines.get(1).findViewById(R.id.gwc_num)).getText().toString());
        // Tapping a goods line opens that goods' detail; the next check shows it started exactly
        // one screen.
        goods.performItemClick(lines.get(1), 1, 1);
        assertEquals("108", shadowOf(main).getNextStartedActivity().getStringExtra("goodsid"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        AppRun.tap(lines.get(1).findViewById(R.id.btn_ck));
        // Goods 108 costs 29 and its line holds 2, so selecting it sums to 29 × 2 = 58.0.
        assertEquals("￥58.0", AppRun.text(main, R.id.all_money));
        View promoted = rows((ListView) rows(shops).get(1).findViewById(R.id.my_sub_list)).get(0);
        assertEquals("￥259.00", text(promoted, R.id.gwc_pirce));
        AppRun.tap(promoted.findViewById(R.id.btn_ck));
        // The 105 line is 259.00 with count 2: 58 + 259 × 2 = 576.0.
        assertEquals("￥576.0", AppRun.text(main, R.id.all_money));
        AppRun.waitFor("guess you like", () -> {
            rows(shops);
            android.widget.GridView liked = main.findViewById(R.id.my_grid_view);
            return liked != null && liked.getAdapter().getCount() > 0;
        });

        TextView edit = ((com.lib.utils.myutils.myviews.titlebar.MyToolbar) main.findViewById(R.id.ala_toolBar)).rightTV;
        AppRun.tap(edit);
        assertEquals("完成", edit.getText().toString());
        // Entering edit mode leaves the first line unticked, while the 108 line ticked before
        // stays ticked.
        assertTrue(!((android.widget.CheckBox) line(shops, 0).findViewById(R.id.btn_ck)).isChecked());
        AppRun.tap(line(shops, 0).findViewById(R.id.btn_jia));
        AppRun.waitFor("count 2", () -> "2".equals(((TextView) line(shops, 0).findViewById(R.id.num_txt)).getText().toString()));
        AppRun.settle(300); // the count shows before the server has it: its reply comes back before the delete
        assertTrue(((android.widget.CheckBox) line(shops, 1).findViewById(R.id.btn_ck)).isChecked());
        AppRun.tap(main.findViewById(R.id.del_btn));
        ((com.lib.utils.myutils.dialog.ErrorDialog) ShadowDialog.getLatestDialog()).btn_ok.performClick();
        // After the delete only one shop with one line remains and the count reads 1.
        AppRun.waitFor("deleted", () -> "1".equals(main.text_num.getText().toString()) && rows(shops).size() == 1);
        assertEquals(1, rows((ListView) rows(shops).get(0).findViewById(R.id.my_sub_list)).size());
        AppRun.tap(edit);
        // The line left is the first one, whose count was raised to 2 with + in edit mode.
        assertEquals("X2", ((TextView) line(shops, 0).findViewById(R.id.gwc_num)).getText().toString());
        AppRun.shot(main, "cart");
    }

    /** Checkout: refused without an address; an address added from it becomes the default it shows; submit opens payment. */
    @Test
    public void checkoutWithTheDefaultAddressOpensPayment() {
        ActivityController<GetOrderActivity> c = toCheckout("13800000032", "104");
        final GetOrderActivity order = c.get();
        // The no-address hint and a filled total show that checkout has loaded but has no address
        // yet.
        AppRun.waitFor("step 1", () -> order.findViewById(R.id.no_address).getVisibility() == View.VISIBLE
                && AppRun.text(order, R.id.all_price).length() > 0);
        AppRun.tap(order.findViewById(R.id.btn_add_order));
        assertEquals("请先添加地址!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(order).getNextStartedActivity());
        assertEquals("the goods stay listed", 2, ((ListView) order.findViewById(R.id.mylist)).getCount());

        AppRun.tap(order.findViewById(R.id.sel_address));
        ActivityController<AddressListActivity> list = start(order, AddressListActivity.class);
        addAddress(list.get(), "张三");
        // Resuming the list screen reloads it before the second address is added.
        list.pause().resume();
        addAddress(list.get(), "李四");
        c.pause().resume();
        // The last address added, 李四, is the one checkout shows after coming back.
        AppRun.waitFor("address", () -> AppRun.text(order, R.id.name).equals("李四"));
        assertEquals(View.GONE, order.findViewById(R.id.no_address).getVisibility());
        AppRun.waitFor("freight", () -> AppRun.text(order, R.id.delivery_price).startsWith("￥"));
        // The total for goods 104 including delivery is 199.0.
        assertEquals("￥199.0", AppRun.text(order, R.id.all_price));
        AppRun.shot(order, "checkout");

        AppRun.tap(order.findViewById(R.id.btn_add_order));
        AppRun.waitFor("order placed", order::isFinishing);
        final ChoicePayActivity pay = AppRun.follow(order, ChoicePayActivity.class);
        AppRun.waitFor("amount due", () -> AppRun.text(pay, R.id.money).contains("199"));
        AppRun.shot(pay, "choose_payment");
    }

    /** Payment: the Alipay stand-in leaves the order unpaid; vouchers for the whole amount pay it. */
    @Test
    public void vouchersPayTheOrderAlipayLeavesItUnpaid() {
        final ChoicePayActivity pay = placeOrder("13800000033", "108");
        assertTrue(AppRun.text(pay, R.id.money).endsWith("29.00"));
        AppRun.tap(pay.findViewById(R.id.zfb_pay));
        // The payment screen starts Alipay only after a reply, so the test waits for the start.
        AppRun.waitFor("Alipay", () -> shadowOf(pay).peekNextStartedActivity() != null);
        PayDemoActivity alipay = AppRun.follow(pay, PayDemoActivity.class);
        assertEquals("未支付", AppRun.text(alipay, R.id.pay_state));
        AppRun.tap(alipay.findViewById(R.id.pay_close));
        assertTrue(alipay.isFinishing());
        // Closing Alipay leaves the order on the unpaid tab.
        assertEquals("等待买家付款", onlyOrderOn(1, UnpayOrderFragment.class));

        // Paying the full 29 in vouchers moves the order to the awaiting-shipment tab.
        payWithVouchers(pay, "29");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("等待卖家发货", onlyOrderOn(2, UnsendOrderFragment.class));
    }

    /** My orders: a shipped order shows its logistics, is received, then rated, and counts as done. */
    @Test
    public void shippedOrderIsReceivedAndRated() {
        payWithVouchers(placeOrder("13800000034", "108"), "29");
        ActivityController<MyOrderActivity> c = myOrders(2);
        View row = orders(c.get(), UnsendOrderFragment.class, 1).get(0);
        ((ListView) row.getParent()).performItemClick(row, 0, 0);
        final OrderInfoActivity detail = AppRun.follow(c.get(), OrderInfoActivity.class);
        AppRun.waitFor("detail", () -> AppRun.text(detail, R.id.order_status).equals("付款成功，正在等待卖家发货"));
        c.pause().stop().destroy();
        // The backend marks the order shipped by the id the detail screen was started with.
        assertTrue(backend.Backend.ship(detail.getIntent().getStringExtra("orderId")));

        c = myOrders(3);
        row = orders(c.get(), UnGetOrderFragment.class, 1).get(0);
        assertEquals("卖家已发货", text(row, R.id.order_status));
        AppRun.tap(row.findViewById(R.id.close_order));
        LogisticsInfo logistics = AppRun.follow(c.get(), LogisticsInfo.class);
        assertTrue(logistics.getIntent().getStringExtra("url").startsWith("http"));
        // On a shipped row this button confirms receipt; ok then confirms the dialog it opened.
        AppRun.tap(row.findViewById(R.id.pay_now));
        ok();
        AppRun.waitFor("received", () -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until the received order has left the awaiting-receipt tab.
        orders(c.get(), UnGetOrderFragment.class, 0);
        c.pause().stop().destroy();

        c = myOrders(4);
        row = orders(c.get(), AppraiseOrderFragment.class, 1).get(0);
        assertEquals("待评价", text(row, R.id.order_status));
        // On a row awaiting rating the same button opens the rating screen.
        AppRun.tap(row.findViewById(R.id.pay_now));
        final EvaluateActivity rate = AppRun.follow(c.get(), EvaluateActivity.class);
        View goods = rows((ListView) rate.findViewById(R.id.listView)).get(0);
        AppRun.tap(goods.findViewById(R.id.very_satisfied_image));
        // drawn anew, as after a scroll, the row shows the rating given
        assertEquals(View.VISIBLE, AppRun.row((ListView) rate.findViewById(R.id.listView), 0).findViewById(R.id.five_star).getVisibility());
        ((TextView) goods.findViewById(R.id.edit_text)).setText("很好喝,下次再买");
        AppRun.tap(rate.findViewById(R.id.determine));
        AppRun.waitFor("rated", rate::isFinishing);
        assertEquals("评价成功!", ShadowToast.getTextOfLatestToast());
        final NewGoodsDetailActivity tea = Robolectric.buildActivity(NewGoodsDetailActivity.class, new Intent().putExtra("goodsid", "108")).setup().get();
        ((ViewPager) tea.findViewById(R.id.goods_viewpager)).setCurrentItem(2);
        AppRun.waitFor("review", () -> tea.findViewById(R.id.mylist) != null && ((ListView) tea.findViewById(R.id.mylist)).getAdapter() != null);
        // The review typed with a plain comma comes back from the backend with a full-width comma.
        assertEquals("很好喝，下次再买", AppRun.rowText((ListView) tea.findViewById(R.id.mylist), 0, R.id.info));
        orders(c.get(), AppraiseOrderFragment.class, 0);
        c.pause().stop().destroy();
        c = myOrders(0);
        row = orders(c.get(), AllOrderFragment.class, 1).get(0);
        assertEquals("交易成功", text(row, R.id.order_status));
        // A finished order shows no close button.
        assertEquals(View.GONE, row.findViewById(R.id.close_order).getVisibility());
    }

    /** My orders: an unpaid order is cancelled from its row; a paid one is refunded from its detail (opened from the All tab). */
    @Test
    public void unpaidOrderIsCancelledPaidOrderRefunded() {
        placeOrder("13800000035", "104");
        ActivityController<MyOrderActivity> c = myOrders(1);
        View row = orders(c.get(), UnpayOrderFragment.class, 1).get(0);
        assertEquals("取消订单", text(row, R.id.close_order));
        AppRun.tap(row.findViewById(R.id.close_order));
        ok();
        // Cancelling confirms with a toast and drops the order from the unpaid tab.
        AppRun.waitFor("cancelled", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        orders(c.get(), UnpayOrderFragment.class, 0);
        c.pause().stop().destroy();
        assertEquals("交易关闭", onlyOrderOn(0, AllOrderFragment.class));

        // A second order by the same user, reusing the address added above.
        payWithVouchers(placeOrder(null, "108"), "29");
        c = myOrders(0);
        // The All tab now lists both orders; the first row is the new, paid one.
        row = orders(c.get(), AllOrderFragment.class, 2).get(0);
        assertEquals("等待卖家发货", text(row, R.id.order_status));
        ((ListView) row.getParent()).performItemClick(row, 0, 0);
        final OrderInfoActivity detail = AppRun.follow(c.get(), OrderInfoActivity.class);
        AppRun.waitFor("detail", () -> AppRun.text(detail, R.id.order_status).equals("付款成功，正在等待卖家发货"));
        AppRun.tap(detail.findViewById(R.id.close_order));
        ok();
        // Asking for a refund from the detail changes its status text once the reply arrives.
        AppRun.waitFor("refund asked", () -> AppRun.text(detail, R.id.order_status).equals("已申请退款，请耐心等待"));
        c.pause().stop().destroy();
        assertEquals("正在退款", onlyOrderOn(5, RefundFragment.class));
    }

    /** Payment rules: vouchers above the balance are refused, part-vouchers only lower the amount due, UnionPay leaves it unpaid. */
    @Test
    public void vouchersAboveBalanceRefusedPartPaymentLeavesOrderUnpaid() {
        final ChoicePayActivity pay = placeOrder("13800000036", "104");
        vouchers(pay);
        // 60 is above the voucher balance and is refused; 20 is accepted and only lowers the
        // amount due.
        for (String amount : new String[] {"60", "20"}) {
            AppRun.tap(pay.findViewById(R.id.zhj_pay));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.seller_edt_bottom)).setText(amount);
            AppRun.tap(dialog.findViewById(R.id.seller_btn_bottom2));
        }
        // The refusal is still the latest toast, so the accepted 20 showed no toast of its own.
        assertEquals("输入金额大于置换劵总金额", ShadowToast.getTextOfLatestToast());
        // The amount due drops from 199 to 199 − 20 = 179.0, and the screen stays open.
        assertTrue(AppRun.text(pay, R.id.money).endsWith("179.0"));
        assertTrue(!pay.isFinishing());
        AppRun.tap(pay.findViewById(R.id.wy_pay));
        AppRun.waitFor("UnionPay", () -> shadowOf(pay).peekNextStartedActivity() != null);
        YinLianPay union = AppRun.follow(pay, YinLianPay.class);
        // UnionPay leaves the payment unfinished, so the order stays on the unpaid tab.
        assertEquals("支付未完成", AppRun.text(union, R.id.pay_state));
        assertEquals("等待买家付款", onlyOrderOn(1, UnpayOrderFragment.class));
    }
}
