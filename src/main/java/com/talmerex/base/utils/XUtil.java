/*
 * Static helpers for collections, array lookups, null-safe comparisons, deep equality, clipboard
 * access, screen metrics, toasts and guarded activity launching, all sharing the application
 * context from BContext and system services from SystemServiceFactory. The activity launchers
 * check for a component whose class name starts with its package and try it directly; otherwise
 * they ask the package manager through hasReceiver or hasReceiverAction before starting anything.
 * Every toast goes through toastIgnoreEmpty and toast, which drop empty text, show nothing unless
 * the app's main process is in the foreground, and post the Toast to the UI thread. customEquals,
 * customMapEquals and customListEquals call one another to compare nested maps, lists and JSON
 * values.
 */
package com.talmerex.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talmerex.base.BContext;
import com.talmerex.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提供一些通用的小工具。
 */

public class XUtil {

    /**
     * 提供一个不小心忘记List.of(...)方法的写法
     */
    public static <T> List<T> asList(T... array) {
        // A null or empty array yields the immutable empty list, while any other input yields a
        // new LinkedList copy that callers can modify.
        if (isEmpty(array)) {
            return Collections.emptyList();
        }

        List<T> ret = new LinkedList<>();
        ret.addAll(Arrays.asList(array));
        return ret;
    }

    /**
     * 清空剪切板
     */
    public static void clearCopyboard() {
        // Clearing is done by setting a plain-text clip whose label and text are both null, not by
        // removing the clip.
        ClipboardManager manager = SystemServiceFactory.getClipboardManager();
        manager.setPrimaryClip(ClipData.newPlainText(null, null));
    }

    /**
     * 根据dpi转换成px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the given list itself when non-null, otherwise the shared immutable empty list, so
     * callers must not add to the result.
     */
    public static <T extends Object> List<T> notEmptyList(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    /**
     * Predicate used by the passingTest family; it receives the zero-based position and the
     * element and returns true to count, keep or stop at it.
     */
    public interface IPassingTestCallback<T extends Object> {
        boolean step(int cur, T o);
    }

    /**
     * Counts elements for which the callback returns true; a null list gives 0 without calling the
     * callback.
     */
    public static <T> int passingTestCounter(List<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (callback.step(i, list.get(i))) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Keeps matching elements in their original order in a new ArrayList; a null list returns null
     * rather than an empty list.
     */
    @Nullable
    public static <T> List<T> passingTest(List<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return null;
        }

        List<T> ret = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            if (callback.step(i, t)) {
                ret.add(t);
            }
        }

        return ret;
    }

    /**
     * Same filter for any Collection; the index passed to the callback is the position in the
     * collection's iteration order.
     */
    @Nullable
    public static <T> List<T> passingTest(Collection<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return null;
        }

        List<T> ret = new ArrayList<>(list.size());
        int i = 0;
        for (T t : list) {
            if (callback.step(i++, t)) {
                ret.add(t);
            }
        }

