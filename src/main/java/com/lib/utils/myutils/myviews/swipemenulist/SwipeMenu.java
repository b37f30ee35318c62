package com.lib.utils.myutils.myviews.swipemenulist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one row's menu; an item's index is the order it was added in.
 */
public class SwipeMenu {
    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu(Context context) {
        mContext = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    Context getContext() {
        return mContext;
    }
}
