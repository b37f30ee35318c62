/*
 * Watches touches in both onInterceptTouchEvent and onTouchEvent through trackSwipe. trackSwipe
 * records the down point and row, then flags a swipe once a move goes left past the touch slop and
 * further sideways than vertically. When a swipe is released, openMenu builds a fresh SwipeMenu
 * from the creator. It shows the buttons as a focusable PopupWindow lined up with the row's right
 * edge; the row itself does not move.
 */
package com.lib.utils.myutils.myviews.swipemenulist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A list whose rows open a menu when swiped to the left: the creator's buttons appear over the
 * row's right end, and tapping one reports the row, the menu and the button's index.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The system touch slop in pixels; shorter moves are not swipes.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Position of the row under ACTION_DOWN, counted with header rows; INVALID_POSITION when the
     * press misses every row.
     */
    private int mDownPosition = INVALID_POSITION;
    private boolean mSwiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a swipe starts takes the rest of the gesture away from child views.
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Read before trackSwipe changes it, to spot the move that starts a swipe.
        boolean wasSwiping = mSwiping;
        if (trackSwipe(ev)) {
            if (!wasSwiping) {
                // On that first swiping move the list gets a CANCEL copy, so the pressed row and
                // any scroll it began are dropped rather than becoming a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** True once the gesture is a left swipe on a row; the menu opens when it ends. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // pointToPosition counts header rows too; openMenu subtracts them.
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = mDownX - ev.getX();
                // dx is positive for a leftward move: down at x 300 and now at 260 gives dx 40,
                // which swipes with a slop of 24 if the finger moved under 40 pixels vertically.
                if (!mSwiping && mMenuCreator != null && mDownPosition != INVALID_POSITION
                        && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // Keeps parents such as a scroll view from taking over the gesture once it is
                    // a swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    mSwiping = false;
                    // The menu opens on release, for the row pressed at ACTION_DOWN, and the
                    // release is consumed.
                    openMenu(mDownPosition);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                break;
        }
        // Stays true for every move after the swipe starts, so both callers keep consuming the
        // gesture.
        return mSwiping;
    }

    private void openMenu(int listPosition) {
        // getChildAt takes an index among visible children, hence the subtraction; it gives null
        // if the row scrolled out of view.
        View row = getChildAt(listPosition - getFirstVisiblePosition());
        // the row's position in the caller's adapter, without header views
        final int position = listPosition - getHeaderViewsCount();
        // Also rejects header and footer rows: with one header, 10 items and one footer (count
        // 12), positions 0 to 9 pass.
        if (row == null || position < 0 || position >= getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return;
        }
        final SwipeMenu menu = new SwipeMenu(getContext());
        // A new menu on each opening, so the creator may build different buttons each time; a
        // button's index is the order the creator added it.
        mMenuCreator.create(menu);
        LinearLayout buttons = new LinearLayout(getContext());
        // As tall as the row; the last argument makes the popup focusable.
        final PopupWindow popup = new PopupWindow(buttons, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            button.setText(item.title);
            button.setTextSize(item.titleSize);
            button.setTextColor(item.titleColor);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Measured before showing so its total width, the sum of the item widths, is known for
        // placing it.
        buttons.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        popup.setOutsideTouchable(true);
        // showAsDropDown anchors below the row. The x offset puts the popup's right edge on the
        // row's, and -height lifts it over the row: a row 720 wide and 120 high with 300 of
        // buttons gives (420, -120).
        popup.showAsDropDown(row, row.getWidth() - buttons.getMeasuredWidth(), -row.getHeight());
    }
}
