/*
 * Checks that UpdateManager.compareVersion compares dot-separated parts as numbers, so 1.10 is
 * newer than 1.9, and that missing trailing parts count as zero, so 1.0 equals 1 and is older than
 * 1.0.1.
 */
package cn.torvetec.www.yiyuanapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void comparesVersionsPartByPartAsNumbers() {
        assertTrue(UpdateManager.compareVersion("1.9", "1.10") < 0);
        assertTrue(UpdateManager.compareVersion("2.0", "1.9.9") > 0);
        assertTrue(UpdateManager.compareVersion("1.0", "1.0.1") < 0);
        assertEquals(0, UpdateManager.compareVersion("1.0", "1"));
    }
}
