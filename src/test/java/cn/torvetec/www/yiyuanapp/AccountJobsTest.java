/*
 * Robolectric tests that drive the account screens end to end. They cover registering in one or
 * two steps, setting a password by SMS code, logging in and out, and the settings pages for
 * nickname, password, e-mail, avatar, cache and web pages. Each test begins after AppRun.backend
 * in setUp and ends with AppRun.closeWindows and keyKeptPrivate in tearDown. Screens are reached
 * by tapping views and then following the started activity with AppRun.follow. Replies from the
 * server are awaited with AppRun.waitFor or waitToast rather than read at once. Codes a user would
 * receive are read back from the screen's own code field or from the message list.
 */
package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.ContentData;

import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.MyNewsActivity;
import cn.torvetec.www.yiyuanapp.acty.NewRegisterActivity;
import cn.torvetec.www.yiyuanapp.acty.NewRegisterActivityTwo;
import cn.torvetec.www.yiyuanapp.acty.RegisterActivity;
import cn.torvetec.www.yiyuanapp.acty.XieYiActivity;
import cn.torvetec.www.yiyuanapp.acty.ZhuCeYouLiActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.AboutUsActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.BindYouXiangActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.ChangeNickActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.SetNewPWActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.SettingActivity;
import cn.torvetec.www.yiyuanapp.acty.setting.UserInfo;
import cn.torvetec.www.yiyuanapp.acty.setting.UserInfoResponse;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.fragment.UserCenterFragment;

