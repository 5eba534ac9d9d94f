/*
 * Another static facade over AppUtils' text helpers. Each method forwards its argument unchanged,
 * and displayText is an alias for toText.
 */
package app.util;

import android.widget.TextView;

/**
 * Text checks the screens import as StringUtils (under many packages); the rules are AppUtils'
 * ("null" text counts as empty).
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean hasText(CharSequence str) {
        return AppUtils.hasText(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return AppUtils.isEmpty(str);
    }

    /**
     * This is the exact negation of AppUtils.isEmpty, so it follows whatever that method counts as
     * empty.
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !AppUtils.isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return AppUtils.nullToEmpty(str);
    }

    public static String toText(String str) {
        return AppUtils.toText(str);
    }

    /**
     * Makes the same call as toText: two names for one conversion.
     */
    public static String displayText(String str) {
        return AppUtils.toText(str);
    }

    public static String getTrimmedText(TextView view) {
        return AppUtils.getTrimmedText(view);
    }

    public static long parseDateToMillis(String date, String pattern) {
        return AppUtils.parseDateToMillis(date, pattern);
    }

    /**
     * Forwards the string unchanged to AppUtils.urlDecode. The charset and failure handling are
     * decided there.
     */
    public static String urlDecode(String url) {
        return AppUtils.urlDecode(url);
    }
}
