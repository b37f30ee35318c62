/*
 * Drives a ViewPager with a private adapter over the Advertisement array given to init. Auto
 * switching is one Runnable that reposts itself: init, attach and each run post it, and init and
 * detach remove it, so at most one is pending. Swipes and timer steps reach the switch listener
 * through onPageSelected. init reports page 0 itself, since setting an adapter selects no page.
 */
package com.lib.utils.myutils.myviews.lunbopic;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.utils.myutils.entity.Advertisement;
import com.squareup.picasso.Picasso;

/**
 * A banner of pictures loaded from their URLs. It can move on to the next picture every
 * switchMillis, tells the switch listener which picture shows, and reports taps by position.
 */
public class AdGallery extends ViewPager {
    public interface OnAdItemClickListener {
        void setItemClick(int position);
    }

    /**
     * Starts empty, so mNext sees a length of 0 before init.
     */
    private Advertisement[] mData = new Advertisement[0];
    private long mSwitchMillis;
    private boolean mAutoSwitch;
    private OnAdItemClickListener mItemClickListener;
    private AdGalleryHelper.OnGallerySwitchListener mSwitchListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last picture to the first: with 3 pictures, position 2 goes to (2 +
            // 1) % 3 = 0. With no pictures it only reposts.
            if (mData.length > 0) {
                setCurrentItem((getCurrentItem() + 1) % mData.length);
            }
            // Reposting keeps the switch going every mSwitchMillis until removeCallbacks drops it.
            postDelayed(this, mSwitchMillis);
        }
    };

    public AdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mSwitchListener != null) {
                    mSwitchListener.onGallerySwitch(position);
                }
            }
        });
    }

    public void init(Advertisement[] data, long switchMillis, AdGalleryHelper.OnGallerySwitchListener switchListener, boolean autoSwitch) {
        // Drops a pending switch from an earlier init so the old delay does not fire against the
        // new data.
        removeCallbacks(mNext);
        mData = data;
        mSwitchMillis = switchMillis;
        mSwitchListener = switchListener;
        mAutoSwitch = autoSwitch;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                String url = mData[position].getPicUrl();
                // A null or empty URL leaves a blank page instead of starting a Picasso load.
                if (url != null && !url.equals("")) {
                    Picasso.with(getContext()).load(url).into(image);
                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            // position is the adapter index, so it also indexes the array given to
                            // init.
                            mItemClickListener.setItemClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // switchListener must be non-null whenever data is not empty, since it is called here
        // without a check.
        if (mData.length > 0) {
            switchListener.onGallerySwitch(0);
        }
        if (mAutoSwitch) {
            postDelayed(mNext, mSwitchMillis);
        }
    }

    public void setAdOnItemClickListener(OnAdItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer while detached so no switch is posted for a view off screen.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer on reattach; removing it first keeps a single Runnable pending.
        if (mAutoSwitch) {
            removeCallbacks(mNext);
            postDelayed(mNext, mSwitchMillis);
        }
    }
}
