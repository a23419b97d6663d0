/*
 * Holds head-image bitmaps in an LRU cache keyed by URL, with the size counted in bytes.
 */
package com.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/** Memory cache of the call log's head images, keyed by URL (a quarter of the app's memory class). */
public class ImageMemoryCache {
    private final LruCache<String, Bitmap> mLruCache;

    public ImageMemoryCache(Context context) {
        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in MB, so a value of 64 gives 1024*1024*64/4 = 16777216 bytes (16 MB),
        // matching sizeOf's byte count.
        mLruCache = new LruCache<String, Bitmap>(1024 * 1024 * memClass / 4) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public Bitmap getBitmapFromCache(String url) {
        // A null URL returns null here, since LruCache rejects null keys.
        return url == null ? null : mLruCache.get(url);
    }

    public void addBitmapToCache(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            // Replaces any bitmap already stored for the URL.
            mLruCache.put(url, bitmap);
        }
    }
}
