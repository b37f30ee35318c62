package com.lib.utils.myutils.dialog;

import android.content.Context;

/**
 * A success message with only the OK button.
 */
public class SucDialog extends ErrorDialog {
    public SucDialog(Context context, int theme, String msg, float scaleWidth, float scaleHeight) {
        super(context, theme, msg, scaleWidth, scaleHeight, false);
    }
}
