// Stand-in for the camera maker's com.hikvision.file.FileUtils: file helpers the camera module calls
// (clearDir empties a directory and keeps the directory itself).
package com.hikvision.file;

import java.io.File;

public class FileUtils {

    public static void clearDir(String dirPath) {
        File[] children = dirPath == null ? null : new File(dirPath).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDir(child.getAbsolutePath());
            }
            child.delete();
        }
    }
}
