package com.lib.utils.myutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lib.utils.myutils.R;

/**
 * A spinner with a message, shown while work goes on; the caller dismisses it.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme, String msg, float scaleWidth, float scaleHeight) {
        super(context, theme);
        setContentView(R.layout.lib_loading_dialog);
        ((TextView) findViewById(R.id.lib_loading_message)).setText(msg);
        setCancelable(false);
        LibDialogs.scaleWidth(this, scaleWidth);
    }
}
