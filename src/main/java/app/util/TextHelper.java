/*
 * A subset of the StringUtils forwards: emptiness checks, null-to-empty and trimmed view text,
 * each a direct call into AppUtils.
 */
package app.util;

import android.widget.TextView;

/** The text checks that screens import as TextHelper; AppUtils' rules. */
public final class TextHelper {
    private TextHelper() {
    }

    public static boolean hasText(CharSequence str) {
        return AppUtils.hasText(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return AppUtils.isEmpty(str);
    }

    /**
     * Negates AppUtils.isEmpty rather than calling hasText.
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !AppUtils.isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return AppUtils.nullToEmpty(str);
    }

    public static String getTrimmedText(TextView view) {
        return AppUtils.getTrimmedText(view);
    }
}
