package com.zenrira.bririlia.college.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen measures for the course detail sheet.
 */
public class ConUtil {

    /**
     * The height the navigation bar takes now: the screen's real height less the visible window's bottom.
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        return Math.max(0, real.heightPixels - visible.bottom);
    }
}
