/*
 * Displays a caller-built view as a dialog pinned to the bottom of the screen with the
 * BottomDialog style; the constructor hands everything to init, which sets the content view, sizes
 * the window to the given width and height, and keeps references to an input field, a button and a
 * text view found in that view.
 */
package cn.torvetec.www.yiyuanapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;

public class BottomPayDialog extends Dialog {
    private Context mContext;
    private Button confirm;
    private EditText input;
    private int realHeight;
    private double fristHeight;
    private TextView  shengyu;

    public BottomPayDialog(Context context, View mView, double height, int windowWidth) {
        super(context, R.style.BottomDialog);
        init(context, mView, height,windowWidth);
    }


    private void init(Context context, View mView, double height, int windowWidth) {
        fristHeight = height;
        mContext = context;
        setContentView(mView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = windowWidth;
        // The cast drops the fraction, so a height of 640.9 gives a 640-pixel window; the
        // unrounded value is kept in fristHeight.
        params.height = (int) height;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

            input = (EditText) mView.findViewById(R.id.seller_edt_bottom);
            confirm = (Button) mView.findViewById(R.id.seller_btn_bottom2);
        shengyu = (TextView) mView.findViewById(R.id.seller_tv_bottom);

    }

    // 弹出余额可支付的提示框
    private void showDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.pay_dialog_can_zhifu);
        dialog.show();
    }

}
