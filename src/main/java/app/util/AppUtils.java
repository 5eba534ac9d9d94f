/*
 * Gathers static helpers for the app's screens: dp and sp to pixel conversion, text and date
 * formatting, wheel date pickers that read and write a TextView, Glide image loading, bitmap
 * decoding and watermarking, update package checks, shell execution, storage folders, upload parts
 * and navigation. A second group carries RxJava 2 plumbing. The volatile hook fields are read by
 * the on*Assembly methods and onScheduleRunnable, and reportError sends errors that cannot be
 * delivered to errorHandler. The scalar, emit and drain helpers share the wip counters and error
 * holders that their callers pass in. Later sections add many one-line aliases that forward to a
 * single implementation, so changing that implementation changes every alias. State shared across
 * calls lives in the static fields, among them the hooks, the two video player references, the
 * weak home-screen context and the pending-submit flag.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import f.w.a.l.image.CircleCropTransform;
import f.w.a.l.image.RoundedCornersTransform;
import app.widget.DateTimeWheelListener;
import app.widget.DateWheelListener;
import app.widget.DateWheelPicker;
import app.widget.SimpleDateTimeWheelListener;

import com.zenrira.bririlia.college.R;
import com.xuexiang.xupdate.entity.UpdateEntity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.xuexiang.xupdate.utils.ShellUtils;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.observers.BlockingObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.maybe.MaybeToObservable;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.internal.util.ObservableQueueDrain;
import io.reactivex.observables.ConnectableObservable;
import io.socket.client.On;
import io.socket.emitter.Emitter;
import org.reactivestreams.Subscriber;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AppUtils {

    public static Class<? extends IPlayerManager> playerClass;
    public static Class<? extends ICacheManager> playerSupportClass;

    /**
     * These hooks are volatile so that a value assigned on one thread is seen by every thread that
     * reads it later. A null hook means the matching step passes its input through unchanged.
     */
    public static volatile Function<Callable<Scheduler>, Scheduler> initSchedulerHook;
    public static volatile Function<Scheduler, Scheduler> schedulerHook;
    /**
     * Read by reportError. When set, it receives every error routed there instead of the thread's
     * uncaught-exception handler, unless it throws itself.
     */
    public static volatile Consumer<? super Throwable> errorHandler;
    public static volatile Function<? super Runnable, ? extends Runnable> runnableHandler;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> firstInitSchedulerHandler;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> secondInitSchedulerHandler;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> thirdInitSchedulerHandler;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> fourthInitSchedulerHandler;
    public static volatile Function<? super Scheduler, ? extends Scheduler> firstSchedulerHandler;
    public static volatile Function<? super Scheduler, ? extends Scheduler> secondSchedulerHandler;
    public static volatile Function<? super Scheduler, ? extends Scheduler> thirdSchedulerHandler;
    /**
     * Each assembly handler is read by the matching on*Assembly method, which returns the
     * handler's result in place of the newly assembled source.
     */
    public static volatile Function<? super Flowable, ? extends Flowable> flowableAssemblyHandler;
    public static volatile Function<? super Observable, ? extends Observable> observableAssemblyHandler;
    public static volatile Function<? super ConnectableObservable, ? extends ConnectableObservable> connectableAssemblyHandler;
    public static volatile Function<? super Maybe, ? extends Maybe> maybeAssemblyHandler;
    public static volatile Function<? super Single, ? extends Single> singleAssemblyHandler;
    public static volatile Function<? super Completable, ? extends Completable> completableAssemblyHandler;
    public static volatile BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> flowableSubscribeHandler;
    public static volatile BiFunction<? super Maybe, ? super MaybeObserver, ? extends MaybeObserver> maybeSubscribeHandler;
    public static volatile BiFunction<? super Observable, ? super Observer, ? extends Observer> observableSubscribeHandler;
    public static volatile BiFunction<? super Single, ? super SingleObserver, ? extends SingleObserver> singleSubscribeHandler;
    public static volatile BiFunction<? super Completable, ? super CompletableObserver, ? extends CompletableObserver> completableSubscribeHandler;

    /**
     * 1dip = DisplayMetrics.density*1px
     * 在任何密度的手机屏幕中，dp值相对使用px值而言，充斥在屏幕中的物理尺寸是相同的。
     *
     * @param px dp值
     */
    public static int dipToPx(Context context, float px) {
        // Adding 0.5 before the int cast truncates rounds half up for positive input. At density
        // 1.5, 3 dp gives 4.5 + 0.5 = 5 px. At density 2, 10.2 dp gives 20.4 + 0.5 = 20.9, which
        // truncates to 20.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }

    /**
     * Finds the smallest power of two that is at least i by counting the leading zero bits of i -
     * 1. For i = 5, i - 1 = 4 has 29 leading zeros, so the shift is 32 - 29 = 3 and the result is
     * 8. For i = 8, 7 also has 29 leading zeros, so the result is again 8.
     */
    public static int roundUpToPowerOfTwo(int i) {
        return 1 << 32 - Integer.numberOfLeadingZeros(i - 1);
    }

    /**
     * URLEncoder produces form encoding, and the chained replaces turn it into percent encoding. A
     * space becomes %20 instead of +, and the characters ! ' ( ) ~ are put back as literals. For
     * example, "a b!" is first encoded as a+b%21 and then returned as a%20b!.
     */
    public static String urlEncode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8")
                    .replace("+", "%20")
                    .replace("%21", "!")
                    .replace("%27", "'")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this wrapper only satisfies the checked
            // exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins the entries in the map's iteration order as key=value pairs separated by &, with each
     * side encoded by urlEncode. An empty map gives an empty string. A LinkedHashMap keeps
     * insertion order; a HashMap gives no fixed order. A null key or value reaches
     * URLEncoder.encode, which throws NullPointerException.
     */
    public static String buildQueryString(Map<String, String> queryParameters) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
            // The separator goes before every pair except the first, detected by the builder still
            // being empty, so no trailing & is left.
            if (b.length() > 0) {
                b.append("&");
            }
            b.append(AppUtils.urlEncode(parameter.getKey()));
            b.append("=");
            b.append(AppUtils.urlEncode(parameter.getValue()));
        }
        return b.toString();
    }

    /**
     * Returns true only for a non-null, non-empty sequence that is not the literal text null or
     * NULL, which makes it the exact negation of isEmpty. The comparisons use String.equals, which
     * matches only when str is itself a String, so a StringBuilder holding null still counts as
     * text.
     */
    public static boolean hasText(CharSequence str) {
        if (str == null) {
            return false;
        }

        int len = str.length();
        if (len == 0) {
            return false;
        }

        return !"".equals(str) && !"null".equals(str) && !"NULL".equals(str);
    }


    /**
     * URLDecoder follows form encoding, so besides percent escapes it also turns + into a space. A
     * malformed escape such as a lone % makes it throw IllegalArgumentException.
     */
    public static String urlDecode(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes everything after the last slash. With no slash, lastIndexOf is -1, so the whole string
     * is returned. A trailing slash gives an empty name.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Returns -1 when getPackageInfo2 cannot find the package info, so callers can tell that case
     * from a real version code.
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        return packageInfo != null ? packageInfo.versionCode : -1;
    }

    /**
     * app是否正在前台
     *
     * @return true app正在前台 false app在后台
     */
    public static boolean isAppInForeground(Context context) {
        // Looks through the running processes for one whose name equals the package name exactly
        // and whose importance is foreground. A process running under any other name is not
        // matched.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not being in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a year-month-day-hour-minute wheel picker, seeds it from the text already in textView
     * and writes the chosen value back there. The context is cast to Activity, so it must be one
     * or a ClassCastException is thrown. DateUtils.splitDateTimeFields must supply at least five
     * fields, read here as year, month, day, hour and minute.
     */
    public static void showDateTimePicker(final Context context, final TextView textView) {
        String showTimeStr = textView.getText() == null ? "" : textView.getText().toString();
        int[] timeDate = DateUtils.splitDateTimeFields(showTimeStr);
        final DateTimePicker picker = new DateTimePicker((Activity) context, 0, 3);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(context, 10f));

        // The earliest selectable date is the seeded month and day a hundred years before the
        // seeded year, so the range moves with whatever date the text held.
        picker.setDateRangeStart(timeDate[0] - 100, timeDate[1], timeDate[2]);//起始日期
        // In Java, 05 is an octal literal; for a single digit it equals the decimal value.
        picker.setDateRangeEnd(2050, 05, 20);//结束日期
        picker.setTimeRangeStart(0, 0);//设置初始时间
        picker.setTimeRangeEnd(23, 59);//结束时间
        picker.setLabel("年", "月", "日", "时", "分");
        picker.setSelectedItem(timeDate[0], timeDate[1], timeDate[2], timeDate[3], timeDate[4]);//设置初始日期
        picker.setCancelTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setTopLineColor(context.getResources().getColor(R.color.color_theme));
        picker.setDividerColor(context.getResources().getColor(R.color.color_theme));
        picker.setLabelTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setSubmitTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setCancelText("取消");
        picker.setSubmitText("保存");
        picker.setResetWhileWheel(false);
        picker.setResetWhileWheel(false);
        // The chosen fields are joined without zero padding, so a single-digit month, day, hour or
        // minute appears as one digit. The next call of this method seeds the wheels from this
        // same text.
        picker.setOnDateTimePickListener((year, month, day, hour, minute) -> {
            textView.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
        });
        // The wheel listener is given the picker itself so it can act on the picker while the
        // wheels turn. Its behavior lives in DateTimeWheelListener.
        picker.setOnWheelListener(new DateTimeWheelListener(picker));
        picker.show();
    }

    /**
     * Same picker as showDateTimePicker, except that the written text gets a fixed :00 seconds
     * part and a different wheel listener class is attached.
     */
    public static void showDateTimePickerSimple(final Context context, final TextView textView) {
        String showTimeStr = textView.getText() == null ? "" : textView.getText().toString();
        int[] timeDate = DateUtils.splitDateTimeFields(showTimeStr);
        final DateTimePicker picker = new DateTimePicker((Activity) context, 0, 3);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(context, 10f));

        picker.setDateRangeStart(timeDate[0] - 100, timeDate[1], timeDate[2]);//起始日期
        picker.setDateRangeEnd(2050, 05, 20);//结束日期
        picker.setTimeRangeStart(0, 0);//设置初始时间
        picker.setTimeRangeEnd(23, 59);//结束时间
        picker.setLabel("年", "月", "日", "时", "分");
        picker.setSelectedItem(timeDate[0], timeDate[1], timeDate[2], timeDate[3], timeDate[4]);//设置初始日期
        picker.setCancelTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setTopLineColor(context.getResources().getColor(R.color.color_theme));
        picker.setDividerColor(context.getResources().getColor(R.color.color_theme));
        picker.setLabelTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setSubmitTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setCancelText("取消");
        picker.setSubmitText("保存");
        picker.setResetWhileWheel(false);
        picker.setResetWhileWheel(false);
        picker.setOnDateTimePickListener((year, month, day, hour, minute) -> {
            // Seconds are always written as :00 because the picker has no seconds wheel.
            textView.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
        });
        picker.setOnWheelListener(new SimpleDateTimeWheelListener(picker));
        picker.show();
    }

    /**
     * 是否为空
     *
     * @param str CharSequence
     * @return Boolean
     */
    public static boolean isEmpty(CharSequence str) {

        if (str == null) {
            return true;
        }

        int len = str.length();
        if (len == 0) {
            return true;
        }

        // As in hasText, the null and NULL comparisons match only when str is a String. A String
        // holding null counts as empty; a StringBuilder holding the same text does not.
        return "".equals(str) || "null".equals(str) || "NULL".equals(str);
    }


    /**
     * Because it relies on isEmpty, the literal text null or NULL also maps to "". Any other
     * string is returned unchanged and is not trimmed.
     */
    public static String nullToEmpty(String str) {
        return isEmpty(str) ? "" : str;
    }

    /**
     * Returns defaultStr for null, empty or the literal null text. Text made only of whitespace is
     * kept, so "  " is returned as it is.
     */
    public static String valueOrDefault(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    /**
     * Trims first, so a view holding only spaces counts as empty, and so does one holding the text
     * null.
     */
    public static boolean isViewTextEmpty(TextView textView) {
        String text = AppUtils.getTrimmedText(textView);
        return isEmpty(text);
    }

    public static String getTrimmedText(TextView text) {
        // A null view and zero-length text both yield "" without calling toString. Otherwise
        // leading and trailing whitespace is removed.
        if (text == null || text.getText().length() == 0) {
            return "";
        } else {
            return text.getText().toString().trim();
        }
    }

    /**
     * dip转为pix
     *
     * @param dip dip值
     * @return pix值
     */
    public static int dipToPxSystem(float dip) {
        // Uses the system resources rather than an app context, so it follows the device's display
        // metrics. The int cast truncates instead of rounding, so 10.7 px becomes 10.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    /**
     * Same as dipToPx(Context, float), but it takes an int and the context second. Both add 0.5
     * before truncating.
     */
    public static int dipToPx(int dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 毫秒时长格式化为 时:分:秒 或 分:秒
     */
    public static String formatDuration(int timeMs) {
        // Only positive durations under one day are formatted; zero, negative values and anything
        // of 24 hours or more fall through to 00:00. Example: 3,725,000 ms is 3,725 s, which is 1
        // hour, 2 minutes and 5 seconds, printed as 1:02:05. 65,000 ms has no hours and prints as
        // 01:05.
        if (timeMs > 0 && timeMs < 86400000) {
            int totalSeconds = timeMs / 1000;
            int seconds = totalSeconds % 60;
            int minutes = totalSeconds / 60 % 60;
            int hours = totalSeconds / 3600;
            StringBuilder builder = new StringBuilder();
            Formatter formatter = new Formatter(builder, Locale.getDefault());
            if (hours > 0) {
                return formatter.format("%d:%02d:%02d", hours, minutes,
                        seconds).toString();
            }
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
        return "00:00";
    }

    /**
     * 检查Wifi网络是否连接
     *
     * @return 如果wifi连接返回 true，否则返回false
     */
    public static boolean isWifiConnected(Context context) {
        // Checks only the type of the active network, not whether it is connected. Returns false
        // when there is no active network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * 获得Activity，判断传进来的Context类型，看是否是Activity的子类。
     *
     * @param context 上下文
     * @return Activity 是Activity类型则返回，否则返回null
     */
    public static Activity getActivity(Context context) {

        // Walks down the base contexts of ContextWrappers until it reaches an Activity, so a
        // wrapped or themed context of a screen still yields that screen. An application context
        // ends the walk with null, because its base is not a ContextWrapper.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * bindListener
     *
     * @param target   Observable
     * @param property property
     * @param listener listener
     * @return Subscription 取消监听
     */
    public static On.Handle bindListener(Emitter target, String property, Emitter.Listener listener) {
        // Delegates to the socket client's On.on, which registers listener for property on target.
        // The caller keeps the returned handle to remove that listener later.
        return On.on(target, property, listener);
    }

    /**
     * 拼合时间到TextView
     *
     * @param textView TextView
     * @param year     year
     * @param month    month
     * @param day      day
     */
    public static void setJoinedText(TextView textView, String year, String month, String day) {
        // Joins the parts with hyphens exactly as given, with no padding and no validation.
        textView.setText(year + "-" + month + "-" + day);
    }

    /**
     * 获取存储更新相关信息的SharedPreferences
     *
     * @return SharedPreferences
     */
    public static SharedPreferences getUpdatePrefs(Context context) {
        // saveIgnoreVersion uses the same preference file, so the ignored version is stored here
        // under the key xupdate_ignore_version.
        return context.getSharedPreferences("xupdate_prefs", Context.MODE_PRIVATE);
    }

    /**
     * 字符串追加
     */
    public static String appendIfNotEmpty(String strOrg, String strApd) {
        // The added text goes in front: for strOrg "a" and strApd "b" the result is "ba". When
        // strOrg is null, empty or the text null, only strApd is returned.
        return isEmpty(strOrg) ? strApd : strApd + strOrg;
    }

    /**
     * getCurrentVideoPlayer returns currentVideoPlayer when it is set and falls back to this one
     * otherwise.
     */
    public static JCVideoPlayer defaultVideoPlayer;
    public static JCVideoPlayer currentVideoPlayer;

    public static JCVideoPlayer getCurrentVideoPlayer() {
        if (currentVideoPlayer != null) {
            return currentVideoPlayer;
        }
        return defaultVideoPlayer;
    }

    public static void pauseVideo() {
        // Only notifies the current listener of the video manager, if there is one. The
        // JCVideoPlayer references above are not touched.
        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onVideoPause();
        }
    }

    public static void saveVideoProgress(Context context, String url, int progress) {
        // Does nothing unless the player library's SAVE_PROGRESS flag is on. Progress is keyed by
        // URL, so two players of the same URL share one saved value.
        if (!JCVideoPlayer.SAVE_PROGRESS) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("JCVD_PROGRESS", Context.MODE_PRIVATE).edit();
        editor.putInt(url, progress);
        // apply writes the preference asynchronously, so this method returns before the value
        // reaches disk.
        editor.apply();
    }

    /**
     * Date-only variant. The hour and minute labels are empty, only the first three parsed fields
     * seed the selection, and the chosen date is written as year-month-day with no padding.
     */
    public static void showTimePicker(final Context context, final TextView ivTime) {
        String showTimeStr = ivTime.getText() == null ? "" : ivTime.getText().toString();
        int[] timeDate = DateUtils.splitDateTimeFields(showTimeStr);
        final DateWheelPicker picker = new DateWheelPicker((Activity) context, 0, 3);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(context, 10f));

        picker.setDateRangeStart(timeDate[0] - 100, timeDate[1], timeDate[2]);//起始日期
        picker.setDateRangeEnd(2050, 05, 20);//结束日期
        picker.setTimeRangeStart(0, 0);//设置初始时间
        picker.setTimeRangeEnd(23, 59);//结束时间
        picker.setLabel("年", "月", "日", "", "");
        picker.setSelectedItem(timeDate[0], timeDate[1], timeDate[2]);//设置初始日期
        picker.setCancelTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setTopLineColor(context.getResources().getColor(R.color.color_theme));
        picker.setDividerColor(context.getResources().getColor(R.color.color_theme));
        picker.setLabelTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setSubmitTextColor(context.getResources().getColor(R.color.color_theme));
        picker.setCancelText("取消");
        picker.setSubmitText("保存");
        picker.setResetWhileWheel(false);
        picker.setResetWhileWheel(false);
        picker.setOnDateTimePickListener((year, month, day) -> {
            ivTime.setText(year + "-" + month + "-" + day);
        });
        picker.setOnWheelListener(new DateWheelListener(picker));
        picker.show();
    }


    /**
     * Patterns that formatRelativeTime passes to isDateFormatToday. Comparing two dates under
     * FORMAT_YEAR tests for the same year; under FORMAT_DATE it tests for the same day.
     */
    private final static String FORMAT_HOUR_MINUTE = "HH:mm";
    private final static String FORMAT_DATE = "yyyy-MM-dd";
    private final static String FORMAT_YEAR = "yyyy";

    /**
     * 格式化时间
     */
    public static String formatRelativeTime(long timeInMillis) {

        // Picks a label by how close the time is to now, checking in this order. Another year
        // gives yyyy-MM-dd HH:mm. Today gives just now, N minutes ago or HH:mm. Yesterday gives 昨天
        // HH:mm. The current Monday-based week gives the weekday name and HH:mm. Any other day
        // this year gives MM-dd HH:mm.
        Date date = new Date();
        date.setTime(timeInMillis);
        // 如果不是今年
        if (!isDateFormatToday(date, FORMAT_YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        }

        // 如果是今天
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_HOUR_MINUTE, Locale.CHINA);
        if (isDateFormatToday(date, FORMAT_DATE)) {

            // 算出时间差，显示多少分钟之前
            long offset = System.currentTimeMillis() - timeInMillis;
            // A time 30 minutes ago gives an offset of 1,800,000 ms, so minutes is 30, hours is 0
            // and the result is 30分钟前. A time 90 minutes ago gives hours 1 and falls through to
            // HH:mm. A time later today gives a negative offset, so minutes is at most 0 and the
            // result is 刚刚.
            int minutes = (int) (offset / (1000 * 60));
            int hours = minutes / 60;

            if (hours < 1) {
                if (minutes <= 1) {
                    return "刚刚";
                }
                return minutes + "分钟前";
            }

            return sdf.format(date);
        }

        // If adding one day lands on today, the time was yesterday. Calendar rolls the month, so a
        // time on the last day of the previous month is handled too.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);
        if (isDateFormatToday(cal.getTime(), FORMAT_DATE)) {
            return new StringBuilder("昨天 ").append(sdf.format(date)).toString();
        }


        // 判断是否是这一周
        if (isDateFormatToday(date, FORMAT_YEAR)) {
            // The enclosing year check always passes here, because times from other years returned
            // at the top. Both calendars start the week on Monday, so a Sunday belongs to the week
            // that began on the Monday before it.
            Calendar targetCal = Calendar.getInstance();
            targetCal.setFirstDayOfWeek(Calendar.MONDAY);
            targetCal.setTime(date);
            Calendar todayCal = Calendar.getInstance();
            todayCal.setFirstDayOfWeek(Calendar.MONDAY);
            todayCal.setTime(new Date());

            // Only WEEK_OF_YEAR is compared, since the year is already known to match.
            if (targetCal.get(Calendar.WEEK_OF_YEAR) == (todayCal.get(Calendar.WEEK_OF_YEAR))) {

                String dateFormat = null;
                // Date.getDay returns 0 for Sunday through 6 for Saturday, so each of these seven
                // checks covers one possible value and dateFormat is always set before the time is
                // appended.
                if (date.getDay() == 1) {
                    dateFormat = "周一";
                }
                if (date.getDay() == 2) {
                    dateFormat = "周二";
                }
                if (date.getDay() == 3) {
                    dateFormat = "周三";
                }
                if (date.getDay() == 4) {
                    dateFormat = "周四";
                }
                if (date.getDay() == 5) {
                    dateFormat = "周五";
                }
                if (date.getDay() == 6) {
                    dateFormat = "周六";
                }
                if (date.getDay() == 0) {
                    dateFormat = "周日";
                }

                dateFormat += " ";

                dateFormat += sdf.format(date);

                return dateFormat;
            }
        }


        // 今年的其他时间
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 判断date按format格式化后是否与今天相同
     *
     * @param date time
     * @return true 相同, else false
     */
    public static boolean isDateFormatToday(Date date, String format) {
        // Formats both dates with the same pattern, in the default locale and time zone, and
        // compares the strings. The pattern therefore sets the granularity: yyyy compares years
        // and yyyy-MM-dd compares days.
        Date today = new Date();

        String todayStr = new SimpleDateFormat(format).format(today);
        String dateStr = new SimpleDateFormat(format).format(date);

        return todayStr.equals(dateStr);
    }

    /**
     * Parses date with pattern in the default locale and time zone and returns 0 when parsing
     * fails. SimpleDateFormat.parse ignores any text after a successful match, so a longer string
     * can still parse.
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseDateToMillis(String date, String pattern) {
        SimpleDateFormat dataformat = new SimpleDateFormat(pattern);
        try {
            Date parse = dataformat.parse(date);
            if (parse != null) {
                return parse.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Walks the keys in insertion order and returns the one at position index. An index out of
     * range, including a negative one, returns null. Every call starts again from the first key,
     * so looping over all indexes costs quadratic time.
     */
    public static String getKeyAt(LinkedHashMap<String, String> map, int index) {
        int position = 0;
        for (Object key : map.keySet()) {
            if (position == index) {
                return key.toString();
            }
            position++;
        }
        return null;
    }

    /**
     * Same walk as getKeyAt, but returns the mapped value. A null result can mean an index out of
     * range or a key mapped to null.
     */
    public static String getValueAt(LinkedHashMap<String, String> map, int index) {
        int position = 0;
        for (Object key : map.keySet()) {
            if (position == index) {
                return map.get(key);
            }
            position++;
        }
        return null;
    }

    /**
     * Returns getValueAt for the index, whatever the size of the map.
     */
    public static String getItemValue(LinkedHashMap<String, String> map, int index) {
        if (map.size() == 1) {
            return getValueAt(map, index);
        }
        return getValueAt(map, index);
    }

    /**
     * The content is passed through the shared ObsUrlConverter instance before Glide loads it. The
     * placeholder is a fixed resource id shown until the load finishes.
     */
    public static void loadImage(Context context, Object content, ImageView imageView) {
        Glide.with(context).load(ObsUrlConverter.instance.convertValue(content)).placeholder(2131231639)
                .into(imageView);
    }

    /**
     * Glide.with on the application context returns the application-wide request manager.
     * applyDefaultRequestOptions therefore changes the defaults of every later load through that
     * manager, not only this one. TARGET_FRAME is in microseconds, so a video source shows its
     * frame at one second, and fitCenter keeps the whole image inside the view.
     */
    public static void loadImageFullSize(Context context, Object content, ImageView imageView) {
        RequestManager requestManager = Glide.with(context.getApplicationContext());
        requestManager.applyDefaultRequestOptions(new RequestOptions().set(VideoDecoder.TARGET_FRAME, 1000000L).fitCenter()
                .placeholder(2131099982).error(2131099982));
        requestManager.load(ObsUrlConverter.instance.convertValue(content)).into(imageView);
    }

    /**
     * Same as loadImage, but with a placeholder resource chosen by the caller.
     */
    public static void loadImageWithRes(Context context, Object content, ImageView imageView, @DrawableRes int id) {
        Glide.with(context).load(ObsUrlConverter.instance.convertValue(content)).placeholder(id).into(imageView);
    }

    /**
     * The ObjectKey signature becomes part of Glide's cache key. Passing a new timestamp forces a
     * fresh load instead of a cached image, while the same timestamp reuses the cache. The image
     * is cropped to a circle.
     */
    public static void loadImageWithTimestamp(Context context, Object content, ImageView imageView, long timestamp) {
        Glide.with(context)
                .load(ObsUrlConverter.instance.convertValue(content))
                .signature(new ObjectKey(timestamp))
                .error(2131230825)
                .placeholder(2131230825)
                .transform(new CircleCropTransform())
                .into(imageView);
    }

    /**
     * Circle-cropped load without a signature, so a changed image at the same address can still
     * come from the cache.
     */
    public static void loadImageCircle(Context context, Object content, ImageView imageView) {
        Glide.with(context)
                .load(ObsUrlConverter.instance.convertValue(content))
                .error(2131230825)
                .placeholder(2131230825)
                .transform(new CircleCropTransform())
                .into(imageView);
    }

    /**
     * Unlike the loaders above, content goes to Glide as it is, without the converter. asBitmap
     * decodes it as a still bitmap, and the rounded-corner transform is then applied with the
     * given radius.
     */
    public static void loadImageRounded(Context context, Object content, ImageView imageView, int radius) {
        Glide.with(context).asBitmap().load(content)
                .error(2131230825)
                .placeholder(2131230825)
                .transform(new RoundedCornersTransform(radius))
                .into(imageView);
    }

    /**
     * asBitmap makes Glide decode a single still frame, so an animated GIF shows as a static
     * image. The same resource serves as placeholder and as error image.
     */
    public static void loadGifImage(Context context, Object content, ImageView imageView, int id) {
        Glide.with(context).asBitmap().load(content)
                .error(id)
                .placeholder(id)
                .into(imageView);
    }

    /**
     * 相当于 context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
     *
     * @param context Context
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo2(Context context) {
        // Returns null when the package manager cannot find this package, after printing the stack
        // trace. getVersionCode and getAppName both handle that null.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 返回当前程序名称
     */
    public static String getAppName(Context context) {
        // Returns the application label as the package manager renders it, or "" when the package
        // info is missing.
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo2(context);
        if (packageInfo != null) {
            CharSequence appLabel = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
            versionName = appLabel.toString();
        }
        return versionName;
    }

    /**
     * 按目标尺寸采样解码图片，并按EXIF方向旋转
     */
    public static Bitmap decodeRotatedBitmap(File file, int reqWidth, int reqHeight) throws IOException {
        // Decodes twice. The first pass, with inJustDecodeBounds, reads only the dimensions; the
        // second decodes pixels at the chosen sample size. If the first pass cannot read the file,
        // the dimensions stay at -1, the branch below is skipped and the sample size stays 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            // Doubles the sample size while half of each dimension, divided by it, still reaches
            // the requested size. Example: a 4000 x 3000 image with a 1280 x 1280 request has
            // halves of 2000 x 1500. Size 1 passes; size 2 gives 1000 x 750, which fails. So the
            // sample size is 2 and the decoded bitmap is 2000 x 1500.
            for (; halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth; inSampleSize *= 2) {
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Only the three ROTATE orientations turn the bitmap. A missing tag reads as UNDEFINED, and
        // mirrored orientations get the identity matrix. If decodeFile cannot decode the file,
        // bitmap is null and the getWidth call below throws.
        int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90.0F);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180.0F);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270.0F);
        }
        // For the 90 and 270 degree rotations, the result's width and height are swapped relative
        // to the decoded bitmap. Passing true for filter smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 在原图左下方叠加水印图，偏移量单位为dp
     */
    public static Bitmap addWatermark(Context context, Bitmap source, Bitmap watermark, int leftDp, int bottomDp) {
        // Offsets are converted from dp with the same round-half-up rule as dipToPx. The
        // watermark's top edge sits its own height plus the bottom offset above the bottom of the
        // source. At density 2, with a 1000 px tall source, a 100 px watermark and bottomDp 10,
        // top is 1000 - 100 - 20 = 880.
        int left = (int) (leftDp * context.getResources().getDisplayMetrics().density + 0.5F);
        int top = source.getHeight() - watermark.getHeight()
                - (int) (bottomDp * context.getResources().getDisplayMetrics().density + 0.5F);
        // The result is a new ARGB_8888 bitmap of the source's size; the source and the watermark
        // are left unchanged. Any part of the watermark outside the canvas is clipped.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0.0F, 0.0F, null);
        canvas.drawBitmap(watermark, left, top, null);
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * bytes数组转换为十六进制的HexString字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two uppercase digits, high nibble first. The byte is sign-extended to
        // int before the shift, so & 0xf is needed to keep only four bits. For 0xAB (-85), b >>> 4
        // leaves the upper bits set, and masking gives 10, the digit A; b & 0xf gives 11, the
        // digit B.
        char[] hexDigits = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] resultCharArray = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }
        return new String(resultCharArray);
    }

    /**
     * 获取apk缓存文件
     *
     * @param updateEntity 更新实体
     * @return apk缓存文件
     */
    public static File getApkFile(UpdateEntity updateEntity) {
        String apkUrl = updateEntity.getDownloadUrl();
        String fileName = getApkFileName(apkUrl);
        return new File(updateEntity.getApkCacheDir()
                .concat(File.separator + updateEntity.getVersionName())
                .concat(File.separator + fileName));
    }

    public static boolean isApkDownloaded(UpdateEntity updateEntity) {
        File apkFile = AppUtils.getApkFile(updateEntity);
        // bytesToHex produces uppercase hex, so the comparison ignores case and a lowercase MD5
        // from the update entity still matches. An empty MD5 counts as not downloaded.
        return !TextUtils.isEmpty(updateEntity.getMd5())
                && apkFile.exists()
                && getFileMd5(apkFile).equalsIgnoreCase(updateEntity.getMd5());
    }

    /**
     * Maps the whole file read-only into memory, hashes it and returns uppercase hex from
     * bytesToHex. A missing file, an I/O error or a missing algorithm returns "", which never
     * equals the non-empty MD5 that isApkDownloaded compares it with.
     */
    public static String getFileMd5(File file) {
        if (!file.exists()) {
            return "";
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Closing the stream in the finally block also closes its channel.
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            return AppUtils.bytesToHex(md5.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }

    /**
     * 解析并获取Apk文件名
     *
     * @param apkUrl Apk下载url
     */
    @NonNull
    public static String getApkFileName(String apkUrl) {
        // An empty URL, or one whose last segment does not end in .apk, falls back to temp.apk.
        // For example, a URL ending in /app.apk?x=1 yields the segment app.apk?x=1, which fails
        // the check.
        if (TextUtils.isEmpty(apkUrl)) {
            return "temp.apk";
        }

        String apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
        if (!apkName.endsWith(".apk")) {
            apkName = "temp.apk";
        }
        return apkName;
    }

    /**
     * 格式化或显示更新信息
     * 注：使用此默认生成的更新信息，Apk的大小使用的是服务端返回的size值，如不匹配，请自定格式化相关信息
     *
     * @param updateEntity 更新信息
     * @return 更新信息
     */
    @NonNull
    public static String formatUpdateInfo(Context context, @NonNull UpdateEntity updateEntity) {
        // getSize is multiplied by 1024, so it is taken to be in KB: a size of 2048 becomes
        // 2,097,152 bytes and prints as 2.0MB. A size of 0 or less leaves the size line out.
        // String.format uses the default locale, which decides the decimal separator.
        long totoalSize = updateEntity.getSize() * 1024;
        String targetSize = "";
        if (totoalSize <= 0) {
            targetSize = "";
        } else if (totoalSize < 1024L) {
            targetSize = String.format("%.1fB", (double) totoalSize);
        } else if (totoalSize < 1048576L) {
            targetSize = String.format("%.1fKB", (double) totoalSize / 1024);
        } else if (totoalSize < 1073741824L) {
            targetSize = String.format("%.1fMB", (double) totoalSize / 1048576);
        } else {
            targetSize = String.format("%.1fGB", (double) totoalSize / 1073741824);
        }
        String updateInfo = updateEntity.getUpdateContent();

        StringBuilder stringBuilder = new StringBuilder();

        // The size line ends with a newline, so the update text starts on its own line. With
        // neither part present, the result is "".
        if (!TextUtils.isEmpty(targetSize)) {
            stringBuilder.append(context.getString(R.string.xupdate_lab_new_version_size))
                    .append(targetSize).append("\n");
        }

        if (!TextUtils.isEmpty(updateInfo)) {
            return stringBuilder.toString() + updateInfo;
        } else {
            return stringBuilder.toString();
        }
    }

    /**
     * 保存版本更新时忽略此次更新
     *
     * @param ignoreVersion 忽略更新的版本号
     */
    public static void saveIgnoreVersion(Context context, String ignoreVersion) {
        // The key is written into the same file that getUpdatePrefs returns, and apply writes it
        // asynchronously.
        AppUtils.getUpdatePrefs(context).edit().putString("xupdate_ignore_version", ignoreVersion).apply();
    }

    /**
     * Darkness is one minus the weighted brightness, with weights 0.299 for red, 0.587 for green
     * and 0.114 for blue, divided by 255; 0.5 and above counts as dark. Pure red gives 1 - 0.299 =
     * 0.701, which is dark. White gives 0, which is not. Alpha is ignored.
     */
    public static boolean isColorDark(@ColorInt int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    /**
     * Reports through reportError instead of throwing. ProtocolViolationException is a subclass of
     * IllegalStateException, so reportError passes it on without wrapping it in
     * UndeliverableException.
     */
    public static void rejectDuplicateSubscribe(Class<?> clz) {
        String name = clz.getName();
        reportError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."));
    }

    /**
     * Atomically adds n to the requested amount, capping at Long.MAX_VALUE.
     *
     * @param requested the current requested amount
     * @param n         the value to add
     * @return the previous value, or Long.MAX_VALUE if it was already unbounded
     */
    public static long addCapped(AtomicLong requested, long n) {
        // Retries with compareAndSet until no other thread has changed the value in between.
        // Long.MAX_VALUE means unbounded and is kept as it is. A sum that overflows turns negative
        // and is capped: with curr at Long.MAX_VALUE - 1 and n = 5, the stored value becomes
        // Long.MAX_VALUE and curr is returned.
        for (; ; ) {
            long curr = requested.get();
            if (curr == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = curr + n;
            if (u < 0) {
                u = Long.MAX_VALUE;
            }
            if (requested.compareAndSet(curr, u)) {
                return curr;
            }
        }
    }

    /**
     * Atomically subtracts n from the requested amount; a negative result is reported and clamped to 0.
     *
     * @return the new value, or Long.MAX_VALUE if unbounded
     */
    public static long decrementRequested(AtomicLong requested, long n) {
        // Unlike addCapped, this returns the new value. For example, current 3 and n 5 give -2,
        // which is reported and stored as 0, and 0 is returned.
        long current;
        long update;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            update = current - n;
            if (update < 0L) {
                reportError(new IllegalStateException("More produced than requested: " + update));
                update = 0L;
            }
        } while (!requested.compareAndSet(current, update));
        return update;
    }

    /**
     * Concatenates byte arrays.
     */
    public static byte[] concatBytes(byte[][] bytes) {
        // The total is summed before the branches run. A null element among the arrays throws
        // NullPointerException here.
        int length = 0;
        for (byte[] byteArray : bytes) {
            length += byteArray.length;
        }

        byte[] result;
        if (bytes.length == 0) {
            result = new byte[0];
        } else if (bytes.length == 1) {
            // With a single array, that same instance is returned, so later changes to the array
            // show in the result and the other way round. With two or more, a new array of the
            // summed length is filled in order.
            result = bytes[0];
        } else {
            // Create the required byte array.
            ByteBuffer byteBuffer = ByteBuffer.allocate(length);
            for (byte[] byteArray : bytes) {
                byteBuffer.put(byteArray);
            }
            result = byteBuffer.array();
        }
        return result;
    }

    /**
     * 相当于 context.getResources().getColor(colorRes);
     *
     * @param colorRes 资源ID
     * @return 颜色值
     */
    public static int getColorRes(Context context, @ColorRes int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    /**
     * 根据Context转换成依附的Activity
     *
     * @param context Context
     * @return AppCompatActivity
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        // Unwraps only the androidx ContextThemeWrapper imported here. A context wrapped in any
        // other ContextWrapper, including the platform's own ContextThemeWrapper, returns null,
        // unlike getActivity.
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Fast path for a source that is a Callable: the value is computed at once on the calling
     * thread instead of subscribing. A null value completes the observer, and an exception from
     * the call or the mapper goes to onError once fatal errors are rethrown. Otherwise the mapped
     * SingleSource is subscribed through an adapter for the Observer. Returns true when the source
     * was handled here and false when the caller must subscribe normally.
     */
    public static <T, R> boolean tryScalarSingle(Object source,
            Function<? super T, ? extends SingleSource<? extends R>> mapper, Observer<? super R> observer) {
        if (source instanceof Callable) {
            Callable c = (Callable) source;
            SingleSource w = null;
            try {
                Object t = c.call();
                if (t != null) {
                    Object mapped = mapper.apply((T) t);
                    ObjectHelper.requireNonNull(mapped, "The mapper returned a null SingleSource");
                    w = (SingleSource) mapped;
                }
            } catch (Throwable ex) {
                rethrowFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }
            if (w == null) {
                EmptyDisposable.complete(observer);
            } else {
                // The adapter created by SingleToObservable.create delivers the single's success
                // as onNext followed by onComplete.
                SingleObserver sub = SingleToObservable.create(observer);
                w.subscribe(sub);
            }
            return true;
        }
        return false;
    }

    /**
     * The three callbacks are checked up front, so a missing one fails before anything is
     * subscribed. The LambdaObserver gets an empty onSubscribe consumer, and blockingSubscribe
     * then holds the calling thread until the source terminates.
     */
    public static <T> void subscribeSimple(ObservableSource<? extends T> source, Consumer<? super T> onNext,
                                           Consumer<? super Throwable> onError, Action onComplete) {
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");

        blockingSubscribe(source, new LambdaObserver<T>(onNext, onError, onComplete, Functions.emptyConsumer()));
    }

    /**
     * Blocks the calling thread. The BlockingObserver puts the source's signals into a queue, and
     * they are replayed to observer on this thread, whatever thread the source emits on.
     */
    public static <T> void blockingSubscribe(ObservableSource<? extends T> source, Observer<? super T> observer) {
        BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
        BlockingObserver<T> bobs = new BlockingObserver<T>(queue);

        // observer receives the BlockingObserver as its disposable before the source is
        // subscribed, so disposing it from observer's callbacks stops the loop below.
        observer.onSubscribe(bobs);

        source.subscribe(bobs);

        while (!bobs.isDisposed()) {
            // poll comes first to skip the blocking take when a signal is already waiting; take
            // then waits for the next one. An interrupt disposes the upstream and passes the
            // InterruptedException to observer's onError.
            Object o = queue.poll();

            if (o == null) {
                try {
                    o = queue.take();
                } catch (InterruptedException e) {
                    bobs.dispose();
                    observer.onError(e);
                    return;
                }
            }

            // Stops when disposed, when the terminated marker arrives, or when acceptFull delivers
            // a terminal notification. An ordinary item goes to onNext and the loop continues.
            if (bobs.isDisposed()
                    || o == BlockingObserver.TERMINATED
                    || NotificationLite.acceptFull(o, observer)) {
                return;
            }
        }
    }

    /**
     * Same fast path as tryScalarSingle for a mapper that returns an ObservableSource. Separate
     * try blocks send each failure (from the source's call, the mapper or the inner call) to
     * onError once fatal errors are rethrown. When the mapped source is itself a Callable, its
     * value is emitted synchronously through a ScalarDisposable instead of subscribing.
     */
    public static <T, R> boolean tryScalarObservable(ObservableSource<T> source, Observer<? super R> subscriber,
            Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        if (source instanceof Callable) {
            Object t;
            try {
                t = ((Callable) source).call();
            } catch (Throwable ex) {
                rethrowFatal(ex);
                EmptyDisposable.error(ex, subscriber);
                return true;
            }

            if (t == null) {
                EmptyDisposable.complete(subscriber);
                return true;
            }

            ObservableSource r;

            try {
                Object mapped = mapper.apply((T) t);
                ObjectHelper.requireNonNull(mapped, "The mapper returned a null ObservableSource");
                r = (ObservableSource) mapped;
            } catch (Throwable ex) {
                rethrowFatal(ex);
                EmptyDisposable.error(ex, subscriber);
                return true;
            }

            if (r instanceof Callable) {
                Object u;

                try {
                    u = ((Callable) r).call();
                } catch (Throwable ex) {
                    rethrowFatal(ex);
                    EmptyDisposable.error(ex, subscriber);
                    return true;
                }

                if (u == null) {
                    EmptyDisposable.complete(subscriber);
                    return true;
                }
                // onSubscribe must come before run, because run emits the value and completes, and
                // an Observer expects its disposable before any item.
                ObservableScalarXMap.ScalarDisposable l3 = new ObservableScalarXMap.ScalarDisposable(subscriber, u);
                subscriber.onSubscribe(l3);
                l3.run();
            } else {
                r.subscribe(subscriber);
            }

            return true;
        }
        return false;
    }

    public static <T, U> Observable<U> scalarMapObservable(T value,
            Function<? super T, ? extends ObservableSource<? extends U>> mapper) {
        // Passes the result through onObservableAssembly, so an installed observable hook can wrap
        // this source too.
        return onObservableAssembly(ObservableScalarXMap.scalarXMap(value, mapper));
    }

    /**
     * Rethrows the throwable if it is one of the fatal throwables.
     *
     * @param t the throwable to check
     */
    public static void rethrowFatal(Throwable t) {
        // VirtualMachineError covers errors such as OutOfMemoryError and StackOverflowError. These
        // three kinds are rethrown, and every other throwable returns normally for the caller to
        // deliver.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * Maybe variant of tryScalarSingle. A null value from the Callable completes at once.
     * Otherwise the mapped MaybeSource is subscribed through an adapter that emits a success as
     * one item and completes when the Maybe is empty.
     */
    public static <T, R> boolean tryScalarMaybe(Object source,
            Function<? super T, ? extends MaybeSource<? extends R>> mapper, Observer<? super R> subscriber) {
        if (source instanceof Callable) {
            Callable c = (Callable) source;
            MaybeSource r = null;
            try {
                Object t = c.call();
                if (t != null) {
                    Object mapped = mapper.apply((T) t);
                    ObjectHelper.requireNonNull(mapped, "The mapper returned a null MaybeSource");
                    r = (MaybeSource) mapped;
                }
            } catch (Throwable ex) {
                rethrowFatal(ex);
                EmptyDisposable.error(ex, subscriber);
                return true;
            }

            if (r == null) {
                EmptyDisposable.complete(subscriber);
            } else {
                MaybeObserver sub = MaybeToObservable.create(subscriber);
                r.subscribe(sub);
            }

            return true;
        }
        return false;
    }

    public static RuntimeException wrapException(Throwable t) {
        // ExceptionHelper.wrapOrThrow rethrows an Error itself, returns a RuntimeException as it
        // is and wraps a checked exception in a RuntimeException, which is thrown here. The method
        // never returns normally; the return type lets callers write throw wrapException(t).
        throw ExceptionHelper.wrapOrThrow(t);
    }

    /**
     * Emits value only when no other emission to this observer is in progress, claimed by moving
     * wip from 0 to 1; if another call holds it, the value is dropped. emitLast and emitError
     * increment the same wip. So when the decrement after onNext does not reach 0, a terminal
     * signal arrived meanwhile, and this thread delivers it from errors.
     */
    public static <T> void emitComplete(Observer<? super T> observer, T value, AtomicInteger wip,
                                        AtomicThrowable errors) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(value);
            if (wip.decrementAndGet() != 0) {
                // terminate makes errors refuse further additions, so a later emitError reports
                // its throwable through reportError instead.
                Throwable ex = errors.terminate();
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    /**
     * Runs a single command line through execShell, in a root shell when isRoot is set.
     */
    public static ShellUtils.CommandResult execRoot(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execShell(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * Starts su or sh, writes each non-null command followed by a newline to its input, then
     * writes exit, and reads both outputs before calling waitFor. The result code is -1 for an
     * empty array or when starting, writing or waiting fails. The messages stay null unless
     * isNeedResultMsg is set. The finally block closes the streams and destroys the process.
     */
    public static ShellUtils.CommandResult execShell(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        BufferedReader errorResult = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new ShellUtils.CommandResult(-1, null, null);
        }
        Process process = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        try {
            // With su, the device must allow root access. If the shell cannot be started, exec
            // throws IOException, which is caught and leaves the result at -1.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command != null) {
                    // getBytes encodes each command with the platform's default charset.
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            os.writeBytes("exit\n");
            os.flush();

            // Both streams are always drained before waitFor, the error stream on its own thread.
            // Output is kept only when requested; otherwise both messages stay null. Line breaks
            // are dropped when lines are appended.
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            final BufferedReader errorIn = errorResult;
            final StringBuilder errorOut = isNeedResultMsg ? new StringBuilder() : null;
            // Reading stderr on its own thread keeps the process from blocking when one pipe's
            // buffer fills while this thread is waiting on the other.
            Thread errorReader = new Thread(() -> {
                try {
                    String line;
                    while ((line = errorIn.readLine()) != null) {
                        if (errorOut != null) {
                            errorOut.append(line);
                        }
                    }
                } catch (IOException ignored) {
                }
            });
            errorReader.start();
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
            }
            String s;
            while ((s = successResult.readLine()) != null) {
                if (successMsg != null) {
                    successMsg.append(s);
                }
            }
            // join comes before errorOut is read, so the builder is complete and its contents are
            // visible to this thread.
            errorReader.join();
            errorMsg = errorOut;
            // waitFor runs after both streams have reached end of file, which happens once the
            // shell has run the exit command.
            result = process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (process != null) {
                process.destroy();
            }
        }
        return new ShellUtils.CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * Terminal half of the emitComplete protocol. If no emission is in progress, the collected
     * error or onComplete is delivered now. Otherwise the increment makes the running emitComplete
     * deliver it when onNext returns.
     */
    public static void emitLast(Observer<?> observer, AtomicInteger wip,
                                AtomicThrowable errors) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = errors.terminate();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Adds ex to the shared errors. If they are already terminated, the error cannot be delivered
     * and goes to reportError. With no emission in progress, onError receives the collected errors
     * at once; while one is in progress, the running emitComplete delivers them.
     */
    public static void emitError(Observer<?> observer, Throwable ex, AtomicInteger wip,
                                 AtomicThrowable errors) {
        if (errors.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(errors.terminate());
            }
        } else {
            reportError(ex);
        }
    }

    /**
     * Wraps checked exceptions from the function in a RuntimeException and rethrows errors, so
     * callers need no try block.
     */
    public static <T, U, R> R callBiFunction(BiFunction<T, U, R> curried, T t, U u) {
        try {
            return curried.apply(t, u);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Calls handler with the scheduler request and requires a non-null result. A null result
     * throws NullPointerException with this message.
     */
    public static Scheduler callSchedulerWithHook(Function<? super Callable<Scheduler>, ? extends Scheduler> handler,
            Callable<Scheduler> request) {
        Scheduler result = applyOrThrow(handler, request);
        ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null");
        return result;
    }

    /**
     * Calls the Callable directly, with no hook. A null scheduler raises NullPointerException
     * inside the try, and wrapOrThrow passes it on unchanged because it is already a
     * RuntimeException.
     */
    public static Scheduler callSchedulerFactory(Callable<Scheduler> s) {
        try {
            Scheduler scheduler = s.call();
            ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * The hook is copied into a local once, so another thread resetting runnableHandler to null
     * between the check and the call cannot cause a NullPointerException. Each assembly method
     * below follows the same pattern.
     */
    public static Runnable onScheduleRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        Function f = runnableHandler;
        if (f == null) {
            return run;
        }

        return (Runnable) applyOrThrow(f, run);
    }

    /**
     * Returns the hook's replacement for source when a maybe hook is set, and source itself
     * otherwise.
     */
    public static <T> Maybe<T> onMaybeAssembly(Maybe<T> source) {
        Function f = maybeAssemblyHandler;
        if (f != null) {
            return (Maybe<T>) applyOrThrow(f, source);
        }
        return source;
    }

    public static <T> Flowable<T> onFlowableAssembly(Flowable<T> source) {
        Function f = flowableAssemblyHandler;
        if (f != null) {
            return (Flowable<T>) applyOrThrow(f, source);
        }
        return source;
    }

    public static <T> Observable<T> onObservableAssembly(Observable<T> source) {
        Function f = observableAssemblyHandler;
        if (f != null) {
            return (Observable<T>) applyOrThrow(f, source);
        }
        return source;
    }

    public static <T> ConnectableObservable<T> onConnectableAssembly(ConnectableObservable<T> source) {
        Function f = connectableAssemblyHandler;
        if (f != null) {
            return (ConnectableObservable<T>) applyOrThrow(f, source);
        }
        return source;
    }

    public static <T> Single<T> onSingleAssembly(Single<T> source) {
        Function f = singleAssemblyHandler;
        if (f != null) {
            return (Single<T>) applyOrThrow(f, source);
        }
        return source;
    }

    public static Completable onCompletableAssembly(Completable source) {
        Function f = completableAssemblyHandler;
        if (f != null) {
            return (Completable) applyOrThrow(f, source);
        }
        return source;
    }

    /**
     * Same wrapping as applyOrThrow.
     */
    public static <T, R> R applyFunction(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }


    public static void reportError(Throwable error) {
        Consumer<? super Throwable> f = errorHandler;
        // A null error is replaced with a NullPointerException. Errors not of the listed types are
        // wrapped in UndeliverableException first.
        if (error == null) {
            // nulls should not happen
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            if (!(error instanceof OnErrorNotImplementedException
                    || error instanceof MissingBackpressureException
                    || error instanceof IllegalStateException
                    || error instanceof NullPointerException
                    || error instanceof IllegalArgumentException
                    || error instanceof CompositeException)) {
                error = new UndeliverableException(error);
            }
        }

        // When errorHandler accepts the error, nothing else happens. If the handler itself throws,
        // that throwable is printed and sent to the thread's uncaught-exception handler, and then
        // the original error is handled the same way below.
        if (f != null) {
            try {
                f.accept(error);
                return;
            } catch (Throwable e) {
                // nothing to do but print a bug
                e.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
            }
        }

        // Without a handler, the error reaches the current thread's uncaught-exception handler,
        // which on Android crashes the app by default.
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    public static <T, R> R applyOrThrow(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Returns value, so the check can be used inline in an assignment.
     */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * Decides whether a drain loop must stop. Cancellation clears the queue and disposes d. Once
     * the source is done: with delayError, it waits for an empty queue and then signals the stored
     * error or completion; without delayError, a stored error is signalled at once and queued
     * items are discarded, while completion still waits for an empty queue. Returns true after any
     * terminal action and false to keep draining.
     */
    public static <T, U> boolean checkTerminated(boolean isDone, boolean isEmpty, Observer<?> downstream,
            boolean delayError, SimpleQueue<?> q, Disposable d, ObservableQueueDrain<T, U> s) {
        if (s.cancelled()) {
            q.clear();
            d.dispose();
            return true;
        }
        if (isDone) {
            if (delayError) {
                if (isEmpty) {
                    if (d != null) {
                        d.dispose();
                    }
                    Throwable error = s.error();
                    if (error != null) {
                        downstream.onError(error);
                    } else {
                        downstream.onComplete();
                    }
                    return true;
                }
            } else {
                Throwable error = s.error();
                if (error != null) {
                    q.clear();
                    if (d != null) {
                        d.dispose();
                    }
                    downstream.onError(error);
                    return true;
                } else if (isEmpty) {
                    if (d != null) {
                        d.dispose();
                    }
                    downstream.onComplete();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Serialized drain: callers must enter only after winning the work counter from 0. It emits
     * queued items until the queue is empty and then subtracts the work it has handled through
     * leave. If other threads added work in the meantime, leave returns the remainder and the loop
     * runs again; at 0 it exits, and the next producer can start draining.
     */
    public static <T, U> void drainLoop(SimplePlainQueue<T> q, Observer<? super U> a, boolean delayError,
            Disposable dispose, ObservableQueueDrain<T, U> s) {
        int missed = 1;

        for (; ; ) {
            if (checkTerminated(s.done(), q.isEmpty(), a, delayError, q, dispose, s)) {
                return;
            }

            for (; ; ) {
                // done is read before poll. If it was true and poll then finds nothing, no item
                // can still arrive, so completing is safe. Reading done after poll could miss an
                // item enqueued between the two reads.
                boolean d = s.done();
                T v = q.poll();
                boolean empty = v == null;

                if (checkTerminated(d, empty, a, delayError, q, dispose, s)) {
                    return;
                }

                if (empty) {
                    break;
                }

                s.accept(a, v);
            }
            // missed starts at 1 for the entry that began this drain. leave(-missed) subtracts the
            // handled count and returns what other threads added in the meantime.
            missed = s.leave(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Completable variant of the scalar fast path. The observer types match, so the mapped
     * CompletableSource is subscribed directly; a null value from the Callable completes at once.
     */
    public static <T> boolean tryScalarCompletable(Object source, Function<? super T, ? extends CompletableSource> mapper,
            CompletableObserver subscriber) {
        if (source instanceof Callable) {
            Callable c = (Callable) source;
            CompletableSource r = null;
            try {
                Object t = c.call();
                if (t != null) {
                    Object mapped = mapper.apply((T) t);
                    ObjectHelper.requireNonNull(mapped, "The mapper returned a null CompletableSource");
                    r = (CompletableSource) mapped;
                }
            } catch (Throwable ex) {
                rethrowFatal(ex);
                EmptyDisposable.error(ex, subscriber);
                return true;
            }

            if (r == null) {
                EmptyDisposable.complete(subscriber);
            } else {
                r.subscribe(subscriber);
            }

            return true;
        }
        return false;
    }

    // ---- Members that the screens call on AppUtils under the many names they import it by ----

    /** The context of the home screen that is running (set by init/register, cleared by release). */
    public static java.lang.ref.WeakReference<Context> appContextRef = new java.lang.ref.WeakReference<>(null);

    /**
     * One flag shared by every caller of getPendingSubmit. markSubmitted clears it, and code that
     * sets it must use this same instance.
     */
    private static final java.util.concurrent.atomic.AtomicBoolean PENDING_SUBMIT = new java.util.concurrent.atomic.AtomicBoolean();

    /**
     * The toast and folder helpers below read the application instance through this method;
     * showToast and dir check the result for null.
     */
    private static Context app() {
        return com.zenrira.bririlia.common.BaseApplication.getInstance();
    }

    // -- toasts and huds

    public static void showToast(CharSequence text) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread. Null
        // text or a missing application shows nothing.
        Context context = app();
        if (context != null && text != null) {
            android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(CharSequence text) {
        showToast(text);
    }

    public static void toast(String text) {
        showToast(text);
    }

    /** A spinner hud, not yet shown. */
    public static com.kaopiz.kprogresshud.KProgressHUD createProgressHud(Context context) {
        // setCancellable(false) keeps the back key from dismissing the hud, so the caller must
        // dismiss it.
        return com.kaopiz.kprogresshud.KProgressHUD.create(context)
                .setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false);
    }

    public static com.kaopiz.kprogresshud.KProgressHUD createHud(Context context) {
        return createProgressHud(context);
    }

    /** A spinner hud, shown at once. */
    public static com.kaopiz.kprogresshud.KProgressHUD showProgressHud(Context context) {
        return createProgressHud(context).show();
    }

    public static com.kaopiz.kprogresshud.KProgressHUD showProgress(Context context) {
        return showProgressHud(context);
    }

    public static com.kaopiz.kprogresshud.KProgressHUD showLoading(Context context) {
        // Same spinner with the label 加载中..., shown at once. The two loading aliases below return
        // this one.
        return createProgressHud(context).setLabel("加载中...").show();
    }

    public static com.kaopiz.kprogresshud.KProgressHUD showLoadingDialog(Context context) {
        return showLoading(context);
    }

    public static com.kaopiz.kprogresshud.KProgressHUD drawSimpleProgressDialog(Context context) {
        return showLoading(context);
    }

    // -- text of views and values

    public static String getText(TextView view) {
        // Each getText-style alias returns getTrimmedText: "" for a null view, trimmed text
        // otherwise.
        return getTrimmedText(view);
    }

    public static String getTextOf(TextView view) {
        return getTrimmedText(view);
    }

    public static String getTextString(TextView view) {
        return getTrimmedText(view);
    }

    public static String getTextValue(TextView view) {
        return getTrimmedText(view);
    }

    public static String getInputText(TextView view) {
        return getTrimmedText(view);
    }

    public static String textOf(TextView view) {
        return getTrimmedText(view);
    }

    public static boolean isNotEmpty(CharSequence str) {
        // Gives the same result as hasText for every input.
        return !isEmpty(str);
    }

    /** Text of a value for display: "" for null (and the text "null"), whole numbers without ".0". */
    public static String toText(Object value) {
        // A whole-valued Double or Float drops its fraction: 3.0 becomes "3", while 2.5 stays
        // "2.5". NaN and the infinities keep their String.valueOf text, because NaN never equals
        // its rint and infinities are excluded. Everything else goes through String.valueOf and
        // nullToEmpty, so the text null becomes "".
        if (value == null) {
            return "";
        }
        if ((value instanceof Double || value instanceof Float) && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())
                && !Double.isInfinite(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return nullToEmpty(String.valueOf(value));
    }

    public static String toDisplayText(Object value) {
        return toText(value);
    }

    public static String toDisplayValue(String value) {
        return toText(value);
    }

    public static String toStringSafe(Object value) {
        return toText(value);
    }

    public static String stringOf(Object value) {
        return toText(value);
    }

    public static String valueToString(Object value) {
        return toText(value);
    }

    public static String safeString(Object value) {
        return toText(value);
    }

    public static String asString(Object value) {
        return toText(value);
    }

    public static String displayText(String value) {
        return toText(value);
    }

    public static String safeText(String value) {
        return toText(value);
    }

    public static String valueOrEmpty(String value) {
        return toText(value);
    }

    public static String defaultIfEmpty(String value, String defaultText) {
        return valueOrDefault(value, defaultText);
    }

    public static String formatCount(Integer count) {
        // A null count becomes "0". Other values print in full, without the 万 shortening that
        // intToText applies.
        return count == null ? "0" : String.valueOf(count);
    }

    /** Counts above 9999 as "1.2万". */
    public static String intToText(int count) {
        // Divides by 10,000 and prints one decimal in the Chinese locale: 12,345 gives 1.2345,
        // printed as 1.2万. Counts of 9,999 and below, negatives included, print as plain digits.
        if (count > 9999) {
            return String.format(Locale.CHINA, "%.1f万", count / 10000f);
        }
        return String.valueOf(count);
    }

    /** yyyy-MM-dd from a date that may carry a time part. */
    public static String formatDate(String date) {
        // Keeps the first ten characters of the trimmed text, the yyyy-MM-dd part of a yyyy-MM-dd
        // HH:mm:ss value. Shorter text is returned whole, and no format is checked.
        if (isEmpty(date)) {
            return "";
        }
        String d = date.trim();
        return d.length() > 10 ? d.substring(0, 10) : d;
    }

    /** yyyy-MM-dd HH:mm from a yyyy-MM-dd HH:mm:ss time. */
    public static String formatTime(String time) {
        // Keeps the first sixteen characters, which cuts the :ss seconds from a yyyy-MM-dd
        // HH:mm:ss value. The literal text null gives "".
        if (isEmpty(time)) {
            return "";
        }
        String t = time.trim();
        return t.length() > 16 ? t.substring(0, 16) : t;
    }

    public static String formatTime(Object time) {
        // A non-string value is first turned into text by toText, so a whole-valued Double loses
        // its .0 before the cut.
        return formatTime(time == null ? null : toText(time));
    }

    /** Millis of a time in the given pattern; 0 when it does not parse. */
    public static long parseTime(String time, String pattern) {
        // The Chinese locale fixes the month and weekday names. A null time or pattern is caught
        // as NullPointerException and, like a parse failure, gives 0.
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** True (and a toast) when both dates are set and the start is after the end. */
    public static boolean checkStartBeforeEnd(String start, String end, String label) {
        // Compares the strings character by character, which orders times correctly only when both
        // use the same zero-padded layout, such as yyyy-MM-dd HH:mm. A missing start or end is not
        // an error and returns false; equal times pass too.
        if (isEmpty(start) || isEmpty(end)) {
            return false;
        }
        if (start.compareTo(end) > 0) {
            // label goes at the front of the message, so the toast names which pair of fields is
            // wrong.
            showToast(String.format("%s开始时间不得晚于结束时间", label));
            return true;
        }
        return false;
    }

    /** Walking distance of a step count in km (0.7 m a step), as "1.23". */
    public static String stepsToDistance(long steps) {
        // Multiplies the steps by 0.7 m, divides by 1000 for km and prints two decimals: 10,000
        // steps give 7,000 m, printed as 7.00.
        return String.format(Locale.CHINA, "%.2f", steps * 0.7 / 1000);
    }

    public static String stepsToMileage(long steps) {
        return stepsToDistance(steps);
    }

    public static String generateFileName(String extension) {
        // Names the file after the current time down to milliseconds, followed by a dot and the
        // given extension, so the extension is passed without its dot.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + "." + extension;
    }

    // -- sizes

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp value grows with
        // larger system text. Rounding is half up, as in dipToPx.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int toPixels(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    // -- drawables and bitmaps

    public static android.graphics.drawable.GradientDrawable createRoundBackground(int color, float radius) {
        // The radius is in pixels and applies to all four corners, so convert dp values with
        // dipToPx first.
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static android.graphics.drawable.GradientDrawable createRoundDrawable(int color, float radius) {
        return createRoundBackground(color, radius);
    }

    public static android.graphics.drawable.GradientDrawable createRoundedBackground(int color, float radius) {
        return createRoundBackground(color, radius);
    }

    public static android.graphics.drawable.GradientDrawable createRoundedDrawable(int color, float radius) {
        return createRoundBackground(color, radius);
    }

    public static android.graphics.drawable.GradientDrawable makeRoundedBackground(int color, float radius) {
        return createRoundBackground(color, radius);
    }

    /** The view drawn into a bitmap at its measured size (measured first if it has none). */
    public static Bitmap captureView(android.view.View view) {
        // A view that has not been laid out has zero size, so it is measured without constraints
        // and laid out at the origin at its measured size. Math.max keeps createBitmap from
        // throwing when even the measured size is zero.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap createBitmapFromView(android.view.View view) {
        return captureView(view);
    }

    public static Bitmap createViewBitmap(android.view.View view) {
        return captureView(view);
    }

    public static Bitmap viewToBitmap(android.view.View view) {
        return captureView(view);
    }

    /** The photo with the watermark drawn at its bottom-left corner, padX/padY pixels in. */
    public static Bitmap overlayBitmap(Context context, Bitmap photo, Bitmap mark, int padX, int padY) {
        // copy gives a mutable ARGB_8888 copy, so the caller's photo is unchanged. Unlike in
        // addWatermark, padX and padY are in pixels, and the context is not read. A 1000 px tall
        // photo with a 100 px mark and padY 20 puts the mark's top at 880.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(mark, padX, result.getHeight() - mark.getHeight() - padY, null);
        return result;
    }

    public static Bitmap createWatermark(Context context, Bitmap photo, Bitmap mark, int padX, int padY) {
        return overlayBitmap(context, photo, mark, padX, padY);
    }

    /** A photo file decoded upright (its EXIF rotation applied), at most 1280 px on its long side. */
    public static Bitmap decodeBitmap(String path) {
        // If reading the EXIF data throws IOException, the file is decoded at full size, with no
        // sampling and no rotation.
        try {
            return decodeRotatedBitmap(new File(path), 1280, 1280);
        } catch (IOException e) {
            return BitmapFactory.decodeFile(path);
        }
    }

    public static Bitmap decodeFile(String path) {
        return decodeBitmap(path);
    }

    public static Bitmap decodeImage(String path) {
        return decodeBitmap(path);
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        if (isEmpty(base64)) {
            return null;
        }
        // Drops everything up to the first comma, so a data-URI header such as
        // data:image/png;base64, is removed. Base64.decode throws IllegalArgumentException on
        // malformed input, and decodeByteArray returns null when the bytes are not an image.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeBase64Image(String base64) {
        return decodeBase64Bitmap(base64);
    }

    public static Bitmap scaleBitmap(float maxWidth, float maxHeight, Bitmap bitmap) {
        // Scales by the smaller of the two ratios, so the result fits both limits and keeps its
        // aspect ratio, and it never enlarges. A 2000 x 1000 bitmap with limits of 1000 x 1000
        // gets scale 0.5 and becomes 1000 x 500. A bitmap that already fits is returned as the
        // same instance.
        float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /** Saves a bitmap as JPEG under that name in the image folder; returns its path (null on failure). */
    public static String saveBitmap(Bitmap bitmap, String name, int quality) {
        // Writes into the shared image folder and replaces any file with that name; quality runs
        // from 0 to 100. On an I/O error null is returned, and try-with-resources still closes the
        // stream.
        File file = new File(getImageDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static void loadImageResource(Context context, int resId, ImageView imageView) {
        // The context is not read; the resource is set directly, without Glide.
        imageView.setImageResource(resId);
    }

    public static String encodeFile(File file) {
        // The buffer is sized from file.length(), and the loop is needed because read can return
        // fewer bytes than asked. If the file shrinks, only the bytes actually read are encoded.
        // NO_WRAP keeps the Base64 text on one line, and any I/O error returns "".
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return android.util.Base64.encodeToString(bytes, 0, read, android.util.Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** The app's drawable of that resource name as a bitmap (null when there is none). */
    public static Bitmap getDrawableByName(Context context, String name) {
        // Looks the name up among this package's drawables first and then among its mipmaps; an id
        // of 0 means it was not found.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        if (id == 0) {
            return null;
        }
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, id);
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            // A BitmapDrawable hands back its own bitmap, which other users of the same drawable
            // may share, so callers must not recycle it.
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables, such as vectors or shapes, are drawn into a new bitmap at their
        // intrinsic size. A drawable without one reports -1, which Math.max raises to 1 pixel.
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    // -- upload parts (form field "file")

    private static String mimeOf(File file) {
        // The type is chosen from the lowercase file extension alone. Unknown extensions are sent
        // as application/octet-stream.
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".amr")) return "audio/amr";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    public static okhttp3.RequestBody createFileBody(File file) {
        // OkHttp reads the file when the request body is written, so the file must still exist
        // when the upload runs.
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse(mimeOf(file)), file);
    }

    public static okhttp3.RequestBody toAudioBody(File file) {
        return createFileBody(file);
    }

    public static okhttp3.MultipartBody.Part createFilePart(File file) {
        // Every part uses the form field name file and the file's own name as the upload name, so
        // all the aliases below send under the same field.
        return okhttp3.MultipartBody.Part.createFormData("file", file.getName(), createFileBody(file));
    }

    public static okhttp3.MultipartBody.Part createFilePart(Context context, String path) {
        return createFilePart(new File(path));
    }

    public static okhttp3.MultipartBody.Part buildPart(File file) {
        return createFilePart(file);
    }

    public static okhttp3.MultipartBody.Part createAudioPart(File file) {
        return createFilePart(file);
    }

    public static okhttp3.MultipartBody.Part toAudioPart(File file) {
        return createFilePart(file);
    }

    public static okhttp3.MultipartBody.Part toFilePart(File file) {
        return createFilePart(file);
    }

    public static okhttp3.MultipartBody.Part toFilePart(Context context, String path) {
        return createFilePart(context, path);
    }

    public static okhttp3.MultipartBody.Part toVideoPart(File file) {
        return createFilePart(file);
    }

    public static okhttp3.MultipartBody.Part toMultipartPart(File file) {
        return createFilePart(file);
    }

    public static okhttp3.MultipartBody.Part toMultipartPart(Context context, String path) {
        return createFilePart(new File(path));
    }

    public static okhttp3.MultipartBody.Part buildImagePart(Context context, String path) {
        return createFilePart(new File(path));
    }

    public static okhttp3.MultipartBody.Part createImagePart(Context context, String path) {
        return createFilePart(new File(path));
    }

    // -- folders (under the app's external files, else internal files)

    private static String dir(String name) {
        // Uses the app's external files folder, falls back to internal files when external storage
        // is unavailable, and uses the JVM temp folder when there is no application. It creates
        // the named subfolder if needed, without checking the mkdirs result. Aliases that pass the
        // same name share one folder, so clearing one clears them all.
        Context context = app();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getImageDir() {
        return dir("image");
    }

    public static String getImageCacheDir() {
        return dir("image");
    }

    public static String getPictureDir() {
        return dir("image");
    }

    public static String getSavePath() {
        return dir("image");
    }

    public static String getVideoDir() {
        return dir("video");
    }

    public static String getVideoCacheDir() {
        return dir("video");
    }

    public static String getMediaDirPath() {
        return dir("video");
    }

    public static String getAudioDir() {
        return dir("record");
    }

    public static String getRecordDir() {
        return dir("record");
    }

    public static String getRecordDirPath() {
        return dir("record");
    }

    public static String getTempDir() {
        return dir("temp");
    }

    public static String getCachePath() {
        return dir("cache");
    }

    /** Deletes a folder's contents and the folder. */
    public static boolean deleteDir(String path) {
        // A null path returns false. Otherwise the result tells whether the top file or folder
        // itself was deleted.
        return path != null && deleteTree(new File(path));
    }

    public static boolean deleteRecursively(String path) {
        return deleteDir(path);
    }

    private static boolean deleteTree(File file) {
        // Children go first because File.delete fails on a folder that still has entries. For a
        // plain file, listFiles returns null and the file alone is deleted. Failures below the top
        // level do not change the result.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        return file.delete();
    }

    private static long sizeOf(File file) {
        // A plain file adds its length. A folder that cannot be listed returns null from listFiles
        // and counts as 0.
        File[] children = file.listFiles();
        if (children == null) return file.isFile() ? file.length() : 0;
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }

    /** Size of the cache folders as "1.2MB". */
    public static String getCacheSize(Context context) {
        // Adds the internal cache folder and, when present, the external one. 1,536 bytes print as
        // 1.5KB and 3,145,728 as 3.0MB; anything from 1 MB up is shown in MB, with no GB step.
        long size = sizeOf(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) size += sizeOf(external);
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
    }

    public static void clearCache(Context context) {
        // Deletes what is inside each cache folder but keeps the folders themselves.
        File[] children = context.getCacheDir().listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        File external = context.getExternalCacheDir();
        children = external == null ? null : external.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
    }

    public static void clearTempFiles(Context context) {
        // Empties the shared temp folder and keeps the folder.
        File[] children = new File(getTempDir()).listFiles();
        if (children != null) for (File child : children) deleteTree(child);
    }

    // -- assets

    public static String readAssetFile(String name, Context context) {
        // Reads the asset as UTF-8 and adds a newline after every line, including the last, so the
        // result ends in a newline even when the asset does not. A missing asset or a read error
        // gives "".
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            return text.toString();
        } catch (IOException e) {
            return "";
        }
    }

    public static String readAsset(String name, Context context) {
        return readAssetFile(name, context);
    }

    public static String readAssetText(String name, Context context) {
        return readAssetFile(name, context);
    }

    public static String readAssetsText(String name, Context context) {
        return readAssetFile(name, context);
    }

    // -- device state

    public static boolean isNetworkAvailable(Context context) {
        // True only when there is an active network that reports itself connected. A missing
        // ConnectivityManager counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canConnect(Context context) {
        return isNetworkAvailable(context);
    }

    /** True while the server answers that it is being upgraded (no such answer here: the network state decides). */
    public static boolean isServerUpgrading(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isLocationEnabled(Context context) {
        // True when either the GPS or the network location provider is enabled.
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isGpsEnabled(Context context) {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    public static String getVersionName(Context context) {
        try {
            // An unknown package gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static void hideKeyboard(Activity activity) {
        // The input method manager needs the window token of the focused view; with no focused
        // view, nothing is hidden.
        android.view.View focus = activity.getCurrentFocus();
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    // -- the home screen's context

    public static void init(Context context) {
        // Replaces the reference on every call, so the most recently registered context wins. The
        // weak reference lets the screen be garbage-collected even if release is never called.
        appContextRef = new java.lang.ref.WeakReference<>(context);
    }

    public static void initSdk(Context context) {
        init(context);
    }

    public static void register(Context context) {
        init(context);
    }

    /** Forgets the home screen's context if it is this one. */
    public static void release(Context context) {
        // Compares by identity, so an older screen's release does not clear a newer screen's
        // registration.
        if (appContextRef.get() == context) {
            appContextRef = new java.lang.ref.WeakReference<>(null);
        }
    }

    public static void unregister(Context context) {
        release(context);
    }

    public static void releaseContext(Context context) {
        release(context);
    }

    public static void unbindContext(Context context) {
        release(context);
    }

    public static void releaseResources(Context context) {
        release(context);
    }

    public static void dispose(Context context) {
        release(context);
    }

    public static void dismissDialogs(Context context) {
        // Only forgets the home context, as release does; no dialog is touched here.
        release(context);
    }

    // -- navigation

    /** Home screen of a user: leaders get the leader tabs, others the style chosen in settings. */
    public static Class<? extends Activity> getHomeActivityClass(com.zenrira.bririlia.model.User user, ConfigStore prefs) {
        // A leader always gets the leader tabs, whatever the style setting.
        if (user != null && user.isLeader()) {
            return com.zenrira.bririlia.activity.LeaderTabActivity.class;
        }
        // The style code is read from ConfigStore under KEY_MAIN_STYLE_CODE with 0 as the default.
        // Only 1 selects the case tab screen; null and every other value select the main tabs.
        Integer style = prefs.getWithDefault("KEY_MAIN_STYLE_CODE", Integer.class, 0);
        return style != null && style == 1 ? com.zenrira.bririlia.activity.MainCaseTabA.class
                : com.zenrira.bririlia.activity.MainTabActivity.class;
    }

    public static Class<? extends Activity> getMainActivityClass(com.zenrira.bririlia.model.User user, ConfigStore prefs) {
        return getHomeActivityClass(user, prefs);
    }

    public static Class<? extends Activity> resolveHomeClass(com.zenrira.bririlia.model.User user, ConfigStore prefs) {
        return getHomeActivityClass(user, prefs);
    }

    /** Closes every screen of the app's task and starts the login screen. */
    public static void exitApp(Activity activity) {
        android.content.Intent intent = new android.content.Intent(activity, com.zenrira.bririlia.activity.LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every screen of the task before the login
        // screen opens, so the back key cannot return to them.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Starts the app again from its launcher screen in a new task. */
    public static void restartApp(Activity activity) {
        // The launch intent is null when the package has no launcher entry, so MainActivity is
        // used instead. The same flags then clear the old task.
        android.content.Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new android.content.Intent(activity, com.zenrira.bririlia.activity.MainActivity.class);
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Opens a file with the app the system picks for its type. */
    public static void openFile(Context context, File file) {
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException. The file must also lie under one of that provider's
        // configured paths.
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(context, "com.zenrira.bririlia.fileprovider", file);
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                android.webkit.MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read permission lets the chosen app open the content URI, and NEW_TASK allows
        // starting it from a context that is not an Activity.
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can handle the type, a toast tells the user instead of the exception
        // propagating.
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showToast("没有可打开该文件的应用");
        }
    }

    /** Opens a news item's detail page. */
    public static void openNews(Activity activity, String id, String title, int manageStatus) {
        // The extras travel inside a nested bundle under the key bundle, so the detail screen must
        // read them from there with these exact keys.
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("NEWS_ID", id);
        bundle.putString("NEWS_TITLE", title);
        bundle.putInt("manageStatus", manageStatus);
        android.content.Intent intent = new android.content.Intent(activity, com.zenrira.bririlia.activity.NewsDetailActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    /** Opens the news detail screen on a news item of a list (the screen shows that item). */
    public static void openNews(Activity activity, com.zenrira.bririlia.model.NewsItem item) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("NEWS_ID", item.id);
        bundle.putString("NEWS_TITLE", item.title);
        // The whole item goes in as Serializable, so every value it holds must be serializable at
        // runtime too.
        bundle.putSerializable("NEWS_DATA_ITEM", item);
        android.content.Intent intent = new android.content.Intent(activity, com.zenrira.bririlia.activity.NewsDetailActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    public static void openNewsDetail(Activity activity, String id, String title, int manageStatus) {
        openNews(activity, id, title, manageStatus);
    }

    // -- submissions and error records

    public static java.util.concurrent.atomic.AtomicBoolean getPendingSubmit() {
        // Returns the shared flag itself, not a copy, so callers can test and set it atomically.
        return PENDING_SUBMIT;
    }

    public static void markSubmitted(java.util.concurrent.atomic.AtomicBoolean pending) {
        // Clears whichever flag is passed in, which need not be the shared one.
        pending.set(false);
    }

    /** Records a failed request of an event step (type) in the log. */
    public static void logError(com.zenrira.bririlia.common.ApiService apiService, int type, String taskId, String taskName,
                                Map params, Throwable error) {
        // Only logs through Timber at error level, with the step type, task and params. apiService
        // is not read, and nothing is sent.
        timber.log.Timber.e(error, "request failed: type=%s, taskId=%s, taskName=%s, params=%s", type, taskId, taskName, params);
    }

    public static void logTypedError(com.zenrira.bririlia.common.ApiService apiService, int type, String taskId, String taskName,
                                     Map params, Throwable error) {
        logError(apiService, type, taskId, taskName, params, error);
    }

    public static void recordReportError(com.zenrira.bririlia.common.ApiService apiService,
                                         com.zenrira.bririlia.model.SolveRoManagementReportBean report, Throwable error) {
        // Logs the report's toString together with the error; nothing is sent.
        timber.log.Timber.e(error, "report failed: %s", report);
    }

    /**
     * The 3x3 cells of a pattern grid laid out in a width x height area (indexes 0..8, row by row).
     */
    public static List<gesture.pattern.core.Cell> createCells(int width, int height) {
        // Fits a square with the shorter side, centered in the area, and splits it into thirds.
        // For a 300 x 400 area: side 300, step 100, left 0 and top 50. Cell 4 is then centered at
        // (150, 200), and each cell gets step / 3, about 33.3, as its last argument.
        List<gesture.pattern.core.Cell> cells = new java.util.ArrayList<>(9);
        float side = Math.min(width, height);
        float step = side / 3f;
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        for (int i = 0; i < 9; i++) {
            // i % 3 picks the column and i / 3 the row, so the indexes run left to right, then top
            // to bottom.
            cells.add(new gesture.pattern.core.Cell(i, left + step * (i % 3) + step / 2f,
                    top + step * (i / 3) + step / 2f, step / 3f));
        }
        return cells;
    }

    // -- more of the same under the names other screens use

    public static String formatText(String value) {
        return toText(value);
    }

    public static String getViewText(TextView view) {
        return getTrimmedText(view);
    }

    public static boolean deleteFile(String path) {
        return deleteDir(path);
    }

    public static android.graphics.drawable.GradientDrawable roundedBackground(int color, float radius) {
        return createRoundBackground(color, radius);
    }

    public static okhttp3.MultipartBody.Part toImagePart(Context context, String path) {
        return createFilePart(new File(path));
    }

    /** Focuses the search box and shows the keyboard for it. */
    public static void showSoftKeyboard(android.widget.EditText input, Activity activity) {
        // Focus is requested first because showSoftInput acts on the focused view. SHOW_IMPLICIT
        // asks for the keyboard without forcing it.
        input.requestFocus();
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void requestFocus(android.widget.EditText input, Activity activity) {
        showSoftKeyboard(input, activity);
    }

    public static void bindSearchInput(android.widget.EditText input, Activity activity) {
        showSoftKeyboard(input, activity);
    }

    private static boolean isVideo(com.lzy.imagepicker.bean.ImageItem item) {
        // A picked item counts as a video when its MIME type starts with video or its path ends in
        // .mp4, .3gp or .mov. Null fields count as empty.
        String type = item.mimeType != null ? item.mimeType : "";
        String path = item.path != null ? item.path.toLowerCase(Locale.ROOT) : "";
        return type.startsWith("video") || path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mov");
    }

    /** The paths of the videos (video true) or of the pictures (false) of a media list, joined by ",". */
    public static String joinPaths(java.util.List<com.lzy.imagepicker.bean.ImageItem> items, boolean video) {
        // Skips null items and items without a path, and puts a comma only between entries. When
        // nothing matches, the result is "".
        StringBuilder joined = new StringBuilder();
        if (items != null) {
            for (com.lzy.imagepicker.bean.ImageItem item : items) {
                if (item != null && item.path != null && isVideo(item) == video) {
                    if (joined.length() > 0) joined.append(',');
                    joined.append(item.path);
                }
            }
        }
        return joined.toString();
    }

    public static String joinMediaPaths(java.util.List<com.lzy.imagepicker.bean.ImageItem> items, boolean video) {
        return joinPaths(items, video);
    }

    public static String getMediaPaths(java.util.List<com.lzy.imagepicker.bean.ImageItem> items, boolean video) {
        return joinPaths(items, video);
    }

    /** The uploaded file ids of the videos (video true) or of the pictures (false), joined by ",". */
    public static String joinFileIds(java.util.List<com.lzy.imagepicker.bean.ImageItem> items, boolean video) {
        // Same filter and joining as joinPaths, but on pid, so items whose pid is null are left
        // out.
        StringBuilder joined = new StringBuilder();
        if (items != null) {
            for (com.lzy.imagepicker.bean.ImageItem item : items) {
                if (item != null && item.pid != null && isVideo(item) == video) {
                    if (joined.length() > 0) joined.append(',');
                    joined.append(item.pid);
                }
            }
        }
        return joined.toString();
    }

    /** Records the answer of an event step request in the log. */
    public static void logResponse(com.zenrira.bririlia.common.ApiService apiService, String taskId, String taskName, Map params,
                                   com.zenrira.bririlia.model.BaseSolveRoManagementResponse response) {
        // Logs at info level; a null response is logged with a null code.
        timber.log.Timber.i("response: taskId=%s, taskName=%s, params=%s, code=%s", taskId, taskName, params,
                response == null ? null : response.getCode());
    }

    public static void logTypedResponse(com.zenrira.bririlia.common.ApiService apiService, int type, String taskId, String taskName,
                                        Map params, com.zenrira.bririlia.model.BaseSolveRoManagementResponse response) {
        logResponse(apiService, taskId, taskName, params, response);
    }

    public static void recordReport(com.zenrira.bririlia.common.ApiService apiService,
                                    com.zenrira.bririlia.model.SolveRoManagementReportBean report,
                                    com.zenrira.bririlia.model.BaseSolveRoManagementResponse response) {
        // Logs the report's toString and the response code at info level; nothing is sent.
        timber.log.Timber.i("report: %s, code=%s", report, response == null ? null : response.getCode());
    }
}
