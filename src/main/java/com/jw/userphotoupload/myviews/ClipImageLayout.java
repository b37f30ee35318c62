package com.jw.userphotoupload.myviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The avatar crop view: the chosen picture with the crop frame (clipWidth x clipHeight) drawn
 * over its centre.
 */
public class ClipImageLayout extends FrameLayout {
    public ClipImageLayout(Context context, Bitmap picture, int clipWidth, int clipHeight) {
        super(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(picture);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View frame = new View(context);
        frame.setBackgroundColor(0x40FFFFFF);
        addView(frame, new LayoutParams(clipWidth, clipHeight, Gravity.CENTER));
    }
}
