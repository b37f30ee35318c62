/*
 * Checks, under Robolectric, that a UserBean saved to the "user" SharedPreferences file is read
 * back by the constructor that takes those preferences, and that a file with nothing saved gives
 * an empty phone key.
 */
package cn.torvetec.www.yiyuanapp.entity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserBeanTest {
    @Test
    public void savedUserIsReadBack() {
        SharedPreferences spf = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals("", new UserBean(spf).getPhoneKey());

        // The nickname holds quote characters, which must come back unchanged.
        new UserBean("12", "13800000000", "小\"王\"", "http://h/a.png", "1", "0", "13800000000", "k3y", "5").saveUser2Spf(spf);
        UserBean user = new UserBean(spf);
        assertEquals("12", user.getUid());
        assertEquals("小\"王\"", user.getNickname());
        assertEquals("k3y", user.getPhoneKey());
        assertEquals("13800000000", user.getPhonenum());
    }
}
