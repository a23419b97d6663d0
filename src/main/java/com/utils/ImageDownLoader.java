/*
 * Keeps decoded head images in a memory LRU cache and holds a FileUtils for their local files.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/** Head images of the call module: a memory cache by URL and the local files (fileUtils). */
public class ImageDownLoader {
    private final LruCache<String, Bitmap> mMemoryCache;
    public FileUtils fileUtils;

    public ImageDownLoader(Context context) {
        // The budget is an eighth of the heap limit in bytes, e.g. 256 MB gives 32 MB. sizeOf
        // counts bytes per bitmap, so the units match.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        fileUtils = new FileUtils(context);
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry for the key is kept, not replaced; a null key or bitmap is ignored.
        if (key != null && bitmap != null && mMemoryCache.get(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }
}
