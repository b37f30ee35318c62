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
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import cn.torvetec.www.yiyuanapp.fragment.NewGouWuCheFragment;

/** Cart, checkout, payment and my orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartOrderTest {
    @Before
    public void setUp() {
        AppRun.backend();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // A new process: the tab fragments are per-process singletons.
        ReflectionHelpers.setStaticField(NewGouWuCheFragment.class, "instance", null);
        parcelStartedIntents();
    }

    /** Each started intent as the system hands it on: parcelled when it is started. */
    static final Map<Intent, Intent> sent = new IdentityHashMap<>();

    static void parcelStartedIntents() {
        sent.clear();
        Instrumentation ins = ((ActivityThread) ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread")).getInstrumentation();
        ins.addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel p = Parcel.obtain();
                intent.writeToParcel(p, 0);
                p.setDataPosition(0);
                sent.put(intent, Intent.CREATOR.createFromParcel(p));
                p.recycle();
                return null;
            }
        });
    }

    /** Puts goods in the cart as the goods detail screen does: add-to-cart, then OK in the spec dialog. */
    static void addToCart(String goodsId, int extra) {
        Intent in = new Intent().putExtra("goodsid", goodsId);
        final NewGoodsDetailActivity detail = Robolectric.buildActivity(NewGoodsDetailActivity.class, in).setup().get();
        AppRun.waitFor("goods detail", () -> AppRun.text(detail, R.id.goods_name).length() > 0);
        AppRun.tap(detail.findViewById(R.id.btn_add_cart));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView specs = dialog.findViewById(R.id.right_list);
        AppRun.waitFor("specs", () -> specs.getFooterViewsCount() > 0);
        rows(specs);
        for (int i = 0; i < extra; i++) {
            AppRun.tap(dialog.findViewById(R.id.btn_jia));
        }
        ShadowToast.reset();
        AppRun.tap(dialog.findViewById(R.id.btn_ok));
        AppRun.waitFor("added to cart", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lays out the list and gives its rows (adapter views only). */
    static List<View> rows(ListView list) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        List<View> r = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int pos = list.getFirstVisiblePosition() + i;
            if (pos >= list.getHeaderViewsCount() && pos < list.getCount() - list.getFooterViewsCount()) {
                r.add(list.getChildAt(i));
            }
        }
        return r;
    }

    /** The n-th goods line of the first shop in the cart. */
    static View line(ListView shops, int n) {
        return rows((ListView) rows(shops).get(0).findViewById(R.id.my_sub_list)).get(n);
    }

    /**
     * The screen {@code from} started last, created and resumed, with its extras passed through a parcel as the
     * system passes them (the caller may change its own objects after starting it).
     */
    static <T extends android.app.Activity> ActivityController<T> start(android.app.Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, sent.get(next)).setup();
    }

    /** Adds an address on the add-address screen (first province, city and district the wheels offer). */
    static void addAddress(AddressListActivity list, String name) {
        AppRun.tap(list.findViewById(R.id.btn_addNewAddress));
        final AddAddressActivity add = AppRun.follow(list, AddAddressActivity.class);
        AppRun.waitFor("areas", () -> !"".equals(ReflectionHelpers.getField(add, "did")));
        ((com.lib.utils.myutils.widget.WheelView) add.findViewById(R.id.id_district)).setCurrentItem(1);
        assertEquals("江苏省 南京市 鼓楼区", AppRun.text(add, R.id.sel_adress));
        AppRun.type(add, R.id.name, name);
        AppRun.type(add, R.id.mobile, "13900000000");
        AppRun.type(add, R.id.sel_jiedao, "中山路8号");
        ((CheckBox) add.findViewById(R.id.btn_ck)).setChecked(true);
        AppRun.tap(add.findViewById(R.id.btn_add));
        AppRun.waitFor("address saved", add::isFinishing);
    }

    /** Signs in, puts goods 104 (199.00) in the cart, selects it and goes to checkout. */
    static ActivityController<GetOrderActivity> toCheckout(String phone) {
        AppRun.signIn(phone, "secret1");
        addToCart("104", 0);
        MainActivity main = cartTab();
        final ListView shops = main.findViewById(R.id.mListView);
        AppRun.waitFor("cart list", () -> rows(shops).size() == 1);
        AppRun.tap(line(shops, 0).findViewById(R.id.btn_ck));
        AppRun.tap(main.findViewById(R.id.btn_buy));
        return start(main, GetOrderActivity.class);
    }

    static MainActivity cartTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.tap(main.findViewById(R.id.gouwuche_pic));
        return main;
    }

    /** Cart tab: lists what was added, selecting sums it, + changes the count, edit mode deletes. */
    @Test
    public void cartListsSumsChangesAndDeletes() {
        AppRun.signIn("13800000031", "secret1");
        addToCart("104", 0);
        addToCart("108", 1);
        MainActivity main = cartTab();
        final ListView shops = main.findViewById(R.id.mListView);
        AppRun.waitFor("cart list", () -> rows(shops).size() == 1);
        assertEquals("2", main.text_num.getText().toString());
        ListView goods = rows(shops).get(0).findViewById(R.id.my_sub_list);
        List<View> lines = rows(goods);
        assertEquals(2, lines.size());
        assertEquals("木棉连衣裙", ((TextView) lines.get(0).findViewById(R.id.gwc_name)).getText().toString());
        assertEquals("X2", ((TextView) lines.get(1).findViewById(R.id.gwc_num)).getText().toString());
        AppRun.tap(lines.get(1).findViewById(R.id.btn_ck));
        assertEquals("￥58.0", AppRun.text(main, R.id.all_money));
        AppRun.waitFor("guess you like", () -> {
            rows(shops);
            android.widget.GridView liked = main.findViewById(R.id.my_grid_view);
            return liked != null && liked.getAdapter().getCount() > 0;
        });

        TextView edit = ((com.lib.utils.myutils.myviews.titlebar.MyToolbar) main.findViewById(R.id.ala_toolBar)).rightTV;
        AppRun.tap(edit);
        assertEquals("完成", edit.getText().toString());
        assertTrue(!((android.widget.CheckBox) line(shops, 0).findViewById(R.id.btn_ck)).isChecked());
        AppRun.tap(line(shops, 0).findViewById(R.id.btn_jia));
        AppRun.waitFor("count 2", () -> "2".equals(((TextView) line(shops, 0).findViewById(R.id.num_txt)).getText().toString()));
        assertTrue(((android.widget.CheckBox) line(shops, 1).findViewById(R.id.btn_ck)).isChecked());
        AppRun.tap(main.findViewById(R.id.del_btn));
        ((com.lib.utils.myutils.dialog.ErrorDialog) ShadowDialog.getLatestDialog()).btn_ok.performClick();
        AppRun.waitFor("deleted", () -> "1".equals(main.text_num.getText().toString()) && rows(shops).size() == 1);
        assertEquals(1, rows((ListView) rows(shops).get(0).findViewById(R.id.my_sub_list)).size());
        AppRun.tap(edit);
        assertEquals("X2", ((TextView) line(shops, 0).findViewById(R.id.gwc_num)).getText().toString());
        AppRun.shot(main, "cart");
    }

    /** Checkout: refused without an address; an address added from it becomes the default it shows; submit opens payment. */
    @Test
    public void checkoutWithTheDefaultAddressOpensPayment() {
        ActivityController<GetOrderActivity> c = toCheckout("13800000032");
        final GetOrderActivity order = c.get();
        AppRun.waitFor("step 1", () -> order.findViewById(R.id.no_address).getVisibility() == View.VISIBLE);
        AppRun.tap(order.findViewById(R.id.btn_add_order));
        assertEquals("请先添加地址!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(order).getNextStartedActivity());

        AppRun.tap(order.findViewById(R.id.sel_address));
        ActivityController<AddressListActivity> list = start(order, AddressListActivity.class);
        addAddress(list.get(), "张三");
        list.pause().resume();
        addAddress(list.get(), "李四");
        c.pause().resume();
        AppRun.waitFor("address", () -> AppRun.text(order, R.id.name).equals("李四"));
        assertEquals(View.GONE, order.findViewById(R.id.no_address).getVisibility());
        AppRun.waitFor("freight", () -> AppRun.text(order, R.id.delivery_price).startsWith("￥"));
        assertEquals("￥199.0", AppRun.text(order, R.id.all_price));
        AppRun.shot(order, "checkout");

        AppRun.tap(order.findViewById(R.id.btn_add_order));
        AppRun.waitFor("order placed", order::isFinishing);
        final ChoicePayActivity pay = AppRun.follow(order, ChoicePayActivity.class);
        AppRun.waitFor("amount due", () -> AppRun.text(pay, R.id.money).contains("199"));
        AppRun.shot(pay, "choose_payment");
    }
}
