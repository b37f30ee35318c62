package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.lib.utils.myutils.dialog.ErrorDialog;

import cn.torvetec.www.yiyuanapp.acty.Meirihaodian;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.ZhuCeYouLiActivity;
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
        AppRun.backend();
    }

    /** The main screen, as a fresh process starts it (its tab fragments are per-process singletons). */
    private static MainActivity main() {
        for (Class<?> tab : new Class<?>[] {NewShouYeFragment.class, NewFenLeiFragment.class, NewGouWuCheFragment.class,
                SheQuFragment.class, UserCenterFragment.class}) {
            ReflectionHelpers.setStaticField(tab, "instance", null);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of the main screen's tab fragment at a pager position. */
    private static View tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.my_viewpager);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView();
    }

    private static int count(AdapterView<?> list) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    /** Taps row {@code position} of a list, as a finger would. */
    private static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The home tab shows the flash sale, the notices, the columns and the guess-you-like goods from the backend. */
    @Test
    public void homeTabFillsFromTheBackend() {
        MainActivity main = main();
        final View home = tab(main, 0);
        final AdapterView<?> guess = home.findViewById(R.id.gridView);
        final LinearLayout columns = home.findViewById(R.id.new_shouye_model);
        AppRun.waitFor("home data", () -> columns.getChildCount() > 0 && count(guess) > 0);
        assertEquals("北风纯棉T恤", ((TextView) home.findViewById(R.id.text_name)).getText().toString());
        assertEquals("¥79.00", ((TextView) home.findViewById(R.id.text_money)).getText().toString());
        assertEquals("新人注册送100易币", ((TextView) home.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(6, columns.getChildCount());
        assertEquals("新品上架", ((TextView) columns.getChildAt(0).findViewById(R.id.title_name)).getText().toString());
        assertEquals(8, count(guess));
        ViewPager banners = home.findViewById(R.id.adGallery);
        assertTrue(banners.getAdapter().getCount() > 0);
        AppRun.shot(main, "home_goods_1_home");
    }

    /** Each entry of the home tab opens its screen, which loads its own content. */
    @Test
    public void homeEntriesLeadToTheirScreens() {
        MainActivity main = main();
        View home = tab(main, 0);
        final LinearLayout columns = home.findViewById(R.id.new_shouye_model);
        AppRun.waitFor("home data", () -> columns.getChildCount() == 6);
        String[] flags = {"0", "1", "2"};
        int[] areas = {R.id.shangxin_layout, R.id.zhihuan_layout, R.id.tongcheng_layout};
        for (int i = 0; i < 3; i++) {
            AppRun.tap(home.findViewById(areas[i]));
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
        tapRow(newsList, 0);
        NoticeH5Activity article = AppRun.follow(news, NoticeH5Activity.class);
        assertTrue(article.getIntent().getStringExtra("url").contains("article.html"));
    }

    /** The category tab lists categories and brands; a sub-category or a brand opens its goods list. */
    @Test
    public void categoryTabLeadsToGoodsLists() {
        MainActivity main = main();
        main.fenleiMethod(null);
        View tab = tab(main, 1);
        final LinearLayout cats = tab.findViewById(R.id.my_list);
        AppRun.waitFor("categories", () -> cats.getChildCount() == 3);
        View first = cats.getChildAt(0);
        assertEquals("服装", ((TextView) first.findViewById(R.id.name)).getText().toString());
        AppRun.tap(first.findViewById(R.id.layout_txt));
        assertTrue(first.findViewById(R.id.layout).isShown());
        tapRow(first.findViewById(R.id.sub_listview), 1);
        NewGoodsListActivity women = AppRun.follow(main, NewGoodsListActivity.class);
        AdapterView<?> grid = women.findViewById(R.id.sub_listview);
        AppRun.waitFor("女装 goods", () -> count(grid) == 1);
        assertEquals("木棉连衣裙", text(grid, 0, R.id.name));

        ((ViewPager) tab.findViewById(R.id.container)).setCurrentItem(1);
        android.support.v7.widget.RecyclerView brands = tab.findViewById(R.id.pp_list);
        AppRun.waitFor("brands", () -> brands.getAdapter().getItemCount() == 3);
        assertTrue(brands.isShown());
        brands.measure(0, 0);
        brands.layout(0, 0, 720, 2000);
        View group = brands.getChildAt(2);
        assertEquals("S", ((TextView) group.findViewById(R.id.pp_txt)).getText().toString());
        tapRow(group.findViewById(R.id.sub_listview), 0);
        NewGoodsListActivity brand = AppRun.follow(main, NewGoodsListActivity.class);
        assertEquals("声海", brand.getIntent().getStringExtra("title"));
        AdapterView<?> bgrid = brand.findViewById(R.id.sub_listview);
        AppRun.waitFor("声海 goods", () -> count(bgrid) == 2);
    }

    private static String text(AdapterView<?> list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Search: a query shows its results, is kept in the history, and the history can be cleared. */
    @Test
    public void searchShowsResultsAndKeepsHistory() {
        MainActivity main = main();
        AppRun.tap(tab(main, 1).findViewById(R.id.search_layout));
        SearchGoodListActy search = AppRun.follow(main, SearchGoodListActy.class);
        AppRun.type(search, R.id.im_tv_title, "声海");
        AppRun.tap(search.findViewById(R.id.im_rl_right));
        AdapterView<?> results = search.findViewById(R.id.my_listview);
        AppRun.waitFor("results", () -> count(results) == 2);
        assertTrue(results.isShown());
        assertTrue(text(results, 0, R.id.goods_info).contains("声海"));
        tapRow(results, 0);
        AppRun.follow(search, NewGoodsDetailActivity.class);

        AppRun.type(search, R.id.im_tv_title, "没有这种东西");
        AppRun.tap(search.findViewById(R.id.im_rl_right));
        AppRun.waitFor("no result", () -> search.findViewById(R.id.nodata).isShown());

        // a new search screen offers both past queries; picking one searches again
        SearchGoodListActy again = Robolectric.buildActivity(SearchGoodListActy.class,
                new Intent().putExtra("type", "0")).setup().get();
        again.findViewById(R.id.im_tv_title).requestFocus();
        ListView history = again.findViewById(R.id.listViews);
        assertEquals(2, count(history));
        assertEquals("声海", text(history, 0, R.id.search_tv));
        AppRun.tap(history.getAdapter().getView(0, null, history));
        AdapterView<?> res2 = again.findViewById(R.id.my_listview);
        AppRun.waitFor("history search", () -> count(res2) == 2);
        again.findViewById(R.id.im_tv_title).requestFocus();
        AppRun.tap(again.findViewById(R.id.search_iv));
        ((ErrorDialog) ShadowDialog.getLatestDialog()).btn_ok.performClick();
        assertEquals(0, count(history));
    }
}
