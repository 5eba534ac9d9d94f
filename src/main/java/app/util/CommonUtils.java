/*
 * A stateless facade: every method forwards directly to AppUtils, so the behaviour, null handling
 * and failures are AppUtils'. Several names map to the same AppUtils call, so changing that call
 * changes each of its aliases.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

import okhttp3.MultipartBody;

/**
 * The helpers that screens import as CommonUtils (under many packages); each is AppUtils' helper
 * of the same use.
 */
public final class CommonUtils {
    /**
     * The private constructor means the class cannot be instantiated from outside. It holds only
     * static forwards.
     */
    private CommonUtils() {
    }

    public static void showToast(CharSequence text) {
        AppUtils.showToast(text);
    }

    public static KProgressHUD createProgressHud(Context context) {
        return AppUtils.createProgressHud(context);
    }

    public static KProgressHUD showProgressHud(Context context) {
        return AppUtils.showProgressHud(context);
    }

    public static boolean hasText(CharSequence str) {
        return AppUtils.hasText(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return AppUtils.isEmpty(str);
    }

    /**
     * This is the exact negation of AppUtils.isEmpty, so any text AppUtils treats as empty yields
     * false here.
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !AppUtils.isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return AppUtils.nullToEmpty(str);
    }

    public static String toText(String str) {
        return AppUtils.toText(str);
    }

    /**
     * Makes the same call as toText. formatText adds no formatting of its own.
     */
    public static String formatText(String str) {
        return AppUtils.toText(str);
    }

    public static String formatCount(Integer count) {
        return AppUtils.formatCount(count);
    }

    public static String stepsToMileage(long steps) {
        return AppUtils.stepsToMileage(steps);
    }

    /**
     * Returns the trimmed view text, the same call as getTrimmedText below.
     */
    public static String getViewText(TextView view) {
        return AppUtils.getTrimmedText(view);
    }

    public static long parseDateToMillis(String date, String pattern) {
        return AppUtils.parseDateToMillis(date, pattern);
    }

    public static int dp2px(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }

    /**
     * Unlike dp2px, this takes no Context. The conversion is left entirely to
     * AppUtils.dipToPxSystem.
     */
    public static int dipToPxSystem(float dip) {
        return AppUtils.dipToPxSystem(dip);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return AppUtils.getDisplayMetrics(context);
    }

    public static boolean isLocationEnabled(Context context) {
        return AppUtils.isLocationEnabled(context);
    }

    /**
     * readAsset, readAssetFile and readAssetText all call AppUtils.readAssetFile with the same
     * name and context.
     */
    public static String readAsset(String name, Context context) {
        return AppUtils.readAssetFile(name, context);
    }

    public static String readAssetFile(String name, Context context) {
        return AppUtils.readAssetFile(name, context);
    }

    public static String readAssetText(String name, Context context) {
        return AppUtils.readAssetFile(name, context);
    }

    public static String getAudioDir() {
        return AppUtils.getAudioDir();
    }

    public static String getImageCacheDir() {
        return AppUtils.getImageCacheDir();
    }

    public static String getTempDir() {
        return AppUtils.getTempDir();
    }

    public static boolean deleteDir(String path) {
        return AppUtils.deleteDir(path);
    }

    /**
     * Maps to AppUtils.createRoundBackground. The color and corner radius are passed on unchanged.
     */
    public static GradientDrawable createRoundDrawable(int color, float radius) {
        return AppUtils.createRoundBackground(color, radius);
    }

    /**
     * Maps to AppUtils.decodeBitmap with the path unchanged.
     */
    public static Bitmap loadBitmap(String path) {
        return AppUtils.decodeBitmap(path);
    }

    /**
     * Maps to AppUtils.captureView, which renders the given view into a bitmap.
     */
    public static Bitmap viewToBitmap(View view) {
        return AppUtils.captureView(view);
    }

    public static Bitmap overlayBitmap(Context context, Bitmap photo, Bitmap mark, int padX, int padY) {
        return AppUtils.overlayBitmap(context, photo, mark, padX, padY);
    }

    public static Bitmap addWatermark(Context context, Bitmap source, Bitmap watermark, int leftDp, int bottomDp) {
        return AppUtils.addWatermark(context, source, watermark, leftDp, bottomDp);
    }

    public static String saveBitmap(Bitmap bitmap, String name, int quality) {
        return AppUtils.saveBitmap(bitmap, name, quality);
    }

    /**
     * createAudioPart, createFilePart and buildPart all end in AppUtils.createFilePart. The audio
     * variant passes its File as it is.
     */
    public static MultipartBody.Part createAudioPart(File file) {
        return AppUtils.createFilePart(file);
    }

    /**
     * The Context argument is ignored. The path is only wrapped in a File, so a bad path surfaces
     * inside AppUtils, not here.
     */
    public static MultipartBody.Part createFilePart(Context context, String path) {
        return AppUtils.createFilePart(new File(path));
    }

    /**
     * This is an alias of createFilePart(Context, String) with identical behaviour.
     */
    public static MultipartBody.Part buildPart(Context context, String path) {
        return AppUtils.createFilePart(new File(path));
    }

    public static void loadImageWithTimestamp(Context context, String url, ImageView view, long timestamp) {
        AppUtils.loadImageWithTimestamp(context, url, view, timestamp);
    }

    public static void showDateTimePicker(Context context, TextView view) {
        AppUtils.showDateTimePicker(context, view);
    }

    public static void showTimePicker(Context context, TextView view) {
        AppUtils.showTimePicker(context, view);
    }

    public static String getTrimmedText(TextView view) {
        return AppUtils.getTrimmedText(view);
    }
}
