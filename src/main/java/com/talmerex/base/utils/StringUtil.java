/*
 * Static string helpers for an Android app: masking phone and card numbers, checking passwords
 * against length and character rules, parsing numbers and money amounts, splitting and joining
 * text, and building styled text with spans. On bad input, most parsers return 0 or null instead
 * of throwing. Every method is stateless except the parentheses helper, which compiles one shared
 * static Pattern on first use. Mime-type checks live in a nested class and compare against short
 * prefixes or exact type strings. The last few text checks pass straight through to AppUtils.
 */
package com.talmerex.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串相关工具类
 */
public final class StringUtil {
    public static final String EMPTY = "";

    /**
     * 密码最小长度
     */
     public static final int MIN_PASSWORD_LENGTH = 8;
    /**
     * 密码最大长度
     */
    public static final int MAX_PASSWORD_LENGTH = 20;

    /**
     * 格式化手机号，中间四位用*代替，其他位数正常显示。
     * @param mobile 手机号码
     * @return 格式化后的手机号码字符串
     */
    public static String formatMobile(String mobile) {
        // Null or empty input gives null, not an empty string, so callers must null-check before
        // display.
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }
        // Spaces are removed before masking so that indexes 3..6 refer to digits: "138 1234 5678"
        // becomes "13812345678" and then "138****5678". Inputs of 3 or fewer characters come back
        // unmasked, and inputs shorter than 7 are only partly masked.
        mobile = mobile.replaceAll(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            if (3 <= i && i <= 6) {
                sb.append('*');
            } else {
                sb.append(mobile.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * 密码校验结果
     */
    public static enum ErrorCodePassword {
        Legal,
        IsNull,
        EqualPhoneNumber,
        TooLong,
        TooShort,
        IllegalChar, // 包含非法字符，仅支持大写字母、小写字母、数字和英文~!@#$%^&*()_+|~-=\`{}[]:”;'<>?,./
        ContinuousChar,
        RepeatChar,
        AllOrNoNumbers
    }

    /**
     * 判断密码是否有效
     * @param mobile 手机号
     * @param passwordStr 密码字符
     * @return 合法，非法或特殊情况。
     */
    public static ErrorCodePassword passwordIsValid(String mobile, CharSequence passwordStr) {
        // An empty phone number also gives IsNull, even when a password is present.
        if (TextUtils.isEmpty(passwordStr) || TextUtils.isEmpty(mobile)) {
            return ErrorCodePassword.IsNull;
        } else if (mobile.contentEquals(passwordStr)) {
            return ErrorCodePassword.EqualPhoneNumber;
        } else {
            // The strength check runs only when both values are non-empty and the password differs
            // from the phone number.
            return passwordIsValidV2(passwordStr);
        }
    }

    /**
     * 密码强度：8-20位，须同时包含数字和非数字字符
     * @param passwordStr 密码字符
     * @return 合法，非法或特殊情况。
     */
    public static ErrorCodePassword passwordIsValidV2 (CharSequence passwordStr) {
        // Checks run in a fixed order and the first failure is returned: empty, then length, then
        // character range, then digit mix. A 25-character password containing spaces therefore
        // reports TooLong, not IllegalChar.
        if (TextUtils.isEmpty(passwordStr)) {
        return ErrorCodePassword.IsNull;
        } else if (passwordStr.length() < MIN_PASSWORD_LENGTH) {
            return ErrorCodePassword.TooShort;
        } else if (passwordStr.length() > MAX_PASSWORD_LENGTH) {
            return ErrorCodePassword.TooLong;
        } else {

            // 纯数字或不含数字  校验不通过
            int letterCount = 0;
            int digitCount = 0;

            // 验证字符是否合法，是否在可显示ASCII字符范围（字符串中的各个字符的ASC码应在33~126之间）
            boolean isNormal = true;
            // Codes 33..126 are printable ASCII excluding the space. Spaces, control characters
            // and any non-ASCII character, such as a Chinese letter, give IllegalChar.
            for (int i = 0; i < passwordStr.length(); i++) {
                if (passwordStr.charAt(i) > 126 || passwordStr.charAt(i) < 33) {
                    isNormal = false;
                    break;
                }
            }
            if (!isNormal) {
                return ErrorCodePassword.IllegalChar;
            }

            // The two counters are flags, set to 1 on the first digit and on the first non-digit,
            // and the loop stops once both are set. Any printable symbol counts as a non-digit, so
            // "!!!!1111" passes, while "abcdefgh" and "12345678" both return AllOrNoNumbers.
            for (int i = 0; i < passwordStr.length(); i++) {
                char char_i = passwordStr.charAt(i);
                if ((char_i >= '0' && char_i <= '9')) {
                    digitCount = 1;
                } else {
                    letterCount = 1;
                }
                if (digitCount != 0 && letterCount != 0) {
                    break;
                }
            }

            boolean allRed = false;
            if (digitCount != 0 && letterCount != 0) {
                allRed = true;
            }

            if (!allRed) {
                return ErrorCodePassword.AllOrNoNumbers;
            }
        }
        // Reached only when every check passed, e.g. "abcd1234" is Legal.
        return ErrorCodePassword.Legal;
    }

    @Nullable
    public static String stringExceptSpaces(CharSequence in) {
        if (in == null)
            return null;
        // \s* also matches empty positions, and replaceAll replaces those with nothing. The net
        // effect is that every whitespace character is removed: "a b\tc\n" becomes "abc". The
        // Pattern is compiled on every call.
        Pattern p = Pattern.compile("\\s*|\\t|\\r|\\n");
        Matcher m = p.matcher(in);
        return m.replaceAll("");
    }

    /**
     * 判断字符串是否是纯字母组成，支持大小写字母
     * @param in 输入字符串
     * @return true，全是字母；false，存在数字或符号。
     */
    public static boolean isLetter(CharSequence in) {
        // The + makes an empty string fail, and only ASCII letters match, so accented or Chinese
        // letters return false.
        Pattern p = Pattern.compile("^[a-zA-Z]+$");
        return p.matcher(in).matches();
    }

    /**
     * 判断字符串是否是纯数字
     * @param in 输入字符串
     * @return true，全是数字；false，存在字母或符号。
     */
    public static boolean isNumeric(CharSequence in) {
        // Character.isDigit accepts any Unicode decimal digit, such as full-width digits, not only
        // ASCII 0-9. Signs and decimal points make the result false.
        if (TextUtils.isEmpty(in)) {
            return false;
        }

        for (char c : in.toString().toCharArray()) {
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串是否是汉字拼音，支持大小写字母
     * @param in 输入字符串
     * @return true，全是拼音；false，存在数字或其他字母或符号。
     */
    public static boolean isPinyin(String in) {
        if (TextUtils.isEmpty(in)) {
            return false;
        }

        char[] chars = in.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Only ASCII letters pass, so tone-marked pinyin such as 'ā' returns false.
            if ((chars[i]  >= 'a' && chars[i] <= 'z')
                    || (chars[i]  >= 'A' && chars[i] <= 'Z')) {
                // 字母，继续检查
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验UUID
     * @param text 输入字符串
     * @return true，UUID；false，非UUID。
     */
    public static boolean isValidUUIDByVersion4(CharSequence text) {
        // Anything other than exactly 36 characters is rejected before the regex runs. \w already
        // covers letters of either case, digits and underscore, so any of those in 8-4-4-4-12
        // groups pass.
        if (TextUtils.isEmpty(text) || text.length() != 36) {
            return false;
        }

        String pattern = "^(\\w|\\d){8}-(\\w|\\d){4}-(\\w|\\d){4}-(\\w|\\d){4}-(\\w|\\d){12}$";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);
        return  m.find();
    }

    /**
     * 非空为**x**(x是长度)，空为**null**
     * @param in 输入字符串
     * @return 两边加上**的长度或**null**
     */
    public static String lengthOrNull(CharSequence in) {
        if (in == null)
            return "**null**";
        // "abc" gives "**3**". Null gives "**null**", which keeps null distinct from empty, which
        // gives "**0**".
        return new StringBuilder("**").append(in.length()).append("**").toString();
    }
    //*************************限制行数********************/
    public static CharSequence lineLimit(CharSequence content, int lineCount,
                                         boolean postLogo) {
        // Null content gives an empty string, not null.
        if (content == null) {
            return "";
        }
        int len = content.length();
        int pos = 0;
        for (int line = 0; pos < len; pos++) {
            if (content.charAt(pos) == '\n') {
                line++;
                if (line >= lineCount) {
                    break;
                }
            }
        }

        CharSequence result = content.subSequence(0, pos);
        // "..." is added only when text was cut and postLogo is true, and only when the cut piece
        // is a String or a SpannableStringBuilder. Other CharSequence types come back cut but
        // without the suffix.
        if (len > pos) {
            if (!postLogo)
                return result;
            if (result instanceof String)
                result = result + "...";
            else if (result instanceof SpannableStringBuilder)
                result = ((SpannableStringBuilder) result).append("...");
        }
        return result;
    }

    public static int parseInt(String v) {
        int r = 0;
        // Null, empty or unparsable text, including values outside int range, gives 0 and logs the
        // exception. Callers therefore cannot tell a real 0 from a failure.
        if (!TextUtils.isEmpty(v)) {

            try {
                r = Integer.parseInt(v);
            } catch (NumberFormatException e) {
                LogUtil.exception(e);
            }
        }
        return r;
    }

    public static double parseDouble(String v) {
        // The long literal 0 widens to 0.0. Failures behave as in parseInt.
        double r = 0L;
        if (!TextUtils.isEmpty(v)) {
            try {
                r = Double.parseDouble(v);
            } catch (NumberFormatException e) {
                LogUtil.exception(e);
            }
        }
        return r;
    }

    /**
     *
     * 分割字符串，区别于JDK的String#split方法，可保留连续分割符之间的空串。
     * @param string 要分割的字符串
     * @param separator 分隔符
     * @param returnIfEmpty 是否保留分隔符之间的空串
     *
     * @return 分割后的字符串数组
     */
    public static String[] split(String string, char separator, boolean returnIfEmpty) {
        // Null or empty input returns a one-element array holding that same input.
        if (TextUtils.isEmpty(string)) {
            return new String[] { string };
        }

        List<String> strings = null;
        int start = 0;
        int next = 0;
        int length = string.length();
        // Example "a,,b" with ',': the loop yields "a", then "" at the doubled separator when
        // returnIfEmpty is set. The tail "b" is added after the loop, giving {"a","","b"} or
        // {"a","b"}.
        while (start < length && (next = string.indexOf(separator, start)) >= 0) {
            if (next > start || returnIfEmpty) {
                if (strings == null) {
                    strings = new ArrayList<String>(5);
                }

                strings.add(string.substring(start, next));
            }
            start = next + 1;
        }

        // The tail is added only if a separator was consumed, text remains after it and something
        // was collected. A trailing separator therefore adds no empty element: "a," gives {"a"}.
        if (start != 0 && start < length && strings != null) {
            strings.add(string.substring(start));
        }

        // When nothing was collected, such as when there is no separator or every piece was empty
        // and skipped, the whole input comes back as a single element.
        if (strings == null) {
            return new String[] { string };
        }
        return strings.toArray(new String[strings.size()]);
    }

    public static String[] split(String string, char separator) {
        // Keeps empty pieces by default.
        return split(string, separator, true);
    }

    @Deprecated
    public static boolean isEqual(String str1, String str2) {
        // Two nulls are equal; null and a non-null value are not.
        if (null == str1) {
            return (null == str2);
        } else {
            return str1.equals(str2);
        }
    }

    /**
     * Shared by all calls, compiled the first time smallCharSizeInSideParentheses needs it; it is
     * public and not final.
     */
    public static Pattern parenthesesPatter;

    /** 括号包含的内容字体小*/
    public static final String PARENTHESES_PATTER_STR = "([(（].*[)）])";
    public static CharSequence smallCharSizeInSideParentheses(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Full-width parentheses are replaced before matching, so the returned text always carries
        // ASCII parentheses, even when no span is set.
        CharSequence res = text.replace('（', '(').replace('）', ')');
        if (parenthesesPatter == null) {
            parenthesesPatter = Pattern.compile(PARENTHESES_PATTER_STR);
        }
        Matcher m = parenthesesPatter.matcher(res);
        SpannableStringBuilder builder = null;
        // .* is greedy and does not cross line breaks, so on one line the span runs from the first
        // opening to the last closing parenthesis. In "a(b)c(d)", all of "(b)c(d)" shrinks to 0.8
        // size, including "c". The builder is made only on the first match; with no match, the
        // plain text is returned.
        while(m.find()) {
            if(builder == null) {
                builder = new SpannableStringBuilder(res);
            }
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            builder.setSpan(sizeSpan, m.start(1), m.end(1),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        }
        return builder != null ? builder : res;
    }

    /** for mime-type*/
    public static class MimeType {
        public static final String VIDEO_MIMETYPE = "video";
        public static final String AUDIO_MIMETYPE ="voice";
        public static final String IMAGE_MIMETYPE = "image";
        public static final String JS_MIMETYPE = "js";
        public static final String DOCUMENT_MIMETYPE = "application";

        public static final String DEFAULT_GIF_MIMETYPE = "image/gif";
        public static final String DEFAULT_IMAGE_MIMETYPE = "image/jpeg";

        public static final String DEFAULT_AUDIONAME = "audio";

        public static boolean isImageStrictJPEG(CharSequence mimeType) {
            return TextUtils.equals(DEFAULT_IMAGE_MIMETYPE, mimeType);
        }

        /**
         * A prefix match, so "image/gif" also counts as an image; isGif and isImageStrictJPEG
         * compare whole strings instead.
         */
        public static boolean isImage(String mimeType) {
            return !TextUtils.isEmpty(mimeType) && mimeType.startsWith(IMAGE_MIMETYPE);
        }

        public static boolean isDocument(String mimeType) {
            return null != mimeType && mimeType.startsWith(DOCUMENT_MIMETYPE);
        }

        public static boolean isAudio(String mimeType) {
            // Matches the literal prefix "audio", while isVoice and isVoiceStrict use
            // AUDIO_MIMETYPE, whose value is "voice".
            return null != mimeType && mimeType.startsWith("audio");
        }

        public static boolean isVideo(String mimeType) {
            return null != mimeType && mimeType.startsWith(VIDEO_MIMETYPE);
        }

        public static boolean isGif(CharSequence mimeType) {
            return TextUtils.equals(DEFAULT_GIF_MIMETYPE, mimeType);
        }
        public static boolean isVoice(String mimeType) {
            return !TextUtils.isEmpty(mimeType) && mimeType.startsWith(AUDIO_MIMETYPE);
        }

        public static boolean isVoiceStrict(CharSequence mimeType) {
            return TextUtils.equals(AUDIO_MIMETYPE, mimeType);
        }

        public static boolean isJs(CharSequence mimeType) {
            return TextUtils.equals(JS_MIMETYPE, mimeType);
        }
    }

    public static String stringOfUnReadCount(int count) {
        // Counts of zero or less show nothing, 1..99 show the number, and 100 or more show one
        // ellipsis character: 42 gives "42", 150 gives "…".
        return count <= 0 ? "" : count >= 100 ? "\u2026" : String.valueOf(count);
    }

    public static String tailBankNumber(String bankNumber) {
        if (TextUtils.isEmpty(bankNumber)) {
            return null;
        }
        int len = bankNumber.length();
        // Keeps the last four characters, so "6222020012345678" gives "5678". Four or fewer
        // characters come back whole, and empty input gives null.
        return len > 4 ? bankNumber.substring(len - 4) : bankNumber;
    }

    public static long getCashFromString(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            // Converts a decimal amount to hundredths. Rounding instead of truncating absorbs
            // binary fraction error, so "19.99" yields 1999. Unparsable text gives 0 with nothing
            // logged.
            double aDouble = Double.parseDouble(amount);
            aDouble *= 100;
            return Math.round(aDouble);
        } catch (NumberFormatException e) {

        }
        return 0;
    }

    public static String getStringFromCash(long cash) {
        // The inverse of getCashFromString: 1999 gives "19.99" and 5 gives "0.05". DecimalFormat
        // follows the default locale, so the decimal separator may be a comma.
        return new DecimalFormat("0.00").format((double) cash / 100);
    }

    public static String toHexString(long number, int width) {

        StringBuilder builder = new StringBuilder();
        builder.append(Long.toHexString(number));
        // Left-pads with zeros up to width but never truncates: (255, 4) gives "00ff". A negative
        // number gives all 16 two's-complement hex digits.
        while (builder.length() < width) {
            builder.replace(0, 0, "0");
        }
        return builder.toString();
    }

    public static String stringNotNULL(String str) {
        return TextUtils.isEmpty(str) ? EMPTY : str;
    }
    public static String stringNotNULL(String str,int length) {
        // Cuts to at most length characters: ("abcdef", 3) gives "abc". Null input or a length of
        // zero or less gives EMPTY.
        return length <= 0 || str == null ? EMPTY : length >= str.length() ? str : str.substring(0, length);
    }

    public static boolean isHanzi(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Besides ideographs, this also counts CJK punctuation, full-width forms and general
        // punctuation such as curly quotes. hasHanzi is therefore true for "“hi”", which has no
        // Chinese letter.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    /** 字符串是否包含汉字字符*/
    public static boolean hasHanzi(CharSequence string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        for (int i = 0, n = string.length(); i < n; i++) {
            if (isHanzi(string.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isContainChineseChar(CharSequence str) {
        // Narrower than hasHanzi: only ideographs in U+4E00..U+9FA5 count, and punctuation does
        // not.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public static String contact(Collection<? extends CharSequence> values, CharSequence seperator) {
        // Gives null when XUtil.isEmpty reports no values, and "" when every value is null or
        // empty.
        if (XUtil.isEmpty(values)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();

        int n = 0;
        int m = values.size() - 1;
        for (CharSequence value : values) {

            // Null and empty values are skipped entirely, so separators are never doubled:
            // {"a","","b"} with "," gives "a,b". A null separator concatenates the values.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (builder.length() != 0 && seperator != null) {
                builder.append(seperator);
            }
            builder.append(value);
        }
        return builder.toString();
    }

    public static Integer getNumFromString(CharSequence string) {

        // Reads the first run of ASCII digits in the text; text with no digit gives null.
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        boolean valid = false;
        int symbol = 1;
        int val = 0;
        for(int i = 0; i < string.length(); i++) {
            char chr = string.charAt(i);
            if(chr >= '0' && chr <= '9') {
                valid = true;
                val *= 10;
                val += chr - '0';
            }
            else {
                if(valid) {
                    break;
                }
                // The sign resets on every non-digit before the run, so only a '-' directly before
                // the first digit makes the result negative. "x-12y3" gives -12, and "-a5" gives
                // 5.
                symbol = ('-' == chr) ? -1 : 1;
            }
        }
        if(valid) {
            return symbol * val;
        }
        return null;
    }

    // Text checks that screens import as StringUtil (app.util.StringUtil ...); AppUtils' rules.

    public static boolean hasText(CharSequence str) {
        return app.util.AppUtils.hasText(str);
    }

    public static String nullToEmpty(String str) {
        return app.util.AppUtils.nullToEmpty(str);
    }

    public static String toText(String str) {
        return app.util.AppUtils.toText(str);
    }

    public static long parseDateToMillis(String date, String pattern) {
        return app.util.AppUtils.parseDateToMillis(date, pattern);
    }
}
