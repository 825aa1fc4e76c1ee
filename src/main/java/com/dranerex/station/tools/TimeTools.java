/*
 * Formats millisecond timestamps as short month-day or full date strings with hours and minutes,
 * in the device's default time zone.
 */
package com.dranerex.station.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * (1)作用：时间格式化，参数为毫秒时间戳
 */
public class TimeTools {

    /**
     * 刷新时间，如 "03-21 14:05"
     */
    public static String getTimeByLong(long time) {
        // A new formatter is made per call because SimpleDateFormat is not safe to share across
        // threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 日期时间，如 "2016-03-21 14:05"
     */
    public static String getDateTimeByLong(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
