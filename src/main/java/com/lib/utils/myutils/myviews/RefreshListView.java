/*
 * Builds one footer in the constructor and only toggles its visibility. The footer stays attached,
 * and callers pair showload with loadComplete around each page load.
 */
package com.lib.utils.myutils.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a "loading more" footer: showload() shows it while the next page loads,
 * loadComplete() hides it again.
 */
public class RefreshListView extends ListView {
    private TextView footer;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText("加载中...");
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);
        footer.setVisibility(View.GONE);
        // The wrapper stays in the list while the text inside is GONE, so a hidden footer takes no
        // height.
        FrameLayout holder = new FrameLayout(context);
        holder.addView(footer);
        // Not selectable, so taps on the footer are not reported as item clicks.
        addFooterView(holder, null, false);
    }

    public void showload() {
        footer.setVisibility(View.VISIBLE);
    }

    public void loadComplete() {
        footer.setVisibility(View.GONE);
    }
}
