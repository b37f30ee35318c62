package cn.torvetec.www.yiyuanapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A centred dialog around the caller's view; its width is 600 of the 720 design pixels, scaled to
 * the screen by scaleWidth.
 */
public class PayDialog extends Dialog {

    public PayDialog(Context context, int themeResId, View view, float scaleWidth, float scaleHeight) {
        super(context, themeResId);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (600 * scaleWidth);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
