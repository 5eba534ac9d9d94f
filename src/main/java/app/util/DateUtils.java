/*
 * Formats epoch milliseconds and parses date-time text with SimpleDateFormat, creating a new
 * formatter on every call so no formatter instance is shared between threads. Everything runs in
 * the default time zone and locale, except where a formatter is set to UTC. parseDate picks a
 * pattern from the text's length and separator, and it is what splitDateTimeFields and the parse
 * alias rely on. splitDateFields likewise backs toYearMonthDay. Parse failures end differently by
 * method: some return null or an empty string, parseDateTimeMillis and parseIsoMillis throw
 * IllegalArgumentException, and splitDateTimeFields falls back to the current time.
 */
package app.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import timber.log.Timber;

public class DateUtils {

    public static String formatDotMinute(long date) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(date));
    }

    public static String formatDateTimeSeconds(long date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(date));
    }

    public static String formatWeekdayMinute(long date) {
        // The E field gives the short weekday name of the default locale. Where that name contains
        // 周, it is widened to 星期; text without 周 is left as it is.
        return new SimpleDateFormat("yyyy-MM-dd E HH:mm").format(new Date(date)).replace("周", "星期");
    }


    /**
     * Converts a duration in milliseconds to hours with at most two decimals, truncating rather
     * than rounding. Anything under 0.01 h (36,000 ms) returns the fixed text 0.00. Otherwise
     * 5,400,000 ms gives 1.5 and 3,599,999 ms gives 0.99 because of FLOOR. Trailing zeros are
     * dropped, so 7,200,000 ms yields 2, not 2.00.
     */
    public static String formatSportHours(long dMills) {
        if (dMills < 0.01 * (60 * 60 * 1000)) {
            return "0.00";
        } else {
            double hours = dMills * 1.0 / (60 * 60 * 1000);
            Timber.v("getSportHours, hours =  %s", hours);
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            // A grouping size of 0 keeps large hour counts free of thousands separators.
            df.setGroupingSize(0);
            df.setRoundingMode(RoundingMode.FLOOR);
            String formatStr = df.format(hours);
            Timber.v("getSportHours, formatStr =  %s", formatStr);
            return formatStr;
        }
    }

    public static String formatDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
    }

    /**
     * Expects the full yyyy-MM-dd HH:mm:ss form and returns only HH:mm. Text that cannot be parsed
     * returns null after the stack trace is printed.
     */
    public static String toTimeOfDay(String datetimeStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return new SimpleDateFormat("HH:mm").format(sdf.parse(datetimeStr));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Chooses the pattern from either the caller's textLength or the trimmed text's own length: 19
     * selects a pattern with seconds, 15 a pattern with minutes, and anything else a date-only
     * pattern. A dot separator wins over a dash. For example, a dash-separated text of 16
     * characters passed with textLength 15 is read as yyyy-MM-dd HH:mm. Returns null for null or
     * empty input, for text with neither separator, or when parsing fails.
     */
    public static Date parseDate(String dateTime, int textLength) {
        Date date = null;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(dateTime)) {
            dateTime = dateTime.trim();
            String format = null;
            if (textLength != 19 && dateTime.length() != 19) {
                if (textLength == 15 || dateTime.length() == 15) {
                    if (dateTime.contains(".")) {
                        format = "yyyy.MM.dd HH:mm";
                    } else if (dateTime.contains("-")) {
                        format = "yyyy-MM-dd HH:mm";
                    }
                } else if (dateTime.contains(".")) {
                    format = "yyyy.MM.dd";
                } else if (dateTime.contains("-")) {
                    format = "yyyy-MM-dd";
                }
            } else if (dateTime.contains(".")) {
                format = "yyyy.MM.dd HH:mm:ss";
            } else if (dateTime.contains("-")) {
                format = "yyyy-MM-dd HH:mm:ss";
            }
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(format)) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
                    // DateFormat.parse reads from the start of the text and ignores anything left
                    // over, so a shorter pattern still accepts a longer text, such as a date
                    // followed by a time.
                    date = simpleDateFormat.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return date;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default zone to epoch milliseconds. Unlike parseDate, bad
     * text is not swallowed; it is rethrown as an unchecked IllegalArgumentException wrapping the
     * ParseException.
     */
    public static long parseDateTimeMillis(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(datetime);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return date.getTime();

    }

    /**
     * Takes minute-precision text in yyyy-MM-dd HH:mm form, appends a fixed :14 seconds field,
     * reads it in the default zone, and writes the same instant as UTC ISO text. The parsed value
     * carries no milliseconds, so the formatted millis are always .000, which the replace turns
     * into .128. Any failure leaves the result null.
     */
    public static String formatUtcTimestamp(String dateTime) {
        String newDateTime = dateTime + ":14";
        String format1 = "yyyy-MM-dd HH:mm:ss";
        String format2 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat sdf1 = new SimpleDateFormat(format1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(format2);
        // The text ends in Z, so the instant read in the local zone is written in UTC.
        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
        String newDate = null;
        try {
            Date date = sdf1.parse(newDateTime);
            newDate = sdf2.format(date);
            newDate = newDate.replace(".000Z", ".128Z");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Reads lastReportTime through parseDate with textLength 15, so any text other than 19
     * characters is tried as a minute-precision pattern. Unparseable or empty text falls back to
     * the current time. Returns {year, month 1–12, day, hour 0–23, minute}; Calendar.MONTH is
     * zero-based, hence the +1.
     */
    public static int[] splitDateTimeFields(String lastReportTime) {
        Date lastTime = DateUtils.parseDate(lastReportTime, 15);
        if (lastTime == null) {
            lastTime = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastTime);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        return new int[]{currentYear, currentMonth, currentDay, currentHour, currentMinute};
    }

    /**
     * Parses ISO text with milliseconds and a zone offset such as +0800, so the instant comes from
     * the offset in the text rather than the device zone. Unparseable text is rethrown as
     * IllegalArgumentException.
     */
    public static long parseIsoMillis(String s) {
        String format = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return date.getTime();
    }

    /**
     * Returns {year, month 1–12, day} of the date as seen in the default zone.
     */
    public static int[] splitDateFields(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        return new int[]{currentYear, currentMonth, currentDay};
    }

    /**
     * Returns empty text for null or empty input and returns text without a T unchanged. Otherwise
     * it reads the leading yyyy-MM-dd'T'HH:mm:ss in the default zone, ignoring any trailing
     * fraction or offset, and writes it with the caller's pattern. Text that fails to parse yields
     * an empty string rather than the input.
     */
    public static String reformatIsoDate(String src, String format) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(src)) {
            return "";
        }
        if (!src.contains("T")) {
            return src;
        }
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            date = sdf.parse(src);
        } catch (ParseException e) {
        }
        if (date == null) {
            return "";
        }
        SimpleDateFormat outSdf = new SimpleDateFormat(format);
        return outSdf.format(date);
    }

    /**
     * Swaps every T for a space, turning ISO text into the space-separated form that parseDate
     * handles; null passes through.
     */
    public static String normalizeIsoDateTime(String isoDate) {
        if (isoDate != null && isoDate.contains("T")) {
            isoDate = isoDate.replace('T', ' ');
        }
        return isoDate;
    }

    /**
     * Splits decimal degrees into whole degrees, whole minutes and seconds to two decimals: 12.5
     * gives 12°30'0.00". Casting truncates toward zero, so the sign stays on the degrees while
     * minutes and seconds are shown as absolute values. When the degree part is 0, as for -0.5,
     * the minus is added explicitly, giving -0°30'0.00". String.format follows the default locale,
     * so the seconds may use a comma as decimal separator.
     */
    public static String formatDms(double d) {
        int des = (int) d;
        int min = (int) ((d - des) * 60.0);
        String sec = String.format("%.2f", Math.abs(((d - des) * 60.0 - min) * 60.0));
        return (d < 0 && des == 0 ? "-" : "") + des + "°" + Math.abs(min) + "\'" + sec + "\"";
    }

    public static Date parse(String dateTime, int textLength) {
        return parseDate(dateTime, textLength);
    }

    public static int[] toYearMonthDay(Date date) {
        return splitDateFields(date);
    }
}
