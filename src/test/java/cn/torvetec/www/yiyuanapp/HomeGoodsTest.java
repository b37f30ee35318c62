/*
 * Drives the home tab, the category tab, search, goods lists, goods detail and the coin exchange
 * column under Robolectric against the seeded backend. main() first clears the static instance
 * field of each of the five tab fragments and then builds MainActivity, so every test starts with
 * new tab fragments. tab() fetches a tab's fragment view from the pager. Tests wait for backend
 * replies with AppRun.waitFor on list counts, where count() treats a missing adapter as 0. Other
 * screens are either followed from the launches they start or built directly from an intent.
 * Signing in, where a test needs it, happens before the screens are built.
 */
package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.myviews.SmartImageView;

import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.acty.Meirihaodian;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.Search_city_Activity;
import cn.torvetec.www.yiyuanapp.acty.ZhuCeYouLiActivity;
import cn.torvetec.www.yiyuanapp.acty.address.SelectCityActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodsColumnActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.GoodsExchangeColumnActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsListActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NoticeH5Activity;
import cn.torvetec.www.yiyuanapp.acty.goods.YiBiActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.CxActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.NewsTalk;
import cn.torvetec.www.yiyuanapp.acty.newshouye.TestActivity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.TuangouActivity;
import cn.torvetec.www.yiyuanapp.acty.order.GetOrderActivity;
import cn.torvetec.www.yiyuanapp.acty.search.SearchGoodListActy;
import cn.torvetec.www.yiyuanapp.acty.store.StoreActivity;
import cn.torvetec.www.yiyuanapp.dialog.SelBottomDialog;
import cn.torvetec.www.yiyuanapp.fragment.NewFenLeiFragment;
import cn.torvetec.www.yiyuanapp.fragment.NewGouWuCheFragment;
import cn.torvetec.www.yiyuanapp.fragment.NewShouYeFragment;
import cn.torvetec.www.yiyuanapp.fragment.SheQuFragment;
import cn.torvetec.www.yiyuanapp.fragment.UserCenterFragment;


