// Stand-in for the camera maker's com.hikvision.util.DateUtil: date formatting the camera SDK calls.
package com.hikvision.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
