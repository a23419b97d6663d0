package com.classic.core.download.Utils.helper;

import java.io.File;

/**
 * File helpers of the downloader.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static boolean deleteDir(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
