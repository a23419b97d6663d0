/*
 * Measures the external storage volume with StatFs, multiplying a block count by the block size.
 * Available blocks are those the app may use, which can be fewer than all free blocks.
 */
package com.classic.core.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free and total bytes of external storage.
 */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    public static long getSDAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getSDTotalSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }
}
