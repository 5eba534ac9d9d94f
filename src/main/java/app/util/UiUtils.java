/*
 * Stateless forwards to AppUtils for toasts, text checks, reading view text and image loading,
 * each passing its arguments unchanged.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/** The helpers that screens import as UiUtils; each is AppUtils' helper of the same use. */
public final class UiUtils {
    private UiUtils() {
    }

    public static void showToast(CharSequence text) {
        AppUtils.showToast(text);
    }

    public static boolean hasText(CharSequence str) {
        return AppUtils.hasText(str);
    }

    /**
     * getText and getTrimmedText make the same call, so both return the trimmed text.
     */
    public static String getText(TextView view) {
        return AppUtils.getTrimmedText(view);
    }

    public static String getTrimmedText(TextView view) {
        return AppUtils.getTrimmedText(view);
    }

    public static void loadImage(Context context, String path, ImageView view) {
        AppUtils.loadImage(context, path, view);
    }

    /**
     * clearCache forwards to AppUtils.release with the given context. What release frees is
     * decided there.
     */
    public static void clearCache(Context context) {
        AppUtils.release(context);
    }

    /**
     * placeholderRes is passed on unchanged as a resource id.
     */
    public static void loadImageWithRes(Context context, String path, ImageView view, int placeholderRes) {
        AppUtils.loadImageWithRes(context, path, view, placeholderRes);
    }

    public static void loadImageCircle(Context context, String path, ImageView view) {
        AppUtils.loadImageCircle(context, path, view);
    }
}
