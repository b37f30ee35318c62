/*
 * Generic findViewById lookups. The cast is unchecked, so a wrong target type fails with
 * ClassCastException where the result is assigned.
 */
package com.lib.utils.myutils.util;

import android.app.Activity;
import android.view.View;

/**
 * findViewById without casts.
 */
public class V {
    @SuppressWarnings("unchecked")
    public static <T extends View> T f(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T f(View view, int id) {
        return (T) view.findViewById(id);
    }
}
