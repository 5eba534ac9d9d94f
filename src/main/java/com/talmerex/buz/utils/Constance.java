package com.talmerex.buz.utils;

/**
 * Shared text formats of the college screens.
 */
public class Constance {
    /** A score as shown in the rankings, e.g. 86 -> "86分". */
    public static String scoreFormat(int score) {
        return score + "分";
    }
}
