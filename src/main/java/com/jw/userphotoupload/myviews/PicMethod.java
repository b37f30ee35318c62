/*
 * Decodes the picture file at a size suited to the crop frame, wraps it in a ClipImageLayout,
 * makes that layout the container's only child and returns it.
 */
package com.jw.userphotoupload.myviews;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lib.utils.myutils.util.BitmapMyFactory;

import java.io.File;

/**
 * Puts the crop view of a picture file into its container.
 */
public class PicMethod {
    public static ClipImageLayout addCutView(Activity activity, FrameLayout container, String path, int clipWidth, int clipHeight) {
        ClipImageLayout layout = new ClipImageLayout(activity,
                BitmapMyFactory.getBitmapFromFile(new File(path), clipWidth, clipHeight), clipWidth, clipHeight);
        // Clears any earlier crop view, so repeated calls leave just one in the container.
        container.removeAllViews();
        container.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
