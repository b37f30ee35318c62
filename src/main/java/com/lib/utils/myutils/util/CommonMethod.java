/*
 * Fixes a list or grid's height to the sum of its rows plus its padding, so that it can sit inside
 * a scroll view. Each row's view is built from the adapter and measured against the width of one
 * column. The row heights and any list dividers are summed, and the total is written into the
 * layout params.
 */
package com.lib.utils.myutils.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a list or grid nested in a scroll view to the height of all its rows.
 */
public class CommonMethod {
    public static void setListViewHeightBasedOnChildren(AbsListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = listView instanceof GridView ? Math.max(1, ((GridView) listView).getNumColumns()) : 1;
        // Width per column. Before layout, getWidth is 0, so the measure below falls back to
        // UNSPECIFIED and rows take their natural width.
        int available = Math.max(0, listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight()) / columns;
        int width = View.MeasureSpec.makeMeasureSpec(available, available > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        int rows = 0;
        // Only the first item of each row is measured. With 3 columns and 7 items, items 0, 3 and
        // 6 are measured, giving three rows.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
            rows++;
        }
        if (listView instanceof ListView && rows > 0) {
            total += ((ListView) listView).getDividerHeight() * (rows - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
