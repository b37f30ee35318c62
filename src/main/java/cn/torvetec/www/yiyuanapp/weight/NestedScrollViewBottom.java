/*
 * After each scroll move, checks whether the first child's bottom edge is within the visible area.
 * If it is and the move went downward, it calls the single registered listener.
 */
package cn.torvetec.www.yiyuanapp.weight;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A NestedScrollView that tells its listener when it has been scrolled to the bottom of its
 * content (to load the next page).
 */
public class NestedScrollViewBottom extends NestedScrollView {

    public interface ScrollBottomListener {
        void scrollBottom();
    }

    /**
     * Only one listener is held; setting another replaces it, and setting null turns the callback
     * off.
     */
    private ScrollBottomListener scrollBottomListener;

    public NestedScrollViewBottom(Context context) {
        super(context);
    }

    public NestedScrollViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only on a downward move once the content's bottom is on screen; for example, a
        // child bottom of 2000, a height of 800 and a scrollY of 1200 give 2000 <= 2000, so it
        // fires. It fires on every such move, not just once.
        if (scrollBottomListener != null && t > oldt && getChildCount() > 0
                && getChildAt(0).getBottom() <= getHeight() + getScrollY()) {
            scrollBottomListener.scrollBottom();
        }
    }
}
