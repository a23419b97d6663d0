// Stand-in for the camera maker's com.hikvision.cache.disk.impl.UnlimitedDiskCache (renamed Universal
// Image Loader copy): UIL 1.9.5's UnlimitedDiskCache (cache dir, reserve dir, file name generator).
package com.hikvision.cache.disk.impl;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class UnlimitedDiskCache extends com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache {

    public UnlimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
