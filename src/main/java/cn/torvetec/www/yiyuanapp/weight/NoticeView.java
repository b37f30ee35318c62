package cn.torvetec.www.yiyuanapp.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * The home page's notice bar: shows the adapter's notices one after another.
 */
public class NoticeView extends ViewFlipper {

    private static final int INTERVAL = 3000;

    private NoticeAdapter mAdapter;

    public NoticeView(Context context) {
        super(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NoticeAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Puts one row per notice in the bar (replacing any earlier rows) and starts turning them.
     */
    public void start() {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(this);
            mAdapter.setItem(item, mAdapter.getItem(i));
            addView(item);
        }
        setFlipInterval(INTERVAL);
        if (mAdapter.getCount() > 1) {
            startFlipping();
        }
    }
}
