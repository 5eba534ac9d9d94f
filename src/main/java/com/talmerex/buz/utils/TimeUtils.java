package com.talmerex.buz.utils;

import java.util.Locale;

/**
 * Time text of the college screens.
 */
public class TimeUtils {
    /** Seconds as "HH:mm:ss", e.g. 5415 -> "01:30:15"; a negative count shows as 0. */
    public static String s2HMS(int seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
