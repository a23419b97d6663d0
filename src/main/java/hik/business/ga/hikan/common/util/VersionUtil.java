/*
 * Reads this app's own version code and version name from PackageManager, returning fixed defaults
 * instead of failing.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Class: VersionUtil
 * Description: 各种版本号相关的工具类<br/>
 *
 */
public class VersionUtil {

    /**
     * 默认的版本名称
     */
    public static final String DEFAULT_VERSION_NAME = "2.0";
    /**
     * 默认的版本号
     */
    public static final int DEFAULT_VERSION_CODE = -1;

    /**
     * 获取版本号,失败返回-1
     */
    public static int getVersionCode(Context context) {
        // Stays -1 when the PackageManager or PackageInfo is null or the package name is not
        // found, so -1 signals a failed read.
        int versionCode = DEFAULT_VERSION_CODE;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 0 requests only the basic PackageInfo, which is enough for the version
                // fields.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本号名称,失败返回DEFAULT_VERSION_NAME
     */
    public static String getVersionName(Context context) {
        String versionName = DEFAULT_VERSION_NAME;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return versionName;
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return versionName;
            }
            versionName = packageInfo.versionName;
            // Also covers a null or empty versionName. Together with the early returns and the
            // catch, this means the method never returns null or empty; the fallback is always
            // 2.0.
            if (TextUtils.isEmpty(versionName)) {
                versionName = DEFAULT_VERSION_NAME;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
