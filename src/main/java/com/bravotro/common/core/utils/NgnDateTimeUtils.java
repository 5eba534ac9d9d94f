/*
 * Static helpers that convert between date strings, Date objects and epoch milliseconds. The
 * shared default formatter is locked on each use because SimpleDateFormat is not thread-safe; the
 * other methods build a fresh formatter per call. Parse failures are logged and fall back to the
 * current time instead of throwing.
 */
package com.bravotro.common.core.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NgnDateTimeUtils {

    public static final String sHHMMSSDateFormat = "HH:mm:ss";
    public static final String sYYMMDDHHMMSSDateFormat = "yyyy-MM-dd HH:mm:ss";

    public static final DateFormat sDefaultDateFormat = new SimpleDateFormat(sYYMMDDHHMMSSDateFormat);

    public static boolean isSameDay(Date date1, Date date2) {
        // Compares day of month, month and year-since-1900 in the default time zone; the time of
        // day is ignored.
        return (date1.getDate() == date2.getDate()) && (date1.getMonth() == date2.getMonth()) && (date1.getYear() == date2.getYear());
    }

    public static Date parseDate(String dateInStr) {
        return parseDate(dateInStr, null);
    }

    public static Date parseDate(String date, DateFormat dateFormat) {
        // Returned when the input is null or empty or when no format parses it, so callers get the
        // current time rather than null.
        Date d = new Date();
        if (!NgnStringUtils.isNullOrEmpty(date)) {
            if (dateFormat != null) {
                try {
                    return dateFormat.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Also reached when the caller's format fails, so input matching only the default
            // pattern still parses; input like 12:30:00 fails both patterns and yields the current
            // time.
            try {
                synchronized (sDefaultDateFormat) {
                    return sDefaultDateFormat.parse(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    public static String now() {
        synchronized (sDefaultDateFormat) {
            return sDefaultDateFormat.format(Calendar.getInstance().getTime());
        }
    }

    public static String now(String format) {
        SimpleDateFormat dataFormat = new SimpleDateFormat(format);
        return dataFormat.format(Calendar.getInstance().getTime());
    }


    //获取时间戳
    public static long getLongFromTime(String dateTime, String format) {
        java.text.SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = new Date();
        try {
            d = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Epoch milliseconds; if parsing failed, this is the moment of the call.
        return d.getTime();
    }

    //根据时间戳获取时间
    public static String getTimeFromLong(Long dateTime, String format) {
        java.text.SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The Long is treated as epoch milliseconds.
        return sdf.format(dateTime);
    }
}
