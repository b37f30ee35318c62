/*
 * setMyError puts a logging handler in front of whatever default handler was set before. The
 * installed flag makes later calls return at once, so the chain is never wrapped twice.
 */
package com.lib.utils.myutils.myerror;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception before the previous handler (the platform's) ends the app.
 */
public class MyErroUtil {
    private static boolean installed = false;

    public static void setMyError(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("MyErroUtil", "uncaught in " + t.getName(), e);
                // With no earlier handler the exception is only logged, and the dying thread ends
                // after this returns.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
