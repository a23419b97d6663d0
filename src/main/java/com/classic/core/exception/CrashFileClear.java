package com.classic.core.exception;

import com.classic.core.utils.SDcardUtilNew;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Removes files older than seven days from the log folder (crash and log files).
 */
public final class CrashFileClear {

    private static final long KEEP = TimeUnit.DAYS.toMillis(7);

    private CrashFileClear() {
    }

    public static void clear7LogFile() {
        File[] files = new File(SDcardUtilNew.getLogDir()).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - KEEP;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
