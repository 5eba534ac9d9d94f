/*
 * Null-safe text checks in which null and zero-length text count as empty; hasText and isNotEmpty
 * both return the negation of isEmpty.
 */
package app.util;

public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        // Whitespace counts as text, so " " is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean hasText(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
