package com.lib.utils.myutils.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages: toasts at the bottom, top or centre, and a message dialog with an OK button.
 */
public class Toast_Dialog_My {
    private Context mContext;

    public Toast_Dialog_My(Context context) {
        mContext = context;
    }

    public void toshow(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /** pType is the message kind the page passes; the text is shown the same way. */
    public void toshow(String text, String pType) {
        toshow(text);
    }

    public void toTopshow(String text) {
        show(text, Gravity.TOP);
    }

    public void toCentershow(String text) {
        show(text, Gravity.CENTER);
    }

    public void toDialog(String text) {
        new AlertDialog.Builder(mContext).setMessage(text).setPositiveButton("确定", null).show();
    }

    private void show(String text, int gravity) {
        Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
