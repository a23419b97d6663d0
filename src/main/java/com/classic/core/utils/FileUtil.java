/*
 * Recursive file-tree helpers: deleting a folder's contents, summing the size of a tree and
 * formatting a byte count with 1024-based units.
 */
package com.classic.core.utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * File sizes and folder clean-up.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes everything under path; the folder itself too when deleteThisPath. Throws when a file
     * stays.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) throws IOException {
        File file = new File(path);
        // listFiles gives null for a plain file or a missing path, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getPath(), true);
            }
        }
        // A plain file is deleted whatever deleteThisPath says; a directory only when it is true.
        // The exists() check lets a path that vanished meanwhile pass without an error.
        if ((deleteThisPath || !file.isDirectory()) && !file.delete() && file.exists()) {
            throw new IOException("cannot delete " + path);
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 1536 -> "1.50KB".
     */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            // Units step by 1024: 1023 formats as "1023B", 1024 as "1.00KB" and 1048576 as
            // "1.00MB".
            return df.format(size / 1024d) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576d) + "MB";
        }
        return df.format(size / 1073741824d) + "GB";
    }

    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A plain file gives its length, and a missing path gives 0, because File.length
            // returns 0 for it.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }
}
