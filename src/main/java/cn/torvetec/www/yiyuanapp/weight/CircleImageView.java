/*
 * Clips the image to a centred circle on every draw, and reuses one Path so that no new object is
 * made for each frame.
 */
package cn.torvetec.www.yiyuanapp.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits it (used for user pictures).
 */
public class CircleImageView extends ImageView {

    private final Path mPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the previous frame's circle; without this, each draw would add another circle to
        // the same path.
        mPath.reset();
        // The radius is half the shorter side; for example, a 200x120 view gets a circle of radius
        // 60 centred at (100, 60).
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore limit the clip to this draw, so later drawing on the same canvas is not
        // cut to the circle.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
