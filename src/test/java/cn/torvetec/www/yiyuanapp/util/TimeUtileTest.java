/*
 * Checks that TimeUtile.getTime turns a string of Unix seconds into "yyyy-MM-dd HH:mm" in the
 * default time zone, which the test sets and the @After method puts back.
 */
package cn.torvetec.www.yiyuanapp.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtileTest {

    /**
     * Captured at construction so restore() can undo the zone change for later tests in the same
     * JVM.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void showsUnixSecondsAsLocalMinute() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // 1700000000 s = 2023-11-14 22:13:20 UTC = 2023-11-15 06:13:20 in UTC+8
        assertEquals("2023-11-15 06:13", TimeUtile.getTime("1700000000"));
        // Zero seconds is midnight UTC, which reads 08:00 in UTC+8.
        assertEquals("1970-01-01 08:00", TimeUtile.getTime("0"));
    }
}
