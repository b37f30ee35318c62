/*
 * Process-wide bitmap cache behind Volley's ImageLoader. instance() builds the single object
 * lazily under the class lock. getBitmap and putBitmap go straight to an LruCache keyed by the URL
 * string Volley passes in.
 */
package com.lib.utils.myutils.myVolleyUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's in-memory image cache: one per process, an eighth of the heap.
 */
public class LruImageCache implements ImageLoader.ImageCache {
    private static LruImageCache cache;
    private LruCache<String, Bitmap> mMemCache;

    private LruImageCache() {
        // The limit is in bytes because sizeOf counts each bitmap's bytes: a 256 MB heap gives 32
        // MB, and the least recently used bitmaps are evicted beyond it.
        mMemCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public static synchronized LruImageCache instance(Context context) {
        if (cache == null) {
            cache = new LruImageCache();
        }
        return cache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mMemCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mMemCache.put(url, bitmap);
    }
}
