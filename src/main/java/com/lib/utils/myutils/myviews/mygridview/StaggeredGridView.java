/*
 * Fixes the grid at two columns. The constructor installs its own scroll listener to detect
 * load-more. Item clicks are wrapped so callers get this class as the parent.
 */
package com.lib.utils.myutils.myviews.mygridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A two-column grid that reports item taps, and asks for more when a scroll stops at its last
 * item.
 */
public class StaggeredGridView extends GridView {
    public interface OnLoadmoreListener {
        void onLoadmore();
    }

    public interface OnItemClickListener {
        void onItemClick(StaggeredGridView parent, View view, int position, long id);
    }

    private OnLoadmoreListener mLoadmoreListener;

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
        // This listener is not kept in a field: a later setOnScrollListener call replaces it and
        // ends load-more detection.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once for each scroll that settles with the last item in view. getCount() >
                // 0 keeps an empty grid from matching, where both sides would be -1.
                if (scrollState == SCROLL_STATE_IDLE && mLoadmoreListener != null
                        && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
                    mLoadmoreListener.onLoadmore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    /**
     * listener must not be null, as each tap calls it; every call replaces the previous wrapper.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(StaggeredGridView.this, view, position, id);
            }
        });
    }
}
