package app.toast;

import app.util.AppUtils;

/** Toasts, as the screens that import ToastHelper call them. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(CharSequence text) {
        AppUtils.showToast(text);
    }

    public static void showToast(CharSequence text) {
        AppUtils.showToast(text);
    }
}
