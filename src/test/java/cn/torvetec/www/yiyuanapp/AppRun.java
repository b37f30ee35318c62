package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.RegisterActivity;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.fragment.NewFenLeiFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.AllOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.AppraiseOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.RefundFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnGetOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnpayOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.OrderFragment.UnsendOrderFragment;
import cn.torvetec.www.yiyuanapp.fragment.NewGouWuCheFragment;
import cn.torvetec.www.yiyuanapp.fragment.NewShouYeFragment;
import cn.torvetec.www.yiyuanapp.fragment.SheQuFragment;
import cn.torvetec.www.yiyuanapp.fragment.UserCenterFragment;

/** Test helpers: the backend stand-in, waiting for replies on the main looper, following started screens, screenshots. */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Starts the backend stand-in (once) and gives it its seeded state again. Each test is a new app process: the
     * app's process-wide singletons, the cache of its preferences (ConfigSPF) and the main screen's tab fragments,
     * would otherwise outlive each test's application and carry its login and screens over.
     */
    public static void backend() {
        backend.Backend.start();
        backend.Backend.reset();
        ReflectionHelpers.setStaticField(com.lib.utils.myutils.util.ConfigSPF.class, "configSPF", null);
        for (Class<?> singleton : new Class<?>[] {NewShouYeFragment.class, NewFenLeiFragment.class, NewGouWuCheFragment.class,
                SheQuFragment.class, UserCenterFragment.class, AllOrderFragment.class, UnpayOrderFragment.class,
                UnsendOrderFragment.class, UnGetOrderFragment.class, AppraiseOrderFragment.class, RefundFragment.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
                    ReflectionHelpers.setStaticField(field, null);
                }
            }
        }
    }

    /**
     * Closes every window the test opened. The app's timers outlive their screens (as on a phone); with the windows
     * gone, their late ticks redraw nothing while the next test's app is being set up.
     */
    public static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(window, true);
        }
    }

    /** Fails if a call of the test reached the backend over plain http, or the log holds the signed-in member's key. */
    public static void keyKeptPrivate() {
        assertEquals("backend calls over plain http", "[]", backend.Backend.cleartext().toString());
        String key = new UserBean(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)).getPhoneKey();
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse("the log holds the login key: " + line.msg, !key.isEmpty() && line.msg != null && line.msg.contains(key));
        }
    }

    /** Runs the main looper for a while, for replies that no view shows arriving. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("the time to pass", () -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads and post back). */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The screen that {@code from} started last, created and resumed as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Types text into a field of the screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Registers {@code phone} on the register screen (reading the SMS code that the reply carries, as the app
     * holds it) and logs in with it on the login screen, as a user does; returns the finished login screen.
     */
    public static LoginActivity signIn(String phone, String password) {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_number, phone);
        tap(register.findViewById(R.id.get_check));
        waitFor("SMS code", () -> ReflectionHelpers.getField(register, "code") != null);
        type(register, R.id.check_code, (String) ReflectionHelpers.getField(register, "code"));
        type(register, R.id.set_pw, password);
        type(register, R.id.password_again, password);
        tap(register.findViewById(R.id.finish));
        waitFor("registration", register::isFinishing);
        final LoginActivity login = follow(register, LoginActivity.class);
        type(login, R.id.phone_num, phone);
        type(login, R.id.key_word, password);
        tap(login.findViewById(R.id.login_btn));
        waitFor("login", login::isFinishing);
        return login;
    }

    /** Signs in and opens the main screen's 我的 tab once it shows the member's coins; gives the main screen. */
    public static MainActivity meTab(String phone, String password) {
        signIn(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.user_pic));
        final TextView coins = UserCenterFragment.newInstance().getView().findViewById(R.id.user_yibi);
        waitFor("member info", () -> coins.getText().toString().startsWith("当前易币:"));
        return main;
    }

    /** A row of a list as the list draws it. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of view {@code id} in row {@code position} of a list. */
    public static String rowText(AdapterView<?> list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps row {@code position} of a list, as a finger would. */
    public static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    public static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The text a screen shows in a TextView. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view as a finger would: the nearest clickable view that holds it takes the tap. */
    public static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves what the screen shows as target/screenshots/NAME.png. */
    public static void shot(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
