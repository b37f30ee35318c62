/*
 * Drives the app's opening screens under Robolectric on a 360 by 640 dp xhdpi screen: the welcome
 * guide pager, the splash ad flipper, the main tab bar and the login prompts of the member tabs.
 * Each test builds a real activity, acts on its views, then uses AppRun.follow to reach the screen
 * that activity started. setUp calls AppRun.backend before every test, and tearDown calls
 * closeWindows and then keyKeptPrivate after it. The guide appears on a first build only, so the
 * second test builds WelcomeActy twice within one test.
 */
package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.myviews.lunbopic.AdGallery;

import cn.torvetec.www.yiyuanapp.acty.ADActivity;
import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.welcome.WelcomeActy;

/**
 * The app's start, as a user meets it; also the README's start command, which saves each screen reached
 * under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Before
    public void setUp() {
        AppRun.backend();
    }

    @After
    public void tearDown() {
        AppRun.closeWindows();
        AppRun.keyKeptPrivate();
    }

    /** First run: four guide pages, the last one's button opens the splash, which shows the ads and leads on. */
    @Test
    public void firstRunShowsTheGuideThenTheSplashThenTheTabs() {
        WelcomeActy welcome = Robolectric.buildActivity(WelcomeActy.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.am_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        View go = null;
        // Each page is made current in turn, without animation, so every screenshot gets its own
        // name, 1_guide_1 through 1_guide_4.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            AppRun.shot(welcome, "1_guide_" + (page + 1));
        }
        // The button is searched in every child the pager holds rather than by page index; a
        // visible one is kept, and a later visible match replaces an earlier one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.fz_bn_click);
            if (button.getVisibility() == View.VISIBLE) {
                go = button;
            }
        }
        assertNotNull("the last guide page has a button", go);
        go.performClick();

        ADActivity splash = AppRun.follow(welcome, ADActivity.class);
        final AdapterViewFlipper ads = splash.findViewById(R.id.viewflipper);
        // Waits until the flipper has items and the current item's first child, cast to ImageView,
        // has a drawable, so the screenshot shows a loaded image.
        AppRun.waitFor("splash ads", () -> ads.getAdapter() != null && ads.getAdapter().getCount() > 0
                && ((ImageView) ((ViewGroup) ads.getCurrentView()).getChildAt(0)).getDrawable() != null);
        AppRun.shot(splash, "2_splash");
        splash.findViewById(R.id.shou_btn).performClick();

        MainActivity main = AppRun.follow(splash, MainActivity.class);
        // Each of the five tab labels must be on screen and have non-empty text.
        for (int id : new int[] {R.id.shouye_txt, R.id.fenlei_txt, R.id.gouwuche_txt, R.id.shequ_txt, R.id.user_txt}) {
            TextView tab = main.findViewById(id);
            assertTrue(tab.isShown() && tab.getText().length() > 0);
        }
        final AdGallery banner = main.findViewById(R.id.adGallery);
        AppRun.waitFor("home tab banners", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0
                && banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        AppRun.shot(main, "3_main");
    }

    /** A later run skips the guide and goes straight to the splash. */
    @Test
    public void laterRunSkipsTheGuide() {
        WelcomeActy first = Robolectric.buildActivity(WelcomeActy.class).setup().get();
        assertEquals(4, ((ViewPager) first.findViewById(R.id.am_viewPager)).getAdapter().getCount());
        // This second build comes after the first in the same test, so it finds the guide already
        // seen; it finishes itself and starts ADActivity instead.
        WelcomeActy again = Robolectric.buildActivity(WelcomeActy.class).setup().get();
        assertTrue(again.isFinishing());
        AppRun.follow(again, ADActivity.class);
    }

    /** Logged out, the cart, community and me tabs ask for a login, and the prompt's button opens the login screen. */
    @Test
    public void memberTabsAskLoggedOutUsersToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three member tabs are tried in turn: the latest dialog must be a showing
        // ErrorDialog, and its OK button must start LoginActivity and dismiss the prompt before
        // the next tab is tapped.
        for (int id : new int[] {R.id.gouwuche_pic, R.id.shequ_pic, R.id.user_pic}) {
            AppRun.tap(main.findViewById(id));
            ErrorDialog prompt = (ErrorDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.btn_ok.performClick();
            AppRun.follow(main, LoginActivity.class);
            assertTrue(!prompt.isShowing());
        }
        AppRun.shot(main, "4_main_logged_out");
    }
}
