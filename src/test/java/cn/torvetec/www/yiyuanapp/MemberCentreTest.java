/*
 * Robolectric tests that drive the member-centre screens from sign-in through to their results.
 * AppRun supplies the sign-in, taps, typing, waits and screenshots, and each test uses its own
 * phone number so members don't overlap. Navigation is checked by taking the next started intent
 * from the shadow of the current activity, then building the target activity from that intent with
 * open or AppRun.follow. The list helpers force a layout first so rows exist to read or swipe.
 * Each tap that starts a screen has to be followed before the next one, or the intent queue goes
 * out of step.
 */
package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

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

import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.widget.WheelView;

import cn.torvetec.www.yiyuanapp.acty.DuiHuanJilu;
import cn.torvetec.www.yiyuanapp.acty.H5IndexActivity;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.MyNewsActivity;
import cn.torvetec.www.yiyuanapp.acty.MyNewsDetailsActivity;
import cn.torvetec.www.yiyuanapp.acty.YiYuanBiShuoMing;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodsExchangeColumnActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.YiBiActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.YiYuanKeFuActivity;
import cn.torvetec.www.yiyuanapp.acty.myfoot.MyFootActivity;
import cn.torvetec.www.yiyuanapp.acty.order.GetOrderActivity;
import cn.torvetec.www.yiyuanapp.entity.address.AddressBean;
import cn.torvetec.www.yiyuanapp.fragment.NewShouYeFragment;
import cn.torvetec.www.yiyuanapp.acty.address.AddAddressActivity;
import cn.torvetec.www.yiyuanapp.acty.address.AddressListActivity;
import cn.torvetec.www.yiyuanapp.acty.favour.FavourActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.acty.myorder.MyOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.ShangXinActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.AboutUsActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.SettingActivity;
import cn.torvetec.www.yiyuanapp.acty.store.StoreIntroduceActivity;
import cn.torvetec.www.yiyuanapp.fragment.UserCenterFragment;

