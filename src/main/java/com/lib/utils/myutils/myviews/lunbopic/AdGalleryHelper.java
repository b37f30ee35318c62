package com.lib.utils.myutils.myviews.lunbopic;

/**
 * Callbacks of AdGallery.
 */
public class AdGalleryHelper {
    public interface OnGallerySwitchListener {
        /** The banner now shows picture position. */
        void onGallerySwitch(int position);
    }
}
