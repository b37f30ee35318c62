package com.lib.utils.myutils.myviews;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.utils.myutils.myviews.swipemenulist.SwipeMenuListView;

/**
 * A swipe menu list that shows all its rows, for use inside a scroll view or another list.
 */
public class MySwipeMenuListView extends SwipeMenuListView {
    public MySwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
