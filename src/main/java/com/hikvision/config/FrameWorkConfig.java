/*
 * Sets up two shared services, the image loader and the Volley HTTP client, from the caller's
 * cache locations. initFrameWork configures the image loader first and then Volley. The image
 * loader is set up only on its first call, but Volley's init is called on every call.
 */
package com.hikvision.config;

import android.content.Context;

import com.hikvision.bitmap.core.DisplayImageOptions;
import com.hikvision.bitmap.core.ImageLoader;
import com.hikvision.bitmap.core.ImageLoaderConfiguration;
import com.hikvision.cache.disk.impl.UnlimitedDiskCache;
import com.hikvision.core.assist.deque.QueueProcessingType;
import com.hikvision.file.naming.Md5FileNameGenerator;
import com.hikvision.http.VolleyHttp;

import java.io.File;

/**
 * 文件描述：框架配置
 */
public class FrameWorkConfig {
    public static void initFrameWork(Context context, String netWorkDirCachePath,
                                     File imageDirCacheFile) {
        initImageLoader(context, imageDirCacheFile);
        initVolley(context, netWorkDirCachePath);
    }

    private static void initVolley(Context context, String netWorkDirCachePath) {
        VolleyHttp.getInstance().init(context, netWorkDirCachePath);
    }

    private static void initImageLoader(Context context, File imageDirCacheFile) {
        // This guard makes repeated calls leave the existing image loader configuration untouched.
        // The Volley init on the other path is not guarded this way.
        if (!ImageLoader.getInstance().isInited()) {
            // Thread priority works out to 5 - 2 = 3. Tasks run in LIFO order, so newer requests
            // go first. The disk cache has no size limit, a null reserve directory, and
            // MD5-derived file names.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .defaultDisplayImageOptions(defaultImageOptions())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCache(new UnlimitedDiskCache(imageDirCacheFile, null, new Md5FileNameGenerator()))
                    .writeDebugLogs()
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * These defaults turn on memory caching, disk caching and EXIF handling. The loader setup
     * above uses them, and callers can use them as well.
     */
    public static DisplayImageOptions defaultImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
