/*
 * Exercises the store and merchant screens end to end under Robolectric: the store front and its
 * goods list with sort, category and filter panels, store favouriting, the open-store application
 * form, the 易源美业 merchant list and merchant page with coin payment, code scanning, and 每日好店. Tests
 * build an activity with the extras it reads, tap views through AppRun, move to the activity it
 * started with AppRun.follow and poll with AppRun.waitFor until loaded data shows. Helpers such as
 * storeFront, goods, merchant, meiye and paySheet return a screen only after their awaited content
 * appears, so callers can assert at once. Each member test signs in with its own phone number, and
 * setUp and tearDown wrap each test as in StartTest.
 */
package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.torvetec.www.yiyuanapp.CodeSance.MipcaActivityCapture;
import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.acty.Meirihaodian;
import cn.torvetec.www.yiyuanapp.acty.NewRegisterActivity;
import cn.torvetec.www.yiyuanapp.acty.NewRegisterActivityTwo;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.YiYuanMeiYeActivity;
import cn.torvetec.www.yiyuanapp.acty.sellers.SellerDetileActivity;
import cn.torvetec.www.yiyuanapp.acty.store.KaidianActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreGoodsActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreIntroduceActivity;
import com.lib.utils.myutils.widget.WheelView;

/** Stores, their goods and introduction, store applications, offline merchants (易源美业) and 每日好店. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Before
    public void setUp() {
        AppRun.backend();
    }

    @After
    public void tearDown() {
        AppRun.closeWindows();
        AppRun.keyKeptPrivate();
    }

    /** The text of view {@code id} in every row of a list (header rows have none). */
    private static List<String> rows(AdapterView<?> list, int id) {
        // Walks every adapter position, fetches each row view through AppRun.row and keeps the
        // text of rows that hold a TextView with that id. A null adapter gives an empty list, and
        // rows without the view are skipped, so the result can be shorter than the count.
        List<String> r = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int n = 0; a != null && n < a.getCount(); n++) {
            TextView t = AppRun.row(list, n).findViewById(id);
            if (t != null) r.add(t.getText().toString());
        }
        return r;
    }

    /** The first view under {@code root} that shows {@code text}. */
    private static View withText(View root, String text) {
        // Depth-first search in pre-order: the root is checked before its children, and the first
        // match in child order wins. The text must be exactly equal, so a label with extra
        // characters does not match.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) root).getChildCount(); n++) {
                View v = withText(((ViewGroup) root).getChildAt(n), text);
                if (v != null) return v;
            }
        // null when no view in the tree shows exactly that text.
        return null;
    }

    private static StoreActivity storeFront(String storeId) {
        // The id goes in the store_id extra; setup creates, starts and resumes the activity before
        // the wait.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("store_id", storeId);
        final StoreActivity store = Robolectric.buildActivity(StoreActivity.class, i).setup().get();
        // A non-empty store name is the sign that the store's data has arrived.
        AppRun.waitFor("store", () -> !AppRun.text(store, R.id.store_name).isEmpty());
        return store;
    }

    private static StoreGoodsActivity goods(StoreActivity store, int button) {
        // button chooses which goods list opens, such as R.id.store_all_goods or
        // R.id.store_new_goods; the returned screen already has at least one item in sub_listview.
        AppRun.tap(store.findViewById(button));
        final StoreGoodsActivity goods = AppRun.follow(store, StoreGoodsActivity.class);
        AppRun.waitFor("store goods", () -> ((AdapterView<?>) goods.findViewById(R.id.sub_listview)).getCount() > 0);
        return goods;
    }

    /** The store front opens the store's goods, sorted as chosen, a goods from them, and its new goods. */
    @Test
    public void storeFrontListsItsGoods() {
        StoreActivity store = storeFront("1");
        assertEquals("易源自营店", AppRun.text(store, R.id.store_name));
        assertEquals("自营店铺", AppRun.text(store, R.id.store_info));

        final StoreGoodsActivity all = goods(store, R.id.store_all_goods);
        final AdapterView<?> grid = all.findViewById(R.id.sub_listview);
        // Store 1 has six goods in all.
        assertEquals(6, grid.getCount());
        // l1_txt opens the sort panel in my_listview; row 1 there is the descending price sort,
        // after which the label reads 价格↓.
        AppRun.tap(all.findViewById(R.id.l1_txt));
        AppRun.tapRow((AdapterView<?>) all.findViewById(R.id.my_listview), 1);
        assertEquals("价格↓", AppRun.text(all, R.id.l1_txt));
        // Polls until all six rows show in the new order, checked by the first name; the prices
        // below then confirm the descending order, with the three 79.00 entries together.
        AppRun.waitFor("sorted", () -> rows(grid, R.id.name).size() == 6 && rows(grid, R.id.name).get(0).equals("木棉连衣裙"));
        assertEquals("[￥199.00, ￥79.00, ￥79.00, ￥79.00, ￥60.00, ￥29.00]", rows(grid, R.id.price).toString());
        AppRun.tapRow(grid, 0);
        // Tapping a goods row starts NewGoodsDetailActivity with the row's goods id in the goodsid
        // extra; row 0, 木棉连衣裙, carries 104.
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(NewGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("goodsid"));
        // the 分类 panel lists the categories; one chosen narrows the store's goods to it
        AppRun.tap(all.findViewById(R.id.l2_txt));
        // my_listview also serves the category panel, so it is looked up again after l2_txt is
        // tapped.
        AdapterView<?> groups = all.findViewById(R.id.my_listview);
        assertEquals("[服装, 数码, 食品]", rows(groups, R.id.pinpai_text).toString());
        // Each category row holds its own second-level list; row 1 of the list under 服装 narrows
        // the grid to 女装, which here holds only 木棉连衣裙.
        AppRun.tapRow((AdapterView<?>) AppRun.row(groups, 0).findViewById(R.id.pingpai_second_listview), 1);
        AppRun.waitFor("女装", () -> rows(grid, R.id.name).toString().equals("[木棉连衣裙]"));

        // A second goods screen is opened from the same store front, which stays usable after the
        // first goods screen was followed.
        StoreGoodsActivity fresh = goods(store, R.id.store_new_goods);
        assertEquals("新品上架", fresh.ala_toolBar.titleTV.getText().toString());
        assertEquals(3, ((AdapterView<?>) fresh.findViewById(R.id.sub_listview)).getCount());
    }

    /** The filter panel: a tag and a price range narrow the store's goods; a filter nothing matches shows the empty view. */
    @Test
    public void storeGoodsFilter() {
        final StoreGoodsActivity all = goods(storeFront("1"), R.id.store_all_goods);
        final AdapterView<?> grid = all.findViewById(R.id.sub_listview);
        // l3_txt opens the filter panel; zhekou picks a tag, row 0 of the first group's nested
        // sub_listview picks a price range, and btn_search applies both.
        AppRun.tap(all.findViewById(R.id.l3_txt));
        AppRun.tap(all.findViewById(R.id.zhekou));
        AppRun.tapRow((AdapterView<?>) AppRun.row((AdapterView<?>) all.findViewById(R.id.my_listview), 0).findViewById(R.id.sub_listview), 0);
        AppRun.tap(all.findViewById(R.id.btn_search));
        // Only two of the six goods pass both conditions.
        AppRun.waitFor("filtered", () -> rows(grid, R.id.name).size() == 2);
        assertEquals("[北风纯棉T恤, 山泉绿茶]", rows(grid, R.id.name).toString());

        // The panel is opened again and tuangou is added to the earlier choices; no goods matches,
        // so the grid is set to GONE and nodata becomes visible.
        AppRun.tap(all.findViewById(R.id.l3_txt));
        AppRun.tap(all.findViewById(R.id.tuangou));
        AppRun.tap(all.findViewById(R.id.btn_search));
        AppRun.waitFor("nothing", () -> all.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
    }

    /** A member favourites a store on its introduction; the introduction shows it favoured afterwards. */
    @Test
    public void memberFavouritesStore() {
        AppRun.signIn("13800000011", "secret1");
        StoreActivity store = storeFront("2");
        AppRun.tap(store.findViewById(R.id.store_introduce));
        final StoreIntroduceActivity intro = AppRun.follow(store, StoreIntroduceActivity.class);
        AppRun.waitFor("introduction", () -> !AppRun.text(intro, R.id.des).isEmpty());
        // After the description shows, AppRun.settle(300) lets further pending work run, so the 收藏
        // label checked next is not one that a late update would still change.
        AppRun.settle(300);
        assertEquals("收藏", AppRun.text(intro, R.id.btn_fav));
        assertEquals("声海数码", AppRun.text(intro, R.id.store_name));
        assertEquals("数码配件专营。", AppRun.text(intro, R.id.des));
        AppRun.tap(intro.findViewById(R.id.add_favour));
        AppRun.waitFor("favoured", () -> AppRun.text(intro, R.id.btn_fav).equals("已收藏"));

        // Opening the introduction again from the same store front checks that the favourite is
        // loaded anew, not kept only in the first introduction's views.
        AppRun.tap(store.findViewById(R.id.store_introduce));
        final StoreIntroduceActivity again = AppRun.follow(store, StoreIntroduceActivity.class);
        AppRun.waitFor("favoured again", () -> AppRun.text(again, R.id.btn_fav).equals("已收藏"));
    }

    /** Nothing in the app starts this screen: started here with the one extra it reads (the service phone it dials). */
    private static KaidianActivity kaidian() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KaidianActivity.class).putExtra("service_phone", "4000000000");
        return Robolectric.buildActivity(KaidianActivity.class, i).setup().get();
    }

    /** Picks the first type and sub-type on the business-range wheels and confirms. */
    private static void pickRange(KaidianActivity k) {
        // The business-range row is found by its visible label anywhere in the decor view; tapping
        // it opens the wheel dialog, which becomes the latest dialog.
        AppRun.tap(withText(k.getWindow().getDecorView(), "经营范围"));
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Confirming without turning the wheels adds the first type and sub-type, listed as
        // 服装鞋帽-男装.
        AppRun.tap(wheels.findViewById(R.id.text_queding));
    }

    /** A member applies to open a store: contact, company and a business range picked on the wheels. */
    @Test
    public void memberAppliesToOpenStore() {
        AppRun.signIn("13800000012", "secret1");
        final KaidianActivity k = kaidian();
        // et1, et2 and et3 hold the contact phone, the contact name and the company name; all
        // three and one range are filled before submitting.
        AppRun.type(k, R.id.activity_kaidian_et1, "13800000012");
        AppRun.type(k, R.id.activity_kaidian_et2, "王五");
        AppRun.type(k, R.id.activity_kaidian_et3, "王五服饰");
        pickRange(k);
        AdapterView<?> ranges = k.findViewById(R.id.right_list);
        assertEquals("[服装鞋帽-男装]", rows(ranges, R.id.text_fenlei).toString());
        AppRun.tap(k.findViewById(R.id.login_btn));
        // A valid application finishes the activity, and only then is the success toast checked.
        AppRun.waitFor("application", k::isFinishing);
        assertEquals("已提交开店申请", ShadowToast.getTextOfLatestToast());
    }

    /** The range list: a pick is listed once, the wheels choose type and sub-type, 其他 takes free text, a row can go; empty fields are refused. */
    @Test
    public void storeApplicationRules() {
        KaidianActivity k = kaidian();
        AdapterView<?> ranges = k.findViewById(R.id.right_list);
        // The same first pick is added twice, yet the list below holds it once, so a repeated pick
        // is not listed again.
        pickRange(k);
        pickRange(k);
        AppRun.tap(withText(k.getWindow().getDecorView(), "经营范围"));
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.id_chanping)).setCurrentItem(1);
        ((WheelView) wheels.findViewById(R.id.id_fenlei)).setCurrentItem(1);
        // Position 1 on both wheels gives 美容美发-美发.
        AppRun.tap(wheels.findViewById(R.id.text_queding));
        AppRun.tap(withText(k.getWindow().getDecorView(), "经营范围"));
        wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.id_chanping)).setCurrentItem(4);
        // Type position 4 is 其他: confirming it opens a second dialog for free text, which is
        // listed as typed, with no sub-type.
        AppRun.tap(wheels.findViewById(R.id.text_queding));
        Dialog other = ShadowDialog.getLatestDialog();
        ((EditText) other.findViewById(R.id.et_kaidian_qita)).setText("宠物用品");
        AppRun.tap(other.findViewById(R.id.text_queding2));
        assertEquals("[服装鞋帽-男装, 美容美发-美发, 宠物用品]", rows(ranges, R.id.text_fenlei).toString());
        // img_del removes its own row; the list is looked up again before the remaining rows are
        // read.
        AppRun.tap(AppRun.row(ranges, 0).findViewById(R.id.img_del));
        assertEquals("[美容美发-美发, 宠物用品]", rows((AdapterView<?>) k.findViewById(R.id.right_list), R.id.text_fenlei).toString());

        // et3, the company name, is left empty, so submitting is refused with a toast and the
        // activity stays open.
        AppRun.type(k, R.id.activity_kaidian_et1, "13800000016");
        AppRun.type(k, R.id.activity_kaidian_et2, "赵六");
        AppRun.tap(k.findViewById(R.id.login_btn));
        assertEquals("请输入完整正确的信息", ShadowToast.getTextOfLatestToast());
        assertFalse(k.isFinishing());
    }

    /** 易源美业: the shop list follows the trade and city filters, and a shop opens its three tabs. */
    @Test
    public void beautyShopsOpenMerchant() {
        // meiye() already waits for the shops and the city data, so both filter panels can be used
        // at once.
        final YiYuanMeiYeActivity meiye = meiye();
        final AdapterView<?> shops = meiye.findViewById(R.id.mylistview);
        assertEquals("[丽人美发, 茶香小馆]", rows(shops, R.id.seller_title).toString());

        AppRun.tap(meiye.findViewById(R.id.hangye_text));
        // Trade row 1 is 餐饮, which leaves only 茶香小馆; trade row 0 is then picked before the city,
        // and with 南京市 only 丽人美发 remains.
        AppRun.tapRow((AdapterView<?>) meiye.findViewById(R.id.pinpai_listView), 1);
        assertEquals("餐饮", AppRun.text(meiye, R.id.hangye_text));
        AppRun.waitFor("trade", () -> rows(shops, R.id.seller_title).toString().equals("[茶香小馆]"));
        AppRun.tap(meiye.findViewById(R.id.hangye_text));
        AppRun.tapRow((AdapterView<?>) meiye.findViewById(R.id.pinpai_listView), 0);
        AppRun.tap(meiye.findViewById(R.id.city_text));
        AppRun.tapRow((AdapterView<?>) meiye.findViewById(R.id.city_listView), 0);
        assertEquals("南京市", AppRun.text(meiye, R.id.city_text));
        AppRun.waitFor("city", () -> rows(shops, R.id.seller_title).toString().equals("[丽人美发]"));

        AppRun.tapRow(shops, 0);
        final SellerDetileActivity seller = AppRun.follow(meiye, SellerDetileActivity.class);
        // The wait ends when the name differs from 商家名称, the text the name view holds before the
        // merchant's data is in.
        AppRun.waitFor("merchant", () -> !AppRun.text(seller, R.id.seller_name).equals("商家名称"));
        assertEquals("丽人美发", AppRun.text(seller, R.id.seller_name));
        assertEquals("南京市鼓楼区湖南路3号", AppRun.text(seller, R.id.seller_address));
        // The page holds three fragments in order: images in add_layout, offers in layout and
        // reviews in mylist; each fills its own views, so the wait covers all three.
        List<Fragment> tabs = seller.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        final ViewGroup images = tabs.get(0).getView().findViewById(R.id.add_layout);
        final ViewGroup offers = tabs.get(1).getView().findViewById(R.id.layout);
        final AdapterView<?> reviews = tabs.get(2).getView().findViewById(R.id.mylist);
        AppRun.waitFor("tabs", () -> images.getChildCount() == 2 && offers.getChildCount() == 2 && reviews.getAdapter() != null);
        assertEquals("洗剪吹 30易币", ((TextView) offers.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertTrue(rows(reviews, R.id.info).contains("理发师很专业"));
        assertEquals("5.0", ((TextView) tabs.get(2).getView().findViewById(R.id.comprehensive_evaluation)).getText().toString());
    }

    private static SellerDetileActivity merchant(String storeId) {
        // as 易源美业's shop list opens it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SellerDetileActivity.class)
                .putExtra("storeId", storeId).putExtra("number", "0");
        // storeId picks the merchant; the payment tests below use merchants 3 and 4.
        final SellerDetileActivity seller = Robolectric.buildActivity(SellerDetileActivity.class, i).setup().get();
        AppRun.waitFor("merchant", () -> !AppRun.text(seller, R.id.seller_name).equals("商家名称"));
        return seller;
    }

    /** Opens the pay sheet of a merchant and waits for the member's coin balance on it. */
    private static Dialog paySheet(SellerDetileActivity seller, String balance) {
        // For a signed-in member seller_btn_bottom opens the pay sheet, while for a guest it opens
        // a login prompt, as offlinePaymentRules shows, so this helper suits signed-in tests only.
        AppRun.tap(seller.findViewById(R.id.seller_btn_bottom));
        final Dialog sheet = ShadowDialog.getLatestDialog();
        // Waiting for an exact balance makes the helper an assertion too: 100 before paying and 70
        // after paying 30.
        AppRun.waitFor("balance", () -> ((TextView) sheet.findViewById(R.id.seller_tv_bottom2)).getText().toString().equals(balance));
        return sheet;
    }

    /**
     * Sets the coin amount and the shop number, then submits with seller_btn_bottom2; accepted
     * input closes the sheet and opens a confirmation dialog, refused input shows a toast and
     * leaves the sheet open.
     */
    private static void fill(Dialog sheet, String coins, String number) {
        ((EditText) sheet.findViewById(R.id.seller_edt_bottom)).setText(coins);
        ((EditText) sheet.findViewById(R.id.seller_edt2_bottom)).setText(number);
        AppRun.tap(sheet.findViewById(R.id.seller_btn_bottom2));
    }

    /** A member pays an offline merchant in coins: sheet, then confirmation; the balance drops by the amount. */
    @Test
    public void memberPaysOfflineMerchant() {
        AppRun.signIn("13800000013", "secret1");
        SellerDetileActivity seller = merchant("3");
        Dialog sheet = paySheet(seller, "100");
        fill(sheet, "30", "A01");
        // The confirmation is now the latest dialog; tv1 repeats the amount and btn2 confirms the
        // payment.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(sheet.isShowing());
        assertEquals("30", ((TextView) confirm.findViewById(R.id.tv1)).getText().toString());
        AppRun.tap(confirm.findViewById(R.id.btn2));
        AppRun.waitFor("payment", () -> !confirm.isShowing());
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        // Reopening the sheet waits for 70, that is 100 minus 30, which shows the payment reached
        // the balance.
        paySheet(seller, "70");
    }

    /** Paying is refused without login, for 0, above the balance, and without the shop's number. */
    @Test
    public void offlinePaymentRules() {
        // The guest case comes first and signIn only afterwards, so one test covers both states.
        SellerDetileActivity guest = merchant("3");
        AppRun.tap(guest.findViewById(R.id.seller_btn_bottom));
        Dialog login = ShadowDialog.getLatestDialog();
        // lib_dialog_ok on the login prompt starts LoginActivity.
        AppRun.tap(login.findViewById(R.id.lib_dialog_ok));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        AppRun.signIn("13800000014", "secret1");
        SellerDetileActivity seller = merchant("3");
        Dialog sheet = paySheet(seller, "100");
        // Three refusals on one sheet, in order: an amount of 0, 101 against a balance of 100, and
        // an empty shop number; each leaves the sheet showing, so the next fill reuses it.
        fill(sheet, "0", "A01");
        assertEquals("输入金额有误！", ShadowToast.getTextOfLatestToast());
        fill(sheet, "101", "A01");
        assertEquals("输入数量大于易币数量", ShadowToast.getTextOfLatestToast());
        fill(sheet, "10", "");
        assertEquals("输入编号", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

    }

    /** Scans {@code text} from 易源美业's scan button on the scanner stand-in and hands the result back. */
    private static YiYuanMeiYeActivity scan(String text) {
        // Opens the scanner from meiye_seach, types the text into capture_edit and confirms with
        // capture_ok, after which the scanner finishes with a result.
        YiYuanMeiYeActivity meiye = meiye();
        AppRun.tap(meiye.findViewById(R.id.meiye_seach));
        MipcaActivityCapture scan = AppRun.follow(meiye, MipcaActivityCapture.class);
        AppRun.type(scan, R.id.capture_edit, text);
        AppRun.tap(scan.findViewById(R.id.capture_ok));
        assertTrue(scan.isFinishing());
        // Robolectric does not return results by itself: the request meiye started for a result is
        // peeked, and its intent, with RESULT_OK and the scanner's result intent, is fed back
        // through receiveResult so meiye handles it as a returned result.
        Intent scanned = shadowOf(meiye).peekNextStartedActivityForResult().intent;
        shadowOf(meiye).receiveResult(scanned, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        return meiye;
    }

    /** Scanning a shop's registration code leads a new user to registration, which carries that shop on. */
    @Test
    public void scanShopCode() {
        // The shop id 12 in the scanned text reaches NewRegisterActivityTwo as its data extra once
        // a phone number is entered and next_step tapped.
        NewRegisterActivity register = AppRun.follow(scan("'torvetec_underline_shopID+12'"), NewRegisterActivity.class);
        assertEquals("注册", AppRun.text(register, R.id.activity_title));
        AppRun.type(register, R.id.phone_number, "13800000015");
        AppRun.tap(register.findViewById(R.id.next_step));
        Intent two = shadowOf(register).getNextStartedActivity();
        assertEquals(NewRegisterActivityTwo.class.getName(), two.getComponent().getClassName());
        assertEquals("12", two.getStringExtra("data"));
    }

    /** Text that is no registration code is shown on the scan result screen. */
    @Test
    public void scanOtherText() {
        // Text that is not a registration code opens CodeTestActivity, which shows it unchanged in
        // code_text.
        CodeTestActivity shown = AppRun.follow(scan("http://www.shop.example/"), CodeTestActivity.class);
        assertEquals("http://www.shop.example/", AppRun.text(shown, R.id.code_text));
    }

    /** 每日好店 lists the featured stores; entering one opens its store front. */
    @Test
    public void dailyShopsEnterStore() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Meirihaodian.class)
                .putExtra("img", "http://www.shop.example/data/upload/haodian.png");
        Meirihaodian daily = Robolectric.buildActivity(Meirihaodian.class, i).setup().get();
        final AdapterView<?> shops = daily.findViewById(R.id.mylistview);
        AppRun.waitFor("shops", () -> shops.getCount() > 0);
        assertEquals("[易源自营店, 声海数码]", rows(shops, R.id.fav_name).toString());
        // btn_enter in row 1, 声海数码, starts StoreActivity for that store; the wait matches
        // storeFront's check for a loaded name.
        AppRun.tap(AppRun.row(shops, 1).findViewById(R.id.btn_enter));
        final StoreActivity store = AppRun.follow(daily, StoreActivity.class);
        AppRun.waitFor("store", () -> !AppRun.text(store, R.id.store_name).isEmpty());
        assertEquals("声海数码", AppRun.text(store, R.id.store_name));
    }

    /** 销量最高 puts the merchant with the most payments first, and its page counts them. */
    @Test
    public void beautyShopsByExchanges() {
        // One payment of 15 coins to merchant 4 comes first, so that merchant has a payment to be
        // ranked by and counted.
        AppRun.signIn("13800000017", "secret1");
        Dialog sheet = paySheet(merchant("4"), "100");
        fill(sheet, "15", "B02");
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        // The wait is on the toast text, because the confirmation dialog is not held in a variable
        // here.
        AppRun.waitFor("payment", () -> "付款成功".equals(ShadowToast.getTextOfLatestToast()));

        final YiYuanMeiYeActivity meiye = meiye();
        final AdapterView<?> shops = meiye.findViewById(R.id.mylistview);
        AppRun.tap(meiye.findViewById(R.id.haoping_text));
        // Row 2 of the sort list is 销量最高.
        AppRun.tapRow((AdapterView<?>) meiye.findViewById(R.id.litsview), 2);
        assertEquals("销量最高", AppRun.text(meiye, R.id.haoping_text));
        AppRun.waitFor("sorted", () -> rows(shops, R.id.seller_title).toString().equals("[茶香小馆, 丽人美发]"));
        AppRun.tapRow(shops, 0);
        SellerDetileActivity seller = AppRun.follow(meiye, SellerDetileActivity.class);
        AppRun.waitFor("merchant", () -> AppRun.text(seller, R.id.seller_name).equals("茶香小馆"));
        assertEquals("已兑1", AppRun.text(seller, R.id.seller_exchanged));
    }

    private static YiYuanMeiYeActivity meiye() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), YiYuanMeiYeActivity.class)
                .putExtra("img", "http://www.shop.example/data/upload/meiye.png").putExtra("type", "2");
        final YiYuanMeiYeActivity meiye = Robolectric.buildActivity(YiYuanMeiYeActivity.class, i).setup().get();
        final AdapterView<?> shops = meiye.findViewById(R.id.mylistview);
        // Reads the private provinceList field through ReflectionHelpers and waits until it is
        // non-empty as well as the shop list, so callers can open the city filter at once.
        AppRun.waitFor("shops, trades and cities", () -> shops.getAdapter() != null && shops.getCount() > 0
                && !((java.util.List<?>) ReflectionHelpers.getField(meiye, "provinceList")).isEmpty());
        return meiye;
    }
}