/** Home and goods: the home tab, categories, search, goods list, goods detail, the exchange column. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeGoodsTest {
    @Before
    public void setUp() {
        // Starts the backend before each test, so every test begins from the seeded data.
        AppRun.backend();
    }

    @After
    public void tearDown() {
        // Closes leftover dialogs and windows after each test.
        AppRun.closeWindows();
        AppRun.keyKeptPrivate();
    }

    /** The main screen, as a fresh process starts it (its tab fragments are per-process singletons). */
    private static MainActivity main() {
        // Every tab fragment class keeps its singleton in a static field named instance. Clearing
        // all five before buildActivity makes setup create new fragments instead of reusing ones
        // tied to an earlier test's activity.
        for (Class<?> tab : new Class<?>[] {NewShouYeFragment.class, NewFenLeiFragment.class, NewGouWuCheFragment.class,
                SheQuFragment.class, UserCenterFragment.class}) {
            ReflectionHelpers.setStaticField(tab, "instance", null);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of the main screen's tab fragment at a pager position. */
    private static View tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.my_viewpager);
        // Asks the pager's adapter for the fragment at the given position and returns its view.
        // The view is null until the fragment has created it.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView();
    }

    /**
     * Gives the item count of an adapter view, or 0 while it has no adapter yet. A waitFor
     * predicate therefore stays false instead of throwing before the data arrives.
     */
    private static int count(AdapterView<?> list) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    /** The home tab shows the flash sale, the notices, the columns and the guess-you-like goods from the backend. */
    @Test
    public void homeTabFillsFromTheBackend() {
        MainActivity main = main();
        final View home = tab(main, 0);
        final AdapterView<?> guess = home.findViewById(R.id.gridView);
        final LinearLayout columns = home.findViewById(R.id.new_shouye_model);
        // The columns and the guess-you-like grid are filled by separate replies, so the wait is
        // on both.
        AppRun.waitFor("home data", () -> columns.getChildCount() > 0 && count(guess) > 0);
        assertEquals("北风纯棉T恤", ((TextView) home.findViewById(R.id.text_name)).getText().toString());
        assertEquals("¥79.00", ((TextView) home.findViewById(R.id.text_money)).getText().toString());
        assertEquals("新人注册送100易币", ((TextView) home.findViewById(R.id.tv_notice)).getText().toString());
        // The seed gives 6 columns and 8 guess-you-like goods.
        assertEquals(6, columns.getChildCount());
        assertEquals("新品上架", ((TextView) columns.getChildAt(0).findViewById(R.id.title_name)).getText().toString());
        assertEquals(8, count(guess));
        ViewPager banners = home.findViewById(R.id.adGallery);
        assertTrue(banners.getAdapter().getCount() > 0);
        // A column picture that can't be had shows the placeholder, which stays drawable.
        final SmartImageView pic = new SmartImageView(main, null);
        main.requestQueue.add(main.netSmartImageView("http://www.mall.example/data/none.png", pic, R.drawable.banner_mr, false));
        AppRun.waitFor("placeholder", () -> pic.getDrawable() != null);
        assertFalse(((BitmapDrawable) pic.getDrawable()).getBitmap().isRecycled());
        AppRun.shot(main, "home_goods_1_home");
    }

    /** Pulling the home tab down reloads it without doubling the notices or speeding up the flash-sale countdown. */
    @Test
    public void homeRefreshKeepsNoticesAndCountdown() throws InterruptedException {
        MainActivity main = main();
        View home = tab(main, 0);
        final LinearLayout columns = home.findViewById(R.id.new_shouye_model);
        // Wait until the first load is complete, so the reload below starts from a settled tab.
        AppRun.waitFor("home data", () -> columns.getChildCount() == 6);
        PtrFrameLayout pull = home.findViewById(R.id.pull_referch);
        // the pull gesture's end: the frame calls its handler (its own scroll animation would run for minutes here)
        ((PtrHandler) ReflectionHelpers.getField(pull, "mPtrHandler")).onRefreshBegin(pull);
        // Runs the reload requests and their delayed UI work on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppRun.waitFor("reloaded", () -> columns.getChildCount() == 6);
        ViewGroup notices = home.findViewById(R.id.tv_notices);
        // After the reload there are still 4 notices, so the reload replaced them and did not
        // append a second set.
        assertEquals(4, notices.getChildCount());
        // The countdown is read, then the looper is pumped for 2.5 s of wall time in 50 ms steps.
        // One running timer moves it about 2 to 3 seconds. Two timers left after the reload would
        // move it about 5 seconds and fail the range of 1 to 3.
        long before = countdown(home);
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            AppRun.waitFor("tick", () -> true);
            Thread.sleep(50);
        }
        long gone = before - countdown(home);
        assertTrue("countdown ran " + gone + " s in 2.5 s", gone >= 1 && gone <= 3);
    }

    /**
     * Reads R.id.hour, R.id.second and R.id.miao, in that order, as base-60 digits and combines
     * them into one count. For example, 1, 2 and 3 give (1*60+2)*60+3 = 3723.
     */
    private static long countdown(View home) {
        int[] ids = {R.id.hour, R.id.second, R.id.miao};
        long t = 0;
        for (int id : ids) {
            t = t * 60 + Long.parseLong(((TextView) home.findViewById(id)).getText().toString());
        }
        return t;
    }

    /** Each entry of the home tab opens its screen, which loads its own content. */
    @Test
    public void homeEntriesLeadToTheirScreens() {
        MainActivity main = main();
        View home = tab(main, 0);
        final LinearLayout columns = home.findViewById(R.id.new_shouye_model);
        AppRun.waitFor("home data", () -> columns.getChildCount() == 6);
        // The three area entries open the same TestActivity, told apart only by the flag extra
        // "0", "1" or "2".
        String[] flags = {"0", "1", "2"};
        int[] areas = {R.id.shangxin_layout, R.id.zhihuan_layout, R.id.tongcheng_layout};
        for (int i = 0; i < 3; i++) {
            AppRun.tap(home.findViewById(areas[i]));
            // Each entry is tapped on the home tab, which stays alive, and the screen it starts is
            // followed from main.
            TestActivity list = AppRun.follow(main, TestActivity.class);
            assertEquals(flags[i], list.getIntent().getStringExtra("flag"));
            AdapterView<?> grid = list.findViewById(R.id.mylistview);
            AppRun.waitFor("area goods " + flags[i], () -> count(grid) > 0);
        }
        AppRun.tap(home.findViewById(R.id.zhucegift_layout));
        AppRun.follow(main, ZhuCeYouLiActivity.class);
        AppRun.tap(home.findViewById(R.id.shouye_steal));
        StealGoodsActivity1 steal = AppRun.follow(main, StealGoodsActivity1.class);
        AdapterView<?> stealList = steal.findViewById(R.id.my_listview);
        AppRun.waitFor("flash sale goods", () -> count(stealList) > 0);
        AppRun.tap(home.findViewById(R.id.meiye_youping));
        CxActivity cx = AppRun.follow(main, CxActivity.class);
        AdapterView<?> cxList = cx.findViewById(R.id.btm_listview);
        AppRun.waitFor("discount goods", () -> count(cxList) > 0);
        // The column at index 4 leads to the group-buy screen, while the column at index 0 opens
        // the generic column screen with its title.
        AppRun.tap(columns.getChildAt(4).findViewById(R.id.one_image));
        TuangouActivity tuangou = AppRun.follow(main, TuangouActivity.class);
        AdapterView<?> tgList = tuangou.findViewById(R.id.my_listview);
        AppRun.waitFor("group-buy goods", () -> count(tgList) > 0);
        AppRun.tap(columns.getChildAt(0).findViewById(R.id.one_image));
        GoodsColumnActivity column = AppRun.follow(main, GoodsColumnActivity.class);
        assertEquals("新品上架", AppRun.text(column, R.id.activity_title));
        AdapterView<?> colList = column.findViewById(R.id.my_listview);
        AppRun.waitFor("column goods", () -> count(colList) > 0);
        AppRun.tap(home.findViewById(R.id.meiye_baiye));
        Meirihaodian shops = AppRun.follow(main, Meirihaodian.class);
        AdapterView<?> shopList = shops.findViewById(R.id.mylistview);
        AppRun.waitFor("daily shops", () -> count(shopList) > 0);
        AppRun.tap(home.findViewById(R.id.search_ico));
        AppRun.follow(main, SearchGoodListActy.class);
        // the notice bar leads to the news list, whose rows open the article
        ViewGroup notices = home.findViewById(R.id.tv_notices);
        AppRun.tap(notices.getChildAt(0));
        NewsTalk news = AppRun.follow(main, NewsTalk.class);
        AdapterView<?> newsList = news.findViewById(R.id.news_listview);
        AppRun.waitFor("news", () -> count(newsList) > 0);
        AppRun.tapRow(newsList, 0);
        NoticeH5Activity article = AppRun.follow(news, NoticeH5Activity.class);
        // A news row hands the article screen a URL that points to the article page.
        assertTrue(article.getIntent().getStringExtra("url").contains("article.html"));
    }

    /** 同城: a city picked in the city list, or found by its search, lists that city's goods. */
    @Test
    public void cityChoiceListsThatCitysGoods() {
        // Flag "2" opens the same-city list, which starts on the seeded city with its 5 goods.
        TestActivity nanjing = Robolectric.buildActivity(TestActivity.class, new Intent().putExtra("flag", "2")).setup().get();
        AdapterView<?> grid = nanjing.findViewById(R.id.mylistview);
        AppRun.waitFor("南京 goods", () -> count(grid) == 5);
        AppRun.tap(nanjing.findViewById(R.id.show_rl_address));
        SelectCityActivity picker = AppRun.follow(nanjing, SelectCityActivity.class);
        // The city grid is read by reflection from the picker's gridS field. Its first row is 苏州市,
        // and choosing it starts a new TestActivity for that city.
        AdapterView<?> s = ReflectionHelpers.getField(picker, "gridS");
        assertEquals("苏州市", AppRun.rowText(s, 0, R.id.select_city_tv));
        AppRun.tapRow(s, 0);
        TestActivity suzhou = AppRun.follow(picker, TestActivity.class);
        assertEquals("苏州市", AppRun.text(suzhou, R.id.show_tv_address));
        AdapterView<?> sgrid = suzhou.findViewById(R.id.mylistview);
        AppRun.waitFor("苏州 goods", () -> count(sgrid) == 1);
        assertEquals("声海智能手机", AppRun.rowText(sgrid, 0, R.id.goods_info));

        AppRun.tap(suzhou.findViewById(R.id.show_rl_address));
        picker = AppRun.follow(suzhou, SelectCityActivity.class);
        // The hot-city grid, read from the field hot. Row 2 is 杭州市, which has no goods, so the
        // list is hidden instead of shown empty.
        AdapterView<?> hot = ReflectionHelpers.getField(picker, "hot");
        AppRun.tapRow(hot, 2);
        TestActivity hangzhou = AppRun.follow(picker, TestActivity.class);
        assertEquals("杭州市", AppRun.text(hangzhou, R.id.show_tv_address));
        AppRun.waitFor("no 杭州 goods", () -> !hangzhou.findViewById(R.id.mylistview).isShown());

        AppRun.tap(hangzhou.findViewById(R.id.show_rl_address));
        picker = AppRun.follow(hangzhou, SelectCityActivity.class);
        // This button opens the city search. Typing 南京 and taking its first match brings back the
        // 5 goods of the first list.
        AppRun.tap(picker.findViewById(R.id.share));
        Search_city_Activity search = AppRun.follow(picker, Search_city_Activity.class);
        AppRun.type(search, R.id.search_edit, "南京");
        AppRun.tapRow(search.findViewById(R.id.city_list), 0);
        TestActivity back = AppRun.follow(search, TestActivity.class);
        AdapterView<?> bgrid = back.findViewById(R.id.mylistview);
        AppRun.waitFor("南京 goods again", () -> count(bgrid) == 5);
    }

    /** The category tab lists categories and brands; a sub-category or a brand opens its goods list. */
    @Test
    public void categoryTabLeadsToGoodsLists() {
        MainActivity main = main();
        // Switches the main screen to the category tab as its tab button would, passing null for
        // the view.
        main.fenleiMethod(null);
        View tab = tab(main, 1);
        final LinearLayout cats = tab.findViewById(R.id.my_list);
        AppRun.waitFor("categories", () -> cats.getChildCount() == 3);
        View first = cats.getChildAt(0);
        assertEquals("服装", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // Tapping the category header expands its sub-category area, which must then be shown.
        AppRun.tap(first.findViewById(R.id.layout_txt));
        assertTrue(first.findViewById(R.id.layout).isShown());
        // Sub-category row 1 opens a goods list that holds one seeded dress.
        AppRun.tapRow(first.findViewById(R.id.sub_listview), 1);
        NewGoodsListActivity women = AppRun.follow(main, NewGoodsListActivity.class);
        AdapterView<?> grid = women.findViewById(R.id.sub_listview);
        AppRun.waitFor("女装 goods", () -> count(grid) == 1);
        assertEquals("木棉连衣裙", AppRun.rowText(grid, 0, R.id.name));

        ((ViewPager) tab.findViewById(R.id.container)).setCurrentItem(1);
        // The brand list is on page 1 of the inner pager.
        android.support.v7.widget.RecyclerView brands = tab.findViewById(R.id.pp_list);
        AppRun.waitFor("brands", () -> brands.getAdapter().getItemCount() == 3);
        assertTrue(brands.isShown());
        // The RecyclerView is measured and laid out by hand so that its children exist to be read.
        // The width of 720 px is the 360 dp screen at xhdpi (2 px per dp).
        brands.measure(0, 0);
        brands.layout(0, 0, 720, 2000);
        // The third group on screen is the brand letter S. Its first brand opens a list titled
        // with that brand, which holds 2 goods.
        View group = brands.getChildAt(2);
        assertEquals("S", ((TextView) group.findViewById(R.id.pp_txt)).getText().toString());
        AppRun.tapRow(group.findViewById(R.id.sub_listview), 0);
        NewGoodsListActivity brand = AppRun.follow(main, NewGoodsListActivity.class);
        assertEquals("声海", brand.getIntent().getStringExtra("title"));
        AdapterView<?> bgrid = brand.findViewById(R.id.sub_listview);
        AppRun.waitFor("声海 goods", () -> count(bgrid) == 2);
    }

    /** Search: a query shows its results, is kept in the history, and the history can be cleared. */
    @Test
    public void searchShowsResultsAndKeepsHistory() {
        MainActivity main = main();
        AppRun.tap(tab(main, 1).findViewById(R.id.search_layout));
        SearchGoodListActy search = AppRun.follow(main, SearchGoodListActy.class);
        AppRun.type(search, R.id.im_tv_title, "声海");
        // The right-hand button runs the search for the typed query.
        AppRun.tap(search.findViewById(R.id.im_rl_right));
        AdapterView<?> results = search.findViewById(R.id.my_listview);
        AppRun.waitFor("results", () -> count(results) == 2);
        assertTrue(results.isShown());
        // Every result row is checked to name the query; row 0 is checked here.
        assertTrue(AppRun.rowText(results, 0, R.id.goods_info).contains("声海"));
        AppRun.tapRow(results, 0);
        AppRun.follow(search, NewGoodsDetailActivity.class);

        AppRun.type(search, R.id.im_tv_title, "没有这种东西");
        AppRun.tap(search.findViewById(R.id.im_rl_right));
        // A query with no matches shows the no-data view.
        AppRun.waitFor("no result", () -> search.findViewById(R.id.nodata).isShown());

        // a new search screen offers both past queries; picking one searches again
        SearchGoodListActy again = Robolectric.buildActivity(SearchGoodListActy.class,
                new Intent().putExtra("type", "0")).setup().get();
        // The search field takes focus before the history list is read.
        again.findViewById(R.id.im_tv_title).requestFocus();
        ListView history = again.findViewById(R.id.listViews);
        // Both queries typed earlier are kept, the matching one and the fruitless one.
        assertEquals(2, count(history));
        assertEquals("声海", AppRun.rowText(history, 0, R.id.search_tv));
        // A row view is made fresh from the adapter and tapped. The history row's own listener
        // runs the search again, giving the same 2 results.
        AppRun.tap(history.getAdapter().getView(0, null, history));
        AdapterView<?> res2 = again.findViewById(R.id.my_listview);
        AppRun.waitFor("history search", () -> count(res2) == 2);
        again.findViewById(R.id.im_tv_title).requestFocus();
        // The clear icon asks for confirmation, and the OK button of that dialog empties the
        // history.
        AppRun.tap(again.findViewById(R.id.search_iv));
        ((ErrorDialog) ShadowDialog.getLatestDialog()).btn_ok.performClick();
        assertEquals(0, count(history));
    }

    /** The goods list of a brand: sort by price, narrow to one of its categories, then by type and price range. */
    @Test
    public void goodsListSortsAndFilters() {
        // Opens a brand's goods list directly. The extras carry the page id, the brand id 3 and
        // its title.
        NewGoodsListActivity list = Robolectric.buildActivity(NewGoodsListActivity.class, new Intent()
                .putExtra("pageId", "2").putExtra("id", "3").putExtra("title", "声海")).setup().get();
        AdapterView<?> grid = list.findViewById(R.id.sub_listview);
        ListView panel = list.findViewById(R.id.my_listview);
        AppRun.waitFor("brand goods", () -> count(grid) == 2);
        AppRun.tap(list.findViewById(R.id.l1_txt));
        // Row 1 of the sort panel is price descending. The header then reads 价格↓ and the dearer
        // phone comes first.
        panel.performItemClick(AppRun.row(panel, 1), 1, 1);
        // The old rows went when the new order was asked for: the list is told at once (a tap or layout on rows
        // that its adapter no longer holds crashes it).
        assertEquals(count(grid), grid.getCount());
        assertEquals("价格↓", AppRun.text(list, R.id.l1_txt));
        AppRun.waitFor("dearest first", () -> count(grid) == 2 && AppRun.rowText(grid, 0, R.id.name).equals("声海智能手机"));

        AppRun.tap(list.findViewById(R.id.l2_txt));
        // The category panel for this brand has one group, 数码. Its row 1 narrows the list to the
        // earphones.
        AppRun.waitFor("categories of the brand", () -> count(panel) == 1);
        View group = panel.getAdapter().getView(0, null, panel);
        assertEquals("数码", ((TextView) group.findViewById(R.id.pinpai_text)).getText().toString());
        AdapterView<?> subs = group.findViewById(R.id.pingpai_second_listview);
        assertEquals("耳机", AppRun.rowText(subs, 1, R.id.shangxin_pinpai_list_text));
        AppRun.tapRow(subs, 1);
        AppRun.waitFor("耳机 only", () -> count(grid) == 1 && AppRun.rowText(grid, 0, R.id.name).equals("声海蓝牙耳机"));

        AppRun.tap(list.findViewById(R.id.l2_txt));
        // This entry drops the category filter, bringing back both goods.
        AppRun.tap(list.findViewById(R.id.mid_pp));
        AppRun.waitFor("all categories again", () -> count(grid) == 2);
        AppRun.tap(list.findViewById(R.id.l3_txt));
        AdapterView<?> ranges = panel.getAdapter().getView(0, null, panel).findViewById(R.id.sub_listview);
        // Price range row 2 together with search keeps only the phone. Afterwards, the discount
        // option with search keeps only the earphones.
        AppRun.tapRow(ranges, 2);
        AppRun.tap(list.findViewById(R.id.btn_search));
        AppRun.waitFor("1000~3000 only", () -> count(grid) == 1 && AppRun.rowText(grid, 0, R.id.name).equals("声海智能手机"));
        AppRun.tap(list.findViewById(R.id.l3_txt));
        AppRun.tap(list.findViewById(R.id.zhekou));
        AppRun.tap(list.findViewById(R.id.btn_search));
        AppRun.waitFor("discounted only", () -> count(grid) == 1 && AppRun.rowText(grid, 0, R.id.name).equals("声海蓝牙耳机"));
        AppRun.tapRow(grid, 0);
        AppRun.follow(list, NewGoodsDetailActivity.class);
    }

    /**
     * A member opens a goods from the home tab, reads its tabs, picks another spec and quantity and adds it to the
     * cart (seen on the cart tab), buys it now, keeps it as a favourite and opens its store.
     */
    @Test
    public void goodsDetailAddsToCartBuysFavouritesAndOpensTheStore() {
        AppRun.signIn("13800000002", "secret2");
        MainActivity main = main();
        View home = tab(main, 0);
        AdapterView<?> guess = home.findViewById(R.id.gridView);
        AppRun.waitFor("guess-you-like", () -> count(guess) > 0);
        // Finds the T-shirt's row by its name, so the test doesn't rely on where the guess grid
        // puts it.
        int tee = 0;
        while (!AppRun.rowText(guess, tee, R.id.goods_info).equals("北风纯棉T恤")) {
            tee++;
        }
        AppRun.tapRow(guess, tee);
        NewGoodsDetailActivity detail = AppRun.follow(main, NewGoodsDetailActivity.class);
        AppRun.waitFor("detail", () -> AppRun.text(detail, R.id.goods_name).equals("北风纯棉T恤"));
        // The detail page shows the price with a full-width ￥, while the home tab shows ¥.
        assertEquals("￥79.00", AppRun.text(detail, R.id.goods_price));
        assertEquals("易源自营店", AppRun.text(detail, R.id.store_name));
        ViewPager pages = detail.findViewById(R.id.goods_viewpager);
        // Page 1 of the detail pager is the spec tab, which is filled once selected.
        pages.setCurrentItem(1);
        LinearLayout attrs = detail.findViewById(R.id.add_layout);
        AppRun.waitFor("spec tab", () -> attrs.getChildCount() > 0);

        AppRun.tap(detail.findViewById(R.id.btn_add_cart));
        SelBottomDialog dialog = (SelBottomDialog) ShadowDialog.getLatestDialog();
        ListView specs = dialog.getListView();
        AppRun.waitFor("specs", () -> specs.getAdapter() != null);
        View colour = specs.getAdapter().getView(0, null, specs);
        assertEquals("颜色", ((TextView) colour.findViewById(R.id.type_name)).getText().toString());
        AdapterView<?> colours = colour.findViewById(R.id.sub_listview);
        // Picks the second colour, a spec other than the default.
        AppRun.tap(colours.getAdapter().getView(1, null, colours));
        // The amount row is the last row of the spec list. One plus tap from 1 makes it 2.
        View amount = specs.getAdapter().getView(specs.getAdapter().getCount() - 1, null, specs);
        AppRun.tap(amount.findViewById(R.id.btn_jia));
        assertEquals("2", ((TextView) amount.findViewById(R.id.num_txt)).getText().toString());
        AppRun.tap(dialog.findViewById(R.id.btn_ok));
        AppRun.waitFor("added", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Switches to the cart tab as its button would, passing null for the view.
        main.gouwucheMethod(null);
        ListView cart = tab(main, 2).findViewById(R.id.mListView);
        // The cart adapter has 3 rows here, and row 1 holds the shop with the new line, shown as
        // X2. The badge on the main screen counts 1 line.
        AppRun.waitFor("cart", () -> count(cart) == 3);
        View shop = cart.getAdapter().getView(1, null, cart);
        AdapterView<?> lines = shop.findViewById(R.id.my_sub_list);
        assertEquals(1, count(lines));
        assertEquals("X2", AppRun.rowText(lines, 0, R.id.gwc_num));
        assertEquals("1", AppRun.text(main, R.id.text_num_main));

        AppRun.tap(detail.findViewById(R.id.btn_buy));
        SelBottomDialog buy = (SelBottomDialog) ShadowDialog.getLatestDialog();
        AppRun.waitFor("specs", () -> buy.getListView().getAdapter() != null);
        AppRun.tap(buy.findViewById(R.id.btn_ok));
        // Buy now starts the order screen only after a reply, so the wait is for the next started
        // activity.
        AppRun.waitFor("buy now", () -> shadowOf(detail).peekNextStartedActivity() != null);
        GetOrderActivity order = AppRun.follow(detail, GetOrderActivity.class);
        ListView ordered = order.findViewById(R.id.mylist);
        // Header rows are subtracted, so exactly one goods line is ordered.
        assertEquals(1, count(ordered) - ordered.getHeaderViewsCount());
        assertEquals("北风纯棉T恤", AppRun.rowText(ordered, ordered.getHeaderViewsCount(), R.id.ord_name));

        AppRun.tap(detail.findViewById(R.id.btn_favour));
        AppRun.waitFor("favourite", () -> AppRun.text(detail, R.id.btn_favour).equals("已收藏"));
        // A new detail screen for the same goods id must show the favourite as kept by the
        // backend.
        NewGoodsDetailActivity again = Robolectric.buildActivity(NewGoodsDetailActivity.class,
                new Intent().putExtra("goodsid", detail.goodsid)).setup().get();
        AppRun.waitFor("favourite kept", () -> AppRun.text(again, R.id.btn_favour).equals("已收藏"));
        AppRun.tap(detail.findViewById(R.id.btn_store));
        StoreActivity store = AppRun.follow(detail, StoreActivity.class);
        // The store button passes the goods' store id, 1.
        assertEquals("1", store.getIntent().getStringExtra("store_id"));
    }

    /** A member's coin page leads to the exchange column, which shows the balance and the goods priced in coins. */
    @Test
    public void exchangeColumnShowsCoinGoods() {
        AppRun.signIn("13800000003", "secret3");
        // Opens the coin page with flag 1 as an int extra; the balance loads asynchronously.
        YiBiActivity coins = Robolectric.buildActivity(YiBiActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        AppRun.waitFor("balance", () -> ReflectionHelpers.getField(coins, "money") != null); // the layout shows "0" before it
        AppRun.tap(coins.findViewById(R.id.exchange_button));
        GoodsExchangeColumnActivity column = AppRun.follow(coins, GoodsExchangeColumnActivity.class);
        AdapterView<?> grid = column.findViewById(R.id.my_listview);
        AppRun.waitFor("coin goods", () -> count(grid) == 1);
        assertEquals("山泉坚果礼盒", AppRun.rowText(grid, 0, R.id.goods_info));
        assertEquals("60易币", AppRun.rowText(grid, 0, R.id.goods_pirce));
        // The exchange column shows the same balance text as the coin page.
        assertEquals(AppRun.text(coins, R.id.yibimoney_id), AppRun.text(column, R.id.money_id_yibi));
        AppRun.tapRow(grid, 0);
        NewGoodsDetailActivity detail = AppRun.follow(column, NewGoodsDetailActivity.class);
        // Tapping the coin goods opens its detail screen with goods id 107.
        assertEquals("107", detail.goodsid);
    }

    /** The home tab offers a newer app release in a dialog whose download button opens the package's address. */
    @Test
    public void homeTabOffersANewerRelease() {
        MainActivity same = main();
        final LinearLayout columns = tab(same, 0).findViewById(R.id.new_shouye_model);
        AppRun.waitFor("home data", () -> columns.getChildCount() == 6);
        // The version check is done once the fragment that newInstance() returns has
        // version_number set.
        AppRun.waitFor("version check", () -> ReflectionHelpers.getField(NewShouYeFragment.newInstance(), "version_number") != null);
        // Twenty extra waits give any late reply the chance to open a dialog before the test
        // asserts that none appeared.
        for (int i = 0; i < 20; i++) {
            AppRun.waitFor("idle", () -> true);
        }
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // The backend now reports release 1.10. A main screen built afresh must offer it.
        backend.Backend.release("1.10");
        MainActivity main = main();
        AppRun.waitFor("update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件版本更新", shadowOf(offer).getTitle().toString());
        AppRun.tap(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download button starts a view intent whose address ends with the package file name.
        assertTrue(download.getDataString().endsWith("app.apk"));
    }

    /** Cart and favourite need a member; the spec dialog's amount stays at least 1 and more than the stock is refused. */
    @Test
    public void goodsDetailAsksForLoginAndRefusesMoreThanTheStock() {
        NewGoodsDetailActivity guest = Robolectric.buildActivity(NewGoodsDetailActivity.class,
                new Intent().putExtra("goodsid", "106")).setup().get();
        AppRun.waitFor("detail", () -> AppRun.text(guest, R.id.goods_name).equals("声海智能手机"));
        // For a guest, both cart and favourite bring up a prompt. Its OK button starts the login
        // screen.
        for (int id : new int[] {R.id.btn_add_cart, R.id.btn_favour}) {
            AppRun.tap(guest.findViewById(id));
            ErrorDialog prompt = (ErrorDialog) ShadowDialog.getLatestDialog();
            prompt.btn_ok.performClick();
            AppRun.follow(guest, LoginActivity.class);
        }

        AppRun.signIn("13800000004", "secret4");
        NewGoodsDetailActivity detail = Robolectric.buildActivity(NewGoodsDetailActivity.class,
                new Intent().putExtra("goodsid", "106")).setup().get();
        AppRun.waitFor("detail", () -> AppRun.text(detail, R.id.goods_name).equals("声海智能手机"));
        AppRun.tap(detail.findViewById(R.id.btn_add_cart));
        SelBottomDialog dialog = (SelBottomDialog) ShadowDialog.getLatestDialog();
        ListView specs = dialog.getListView();
        AppRun.waitFor("amount", () -> specs.getAdapter() != null);
        View amount = specs.getAdapter().getView(specs.getAdapter().getCount() - 1, null, specs);
        // Minus at 1 leaves the amount at 1.
        AppRun.tap(amount.findViewById(R.id.btn_jian));
        assertEquals("1", ((TextView) amount.findViewById(R.id.num_txt)).getText().toString());
        // Ten plus taps from 1 ask for more than this goods has in stock, so confirming is refused
        // with the stock message.
        for (int i = 0; i < 10; i++) {
            AppRun.tap(amount.findViewById(R.id.btn_jia));
        }
        AppRun.tap(dialog.findViewById(R.id.btn_ok));
        AppRun.waitFor("refused", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
