package cn.qqtheme.framework.util;

import android.content.Context;

/** Stand-in for liyujiang's ConvertUtils (AndroidPicker, not served by any registry; decompiled c.a.a.a.d_2). */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    /** dp to px. */
    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
