package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.torvetec.www.yiyuanapp.acty.LoginActivity;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

/** Accounts: register, log in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        AppRun.backend();
    }

    @After
    public void tearDown() {
        AppRun.closeWindows();
        AppRun.keyKeptPrivate();
    }

    /** A user registered on the register screen logs in on the login screen, which keeps the login key. */
    @Test
    public void registeredUserLogsIn() {
        LoginActivity login = AppRun.signIn("13800000001", "secret1");
        UserBean user = new UserBean(login.getSharedPreferences("user", Context.MODE_PRIVATE));
        assertEquals("13800000001", user.getUsername());
        assertFalse(user.getPhoneKey().isEmpty());
    }
}
