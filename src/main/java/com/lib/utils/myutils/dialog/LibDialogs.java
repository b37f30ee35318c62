package com.lib.utils.myutils.dialog;

import android.app.Dialog;
import android.view.WindowManager;

/**
 * Sizes the library's dialogs to the screens' 720-pixel design width.
 */
class LibDialogs {
    static void scaleWidth(Dialog dialog, float scaleWidth) {
        if (scaleWidth > 0) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (560 * scaleWidth);
            dialog.getWindow().setAttributes(params);
        }
    }
}
