package app.common;

import app.util.AppUtils;

/** Toasts, as the screens that import ToastUtils call them. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        AppUtils.showToast(text);
    }
}
