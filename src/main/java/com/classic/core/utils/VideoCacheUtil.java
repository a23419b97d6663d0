/*
 * Resolves a video cache directory at /ROOT_DIR/video/ under the filesystem root and creates it if
 * it is absent. The resulting File is kept in a static field, and both getters call initDir lazily
 * the first time they run.
 */
package com.classic.core.utils;

import java.io.File;

/**
 * 视频缓存的目录
 * */
public final class VideoCacheUtil {
    public static final String VIDEO_DIR = "video";

    /**
     * Root folder name read by initDir. A change made through setRootDirName only takes effect on
     * the next initDir call, because the cached directory is not reset.
     */
    private static String ROOT_DIR = "wasu";
    private static File videoDirFile = null;

    /**
     * 定义根目录
     *
     * @param dirName
     *              新的目录名称
     * */
    public static void setRootDirName(String dirName) {
        ROOT_DIR = dirName;
    }

    /**
     * 初始化文件夹目录
     * */
    public static void initDir() {
        // File.separator is placed at the front, so the path is absolute. With the default root
        // and '/' as the separator, this builds '/wasu/video/'.
        String downloadRootPath = File.separator + ROOT_DIR + File.separator;
        String videoDownloadPath = downloadRootPath + VIDEO_DIR+ File.separator;

        try {
            videoDirFile = makeDir(videoDownloadPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File makeDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getVideoDirFile() {
        if (videoDirFile == null) {
            initDir();
        }
        return videoDirFile;
    }

    public static String getVideoDir() {
        if (videoDirFile == null) {
            initDir();
        }
        return videoDirFile.getPath();
    }

}
