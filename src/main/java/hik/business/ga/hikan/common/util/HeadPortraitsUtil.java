/*
 * Writes a head image as a PNG file and returns the file's path.
 */
package hik.business.ga.hikan.common.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description: 头像保存<br/>
 */
public class HeadPortraitsUtil {

    private static final String TAG = "HeadPortraitsUtil";

    /**
     * 把头像存为 dirPath/fileName.png，返回文件路径，失败返回null
     */
    public static String savePhoto(Bitmap photo, String dirPath, String fileName) {
        if (photo == null) {
            return null;
        }
        File dir = new File(dirPath);
        // Creates the folder when it is missing and returns null if it cannot be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Any existing file with this name is overwritten.
        File file = new File(dir, fileName + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // The path is returned only after compress and flush ran without an exception; the
            // finally block still closes the stream.
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "savePhoto: " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "savePhoto close: " + e.getMessage());
                }
            }
        }
    }
}
