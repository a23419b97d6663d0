package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Files of the call module: the device id helpers used at registration, and the local copy of the
 * own head image (saved as name + ".jpg", read back by file name).
 */
public class FileUtils {
    private final String dir;

    public FileUtils(Context context) {
        dir = SdcardUtil.hasSdcard() ? SdcardPathUtil.getSDCardPath() + "/qqth/image"
                : context.getCacheDir().getAbsolutePath() + "/image";
    }

    /** A stable id of this device (from ANDROID_ID), random when the system has none. */
    public static String getUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return UUID.randomUUID().toString();
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    public static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        } finally {
            f.close();
        }
    }

    public Bitmap getBitmap(String fileName) {
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public void savaBitmap(String name, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(new File(folder, name + ".jpg"));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