/** The member centre: the 我的 tab, addresses, favourites, footprints, messages, coins, customer service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberCentreTest {
    /**
     * Runs before every test, so each test starts from the backend that AppRun.backend prepares;
     * the tests then expect a new member to have 100 coins and one welcome message.
     */
    @Before
    public void setUp() {
        AppRun.backend();
    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing: windows are closed first, then
        // AppRun.keyKeptPrivate is called.
        AppRun.closeWindows();
        AppRun.keyKeptPrivate();
    }

    /**
     * Looks the tab's view up afresh on every call instead of holding it. getView is null until
     * the fragment is attached, so a MainActivity must already be showing the 我的 tab.
     */
    private static View me() {
        return UserCenterFragment.newInstance().getView();
    }

    /**
     * The position doubles as the item id. getChildAt finds the entry only if the grid has laid
     * out that many children, so position must be a visible index (0 to 5 in these tests).
     */
    private static void gridEntry(int position) {
        GridView grid = me().findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Like AppRun.follow, but hands back the controller so the screen can be resumed again later. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the oldest intent not yet consumed, so a tap that started
        // nothing, or a leftover intent from an earlier tap, fails the class-name check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup() runs create, start, resume and makes the activity visible; callers keep the
        // controller so they can pause and resume this screen later, as if leaving it and coming
        // back.
        return Robolectric.buildActivity(expected, next).setup();
    }

    /**
     * Expects the latest dialog to be an ErrorDialog and clicks its btn_ok field directly; any
     * other dialog type fails the cast.
     */
    private static void confirm() {
        ((ErrorDialog) ShadowDialog.getLatestDialog()).btn_ok.performClick();
    }

    /** Buys the goods at once and submits the order to the member's address 王五. */
    private static void placeOrder(final NewGoodsDetailActivity goods) {
        // The private goodsInfo field is read by reflection; once it is set, the page's data has
        // arrived and buy can be tapped.
        AppRun.waitFor("goods page", () -> ReflectionHelpers.getField(goods, "goodsInfo") != null);
        AppRun.tap(goods.findViewById(R.id.btn_buy));
        // The dialog is captured straight after the buy tap, so it is the specs dialog; its ok
        // button is tapped only once guigeBean is set.
        final android.app.Dialog specs = ShadowDialog.getLatestDialog();
        AppRun.waitFor("specs", () -> ReflectionHelpers.getField(goods, "guigeBean") != null);
        AppRun.tap(specs.findViewById(R.id.btn_ok));
        final GetOrderActivity checkout = AppRun.follow(goods, GetOrderActivity.class);
        // Checkout is taken as ready only when the name field shows 王五, so the caller must have
        // saved an address with that name first.
        AppRun.waitFor("delivery address", () -> AppRun.text(checkout, R.id.name).equals("王五"));
        AppRun.tap(checkout.findViewById(R.id.btn_add_order));
        // A set ordernumber marks a submitted order; the payment dialog that follows is left open
        // for the caller to check and confirm.
        AppRun.waitFor("order placed", () -> ReflectionHelpers.getField(checkout, "ordernumber") != null);
    }

    private static View row(ListView list, int position) {
        // Under Robolectric a ListView has no children until it is measured and laid out, so every
        // read first lays the list out at 1080 px wide and at most 4000 px tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Children are counted from the first visible position, so position is an adapter index
        // and must be among the rows that fit; with first visible 0, position 1 is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Swipes a row of a swipe-menu list to the left and taps the first button of the menu that opens. */
    private static void swipeAndTap(ListView list, int position) {
        View r = row(list, position);
        // Uses top and height from the forced layout, so y is the row's midline in list
        // coordinates; a row at top 200 with height 200 gives y 300.
        float y = r.getTop() + r.getHeight() / 2f;
        // All four events share down time t and step 50 ms apart, so the list sees them as one
        // ordered gesture.
        long t = SystemClock.uptimeMillis();
        // The gesture presses at x 1000, moves left through 600 to 200 and lifts there, 800 px of
        // leftward travel on the 1080-px layout.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 600, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200, y, 0));
        // The menu is found as the application's latest popup window, not through the list itself.
        PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // After this check the first child of the popup's content is clicked; in these tests that
        // is the remove or delete action.
        assertTrue("the swipe opens the row's menu", menu.isShowing());
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
    }

    private static String rowText(ListView list, int position, int id) {
        // Goes through row, so each read lays the list out again and shows the adapter's current
        // data; id must name a TextView in that row.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The 我的 tab shows the member, the coin balance and per-state order badges; its entries open their screens. */
    @Test
    public void meTabShowsTheMemberAndOpensItsEntries() {
        MainActivity main = AppRun.meTab("13800000021", "secret1");
        assertEquals("当前易币:100", ((TextView) me().findViewById(R.id.user_yibi)).getText().toString());
        assertEquals("13800000021", ((TextView) me().findViewById(R.id.user_name)).getText().toString());
        // The unpaid badge is INVISIBLE, not GONE, so it keeps its place in the layout while
        // showing no count.
        assertEquals(View.INVISIBLE, me().findViewById(R.id.not_pay_layout).getVisibility());

        // Screens are listed in grid order. Position 2 is null because it opens a confirmation for
        // a phone call instead of a screen, and is checked after the loop.
        Class<?>[] screens = {FavourActivity.class, AddressListActivity.class, null, ShangXinActivity.class,
                AboutUsActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                gridEntry(i);
                // Each started intent is consumed here before the next entry is tapped, so the
                // following check never sees a stale one.
                AppRun.follow(main, screens[i].asSubclass(Activity.class));
            }
        }
        gridEntry(2);
        // The dial intent appears only after the confirmation, and it carries the number as a tel:
        // URI.
        confirm();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // The loop checks that the buttons pass flags 1 to 5 in this order: not_pay 1, not_send 2,
        // not_get 3, not_appraise 4, refund 5.
        int[] states = {R.id.not_pay, R.id.not_send, R.id.not_get, R.id.not_appraise, R.id.refund};
        for (int i = 0; i < states.length; i++) {
            AppRun.tap(me().findViewById(states[i]));
            Intent orders = shadowOf(main).getNextStartedActivity();
            assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
            // 0 is only the fallback for a missing extra, which would fail the check.
            assertEquals(i + 1, orders.getIntExtra("flag", 0));
        }
        AppRun.shot(main, "member_me_tab");
    }

    private static void wheelsLoaded(AddAddressActivity form) {
        final WheelView districts = form.findViewById(R.id.id_district);
        // The wheels fill asynchronously. A non-empty first value on the district wheel is taken
        // as the sign that they can be turned.
        AppRun.waitFor("area wheels", () -> districts.getDisplayedValues() != null && districts.getDisplayedValues()[0].length() > 0);
    }

    /**
     * city is the index turned on the city wheel, and area is the text the form must then show.
     * The list is paused while the form is in front and resumed once the form is torn down, so its
     * onResume runs again before later checks look for the new row.
     */
    private static void addAddress(ActivityController<AddressListActivity> list, String name, int city, String street,
            String area) {
        AppRun.tap(list.get().findViewById(R.id.btn_addNewAddress));
        ActivityController<AddAddressActivity> c = open(list.get(), AddAddressActivity.class);
        list.pause();
        final AddAddressActivity add = c.get();
        wheelsLoaded(add);
        View areaField = add.findViewById(R.id.sel_adress);
        shadowOf(add).setCurrentFocus(areaField); // Robolectric's getCurrentFocus only returns what it is told
        // Focusing the area field is what brings up the wheel panel, as the next assertion checks.
        areaField.requestFocus();
        assertEquals(View.VISIBLE, add.findViewById(R.id.sel_wheelview).getVisibility());
        ((WheelView) add.findViewById(R.id.id_city)).setCurrentItem(city);
        // Turning the city wheel also changes the district. The wait holds until the area text
        // matches; for example, index 1 gives 江苏省 苏州市 姑苏区.
        AppRun.waitFor("district of the city", () -> AppRun.text(add, R.id.sel_adress).equals(area));
        AppRun.type(add, R.id.name, name);
        AppRun.type(add, R.id.mobile, "13900000000");
        AppRun.type(add, R.id.sel_jiedao, street);
        AppRun.tap(add.findViewById(R.id.btn_add));
        // The form finishes itself only when the save succeeds.
        AppRun.waitFor("address saved", add::isFinishing);
        // The form is taken through pause, stop and destroy so it doesn't stay running once the
        // list is resumed.
        c.pause().stop().destroy();
        list.resume();
    }

    /** Addresses: added with the area wheels, edited, made default and deleted, from the 我的 tab's 地址管理. */
    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        MainActivity main = AppRun.meTab("13800000022", "secret1");
        gridEntry(1);
        ActivityController<AddressListActivity> c = open(main, AddressListActivity.class);
        final AddressListActivity list = c.get();
        // A new member has no addresses, so the list starts on its nodata view.
        AppRun.waitFor("empty list", () -> list.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);

        addAddress(c, "张三", 0, "中山路1号", "江苏省 南京市 玄武区");
        addAddress(c, "李四", 1, "人民路2号", "江苏省 苏州市 姑苏区");
        final ListView rows = list.findViewById(R.id.my_listview);
        // The reload after the second form may lag, so the test waits for the count instead of
        // reading it at once.
        AppRun.waitFor("two addresses", () -> rows.getAdapter().getCount() == 2);
        assertEquals("张三", rowText(rows, 0, R.id.name_txt));
        // The address text is the area string followed directly by the street, with no separator
        // between them.
        assertEquals("江苏省 苏州市 姑苏区人民路2号", rowText(rows, 1, R.id.address_txt));
        // The first address added becomes the default.
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.ck_moren)).isChecked());

        // edit the second one
        AppRun.tap(row(rows, 1).findViewById(R.id.btn_edit));
        ActivityController<AddAddressActivity> e = open(list, AddAddressActivity.class);
        // The list is paused only after open has consumed its intent, as it would be while the
        // edit form covers it.
        c.pause();
        final AddAddressActivity edit = e.get();
        assertEquals("李四", AppRun.text(edit, R.id.name));
        wheelsLoaded(edit);
        AppRun.type(edit, R.id.name, "李四四");
        AppRun.tap(edit.findViewById(R.id.btn_add));
        AppRun.waitFor("address edited", edit::isFinishing);
        c.resume();
        // Resuming makes the list reload, and the reply can come later, so the row is read again
        // until it shows the new name.
        AppRun.waitFor("edited row", () -> rowText(rows, 1, R.id.name_txt).equals("李四四"));
        assertEquals("江苏省 苏州市 姑苏区人民路2号", rowText(rows, 1, R.id.address_txt));
        // an edit that leaves the area alone keeps its city and district (freight is reckoned on the city)
        AddressBean edited = (AddressBean) rows.getAdapter().getItem(1);
        assertEquals("163", edited.getCity_id());
        assertEquals("1631", edited.getArea_id());

        // make it the default
        AppRun.tap(row(rows, 1).findViewById(R.id.btn_ck));
        // Making an address the default asks for confirmation. Afterwards only row 1 is ticked and
        // row 0 is cleared.
        confirm();
        AppRun.waitFor("new default", () -> ((CheckBox) row(rows, 1).findViewById(R.id.ck_moren)).isChecked());
        assertFalse(((CheckBox) row(rows, 0).findViewById(R.id.ck_moren)).isChecked());

        // delete the first
        AppRun.tap(row(rows, 0).findViewById(R.id.btn_del_address));
        // Deleting also asks for confirmation. With 张三 at index 0 removed, the edited 李四四 moves up
        // to index 0.
        confirm();
        AppRun.waitFor("one address left", () -> rows.getAdapter().getCount() == 1);
        assertEquals("李四四", rowText(rows, 0, R.id.name_txt));
        AppRun.shot(list, "member_addresses");
    }

    /** Favourites: goods and shops favoured on their pages are listed under 商品 and 店铺; a swipe removes one. */
    @Test
    public void favouritesListGoodsAndShopsAndSwipeRemovesOne() {
        MainActivity main = AppRun.meTab("13800000023", "secret1");
        // Each goods gets its own freshly built page. The label starts as 收藏, and the wait covers
        // the round trip until it reads 已收藏.
        for (String gid : new String[] {"105", "108"}) {
            final NewGoodsDetailActivity goods = Robolectric.buildActivity(NewGoodsDetailActivity.class,
                    new Intent().putExtra("goodsid", gid)).setup().get();
            final TextView fav = goods.findViewById(R.id.btn_favour);
            AppRun.waitFor("goods page", () -> AppRun.text(goods, R.id.goods_name).length() > 0);
            assertEquals("收藏", fav.getText().toString());
            AppRun.tap(fav);
            AppRun.waitFor("favoured", () -> fav.getText().toString().equals("已收藏"));
        }
        final StoreIntroduceActivity shop = Robolectric.buildActivity(StoreIntroduceActivity.class,
                new Intent().putExtra("sid", "2")).setup().get();
        final TextView shopFav = shop.findViewById(R.id.btn_fav);
        AppRun.waitFor("shop page", () -> AppRun.text(shop, R.id.store_name).length() > 0);
        // AppRun.settle(300) gives the shop page time to update its label, so the check reads the
        // label's settled text.
        AppRun.settle(300);
        assertEquals("收藏", shopFav.getText().toString());
        AppRun.tap(shopFav);
        AppRun.waitFor("shop favoured", () -> shopFav.getText().toString().equals("已收藏"));

        gridEntry(0);
        final FavourActivity favs = AppRun.follow(main, FavourActivity.class);
        final ListView list = favs.findViewById(R.id.mListView);
        // Two rows, matching the two goods favoured above; the goods page of the favourites is the
        // one shown first.
        AppRun.waitFor("favourite goods", () -> list.getAdapter().getCount() == 2);
        assertEquals("声海蓝牙耳机", rowText(list, 0, R.id.fav_name));

        swipeAndTap(list, 0);
        // Removing through the swipe menu needs no confirmation here; 山泉绿茶 moves up to row 0.
        AppRun.waitFor("one removed", () -> list.getAdapter().getCount() == 1);
        assertEquals("山泉绿茶", rowText(list, 0, R.id.fav_name));

        ((android.support.v4.view.ViewPager) favs.findViewById(R.id.myviewpager)).setCurrentItem(1);
        // The same ListView found earlier is read again, so switching the pager to page 1 must
        // refill it with the one favoured shop.
        AppRun.waitFor("favourite shops", () -> list.getAdapter().getCount() == 1 && rowText(list, 0, R.id.fav_name).equals("声海数码"));
        AppRun.tapRow(list, 0);
        // The shop row opens StoreActivity with store_id "2", the same sid the shop was favoured
        // under.
        assertEquals("2", AppRun.follow(favs, StoreActivity.class).getIntent().getStringExtra("store_id"));
        swipeAndTap(list, 0);
        // Removing the only shop empties the list and shows the nodata view.
        AppRun.waitFor("shops emptied", () -> favs.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        AppRun.shot(favs, "member_favourites");
    }

    private static void viewGoods(String gid) {
        // Opening a goods page and waiting for its data is enough to record a footprint, which the
        // footprints test relies on.
        final NewGoodsDetailActivity goods = Robolectric.buildActivity(NewGoodsDetailActivity.class,
                new Intent().putExtra("goodsid", gid)).setup().get();
        AppRun.waitFor("goods page", () -> ReflectionHelpers.getField(goods, "goodsInfo") != null);
    }

    /** Footprints: goods the member viewed are listed newest first; ticked ones are deleted in edit mode. */
    @Test
    public void footprintsListViewedGoodsAndDeleteTickedOnes() {
        AppRun.signIn("13800000024", "secret1");
        viewGoods("105");
        viewGoods("108");
        // nothing in the app starts this screen (see the report); it is opened as its own menu entry would
        final MyFootActivity foot = Robolectric.buildActivity(MyFootActivity.class).setup().get();
        final ListView list = foot.findViewById(R.id.mListView);
        AppRun.waitFor("footprints", () -> list.getAdapter().getCount() == 2);
        // The goods viewed second comes first, since the newest footprint is listed at the top.
        assertEquals("山泉绿茶", rowText(list, 0, R.id.fav_name));
        assertEquals("声海蓝牙耳机", rowText(list, 1, R.id.fav_name));

        // The title bar's right button switches to edit mode, and the delete button becomes
        // visible.
        AppRun.tap(foot.findViewById(com.lib.utils.myutils.R.id.im_tv_right));
        assertEquals(View.VISIBLE, foot.findViewById(R.id.btn_del).getVisibility());
        // Tapping the row's ck_layout ticks that row's checkbox.
        AppRun.tap(row(list, 0).findViewById(R.id.ck_layout));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.btn_ck)).isChecked());
        AppRun.tap(foot.findViewById(R.id.btn_del));
        // Only the ticked row goes, so the goods viewed first is the one left.
        AppRun.waitFor("one footprint left", () -> list.getAdapter().getCount() == 1);
        assertEquals("声海蓝牙耳机", rowText(list, 0, R.id.fav_name));
        AppRun.shot(foot, "member_footprints");
    }

    /** Messages: the home tab's message button lists them; opening one shows it and marks it read; a swipe deletes it. */
    @Test
    public void messagesAreReadAndDeleted() {
        AppRun.signIn("13800000025", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message list is reached through the home tab's scaner_iamge button.
        AppRun.tap(NewShouYeFragment.newInstance().getView().findViewById(R.id.scaner_iamge));
        ActivityController<MyNewsActivity> c = open(main, MyNewsActivity.class);
        final MyNewsActivity news = c.get();
        final ListView list = news.findViewById(R.id.my_news_listview);
        AppRun.waitFor("messages", () -> list.getAdapter().getCount() == 1);
        assertEquals("欢迎注册，已赠送100易币", rowText(list, 0, R.id.desc));
        // The welcome message starts unread, which not_read_layout being VISIBLE shows.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.not_read_layout).getVisibility());

        AppRun.tap(row(list, 0).findViewById(R.id.tzx));
        ActivityController<MyNewsDetailsActivity> d = open(news, MyNewsDetailsActivity.class);
        c.pause();
        assertEquals("欢迎注册，已赠送100易币", AppRun.text(d.get(), R.id.activity_news_tv));
        AppRun.tap(d.get().findViewById(R.id.back_title));
        // The detail screen's back button finishes it, and the list is then resumed as if the user
        // had returned.
        assertTrue(d.get().isFinishing());
        c.resume();
        // the read mark and the list reload are separate requests: look again until the list shows it
        AppRun.waitFor("marked read", () -> {
            // GONE, not INVISIBLE, marks the message as read.
            if (row(list, 0).findViewById(R.id.not_read_layout).getVisibility() == View.GONE) {
                return true;
            }
            // Pausing and resuming the list asks for another reload; returning false makes waitFor
            // try again.
            c.pause().resume();
            return false;
        });

        swipeAndTap(list, 0);
        // Unlike removing a favourite, deleting a message needs a confirmation; this screen's
        // empty view is rl_nodata.
        confirm();
        AppRun.waitFor("no messages", () -> news.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        AppRun.shot(news, "member_messages");
    }

    /** Coins: balance and records, the explanation page, and the exchange records reached from the exchange area. */
    @Test
    public void coinsShowBalanceRecordsExplanationAndExchangeRecords() {
        AppRun.signIn("13800000026", "secret1");
        // nothing in the app starts this screen (see the report); flag 1 is its 易币 mode
        final YiBiActivity coins = Robolectric.buildActivity(YiBiActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        AppRun.waitFor("balance", () -> AppRun.text(coins, R.id.yibimoney_id).equals("100"));
        final ListView records = coins.findViewById(R.id.listview);
        // The adapter may still be null while the records load, so the null check comes before the
        // count.
        AppRun.waitFor("records", () -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        assertEquals("注册赠送", rowText(records, 0, R.id.text_title));
        // The signed amount text shows incoming coins with a leading plus.
        assertEquals("+100", rowText(records, 0, R.id.text_money_id));

        // The private url field is set once the explanation link has loaded; explain is tapped
        // only after that.
        AppRun.waitFor("explanation link", () -> ReflectionHelpers.getField(coins, "url") != null);
        AppRun.tap(coins.findViewById(R.id.explain));
        YiYuanBiShuoMing help = AppRun.follow(coins, YiYuanBiShuoMing.class);
        assertEquals("易币说明", AppRun.text(help, R.id.title_name));
        // The help page's WebView must have loaded exactly this link.
        assertEquals("http://www.shop.example/help.html?t=yibi",
                shadowOf((WebView) help.findViewById(R.id.webview_id)).getLastLoadedUrl());

        AppRun.tap(coins.findViewById(R.id.exchange_button));
        GoodsExchangeColumnActivity area = AppRun.follow(coins, GoodsExchangeColumnActivity.class);
        AppRun.waitFor("exchange area", () -> area.findViewById(R.id.dhjl_id) != null);
        AppRun.tap(area.findViewById(R.id.dhjl_id));
        final DuiHuanJilu spent = AppRun.follow(area, DuiHuanJilu.class);
        // A member with no exchanges yet sees img_relay on the records screen.
        AppRun.waitFor("no exchanges yet", () -> spent.findViewById(R.id.img_relay).getVisibility() == View.VISIBLE);
        AppRun.shot(coins, "member_coins");
    }

    /** Customer service web entries open their pages: the chat page and a hosted H5 page. */
    @Test
    public void customerServiceWebEntriesOpenTheirPages() {
        YiYuanKeFuActivity chat = Robolectric.buildActivity(YiYuanKeFuActivity.class).setup().get();
        String chatUrl = shadowOf((WebView) chat.findViewById(R.id.websh_webView1)).getLastLoadedUrl();
        // Only the path is matched, so the chat page may be on any host.
        assertTrue(chatUrl, chatUrl.contains("/chat/h5/index.html"));
        AppRun.tap(chat.findViewById(R.id.back));
        assertTrue(chat.isFinishing());

        String page = "http://www.shop.example/article.html?id=1";
        H5IndexActivity h5 = Robolectric.buildActivity(H5IndexActivity.class, new Intent().putExtra("url", page)).setup().get();
        // H5IndexActivity loads exactly the url passed as its extra.
        assertEquals(page, shadowOf((WebView) h5.findViewById(R.id.websh_webView1)).getLastLoadedUrl());
    }

    /**
     * After paying a goods with coins, the 我的 tab shows the lower balance and the order to send, and the exchange records list
     * it; opened from a goods list, the same goods can't be paid beyond the balance.
     */
    @Test
    public void coinPaymentShowsInBalanceOrdersAndExchangeRecords() {
        AppRun.signIn("13800000027", "secret1");
        ActivityController<AddressListActivity> addresses = Robolectric.buildActivity(AddressListActivity.class).setup();
        // placeOrder's checkout waits for an address named 王五, so one is saved first through a
        // list built directly.
        addAddress(addresses, "王五", 0, "中山路3号", "江苏省 南京市 玄武区");

        // my coins → 易币兑换 → the exchange area's goods → buy with coins
        final YiBiActivity myCoins = Robolectric.buildActivity(YiBiActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        AppRun.waitFor("balance", () -> AppRun.text(myCoins, R.id.yibimoney_id).equals("100"));
        AppRun.tap(myCoins.findViewById(R.id.exchange_button));
        GoodsExchangeColumnActivity area = AppRun.follow(myCoins, GoodsExchangeColumnActivity.class);
        // The grid is looked up inside the wait because it may not exist yet when the area opens.
        AppRun.waitFor("exchange goods", () -> area.findViewById(R.id.my_listview) != null
                && ((GridView) area.findViewById(R.id.my_listview)).getAdapter().getCount() == 1);
        GridView offer = area.findViewById(R.id.my_listview);
        // getView(0, null, offer) builds the item view for the click, so no child has to be laid
        // out first.
        offer.performItemClick(offer.getAdapter().getView(0, null, offer), 0, 0);
        placeOrder(AppRun.follow(area, NewGoodsDetailActivity.class));
        // A price of 60.00 coins against a balance of 100.
        assertEquals("确认支付60.00易币？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lib_dialog_message)).getText().toString());
        confirm();
        AppRun.waitFor("paid", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.tap(main.findViewById(R.id.user_pic));
        final TextView coins = me().findViewById(R.id.user_yibi);
        // 100 − 60 leaves 40.
        AppRun.waitFor("balance", () -> coins.getText().toString().equals("当前易币:40"));
        assertEquals(View.VISIBLE, me().findViewById(R.id.not_send_layout).getVisibility());
        // The paid order counts as waiting to be sent, so that badge shows 1 while the unpaid
        // badge stays hidden.
        assertEquals("1", ((TextView) me().findViewById(R.id.not_send_number)).getText().toString());
        assertEquals(View.INVISIBLE, me().findViewById(R.id.not_pay_layout).getVisibility());

        final DuiHuanJilu spent = Robolectric.buildActivity(DuiHuanJilu.class).setup().get();
        final ListView list = spent.findViewById(R.id.listview_duihuan_id);
        AppRun.waitFor("exchange record", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("山泉坚果礼盒", rowText(list, 0, R.id.text_title));
        // Spending is shown as a negative amount, the opposite sign to the +100 registration
        // record.
        assertEquals("-60", rowText(list, 0, R.id.text_money_id));
        AppRun.shot(spent, "member_exchange_records");

        // the same goods opened from a goods list, which hands on no balance: the 40 left are refused by the server
        placeOrder(Robolectric.buildActivity(NewGoodsDetailActivity.class, new Intent().putExtra("goodsid", "107")).setup().get());
        confirm();
        // The same 60-coin payment is confirmed with only 40 left, so the toast reads 兑换失败 instead
        // of 兑换成功.
        AppRun.waitFor("refused", () -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The address form saves only once every field is filled; an edit keeps city and district together; the edit screen's 删除
     * removes the address.
     */
    @Test
    public void addressFormNeedsEveryFieldAndEditScreenDeletes() {
        AppRun.signIn("13800000028", "secret1");
        ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class).setup();
        AppRun.tap(c.get().findViewById(R.id.btn_addNewAddress));
        final AddAddressActivity add = open(c.get(), AddAddressActivity.class).get();
        wheelsLoaded(add);
        ((WheelView) add.findViewById(R.id.id_city)).setCurrentItem(1);
        // The city wheel at index 1 fills the area; the street is left empty on purpose.
        AppRun.waitFor("area chosen", () -> AppRun.text(add, R.id.sel_adress).equals("江苏省 苏州市 姑苏区"));
        AppRun.type(add, R.id.name, "赵六");
        AppRun.type(add, R.id.mobile, "13900000000");
        AppRun.tap(add.findViewById(R.id.btn_add));
        final long until = System.currentTimeMillis() + 500; // time enough for a reply, were anything sent
        // waitFor serves here as a plain timed wait, since its condition turns true after 500 ms
        // of wall-clock time.
        AppRun.waitFor("a while", () -> System.currentTimeMillis() > until);
        // With the street empty, the save tap must leave the form open.
        assertFalse(add.isFinishing());
        AppRun.type(add, R.id.sel_jiedao, "人民路6号");
        AppRun.tap(add.findViewById(R.id.btn_add));
        AppRun.waitFor("saved", add::isFinishing);

        // Pausing and resuming the list makes it reload, so the saved address shows up.
        c.pause().resume();
        final ListView rows = c.get().findViewById(R.id.my_listview);
        AppRun.waitFor("one address", () -> rows.getAdapter().getCount() == 1);
        // editing: the wheels start at 南京市; turning only the district saves 南京市's city with it
        AppRun.tap(row(rows, 0).findViewById(R.id.btn_edit));
        final AddAddressActivity moved = open(c.get(), AddAddressActivity.class).get();
        wheelsLoaded(moved);
        // The only address is the default, so the edit form opens with its default box ticked.
        assertTrue(((CheckBox) moved.findViewById(R.id.btn_ck)).isChecked());
        ((WheelView) moved.findViewById(R.id.id_district)).setCurrentItem(1);
        // Only the district wheel is turned, to index 1; the area changes to 鼓楼区 and stays in 南京市.
        AppRun.waitFor("district chosen", () -> AppRun.text(moved, R.id.sel_adress).equals("江苏省 南京市 鼓楼区"));
        AppRun.tap(moved.findViewById(R.id.btn_add));
        AppRun.waitFor("saved", moved::isFinishing);
        c.pause().resume();
        // The wait repeats until the reloaded row carries city id "162".
        AppRun.waitFor("city saved", () -> "162".equals(((AddressBean) rows.getAdapter().getItem(0)).getCity_id()));
        AppRun.tap(row(rows, 0).findViewById(R.id.btn_edit));
        final AddAddressActivity edit = open(c.get(), AddAddressActivity.class).get();
        // In the edit form the title bar's right button deletes the address; after the
        // confirmation the form finishes.
        AppRun.tap(edit.findViewById(com.lib.utils.myutils.R.id.im_tv_right));
        confirm();
        AppRun.waitFor("deleted", edit::isFinishing);
        c.pause().resume();
        // With its only address gone, the list shows its nodata view again.
        AppRun.waitFor("no addresses", () -> c.get().findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
    }
}