/** Accounts and settings: register, find and change the password, nickname, e-mail, avatar, cache, log out, pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The account every test uses. The password-changing tests each set a distinct new password
     * (newpass2, newpass3, newpass4).
     */
    static final String PHONE = "13800000002", PW = "secret1";

    @Before
    public void setUp() {
        // JUnit calls this before every test, ahead of any screen being built.
        AppRun.backend();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, whether it passed or failed.
        AppRun.closeWindows();
        AppRun.keyKeptPrivate();
    }

    /** The SMS code as the screen holds it (it checks the typed code against it). */
    static String smsCode(Activity screen) {
        // The field stays null until the screen holds a code, and it is still null after a refused
        // request (see accountChangesRefuseBadInput). So the helper waits for the field before
        // reading it.
        AppRun.waitFor("SMS code", () -> ReflectionHelpers.getField(screen, "code") != null);
        return ReflectionHelpers.getField(screen, "code");
    }

    /**
     * Types both fields and taps login. The caller judges the outcome, either by waiting for the
     * screen to finish or by waiting for the error toast.
     */
    static void logIn(LoginActivity login, String phone, String pw) {
        AppRun.type(login, R.id.phone_num, phone);
        AppRun.type(login, R.id.key_word, pw);
        AppRun.tap(login.findViewById(R.id.login_btn));
    }

    static UserCenterFragment me(MainActivity main) {
        // Searches the attached fragments for the "me" tab. It returns null if the tab is not
        // there, and the callers then fail with a NullPointerException.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof UserCenterFragment) return (UserCenterFragment) f;
        return null;
    }

    /** The member as the "me" tab last loaded it (and hands it to the settings). */
    static UserInfo member(MainActivity main) {
        // Reads the private info field that the tab filled from the server reply, then unwraps its
        // data. Callers poll this after onResume because the reload only lands later.
        return ((UserInfoResponse) ReflectionHelpers.getField(me(main), "info")).getDatas();
    }

    /** Taps an entry of the "me" tab's grid (0 favourites ... 4 about us, 5 settings). */
    static void grid(MainActivity main, int position) {
        GridView g = me(main).getView().findViewById(R.id.gridview);
        // performItemClick fires the grid's item-click listener for the position without needing a
        // row view. The position is also passed as the id.
        g.performItemClick(null, position, position);
    }

    static SettingActivity settings(MainActivity main) {
        // Position 5 is the settings entry. The settings screen it opens is returned through
        // AppRun.follow.
        grid(main, 5);
        return AppRun.follow(main, SettingActivity.class);
    }

    /** The register screen, reached from the login screen; the agreement link shows the agreement. */
    @Test
    public void registerFromTheLoginScreenAfterReadingTheAgreement() {
        // Robolectric's setup() runs create, start and resume, so the views can be tapped straight
        // away.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.tap(login.findViewById(R.id.register));
        RegisterActivity register = AppRun.follow(login, RegisterActivity.class);
        AppRun.tap(register.findViewById(R.id.agreement));
        XieYiActivity xieyi = AppRun.follow(register, XieYiActivity.class);
        // The agreement text shows up after the screen starts, so the test waits for the title
        // before checking the body.
        AppRun.waitFor("agreement", () -> AppRun.text(xieyi, R.id.titie).equals("用户注册协议"));
        assertTrue(AppRun.text(xieyi, R.id.content).contains("本协议是用户与本平台之间的约定。\n"));

        // Back on the register screen, which stays open under the agreement. The steps run in
        // order: phone, code request, then the code, password and repeated password.
        AppRun.type(register, R.id.phone_number, PHONE);
        AppRun.tap(register.findViewById(R.id.get_check));
        AppRun.type(register, R.id.check_code, smsCode(register));
        AppRun.type(register, R.id.set_pw, PW);
        AppRun.type(register, R.id.password_again, PW);
        AppRun.tap(register.findViewById(R.id.finish));
        // isFinishing turns true once the screen closes itself after the registration is accepted.
        AppRun.waitFor("registered", register::isFinishing);
        assertEquals("注册成功", AppRun.toast());
        // The register screen hands over to a fresh login screen, where the new account must be
        // able to log in.
        LoginActivity again = AppRun.follow(register, LoginActivity.class);
        logIn(again, PHONE, PW);
        AppRun.waitFor("login", again::isFinishing);
    }

    /** Two steps: the phone, then the SMS code (the button waits for the right one) and the password. */
    @Test
    public void registerInTwoSteps() {
        // flag and data "1" choose the register flow of the two-step screens.
        // findThePasswordInTwoSteps passes "2" instead, to find the password.
        Intent start = new Intent().putExtra("flag", "1").putExtra("data", "1");
        NewRegisterActivity one = Robolectric.buildActivity(NewRegisterActivity.class, start).setup().get();
        AppRun.type(one, R.id.phone_number, PHONE);
        AppRun.tap(one.findViewById(R.id.next_step));
        NewRegisterActivityTwo two = AppRun.follow(one, NewRegisterActivityTwo.class);
        assertEquals("注册", AppRun.text(two, R.id.activity_title));
        String code = smsCode(two);
        AppRun.type(two, R.id.key_word, PW);
        AppRun.type(two, R.id.again_key_word, PW);
        // Types a code certain to differ from the real one: "111111" when the real code is
        // "000000", and "000000" otherwise.
        AppRun.type(two, R.id.phone_num, code.equals("000000") ? "111111" : "000000");
        // The button stays disabled for the wrong code and is enabled once the typed code matches.
        assertFalse(two.findViewById(R.id.login_btn).isEnabled());
        AppRun.type(two, R.id.phone_num, code);
        assertTrue(two.findViewById(R.id.login_btn).isEnabled());
        AppRun.tap(two.findViewById(R.id.login_btn));
        AppRun.waitFor("registered", two::isFinishing);
        LoginActivity login = AppRun.follow(two, LoginActivity.class);
        logIn(login, PHONE, PW);
        AppRun.waitFor("login", login::isFinishing);
    }

    /** Find the password in two steps (flag "2"): a new password, then log in with it. */
    @Test
    public void findThePasswordInTwoSteps() {
        // The account is signed in with PW first, and this test then replaces that password.
        AppRun.signIn(PHONE, PW);
        Intent start = new Intent().putExtra("flag", "2").putExtra("data", "2");
        NewRegisterActivity one = Robolectric.buildActivity(NewRegisterActivity.class, start).setup().get();
        // flag "2" gives the first screen the find-password title.
        assertEquals("找回密码", AppRun.text(one, R.id.activity_title));
        AppRun.type(one, R.id.phone_number, PHONE);
        AppRun.tap(one.findViewById(R.id.next_step));
        NewRegisterActivityTwo two = AppRun.follow(one, NewRegisterActivityTwo.class);
        String code = smsCode(two);
        AppRun.type(two, R.id.key_word, "newpass2");
        AppRun.type(two, R.id.again_key_word, "newpass2");
        AppRun.type(two, R.id.phone_num, code);
        AppRun.tap(two.findViewById(R.id.login_btn));
        AppRun.waitFor("password set", two::isFinishing);
        assertEquals("修改成功", AppRun.toast());
        LoginActivity login = AppRun.follow(two, LoginActivity.class);
        // Logging in with the new password shows that the change took effect.
        logIn(login, PHONE, "newpass2");
        AppRun.waitFor("login", login::isFinishing);
    }

    /** The login screen's "forgot password" sets a new one by SMS code. */
    @Test
    public void forgotPasswordFromTheLoginScreen() {
        AppRun.signIn(PHONE, PW);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.tap(login.findViewById(R.id.forget_pw));
        SetNewPWActivity set = AppRun.follow(login, SetNewPWActivity.class);
        AppRun.type(set, R.id.phone_number, PHONE);
        AppRun.tap(set.findViewById(R.id.get_checek_code));
        // smsCode is called after get_checek_code is tapped, because it waits for the code field
        // that the request fills in.
        AppRun.type(set, R.id.check_code, smsCode(set));
        AppRun.type(set, R.id.password, "newpass3");
        AppRun.type(set, R.id.confirm_password, "newpass3");
        AppRun.tap(set.findViewById(R.id.over_btn));
        AppRun.waitFor("password set", set::isFinishing);
        LoginActivity again = AppRun.follow(set, LoginActivity.class);
        logIn(again, PHONE, "newpass3");
        AppRun.waitFor("login", again::isFinishing);
    }

    /** A wrong password: the server's message is shown, the screen stays and no key is kept. */
    @Test
    public void wrongPasswordIsShown() {
        AppRun.signIn(PHONE, PW);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clears the kept login data first. That way, the empty key checked below can only mean
        // the failed login kept nothing.
        login.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        logIn(login, PHONE, "wrongpw");
        // The message comes from the server's reply, so the test waits for it instead of reading
        // the toast at once.
        AppRun.waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", new UserBean(login.getSharedPreferences("user", Context.MODE_PRIVATE)).getPhoneKey());
    }

    /** Log out from the settings: confirmed, the main screen goes home and the "me" tab asks for a login. */
    @Test
    public void logOut() {
        // Starts from the logged-in main screen that AppRun.meTab returns.
        MainActivity main = AppRun.meTab(PHONE, PW);
        SettingActivity set = settings(main);
        // Log-out asks for confirmation in an ErrorDialog, and clicking that dialog's OK button
        // carries it out.
        AppRun.tap(set.findViewById(R.id.login_out_btn));
        ((ErrorDialog) ShadowDialog.getLatestDialog()).btn_ok.performClick();
        assertTrue(set.isFinishing());
        // Pausing and resuming the main screen makes it react to the log-out, which moves the
        // pager back to the first page.
        main.onPause();
        main.onResume();
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.my_viewpager)).getCurrentItem());
        // An empty phone key means the kept login was cleared.
        assertEquals("", new UserBean(main.getSharedPreferences("user", Context.MODE_PRIVATE)).getPhoneKey());
        // While logged out, the user picture brings up a dialog, and its OK button leads to the
        // login screen.
        AppRun.tap(main.findViewById(R.id.user_pic));
        ((ErrorDialog) ShadowDialog.getLatestDialog()).btn_ok.performClick();
        AppRun.follow(main, LoginActivity.class);
    }

    /** A new nickname shows in the settings and on the "me" tab. */
    @Test
    public void changeNickname() {
        MainActivity main = AppRun.meTab(PHONE, PW);
        SettingActivity set = settings(main);
        AppRun.tap(set.findViewById(R.id.nick_layout));
        // The settings start the nickname screen for a result. So the test builds that screen from
        // the same intent and later hands its result back.
        Intent asked = shadowOf(set).getNextStartedActivityForResult().intent;
        ChangeNickActivity nick = Robolectric.buildActivity(ChangeNickActivity.class, asked).setup().get();
        AppRun.type(nick, R.id.editText, "小明");
        AppRun.tap(nick.findViewById(R.id.conserve));
        AppRun.waitFor("saved", nick::isFinishing);
        // receiveResult calls the settings' onActivityResult with the nickname screen's result
        // code and intent. That call is what updates nick_name.
        shadowOf(set).receiveResult(asked, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("小明", AppRun.text(set, R.id.nick_name));
        // The tab shows the new name only after the reload that onResume starts, hence the wait.
        me(main).onResume();
        AppRun.waitFor("nickname on the me tab",
                () -> ((TextView) me(main).getView().findViewById(R.id.user_name)).getText().toString().equals("小明"));
    }

    /** Change the password from the settings (code to the account's phone), then log in with it. */
    @Test
    public void changePassword() {
        MainActivity main = AppRun.meTab(PHONE, PW);
        SettingActivity set = settings(main);
        AppRun.tap(set.findViewById(R.id.keyword_layout));
        SetNewPWActivity pw = AppRun.follow(set, SetNewPWActivity.class);
        AppRun.type(pw, R.id.phone_number, PHONE);
        AppRun.tap(pw.findViewById(R.id.get_checek_code));
        AppRun.type(pw, R.id.check_code, smsCode(pw));
        AppRun.type(pw, R.id.password, "newpass4");
        AppRun.type(pw, R.id.confirm_password, "newpass4");
        AppRun.tap(pw.findViewById(R.id.over_btn));
        AppRun.waitFor("password changed", pw::isFinishing);
        LoginActivity login = AppRun.follow(pw, LoginActivity.class);
        // The old password must now fail with the error toast before the new password is tried on
        // the same screen.
        logIn(login, PHONE, PW);
        AppRun.waitToast("用户名或密码错误");
        logIn(login, PHONE, "newpass4");
        AppRun.waitFor("login", login::isFinishing);
    }

    /** Bind an e-mail with the code mailed (the member's message box stands in for the mailbox). */
    @Test
    public void bindEmail() {
        MainActivity main = AppRun.meTab(PHONE, PW);
        SettingActivity set = settings(main);
        AppRun.tap(set.findViewById(R.id.youxiang_layout));
        BindYouXiangActivity bind = AppRun.follow(set, BindYouXiangActivity.class);
        AppRun.type(bind, R.id.editText, "me@mail.test");
        // The first button asks for a code to be mailed to the typed address.
        AppRun.tap(bind.findViewById(R.id.bing_youxiang_btn));
        AppRun.waitToast("发送验证码成功注意查收");
        String mail = mailbox();
        // The code is whatever follows the full-width colon in the message. Without a colon,
        // indexOf gives -1 and substring(0) types the whole text.
        AppRun.type(bind, R.id.bing_youxiang_ed, mail.substring(mail.indexOf('：') + 1));
        AppRun.tap(bind.findViewById(R.id.bing_youxiang_btn2));
        AppRun.waitFor("bound", bind::isFinishing);
        assertEquals("绑定成功", AppRun.toast());

        me(main).onResume();
        // After onResume the tab reloads the member, so the test waits until the e-mail field
        // holds the bound address.
        AppRun.waitFor("member again", () -> "me@mail.test".equals(member(main).getMember_email()));
        SettingActivity again = settings(main);
        AppRun.tap(again.findViewById(R.id.youxiang_layout));
        BindYouXiangActivity bound = AppRun.follow(again, BindYouXiangActivity.class);
        // A fresh bind screen is filled in with the bound address. Asking for a code again is
        // refused straight away with a toast.
        assertEquals("me@mail.test", AppRun.text(bound, R.id.editText));
        AppRun.tap(bound.findViewById(R.id.bing_youxiang_btn));
        assertEquals("该邮箱已绑定！", AppRun.toast());
    }

    /** The newest message's text, as the message screen shows it. */
    static String mailbox() {
        // Opens the message screen and waits for its list to hold at least one row.
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.my_news_listview);
        AppRun.waitFor("messages", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Row 0 is taken as the newest message. getView builds it straight from the adapter,
        // without the list having to lay out children.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.desc)).getText().toString();
    }

    /** The picture the album hands back: a content row whose _data is a file. */
    public static class Album extends ContentProvider {
        /**
         * Static, so the test can set the file before Robolectric creates the provider. Every
         * query returns this one path.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection and selection, and answers any query with a single row whose
         * DATA column holds path.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Change the avatar: album, crop view, done uploads it and the "me" tab shows the new picture's address. */
    @Test
    public void changeAvatarFromTheAlbum() throws Exception {
        MainActivity main = AppRun.meTab(PHONE, PW);
        // Copies an app image into the pictures folder, so the album has a real file to hand back.
        File pic = new File(ContentData.BASE_PICS, "album.png");
        java.nio.file.Files.copy(new File("src/main/res/mipmap-mdpi/tx_mr.png").toPath(), pic.toPath());
        Album.path = pic.getAbsolutePath();
        Robolectric.setupContentProvider(Album.class, "media");
        SettingActivity set = settings(main);
        AppRun.tap(set.findViewById(R.id.head_layout));
        // head_layout opens a dialog, and its pick-image entry starts the album pick for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.appcls_bottom_pick_image).performClick();
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back a content uri as the album would. The id in it does not matter, because the
        // provider ignores the uri.
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picked picture opens the crop area inside the settings, with one child view in the
        // crop frame.
        assertEquals(View.VISIBLE, set.findViewById(R.id.ea_rl_cutPic).getVisibility());
        assertEquals(1, ((FrameLayout) set.findViewById(R.id.cut_pic_view)).getChildCount());
        // btn_done uploads the cropped picture. The toast confirms the upload, and the edit layout
        // is shown again.
        AppRun.tap(set.findViewById(R.id.btn_done));
        AppRun.waitToast("上传成功");
        assertEquals(View.VISIBLE, set.findViewById(R.id.edit_layout).getVisibility());
        me(main).onResume();
        // The member's icon address changes only after the reload started by onResume completes.
        AppRun.waitFor("new avatar", () -> member(main).getUser_icon().contains("/data/upload/up"));
    }

    /** The settings show the version; clearing the cache empties the picture folder and says so. */
    @Test
    public void clearCache() throws Exception {
        MainActivity main = AppRun.meTab(PHONE, PW);
        SettingActivity set = settings(main);
        // The version label is filled in after the screen starts, so the test waits for it.
        AppRun.waitFor("version", () -> AppRun.text(set, R.id.version_number).equals("当前版本号：(1.0)"));
        File cached = new File(ContentData.BASE_PICS, "cached.jpg");
        // Creates an empty file in the pictures folder, so the clear can be seen to remove it.
        new FileOutputStream(cached).close();
        AppRun.tap(set.findViewById(R.id.clear_cache_layout));
        // The file is already gone right after the tap, so the deletion happens synchronously. The
        // toast comes later.
        assertFalse(cached.exists());
        // Advances the main looper's clock by 1.6 s, long enough for the delayed success toast to
        // be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("缓存清除成功!", AppRun.toast());
    }

    /** About us (from the "me" tab and the settings) and the register-gift page (home tab) show their web pages. */
    @Test
    public void aboutUsAndRegisterGiftPages() {
        MainActivity main = AppRun.meTab(PHONE, PW);
        // Position 4 is the about-us entry of the "me" tab grid.
        grid(main, 4);
        AboutUsActivity about = AppRun.follow(main, AboutUsActivity.class);
        assertEquals("关于我们", AppRun.text(about, R.id.text));
        assertEquals("http://www.mall.example/about.html",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        SettingActivity set = settings(main);
        AppRun.tap(set.findViewById(R.id.consumer_notice_layout));
        AppRun.follow(set, AboutUsActivity.class);

        // shouye_pic switches the main screen to the home tab, where the register-gift entry is.
        AppRun.tap(main.findViewById(R.id.shouye_pic));
        View gift = main.findViewById(R.id.zhucegift_layout);
        AppRun.tap(gift);
        ZhuCeYouLiActivity youli = AppRun.follow(main, ZhuCeYouLiActivity.class);
        assertEquals("注册有礼", AppRun.text(youli, R.id.text));
        WebView web = youli.findViewById(R.id.webview);
        // The gift page's address is loaded after the screen starts, so the test waits for any
        // address before checking it.
        AppRun.waitFor("gift page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("youli"));
    }

    /** Register refuses a wrong code, a phone changed after the code, an unticked agreement, a taken phone. */
    @Test
    public void registerRefusesBadInput() {
        AppRun.signIn(PHONE, PW);
        // The phone already belongs to the signed-in account, so the first code request is
        // refused.
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        AppRun.type(r, R.id.phone_number, PHONE);
        AppRun.tap(r.findViewById(R.id.get_check));
        AppRun.waitToast("该手机号已被注册");
        AppRun.type(r, R.id.phone_number, "13800000003");
        AppRun.tap(r.findViewById(R.id.get_check));
        String code = smsCode(r);
        AppRun.type(r, R.id.set_pw, PW);
        AppRun.type(r, R.id.password_again, PW);
        // The same wrong-code choice as in registerInTwoSteps, which must be refused.
        AppRun.type(r, R.id.check_code, code.equals("000000") ? "111111" : "000000");
        AppRun.tap(r.findViewById(R.id.finish));
        assertEquals("验证码不正确", AppRun.toast());
        AppRun.type(r, R.id.check_code, code);
        // Keeps the right code but changes the phone after the code was requested, which the
        // screen refuses.
        AppRun.type(r, R.id.phone_number, "13800000004");
        AppRun.tap(r.findViewById(R.id.finish));
        assertEquals("输入手机号不一致", AppRun.toast());
        AppRun.type(r, R.id.phone_number, "13800000003");
        // Tapping choose unticks the agreement, and the agreement must be ticked to register.
        AppRun.tap(r.findViewById(R.id.choose));
        AppRun.tap(r.findViewById(R.id.finish));
        assertEquals("请阅读并接受用户协议", AppRun.toast());
        assertFalse(r.isFinishing());

        // Opening step two directly with a taken phone makes that screen check the phone itself
        // and close with the taken-phone toast.
        Intent taken = new Intent().putExtra("phone", PHONE).putExtra("flag", "1").putExtra("data", "1");
        NewRegisterActivityTwo two = Robolectric.buildActivity(NewRegisterActivityTwo.class, taken).setup().get();
        AppRun.waitFor("taken phone", two::isFinishing);
        assertEquals("该手机号已被注册", AppRun.toast());
    }

    /** Account changes refuse: another phone than the account's, an empty nickname, a wrong e-mail code. */
    @Test
    public void accountChangesRefuseBadInput() {
        MainActivity main = AppRun.meTab(PHONE, PW);
        SettingActivity set = settings(main);
        AppRun.tap(set.findViewById(R.id.keyword_layout));
        SetNewPWActivity pw = AppRun.follow(set, SetNewPWActivity.class);
        // A phone other than the account's is refused before any code is requested, so the code
        // field stays null.
        AppRun.type(pw, R.id.phone_number, "13800000009");
        AppRun.tap(pw.findViewById(R.id.get_checek_code));
        assertEquals("输入手机号与注册号不一致", AppRun.toast());
        assertEquals(null, ReflectionHelpers.getField(pw, "code"));

        AppRun.tap(set.findViewById(R.id.nick_layout));
        ChangeNickActivity nick = Robolectric.buildActivity(ChangeNickActivity.class,
                shadowOf(set).getNextStartedActivityForResult().intent).setup().get();
        // An empty nickname is refused, and the screen stays open.
        AppRun.type(nick, R.id.editText, "");
        AppRun.tap(nick.findViewById(R.id.conserve));
        assertEquals("昵称不能为空", AppRun.toast());
        assertFalse(nick.isFinishing());

        AppRun.tap(set.findViewById(R.id.youxiang_layout));
        BindYouXiangActivity bind = AppRun.follow(set, BindYouXiangActivity.class);
        AppRun.type(bind, R.id.editText, "me@mail.test");
        AppRun.tap(bind.findViewById(R.id.bing_youxiang_btn));
        AppRun.waitToast("发送验证码成功注意查收");
        // A code other than the mailed one, so the bind is refused and the screen stays open.
        AppRun.type(bind, R.id.bing_youxiang_ed, "999999x");
        AppRun.tap(bind.findViewById(R.id.bing_youxiang_btn2));
        AppRun.waitToast("输入验证码有误！");
        assertFalse(bind.isFinishing());
    }
}
