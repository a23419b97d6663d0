package com.classic.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Server times are "yyyy-MM-dd HH:mm:ss", days "yyyy-MM-dd".
 */
public final class DateUtil {

    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_TIME = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private static final SimpleDateFormat FORMAT_DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_MILL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtil() {
    }

    public static String formatDate(SimpleDateFormat format, long time) {
        synchronized (format) {
            return format.format(new Date(time));
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to its milliseconds as a string; 0 when it can't be parsed.
     */
    public static String dateStrParse(String dateTime) {
        return String.valueOf(getDateLong(dateTime));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when it can't be parsed.
     */
    public static long getDateLong(String dateTime) {
        return parse(FORMAT_DATE_TIME, dateTime);
    }

    /**
     * "yyyy-MM-dd" to the milliseconds of that day's start; 0 when it can't be parsed.
     */
    public static long getDateLongByDay(String day) {
        return parse(FORMAT_DATE, day);
    }

    /**
     * A day title for the match schedule: "今天", "明天", "昨天", else "MM月dd日 周X".
     */
    public static String getShortTimeForCompetition(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        int diff = (int) Math.round((startOfDay(day) - startOfDay(today)) / 86400000d);
        if (diff == 0) {
            return "今天";
        } else if (diff == 1) {
            return "明天";
        } else if (diff == -1) {
            return "昨天";
        }
        return formatDate(new SimpleDateFormat("MM月dd日", Locale.CHINA), time) + " "
                + WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd"; the text itself when it can't be parsed.
     */
    public static String getStringTimeFormString(String dateTime) {
        long time = getDateLong(dateTime);
        return time == 0 ? dateTime : formatDate(FORMAT_DATE, time);
    }

    private static long parse(SimpleDateFormat format, String text) {
        try {
            synchronized (format) {
                return format.parse(text).getTime();
            }
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }
}
