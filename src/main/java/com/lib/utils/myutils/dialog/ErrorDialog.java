/*
 * Builds a message dialog from lib_error_dialog. The constructor finds the message view and both
 * buttons and gives each button a listener that only dismisses. It hides cancel when showCancel is
 * false, then sizes the window through LibDialogs. btn_ok and btn_cancel are public so callers can
 * swap in their own listener; setData changes the text later.
 */
package com.lib.utils.myutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lib.utils.myutils.R;

/**
 * A message with an OK button and, unless asked not to, a cancel button. Both dismiss it until a
 * caller sets its own listener.
 */
public class ErrorDialog extends Dialog {
    public Button btn_ok;
    public Button btn_cancel;
    private TextView message;

    public ErrorDialog(Context context, int theme, String msg, float scaleWidth, float scaleHeight) {
        this(context, theme, msg, scaleWidth, scaleHeight, true);
    }

    public ErrorDialog(Context context, int theme, String msg, float scaleWidth, float scaleHeight, boolean showCancel) {
        super(context, theme);
        setContentView(R.layout.lib_error_dialog);
        message = (TextView) findViewById(R.id.lib_dialog_message);
        btn_ok = (Button) findViewById(R.id.lib_dialog_ok);
        btn_cancel = (Button) findViewById(R.id.lib_dialog_cancel);
        // One listener shared by both buttons; a caller's setOnClickListener replaces it, so a
        // replacing listener must call dismiss itself if the dialog should close.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        btn_ok.setOnClickListener(dismiss);
        btn_cancel.setOnClickListener(dismiss);
        btn_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        setData(msg);
        // With scaleWidth 0 the window keeps the theme's width; 1.5 gives 560 × 1.5 = 840 pixels.
        LibDialogs.scaleWidth(this, scaleWidth);
    }

    public void setData(String msg) {
        message.setText(msg);
    }
}
