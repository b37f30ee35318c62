package com.lib.utils.myutils.myviews.titlebar;

import android.app.Activity;
import android.os.Build;

import com.lib.utils.myutils.R;

/**
 * Tints the status bar in the app colour (Android 5.0 and later).
 */
public class StatusBarCompat {
    public static void compat(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.appColor));
        }
    }
}
