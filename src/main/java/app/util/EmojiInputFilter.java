package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * emoji输入过滤器
 */
public final class EmojiInputFilter implements InputFilter {
    public Pattern filterPattern = Pattern.compile(
            "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = filterPattern.matcher(source);
        if (matcher.find()) {
            return "";
        }
        boolean hasIllegalChar = false;
        String input = source.toString();
        int len = input.length();
        for (int index = 0; index < len; index++) {
            char c = input.charAt(index);
            /*
             * This checks if the specified character is a valid code point.
             * Below is a list of valid ranges. A character is valid if it is in one of these ranges
             * U+0000..U+D7FF
             * U+E000..U+FFFD
             * U+10000..U+10FFFF
             */
            boolean isValid = (c == 0x0000) ||
                    (c == 0x0009) ||
                    (c == 0x000A) ||
                    (c == 0x000D) ||
                    ((c >= 0x0020) && (c <= 0xD7FF)) ||
                    ((c >= 0xE000) && (c <= 0xFFFD)) ||
                    ((c >= 0x10000) && (c <= 0x10FFFF));
            if (!isValid) {
                hasIllegalChar = true;
                break;
            }
        }
        if (hasIllegalChar) {
            return "";
        }
        return null;
    }
}
