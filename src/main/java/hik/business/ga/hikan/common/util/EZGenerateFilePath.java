/*
 * Builds extensionless paths for captures and recordings inside a per-day folder, and the matching
 * thumbnail path in that folder's thumbnails subfolder, creating folders as needed.
 */
package hik.business.ga.hikan.common.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 抓图/录像文件路径（不含后缀）：根目录/yyyyMMdd/yyyyMMddHHmmssSSS_摄像头ID_序列号，
 * 缩略图在同日期目录的 thumbnails 下同名；相册按此结构读取日期、时间和摄像头ID<br/>
 */
public class EZGenerateFilePath {

    private static final String THUMBNAILS_DIR = "thumbnails";

    public static String generateFilePath(String rootDir, String cameraName, String deviceSerial) throws IOException {
        // One Date feeds both the folder and the name, so a call just before midnight cannot put
        // its name in the next day's folder.
        Date now = new Date();
        File dayDir = new File(rootDir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
        // isDirectory is checked first, so an existing folder is not treated as a failed mkdirs.
        if (!dayDir.isDirectory() && !dayDir.mkdirs()) {
            throw new IOException("cannot create " + dayDir);
        }
        // For example, camera "cam1" and serial "S1" give <yyyyMMddHHmmssSSS>_cam1_S1.
        String name = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(now) + "_" + cameraName + "_" + deviceSerial;
        return new File(dayDir, name).getAbsolutePath();
    }

    /**
     * 缩略图路径，目录建不出来时为null
     */
    public static String generateThumbnailPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        // A path with no parent folder gives a relative thumbnails folder.
        File thumbDir = new File(file.getParentFile(), THUMBNAILS_DIR);
        if (!thumbDir.isDirectory() && !thumbDir.mkdirs()) {
            return null;
        }
        return new File(thumbDir, file.getName()).getAbsolutePath();
    }
}
