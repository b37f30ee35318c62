/*
 * Supplies WheelView.setViewAdapter with an array's length and the String.valueOf text of each
 * element. The array is kept, not copied.
 */
package com.lib.utils.myutils.widget.adapters;

import android.content.Context;

/**
 * The items of a wheel, from an array.
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
