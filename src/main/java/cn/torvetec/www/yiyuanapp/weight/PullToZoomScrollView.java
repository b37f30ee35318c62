package cn.torvetec.www.yiyuanapp.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll move to its listener, and tells it when the bottom of the
 * content has been reached (to load the next page).
 */
public class PullToZoomScrollView extends ScrollView {

    public interface OnScrollViewChangedListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);

        void onScroolButtonlister();
    }

    private OnScrollViewChangedListener mListener;

    public PullToZoomScrollView(Context context) {
        super(context);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollViewChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) {
            return;
        }
        mListener.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt && getChildCount() > 0 && getChildAt(0).getBottom() <= getHeight() + getScrollY()) {
            mListener.onScroolButtonlister();
        }
    }
}
