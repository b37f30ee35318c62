package com.lib.utils.myutils.dialog;

import android.content.Context;

import com.lib.utils.myutils.R;

/**
 * LoadingDialog in the library's dialog style at its natural width.
 */
public class LoadingDlg extends LoadingDialog {
    public LoadingDlg(Context context, String msg) {
        super(context, R.style.MyDialog, msg, 0, 0);
    }
}
