package com.lib.utils.myutils.myviews;

/**
 * Callback pair; onScrollChanged receives current and previous scroll offsets.
 */
public interface ScrollViewListener {
    void ScrollBottomListener();
    /**
     * @param scrollView
     * @param x 横向距离
     * @param y 纵向距离
     * @param oldx 原始的-横向距离
     * @param oldy 原始的-纵向距离
     */
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
