package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.torvetec.www.yiyuanapp.acty.MainActivity;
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
}
