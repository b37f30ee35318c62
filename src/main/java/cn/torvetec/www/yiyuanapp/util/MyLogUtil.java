/*
 * Forwards a tag and a message to Android's error-level log.
 */
package cn.torvetec.www.yiyuanapp.util;

import android.util.Log;

public class MyLogUtil {

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
