/*
 * Overrides onScrollChanged to notify two optional listeners. The offset listener gets every new
 * vertical offset. The bottom listener fires when a downward scroll brings the content's bottom
 * edge into view.
 */
package com.lib.utils.myutils.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that reports each scroll offset and tells when a downward scroll reaches the
 * bottom of its content.
 */
public class ScrollBottomScrollView extends ScrollView {
    public interface ScrollBottomListener {
        void scrollBottom();
    }

    public interface OnScrollChangeListener {
        void scrollChange(int y);
    }

    private ScrollBottomListener scrollBottomListener;
    private OnScrollChangeListener onScrollChangeListener;

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollBottomListener(ScrollBottomListener listener) {
        scrollBottomListener = listener;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called first, for every change in either direction.
        if (onScrollChangeListener != null) {
            onScrollChangeListener.scrollChange(t);
        }
        // Only the first child is checked, as a ScrollView holds a single child.
        View content = getChildAt(0);
        // The visible band runs from t to t + height: a child bottom of 1500 with a height of 800
        // fires once t reaches 700. t > oldt keeps upward scrolls from firing.
        if (scrollBottomListener != null && content != null && t > oldt
                && content.getBottom() <= getHeight() + t) {
            scrollBottomListener.scrollBottom();
        }
    }
}
