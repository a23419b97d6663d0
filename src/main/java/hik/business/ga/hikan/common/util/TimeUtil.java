/*
 * Formats time values as text: a count of seconds as an hours:minutes:seconds duration, and epoch
 * milliseconds as a date-time in the default locale and time zone.
 */
package hik.business.ga.hikan.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 时间格式化工具<br/>
 */
public class TimeUtil {

    /**
     * 秒数转为播放时长 HH:mm:ss，如 3725 得 01:02:05
     */
    public static String convToUIDuration(int seconds) {
        if (seconds < 0) {
            // Negative input prints as 00:00:00. Hours are not capped, so 360000 seconds gives
            // 100:00:00.
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 毫秒转为 yyyy-MM-dd HH:mm:ss
     */
    public static String mills2DateTime(long mills) {
        return date2DateTime(new Date(mills));
    }

    public static String date2DateTime(Date date) {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. It
        // formats in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * 毫秒字符串转为 yyyy-MM-dd HH:mm（分享时间）；不是毫秒数时原样返回
     */
    public static String mills2DateTimeUpLine(String mills) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(mills.trim())));
        } catch (NumberFormatException e) {
            // Non-numeric text comes back unchanged. Only NumberFormatException is caught, so
            // mills must not be null.
            return mills;
        }
    }
}
