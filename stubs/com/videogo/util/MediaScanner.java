/*
 * Stand-in for the camera SDK's com.videogo.util.MediaScanner (the camera maker's SDK can't be had): hands a
 * saved picture or recording to the system media scanner so the gallery sees it.
 */
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {
    private final Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /** {@code type} is the file's extension, e.g. "jpg" or "mp4". */
    public void scanFile(String path, String type) {
        String mime = null;
        if ("jpg".equalsIgnoreCase(type) || "jpeg".equalsIgnoreCase(type)) {
            mime = "image/jpeg";
        } else if ("mp4".equalsIgnoreCase(type)) {
            mime = "video/mp4";
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mime}, null);
    }
}
