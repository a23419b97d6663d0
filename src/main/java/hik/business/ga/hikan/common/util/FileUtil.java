/*
 * Builds the app's folder tree for albums, logs, network caches and image caches. Each public
 * getter asks its parent getter for the parent folder, so one call walks up to getAppDir, and
 * every level creates its own folder with mkdirs if it is missing. Nothing is cached between
 * calls. The root is the external storage root when that is mounted and the app's cache folder
 * otherwise, so the same getter can return paths on different volumes across calls. The album
 * folder also depends on the logged-in account read from UserInfo.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.os.Environment;

import hik.business.ga.hikan.common.bean.UserInfo;

import java.io.File;

/**
 * Class: FileUtil
 * Description: 为方便查看及管理,EZViz所有相关文件分类放置于内存卡 HikvisionMobile下 文件分布形式如下:<br/>
 * HikvisionMobile<br/>
 * -{@link #getAlbumDir(Context)}文件夹<br/>
 * -{@link #getLogDir(Context)}<br/>
 * -- {@link #getCrashDir(Context)} <br/>
 * -{@link #getVolleyNetworkDir(Context)}<br/>
 * -{@link #getVolleyImageDir(Context)}<br/>
 * -{@link #getImageDir(Context)}<br/>
 * ---{@link #getUserIconDir(Context)}<br/>
 * ---{@link #getLivePhotoDir(Context)}<br/>
 * ---{@link #getSubmitPhotoDir(Context)}<br/>
 * ---{@link #getPresetPicDir(Context)}<br/>
 * ---{@link #getCameraCoverDir(Context)}<br/>
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * APP目录
     */
    private static File getAppDir(Context context) {
        String path;

        // MEDIA_MOUNTED means shared storage is readable and writable. Any other state, such as
        // removed or read-only, falls back to the internal cache folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = context.getCacheDir().getAbsolutePath();
        }

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 项目根文件夹
     */
    public static File getBaseDir(Context context) {
        // Every other folder hangs under this one; for example, the log folder is
        // <root>/HikvisionMobile/Log.
        File dir = new File(getAppDir(context), "HikvisionMobile");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 相册根文件夹
     */
    public static File getAlbumDir(Context context) {
        StringBuilder sb = new StringBuilder();
        // A child name that contains File.separator spans two levels, and mkdirs below creates
        // both, giving for example Album/12345 or Album/Default.
        sb.append("Album").append(File.separator);
        // With an account present the folder is named by the numeric userId, so each account gets
        // its own album and the returned path changes after an account switch. With no UserInfo
        // instance or no account info, it falls back to Default.
        if (UserInfo.getInstance() != null && UserInfo.getInstance().getAccountInfo() != null) {
            int iKey = UserInfo.getInstance().getAccountInfo().userId;
            sb.append(iKey);
        } else {
            sb.append("Default");
        }
        File dir = new File(getBaseDir(context),sb.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }


    /**
     * Log根文件夹
     */
    public static File getLogDir(Context context) {
        File dir = new File(getBaseDir(context), "Log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 崩溃类日志根文件夹
     */
    public static File getCrashDir(Context context) {
        // Nested under Log, so each call also re-runs getLogDir and getBaseDir and creates those
        // folders if they are missing.
        File dir = new File(getLogDir(context), "Crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Volley网络缓存根文件夹
     */
    public static File getVolleyNetworkDir(Context context) {
        String subDir = "Volley" + File.separator + "Network";
        File dir = new File(getBaseDir(context), subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Volley图片缓存根文件夹
     */
    public static File getVolleyImageDir(Context context) {
        String subDir = "Volley" + File.separator + "Image";
        File dir = new File(getBaseDir(context), subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 自定义图片缓存根文件夹
     */
    public static File getImageDir(Context context) {
        File dir = new File(getBaseDir(context), "Image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 用户头像图片目录
     */
    public static File getUserIconDir(Context context) {
        // This folder and the four image folders below all sit under getImageDir and differ only
        // in their last name.
        File dir = new File(getImageDir(context), "UserIcon");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 实况拍照图片目录
     */
    public static File getLivePhotoDir(Context context) {
        File dir = new File(getImageDir(context), "LivePhoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 视频拍照图片目录
     */
    public static File getSubmitPhotoDir(Context context) {
        File dir = new File(getImageDir(context), "SubmitPhoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 设备预置点截图目录
     */
    public static File getPresetPicDir(Context context) {
        File dir = new File(getImageDir(context), "PresetPic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 设备封面目录
     */
    public static File getCameraCoverDir(Context context) {
        File dir = new File(getImageDir(context), "CameraCover");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

}
