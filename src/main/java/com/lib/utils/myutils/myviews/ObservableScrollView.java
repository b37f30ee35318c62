package com.lib.utils.myutils.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that passes its scroll offsets to a ScrollViewListener and tells it when a
 * downward scroll reaches the bottom.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
            View content = getChildAt(0);
            if (content != null && y > oldy && content.getBottom() <= getHeight() + y) {
                scrollViewListener.ScrollBottomListener();
            }
        }
    }
}
