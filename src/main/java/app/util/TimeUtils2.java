/*
 * Date and duration formatting helpers. Each date pattern lives in a ThreadLocal because
 * SimpleDateFormat keeps mutable state and cannot be shared across threads. The format methods
 * take epoch milliseconds. formatDuration and formatSecondsShort split a count of seconds into
 * hours, minutes and seconds, and formatTimeRange turns a pair of timestamp strings into a
 * readable range.
 */
package app.util;

import app.helper.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils2 {

    public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    /**
     * 日期：yyyy-MM-dd
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    /**
     * 日期：yyyy-MM-dd HH:mm
     */
    public static final ThreadLocal<SimpleDateFormat> dateMinuteFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        }
    };

    public static final ThreadLocal<SimpleDateFormat> defaultFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("", Locale.getDefault());
        }
    };

    public static String formatDuration(long duration) {
        // duration is in seconds, and rest is what is left after whole hours. For 3725, hour is 1
        // and rest is 125, which splits into min 2 and rest 5. At exactly 3600, min and the
        // seconds are both 0.
        long rest = duration % (3600);
        if (duration >= 3600) {
            // 时:分:秒
            long hour = duration / 3600;
            long min;
            if (rest != 0) {
                if (rest >= 60) {
                    min = rest / 60;
                    rest %= 60;
                    if (rest == 0) {
                        rest = 0;
                    }
                } else {
                    min = 0;
                }
            } else {
                min = 0;
                rest = 0;
            }
            // Values under 10 go through ViewHelper.concat before being joined with colons; others
            // are appended as they are.
            return (hour < 10 ? ViewHelper.concat("", hour) : hour)
                    + ":"
                    + (min < 10 ? ViewHelper.concat("", min) : min)
                    + ":" + (rest < 10 ? ViewHelper.concat("", rest) : rest) + "";
        }

        // 分:秒
        long min = duration / 60;
        // Under an hour, min takes all whole minutes, so 125 gives min 2 and sec 5.
        long sec = duration % 60;
        if (sec == 0) {
            sec = 0;
        }
        return (min < 10 ? ViewHelper.concat("", min) : min)
                + ":" + (sec < 10 ? ViewHelper.concat("", sec) : sec) + "";
    }

    public static String formatDefault(long millis) {
        // The long is passed to DateFormat.format(Object), which accepts a Number as epoch
        // milliseconds.
        return defaultFormat.get().format(millis);
    }

    public static String formatDateTime(long millis) {
        return dateTimeFormat.get().format(millis);
    }

    public static String formatDateMinute(long millis) {
        return dateMinuteFormat.get().format(millis);
    }

    // 按秒数分段格式化
    public static String formatSecondsShort(int seconds) {
        int count = 0;
        long total = seconds;
        try {
            // Works in three bands. Under a minute it gives the seconds alone. Under an hour it
            // gives minutes and leftover seconds (125 gives 2 and 5). Under a day it gives hours
            // and leftover minutes (7380 gives 2 and 3). A day or more falls back to the plain
            // seconds.
            if (total < 60) {
                // 0秒到1分钟直接保留到秒位
                return seconds + "";
            } else if (total < 60 * 60) {
                // 大于1分钟小于1个小时保留分钟和秒
                count = (int) (total / 60);
                return count + "" + (total % 60) + "";
            } else if (total < 24 * 60 * 60) {
                // 大于1个小时小于1天
                count = (int) (total / 3600);
                total = total % 3600;
                return count + "" + (total / 60) + "";
            }

            return seconds + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return seconds + "";
    }

    /**
     * 格式化日期范围。
     *
     * @param fromDate From date.
     * @param tillDate Till date.
     */
    public static String formatTimeRange(String fromDate, String tillDate) {
        // 1493841114 10
        // 1493831229000
        if ((fromDate == null || fromDate.length() == 0)
                && (tillDate == null || tillDate.length() == 0)) {
            return "";
        }

        // When both values are empty the result is empty, and when only the end is present this
        // branch formats it as a full date and time.
        if ((fromDate == null || fromDate.length() == 0)
                && (tillDate != null && tillDate.length() != 0)) {
            try {
                // 有结束时间，没开始时间
                long tillTime = tillDate.length() == 10 ? Long.parseLong(tillDate) * 1000 : Long.parseLong(tillDate);
                return dateTimeFormat.get().format(tillTime);
            } catch (Exception e) {
                // A value that fails to parse yields an empty string instead of an exception.
                return "";
            }
        }

        // A start without an end gives an empty string.
        if (tillDate == null || tillDate.length() == 0) {
            return "";
        }

        try {
            // 开始和结束都有
            long fromTime = fromDate.length() == 10 ? Long.parseLong(fromDate) * 1000 : Long.parseLong(fromDate);
            long tillTime = tillDate.length() == 10 ? Long.parseLong(tillDate) * 1000 : Long.parseLong(tillDate);
            String fromDateStr = dateFormat.get().format(fromTime);
            String tillDateStr = dateFormat.get().format(tillTime);
            // Both dates are formatted as days first. When they fall on the same day, the end
            // leaves out its date, so the date appears only once.
            if (fromDateStr.equals(tillDateStr)) {
                return fromDateStr + formatDefault(fromTime) + " -" + formatDefault(tillTime);
            }

            return fromDateStr + formatDefault(fromTime) + " - " + tillDateStr + formatDefault(tillTime);

        } catch (Exception e) {
            return "";
        }
    }

}
