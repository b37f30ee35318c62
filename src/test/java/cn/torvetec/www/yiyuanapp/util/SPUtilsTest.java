/*
 * Checks that SPUtils.get returns the given default for a key never stored, and otherwise the last
 * value put under that key, with each key kept apart from the others.
 */
package cn.torvetec.www.yiyuanapp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void readsBackTheChosenCityElseTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("南京市", SPUtils.get(context, "city", "南京市"));
        SPUtils.put(context, "city", "上海市");
        SPUtils.put(context, "cityid", "39");
        // A second put under city must replace the first one.
        SPUtils.put(context, "city", "杭州市");
        assertEquals("杭州市", SPUtils.get(context, "city", "南京市"));
        assertEquals("39", SPUtils.get(context, "cityid", "162"));
    }
}
