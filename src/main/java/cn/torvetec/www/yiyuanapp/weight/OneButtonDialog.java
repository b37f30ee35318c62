package cn.torvetec.www.yiyuanapp.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.torvetec.www.yiyuanapp.R;

/**
 * A notice dialog with one button and a close mark; either one dismisses it and tells the caller
 * which was pressed.
 */
public class OneButtonDialog extends Dialog {

    public interface onTextClick {
        void onOkClick();

        void onCloseClick();
    }

    /**
     * type: the caller's 0; nothing here depends on it.
     */
    public OneButtonDialog(Context context, int themeResId, int type, final onTextClick listener) {
        super(context, themeResId);
        setContentView(R.layout.appcls_one_button_dialog);
        findViewById(R.id.appcls_one_button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOkClick();
            }
        });
        findViewById(R.id.appcls_one_button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCloseClick();
            }
        });
    }
}
