/*
 * Stores bitmaps as PNG files in /qqth/ImgCache under the external storage root and reads them
 * back. Each file is named from its URL's hash. Both reading and saving do nothing when external
 * storage is not mounted.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** File cache of the call log's head images on external storage, one file per URL. */
public class ImageFileCache {
    private static final String CACHE_DIR = "/qqth/ImgCache";

    public Bitmap getImage(String url) {
        if (url == null || !SdcardUtil.hasSdcard()) {
            return null;
        }
        // The file name is the URL's hashCode in hex plus ".cach", e.g. a hash of -1 gives
        // "ffffffff.cach".
        File file = new File(getDirectory(), convertUrlToFileName(url));
        if (!file.exists()) {
            return null;
        }
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        // A file that no longer decodes is deleted, so the next lookup misses instead of decoding
        // it again.
        if (bmp == null) {
            file.delete();
        }
        return bmp;
    }

    public void saveBitmap(Bitmap bm, String url) {
        if (bm == null || url == null || !SdcardUtil.hasSdcard()) {
            return;
        }
        File dir = new File(getDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, convertUrlToFileName(url)));
            // PNG is lossless, so the quality value is ignored. Write errors are printed, not
            // thrown.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String convertUrlToFileName(String url) {
        return Integer.toHexString(url.hashCode()) + ".cach";
    }

    private String getDirectory() {
        return SdcardPathUtil.getSDCardPath() + CACHE_DIR;
    }
}
