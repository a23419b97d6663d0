/*
 * Checks three helpers in isolation: how DateUtil formats, parses and labels the days of server
 * time strings, MoneyUtil's scaled division, and SharedPreferencesUtil's storage of a Serializable
 * object by key in a named preferences file.
 */
package com.classic.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void dateUtilFormatsAndParsesServerTimes() {
        // Every expected value below is derived from this one parsed instant rather than written
        // as fixed millis.
        long start = DateUtil.getDateLong("2018-06-14 20:05:00");
        assertEquals("2018-06-14", DateUtil.formatDate(DateUtil.FORMAT_DATE, start));
        assertEquals("20:05", DateUtil.formatDate(DateUtil.FORMAT_TIME, start));
        assertEquals("2018-06-14 20:05:00.000", DateUtil.formatDate(DateUtil.FORMAT_MILL, start));
        assertEquals(String.valueOf(start), DateUtil.dateStrParse("2018-06-14 20:05:00"));
        assertEquals("2018-06-14", DateUtil.getStringTimeFormString("2018-06-14 20:05:00"));
        // Parsing a day alone gives midnight: 20 h 5 min is 1205 minutes, which is 72,300,000 ms
        // before the 20:05 instant.
        assertEquals(start - (20 * 60 + 5) * 60000L, DateUtil.getDateLongByDay("2018-06-14"));
        // Input that cannot be parsed yields 0 rather than an exception.
        assertEquals(0, DateUtil.getDateLong("bad"));

        Calendar day = Calendar.getInstance();
        // Labels are relative to now: today, then tomorrow after adding one day; any other day
        // falls back to month, day and weekday, and 2018-06-14 was a Thursday.
        assertEquals("今天", DateUtil.getShortTimeForCompetition(day.getTimeInMillis()));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("明天", DateUtil.getShortTimeForCompetition(day.getTimeInMillis()));
        assertEquals("06月14日 周四", DateUtil.getShortTimeForCompetition(start));
    }

    @Test
    public void moneyUtilDividesFenToYuanRoundingHalfUp() {
        // BigDecimal.equals compares scale too, so each expected value also pins the scale:
        // 150/100 = 1.5 rounds half up to 2 at scale 0, and 1995/100 = 19.95 rounds to 20.0 at
        // scale 1.
        assertEquals(new BigDecimal("19.99"), MoneyUtil.divide("1999", 100, 2));
        assertEquals(new BigDecimal("0.05"), MoneyUtil.divide(5L, 100, 2));
        assertEquals(new BigDecimal("2"), MoneyUtil.divide("150", 100, 0));
        assertEquals(new BigDecimal("20.0"), MoneyUtil.divide(1995L, 100, 1));
    }

    @Test
    public void sharedPreferencesUtilKeepsObjectsAcrossInstances() {
        Application app = RuntimeEnvironment.getApplication();
        Account stored = new Account("33010910041724", "1999");
        new SharedPreferencesUtil(app, "WasuEnjoyTV").putObjectToShare("sp_user", stored);

        // A new instance on the same file name reads what the first one wrote, so the value
        // outlives the object that wrote it.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(app, "WasuEnjoyTV");
        Account read = (Account) sp.getObjectFromShare("sp_user");
        assertEquals("33010910041724", read.customerCode);
        assertEquals("1999", read.totalFreeAmt);

        sp.remove("sp_user");
        assertNull(sp.getObjectFromShare("sp_user"));
        // The same key in a differently named file is not found.
        assertNull(new SharedPreferencesUtil(app, "other").getObjectFromShare("sp_user"));
    }

    /**
     * Serializable, the form the test hands to putObjectToShare and casts back to on read.
     */
    static class Account implements Serializable {
        final String customerCode;
        final String totalFreeAmt;

        Account(String customerCode, String totalFreeAmt) {
            this.customerCode = customerCode;
            this.totalFreeAmt = totalFreeAmt;
        }
    }
}
