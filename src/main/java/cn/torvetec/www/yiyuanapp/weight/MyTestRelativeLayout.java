/*
 * Layout that takes every touch gesture away from its children and turns itself on or off by its
 * vertical scroll offset. Interception and its own touch handling both return true, so events stop
 * here.
 */
package cn.torvetec.www.yiyuanapp.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyTestRelativeLayout extends RelativeLayout {


    public MyTestRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // There is no break after the down case, so a down event also runs the move logging.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("ssss", "wwww");
            case MotionEvent.ACTION_MOVE:
                Log.e("ssss", "wwdsadasww");
        }
        // Always intercepting means child views never receive touch events.
        return true;
    }

    public boolean onTouchEvent(android.view.MotionEvent event) {
        switch (event.getAction()) {
            // The down case falls through into the move branch, so the scroll check also runs when
            // a touch starts.
            case MotionEvent.ACTION_DOWN:
                Log.e("ssss", "TouchDown");
            case MotionEvent.ACTION_MOVE:
                Log.e("ssss", "TouchMove");
                Log.e("ssssssssdd", getScrollY() + "");
                // Example: a scroll offset of 25 disables the view. An offset of 19 enables it
                // again.
                if (getScrollY() >= 20) {
                    this.setEnabled(false);
                    Log.e("ssss", "setEnabled(false)");
                } else {
                    Log.e("ssss", "setEnabled(true)");
                    this.setEnabled(true);
                }
                break;
        }
        return true;
    }
}