        return ret;
    }

    /**
     * Returns the first element the callback accepts and stops calling it from then on; null means
     * no match, a null list, or a matching element that is itself null.
     */
    @Nullable
    public static <T> T passingTestInterrupt(List<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            if (callback.step(i, t)) {
                return t;
            }
        }

        return null;
    }

    /**
     * Like passingTest but never returns null: a null list yields the immutable empty list, while
     * a non-null list yields a new modifiable ArrayList.
     */
    public static <T> List<T> passingTestNotNull(List<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return Collections.<T>emptyList();
        }

        List<T> ret = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            if (callback.step(i, t)) {
                ret.add(t);
            }
        }

        return ret;
    }

    /**
     * 根据px转换成dpi
     */
    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same half-up rounding, e.g. 28px at density 2.75 gives 10.18
        // + 0.5, truncated to 10.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 设置剪切板
     */
    @SuppressWarnings("deprecation")
    public static void setCopyText(CharSequence charSequence) {
        setCopyText(charSequence, null);
    }

    /**
     * 设置剪切板，带标签
     */
    @SuppressWarnings("deprecation")
    public static void setCopyText(CharSequence charSequence, CharSequence label) {
        // A null label is allowed; getCopyText(tagName) compares against this label when it is
        // asked for a tagged clip.
        ClipboardManager manager = SystemServiceFactory.getClipboardManager();
        manager.setPrimaryClip(ClipData.newPlainText(label, charSequence));
    }

    /**
     * 优雅地启动Activity
     */
    public static void startActivitySafely(Intent intent, Context context) {
        // Uses the MATCH_DEFAULT_ONLY query (hasReceiver) for the resolver check.
        startActivitySafely(intent, context, true);
    }

    /**
     * 优雅地启动Activity
     * true - 匹配所有显式含响应组件的intent，
     * false - 匹配所有隐式可以响应的intent
     */
    public static void startActivitySafely(Intent intent, Context context, boolean fullSafe) {
        // Null intent or context is silently ignored, with no toast.
        if (intent == null || context == null) {
            return;
        }

        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = StringUtil.stringNotNULL(componentName.getPackageName());
            String className = StringUtil.stringNotNULL(componentName.getClassName());
            // An explicit component counts as directly launchable only when its class name starts
            // with its package name, e.g. package a.b with class a.b.Main; other components fall
            // through to the resolver query.
            if (className.startsWith(packageName)) {
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // After a failed direct launch the code does not return; it goes on to the
                    // resolver query below and may try to start the same intent again.
                    LogUtil.exception(e);
                    toastNormally(R.string.no_relative_activity);
                }
            }
        }

        // fullSafe picks between the MATCH_DEFAULT_ONLY query and the query that hasReceiverAction
        // uses. If nothing resolves, the else branch shows no_relative_program once.
        boolean hasReceiver = fullSafe ? hasReceiver(intent, false)
                : hasReceiverAction(intent, false);
        // Only SecurityException is caught here; other exceptions from startActivity propagate to
        // the caller.
        if (hasReceiver) {
            try {
                context.startActivity(intent);
            } catch (SecurityException e) {
                toastNormally(R.string.no_permission_to_start);
            }
        } else {
            toastNormally(R.string.no_relative_program);
        }
    }

    /**
     * 判断当前是否是横屏
     */
    public static boolean isHorizon(Context context) {
        // Compares the real display size, so a 1920x1080 reading returns true and 1080x1920
        // returns false.
        Point point = getScreenWidthAndHeight(context);
        return point.x > point.y;
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimen, so callers get 0 rather than an
     * exception.
     */
    public static int getStatusBarHeight(Resources res) {
        int height = 0;
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = res.getDimensionPixelSize(resId);
        }
        return height;
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidthAndHeight(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getScreenWidthAndHeight(context).y;
    }

    /**
     * 返回屏幕分辨率
     */
    public static Point getScreenWidthAndHeight(Context context) {
        // getRealSize includes system decoration areas, so width and height are the full panel
        // size for the current rotation.
        Display display = SystemServiceFactory.getWindowManager(context).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point;
    }

    /**
     * Unlike getScreenWidthAndHeight, this reads the activity's window manager and getMetrics, so
     * it needs an Activity rather than any Context.
     */
    public static float getScreenDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density; //屏幕密度值
    }

    /**
     * Only densityDpi is returned; the width, height and density read below do not affect the
     * result.
     */
    public static int getScreenDPI(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density; //屏幕密度值
        int densityDPI = dm.densityDpi; //每英寸像素单位
        return densityDPI;
    }

    /**
     * Maps the display rotation to degrees, but ROTATION_270 comes back as -90 and any unknown
     * value as 0, so callers see a value in {-90, 0, 90, 180}.
     */
    public static int getScreenRotationOnPhone(Context context) {
        final Display display = SystemServiceFactory.getWindowManager(context).getDefaultDisplay();

        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return -90;

            default:
                return 0;
        }
    }

    /**
     * Treats a screen as normal when its long side divided by its short side, rounded to
     * hundredths, is under 1.6, whichever way the device is held.
     */
    public static boolean isNormalScreen(Context context) {
        Point p = getScreenWidthAndHeight(context);
        final int w = p.x;
        final int h = p.y;
        // A zero height returns true early instead of dividing by zero.
        if (h == 0) {
            return true;
        }

        int scale;
        if (w >= h) {
            // The ratio is scaled by 100 and rounded, e.g. 1920x1080 gives 177.78, rounded to 178,
            // and 1.78 is at least 1.6, so the method returns false; 1024x768 gives 133, so it
            // returns true.
            scale = Math.round((float) w / h * 100);
        } else {
            scale = Math.round((float) h / w * 100);
        }

        if (scale / 100f >= 1.6) {
            return false;
        }

        return true;
    }

    /**
     * Null-tolerant ordering where null sorts last; compare(String, String) below uses the
     * opposite null order.
     */
    public static int stringCompare(String str1, String str2) {
        if (str1 == null) {
            // Null sorts after any non-null string, whichever argument it is.
            return str2 == null ? 0 : 1;
        }

        return str2 != null ? str1.compareTo(str2) : -1;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> int length(Collection<T> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> int length(T[] array) {
        return array == null ? 0 : array.length;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] arr) {
        return arr == null || arr.length == 0;
    }

    /**
     * Uses equals from each element; a null target or empty array returns false, and a null
     * element reached before a match throws NullPointerException.
     */
    public static <T> boolean isInArray(T[] arr, T t) {
        if (XUtil.isEmpty(arr) || t == null) {
            return false;
        }

        for (T itr : arr) {
            if (itr.equals(t)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Primitive overload that compares with ==, and a null or empty array returns false.
     */
    public static boolean isInArray(int[] arr, int t) {
        if (arr == null || arr.length == 0) {
            return false;
        }

        for (int itr : arr) {
            if (t == itr) {
                return true;
            }
        }

        return false;
    }

    public static boolean isInArray(long[] arr, long t) {
        if (arr == null || arr.length == 0) {
            return false;
        }

        for (long itr : arr) {
            if (t == itr) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first matching index or -1, calling equals on each element, so a null entry
     * reached before a match throws.
     */
    public static <T> int indexOf(T[] arr, T t) {
        if (XUtil.isEmpty(arr) || t == null) {
            return -1;
        }

        for (int itr = 0; itr < arr.length; ++itr) {
            if (arr[itr].equals(t)) {
                return itr;
            }
        }

        return -1;
    }

    /**
     * Scans from the end, so for {x, y, x} and x it returns 2 where indexOf returns 0.
     */
    public static <T> int lastIndexOf(T[] arr, T t) {
        if (XUtil.isEmpty(arr) || t == null) {
            return -1;
        }

        for (int itr = arr.length - 1; itr >= 0; --itr) {
            if (arr[itr].equals(t)) {
                return itr;
            }
        }

        return -1;
    }

    /**
     * These four shortcuts always use the application context from BContext; toastNormally shows a
     * short toast and toastLong a long one.
     */
    public static void toastLong(String hint) {
        toastIgnoreEmpty(BContext.context(), hint, false);
    }

    public static void toastNormally(String hint) {
        toastIgnoreEmpty(BContext.context(), hint, true);
    }

    public static void toastLong(int hint) {
        toastIgnoreEmpty(BContext.context(), BContext.context().getString(hint), false);
    }

    public static void toastNormally(int hint) {
        toastIgnoreEmpty(BContext.context(), BContext.context().getString(hint), true);
    }

    /**
     * Null or empty text is dropped here, so an empty resource string shows nothing.
     */
    public static void toastIgnoreEmpty(Context ctx, String msg, boolean isShort) {
        if (!TextUtils.isEmpty(msg)) {
            toast(ctx, msg, isShort);
        }
    }

    /**
     * 判断本程序是否处于前台
     */
    public static boolean isAppOnForeground(Context context) {
        // Returns false for a null context, a missing ActivityManager or an empty process list.
        if (context == null) {
            return false;
        }

        ActivityManager activityManager = SystemServiceFactory.getActivityManager();
        if (null == activityManager) {
            return false;
        }

        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (XUtil.isEmpty(appProcesses)) {
            return false;
        }

        // Only a process whose name equals the package name, i.e. the app's main process, counts;
        // a foreground secondary process such as pkg:remote does not.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows nothing while the app is in the background; otherwise the Toast is created and shown
     * on the UI thread, so callers may call this from any thread.
     */
    public static void toast(final Context ctx, final String msg, final boolean isShort) {
        if (isAppOnForeground(ctx)) {
            ThreadUtil.execInUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * The string is resolved with BContext's context rather than ctx, and ctx is only used for the
     * foreground check and the Toast itself.
     */
    @Deprecated
    public static void toast(Context ctx, int msgId, boolean isShort) {
        String msg = BContext.context().getString(msgId);
        toast(ctx, msg, isShort);
    }

    /**
     * True only when the map is non-empty, the key is non-empty and the key maps to a non-null
     * value.
     */
    public static boolean isValueInMap(Map<String, Object> map, String key) {
        return !isEmpty(map) && !TextUtils.isEmpty(key) && map.get(key) != null;
    }

    public static boolean isBooleanEqualInMap(Map<String, Object> map, String key, boolean targetValue) {
        if (isValueInMap(map, key)) {
            Boolean v = targetValue;
            // The stored value must be an actual Boolean, so a stored "true" string returns false.
            return map.get(key) instanceof Boolean && v.equals(map.get(key));
        }
        return false;
    }

    public static boolean isIntegerEqualInMap(Map<String, Object> map, String key, int targetValue) {
        if (isValueInMap(map, key)) {
            Integer v = targetValue;
            // The stored value must be an Integer, so a Long 5 compared with 5 returns false.
            return map.get(key) instanceof Integer && v.equals(map.get(key));
        }
        return false;
    }

    public static boolean isStringInMap(Map<String, Object> map, String key) {
        return isValueInMap(map, key) && map.get(key) instanceof String;
    }

    public static boolean isStringEqualInMap(Map<String, Object> map, String key, String targetValue) {
        // An empty or null targetValue always returns false, even if the map holds an empty
        // string.
        return isStringInMap(map, key) && !TextUtils.isEmpty(targetValue) && targetValue.equals(map.get(key));
    }

    /**
     * Deep equality used recursively by customMapEquals and customListEquals; identical references
     * and two nulls are equal, one null is not.
     */
    public static boolean customEquals(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }

        if (o1 == null || o2 == null) {
            return false;
        }

        // Structural comparison only applies when both sides are the same kind; a Map against a
        // List falls through to plain equals.
        if (o1 instanceof Map && o2 instanceof Map) {
            if (!customMapEquals((Map) o1, (Map) o2)) {
                return false;
            }
        } else if (o1 instanceof List && o2 instanceof List) {
            if (!customListEquals((List) o1, (List) o2)) {
                return false;
            }
        } else if ((o1 instanceof JSONObject && o2 instanceof JSONObject) || (o1 instanceof JSONArray && o2 instanceof JSONArray)) {
            // JSONObject and JSONArray pairs are equal only when their serialized text matches
            // exactly.
            if (!o1.toString().equals(o2.toString())) {
                return false;
            }
        } else if (!o1.equals(o2)) {
            return false;
        }

        return true;
    }

    /**
     * Compares entry by entry with customEquals, looking up each left key in the right map.
     */
    public static boolean customMapEquals(Map<?, ?> left, Map<?, ?> right) {
        if (left == right) {
            return true;
        }

        if (left == null || right == null) {
            return false;
        }

        // The size check comes first, so checking left's keys against right is enough to cover
        // both directions.
        if (left.size() != right.size()) {
            return false;
        }

        // get and containsKey on the right map may throw NullPointerException or
        // ClassCastException for key types it rejects; both are treated as not equal.
        try {
            for (Map.Entry<?, ?> field : left.entrySet()) {
                Object lv = field.getValue();
                Object rv = right.get(field.getKey());
                // A null left value needs the key to be present in right with a null value, e.g.
                // {a:null} against {b:null} has equal sizes but returns false because right lacks
                // a.
                if (lv == null) {
                    if (rv != null || !right.containsKey(field.getKey())) {
                        return false;
                    }
                } else {
                    if (!customEquals(lv, rv)) {
                        return false;
                    }
                }
            }
        } catch (NullPointerException | ClassCastException unExpectedNull) {
            return false;
        }

        return true;
    }

    /**
     * Order-sensitive: elements are compared pairwise by index with customEquals, so [1, 2] and
     * [2, 1] are not equal.
     */
    public static boolean customListEquals(List<?> left, List<?> right) {
        if (left == right) {
            return true;
        }

        if (left == null || right == null) {
            return false;
        }

        if (left.size() != right.size()) {
            return false;
        }

        int size = right.size();
        for (int i = 0; i < size; ++i) {
            if (!customEquals(left.get(i), right.get(i))) {
                return false;
            }
        }

        return true;
    }

    public static String decodeUnicode(String source) {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int j = 0;
        int pos = 0;
        while (i > -1) {
            pos = i;
            i = source.indexOf("\\u", pos + 2);
            j = i == -1 ? source.length() : i;
            String code = source.substring(pos + 2, j);
            // The parsed value is cast to char, so only the low 16 bits are kept.
            char ch = (char) Integer.parseInt(code, 16);
            sb.append(new Character(ch).toString());
        }
        return sb.toString();
    }

    public static int compare(int a, int b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    public static int compare(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * Null-tolerant ordering where null sorts first, the reverse of stringCompare.
     */
    public static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }

        return b != null ? a.compareTo(b) : 1;
    }

    /**
     * 增强的类型比较
     */
    public static boolean equals(Object a, Object b) {
        // Null-safe equals: two nulls are equal, and otherwise a.equals(b) decides.
        if (a == null) {
            return b == null;
        }

        return b != null && a.equals(b);
    }

    /**
     * 节省字数的获取剪切板内容的快捷方式
     */
    public static CharSequence getCopyText() {
        return getCopyText(null);
    }

    /**
     * With a non-empty tagName the clip is returned only when its description label equals
     * tagName; an empty tagName returns any clip.
     */
    public static CharSequence getCopyText(CharSequence tagName) {
        ClipboardManager manager = SystemServiceFactory.getClipboardManager();
        ClipData data = manager.getPrimaryClip();
        if (!TextUtils.isEmpty(tagName)) {
            if (data == null || !tagName.equals(data.getDescription().getLabel())) {
                return null;
            }
        }

        // Only the text of the first item is returned, and it is null for items that carry no
        // text.
        if (data != null && data.getItemCount() > 0) {
            return data.getItemAt(0).getText();
        }

        return null;
    }

    /**
     * Builds a single-button dialog whose positive button uses R.string.confirm; a null listener
     * still lets the button dismiss the dialog.
     */
    public static void showConfirmDialog(Context context, CharSequence msg, CharSequence title,
                                         DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(context.getString(R.string.confirm), listener);
        builder.create().show();
    }

    public static void showConfirmDialog(Context context, CharSequence msg, String title) {
        showConfirmDialog(context, msg, title, null);
    }

    /**
     * 当intent的component的类名以包名开头时，直接启动并捕获异常；
     * 否则仅在存在可响应的Activity时启动
     */
    public static void startActivity(Intent intent, Fragment fragment) {
        // A fragment that is not attached to an activity is ignored, so nothing is launched.
        if (intent == null || fragment == null || fragment.getActivity() == null) {
            return;
        }

        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = StringUtil.stringNotNULL(componentName.getPackageName());
            if (StringUtil.stringNotNULL(componentName.getClassName()).startsWith(packageName)) {
                try {
                    fragment.startActivity(intent);
                    return;
                } catch (Exception e) {
                    LogUtil.exception(e);
                    toastNormally(R.string.no_relative_activity);
                }
            }
        }

        // The fallback asks hasReceiver to toast when nothing resolves, and unlike
        // startActivitySafely it does not catch a SecurityException here.
        if (hasReceiver(intent, true)) {
            fragment.startActivity(intent);
        }
    }

    /**
     * 由最顶层的父Fragment发起startActivityForResult
     */
    public static void startActivityForResult(Fragment fragment, Intent intent, int reqCode) {
        if (null == fragment) {
            return;
        }

        // Climbs getParentFragment until it reaches a root fragment, so the top-level fragment
        // receives the result; exceptions are logged and not rethrown.
        if (fragment.getParentFragment() != null) {
            Fragment fg = fragment;
            while (fg.getParentFragment() != null) {
                fg = fg.getParentFragment();
            }
            fragment = fg;
        }

        try {
            fragment.startActivityForResult(intent, reqCode);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    public static void startActivityForResult(Object page, Intent intent, int reqCode) {
        if (null == page) {
            return;
        }

        // Activities take the hasReceiverAction path without the full-safe check, fragments go
        // through the parent-climbing overload, and any other object type is ignored.
        if (page instanceof Activity) {
            XUtil.startActivityForResult(intent, (Activity) page, reqCode, false);
        } else if (page instanceof Fragment) {
            XUtil.startActivityForResult((Fragment) page, intent, reqCode);
        }
    }

    public static void startActivityForResult(Intent intent, Activity activity, int reqCode,
                                              boolean fullSafe) {
        if (intent == null || activity == null) {
            return;
        }

        // Both query paths toast no_relative_program when nothing resolves, and the activity is
        // then not started.
        boolean hasReceiver = fullSafe ? hasReceiver(intent, true)
                : hasReceiverAction(intent, true);
        if (hasReceiver) {
            activity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * This overload does not climb to the parent fragment and checks the MATCH_DEFAULT_ONLY query,
     * so the result goes to this fragment directly.
     */
    public static void startActivityForResult(Intent intent, Fragment fragment, int reqCode) {
        if (intent == null || fragment == null || fragment.getActivity() == null) {
            return;
        }

        if (hasReceiver(intent, true)) {
            fragment.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * True when every bit of i is set in flag, e.g. flag 6 (0110) with i 2 (0010) is true; i of 0
     * is always true.
     */
    public static boolean hasFlag(int flag, int i) {
        return (flag & i) == i;
    }

    public static boolean hasReceiverAction(Intent intent, boolean toast) {
        PackageManager pm = BContext.context().getPackageManager();
        // Queries with flag 32 instead of MATCH_DEFAULT_ONLY, which is the only difference from
        // hasReceiver.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 32);
        if (resolveInfoList.isEmpty()) {
            if (toast) {
                toastNormally(R.string.no_relative_program);
            }
            return false;
        }
        return true;
    }

    /**
     * Queries through the application context's PackageManager with MATCH_DEFAULT_ONLY, and can
     * show a toast when the result is empty.
     */
    public static boolean hasReceiver(Intent intent, boolean toast) {
        PackageManager pm = BContext.context().getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.isEmpty()) {
            if (toast) {
                toastNormally(R.string.no_relative_program);
            }
            return false;
        }
        return true;
    }

    /**
     * Reports only whether an active network exists and is available, not whether it can actually
     * reach a server.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = SystemServiceFactory.getConnectivityManager();
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Works as an assertion rather than a query: it returns normally on the main thread and throws
     * IllegalStateException on any other thread.
     */
    public static void isMainLooper() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Please invoke this method on main thread");
        }
    }

}
