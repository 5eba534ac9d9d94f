/*
 * Writes text to Android logcat under named tags, splitting messages longer than LOG_MAX_LENGTH
 * into several entries. The static level methods, the per-tag instance methods and the focus
 * methods all end in log(). log() can first check the logcat level for the tag, then drops empty
 * messages, splits the text and picks the Log call that matches the priority. The shared static
 * set sLogTags is consulted by isLoggable, isDebug, isLogfileLoggable and aspect, but not by
 * log(), so adding a tag to it does not turn on output from debug(), info() and the other methods
 * that call logWithCheck. Instances only carry a fixed tag; three are built once for the network,
 * DNS and test tags.
 */
package com.talmerex.base.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 日志打印工具类（打印到logcat，超长日志分段输出）
 * 
 */
public final class LogUtil {
    public static final String COMMON_LOG = "GUDONG"; // 公共日志标签
    public static final String TAG_EXCEPTION = "TAG_EXCEPTION";
    public static final String TAG_NET = "TAG_NET";
    public static final String TAG_HTTP_CLIENT = "TAG_HTTP_CLIENT";
    public static final String TAG_DNS = "TAG_DNS";
    public static final String TAG_DOWN_UPLOAD = "TAG_DOWN_UPLOAD";
    public static final String TAG_DB = "TAG_DB";
    public static final String TAG_DB_MONITOR = "TAG_DB_MONITOR";
    public static final String TAG_WEB_SOCKET = "TAG_WEB_SOCKET";
    public static final String TAG_UI = "TAG_UI";
    public static final String TAG_TEST = "TAG_TEST";
    public static final String TAG_MESSAGE_COUNT = "TAG_MESSAGE_COUNT";
    public static final String TAG_LIFE_CYCLE = "TAG_LIFE_CYCLE";
    public static final String TAG_VOIP = "TAG_VOIP";
    public static final String TAG_VIDEO_CALL = "TAG_VIDEO_CALL";
    public static final String TAG_MAIN_LOOPER = "TAG_MAIN_LOOPER";
    public static final String TAG_APP_STATE = "TAG_APP_STATE";
    public static final String TAG_UIINTEPRET = "TAG_UIINTEPRET";
    public static final String TAG_PUBLIC_NO = "TAG_PUBLIC_NO";
    /**
     * The text written to logcat is TAG_HB, not the constant's name, so logcat filters and
     * property settings must use TAG_HB.
     */
    public static final String TAG_HEARTBEAT = "TAG_HB";
    public static final String TAG_QR_CODE = "TAG_QR_CODE";
    public static final String TAG_ASPECT = "TAG_ASPECT"; // aspect日志打印标签
    public static final String TAG_MAP = "TAG_MAP"; //地图日志打印标签
    public static final String TAG_SPECIAL_PROP = "TAG_SPECIAL_PROP";
    public static final String TAG_ORG_TREE = "TAG_ORG_TREE"; // 组织树相关
    public static final String TAG_STATISTICS = "TAG_STATISTICS"; // 统计日志
    public static final String TAG_FOCUS_LOG = "TAG_FOCUS_LOG"; // 与当前正在关注的需求相关的日志
    public static final String TAG_SHORTCUT = "TAG_SHORTCUT"; // 快捷方式
    public static final String TAG_NOTICE = "TAG_NOTICE";     // 消息通知
    public static final String TAG_QUN = "TAG_QUN";     	  // 群相关日志
    public static final String TAG_BROADCAST = "TAG_BROADCAST";     // 输出广播情况
    public static final String TAG_NET_PKG = "TAG_NET_PKG";		// 输出通信包情况
    public static final String TAG_JS = "TAG_JS";		// 输出JS的LOG
    /**
     * 额外 Tag的集合
     */
    public static Set<String> sLogTags = Collections.emptySet();

    /**
     * logcat 允许该级别输出，或标签在额外集合中
     */
    public static boolean isLoggable(String tag, int level) {
        // True if logcat allows this level for the tag, or if the tag is in sLogTags. sLogTags
        // starts as an immutable empty set, so until it is reassigned only the logcat check
        // decides.
        return Log.isLoggable(tag, level) || sLogTags.contains(tag);
    }

    /**
     * 验证日志打印是否打开
     */
    public static boolean isDebug(String tag) {
        // Same result as isLoggable(tag, Log.DEBUG).
        return Log.isLoggable(tag, Log.DEBUG)
                || sLogTags.contains(tag);
    }

    /**
     * ROM 是否允许输出到logcat
     */
    public static boolean isLogcatLoggable(String tag, int level) {
        // Log.isLoggable reads the level set for the tag as a system property. With no setting the
        // default threshold is INFO, so DEBUG and VERBOSE output from logWithCheck stays silent
        // unless the property is lowered.
        return Log.isLoggable(tag, level);
    }

    /**
     * 额外配置的是打印到file标签
     */
    public static boolean isLogfileLoggable(String tag) {
        // Checks only membership in sLogTags and ignores the logcat level.
        return sLogTags.contains(tag);
    }

    /**
     * 以公共标签打印调试日志
     */
    @Deprecated
    public static void commonLog(String msg) {
    	// Passes a null throwable, so the entry has no stack trace.
    	debug(COMMON_LOG,msg,null);
    }

    /**
     * 以公共标签打印调试日志
     */
    @Deprecated
    public static void commonLog(String msg, Throwable tr) {
    	debug(COMMON_LOG,msg,tr);
    }

    /**
     * 该日志类别仅用于生命周期日志打印.<br>
     */
    public static void lifeCycle(String msg) {
        // Goes through the loggable check, so lifecycle messages appear only when DEBUG is enabled
        // for TAG_LIFE_CYCLE.
        debug(LogUtil.TAG_LIFE_CYCLE, msg);
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    public static void debug(String tag, String msg) {
        // Level gating happens in log(); this only fixes the priority and passes no throwable.
        logWithCheck(tag, Log.DEBUG, msg, null);
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    public static void debug(String tag, String msg, Throwable tr) {
        logWithCheck(tag, Log.DEBUG, msg, tr);
    }

    /**
     * 异常输出
     * 
     * @param msg
     * @param tr
     */
    public static void exception(String msg, Throwable tr) {
        debug(LogUtil.TAG_EXCEPTION, msg, tr);
        // Runs even when the logcat check suppressed the entry above, so the stack trace always
        // reaches System.err. A null tr throws NullPointerException here.
        tr.printStackTrace();
    }

    /**
     * 异常输出
     * 
     * @param tr
     */
    public static void exception(Throwable tr) {
        // Same as the two-argument form, with the fixed message "Exception"; tr must not be null.
        debug(LogUtil.TAG_EXCEPTION, "Exception", tr);
        tr.printStackTrace();
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    @Deprecated
    public static void verbose(String tag, String msg) {
        // Each of the deprecated level helpers differs only in the priority it passes to
        // logWithCheck.
        logWithCheck(tag, Log.VERBOSE, msg, null);
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    @Deprecated
    public static void verbose(String tag, String msg, Throwable tr) {
        logWithCheck(tag, Log.VERBOSE, msg, tr);
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    @Deprecated
    public static void warn(String tag, String msg) {
        logWithCheck(tag, Log.WARN, msg, null);
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    @Deprecated
    public static void warn(String tag, String msg, Throwable tr) {
        logWithCheck(tag, Log.WARN, msg, tr);
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    @Deprecated
    public static void info(String tag, String msg) {
        logWithCheck(tag, Log.INFO, msg, null);
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    @Deprecated
    public static void info(String tag, String msg, Throwable tr) {
        logWithCheck(tag, Log.INFO, msg, tr);
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    @Deprecated
    public static void error(String tag, String msg) {
        logWithCheck(tag, Log.ERROR, msg, null);
    }

    /**
     * 普通文本日志输出
     * 
     * @param msg
     */
    @Deprecated
    public static void error(String tag, String msg, Throwable tr) {
        logWithCheck(tag, Log.ERROR, msg, tr);
    }

    /**
     * 日志打印，对于 msg也是做空检查，不打印空字符串
     */
    public static void logWithCheck(String tag, int priority, String msg, Throwable tr) {
        // Passing true makes log() test only the logcat property for the tag, not sLogTags.
        log(tag, priority, msg, tr, true);
    }

    /**
     * 不做是否打开日志的 logcat Loggable 检测，但仍然做了空检查
     */
    public static void logUncheck(String tag, int priority, String msg, Throwable tr) {
        // Skips the level check, but empty messages are still dropped and long ones are still
        // split.
        log(tag, priority, msg, tr, false);
    }

    /**
     * 打印分段长度
     */
    public static final int LOG_MAX_LENGTH = 4000;

    /**
     * 按照最大长度分段
     */
    public static List<String> splitString(String msg) {

        // Null or empty text gives an immutable empty list, so callers must not add to the result.
        if (TextUtils.isEmpty(msg)) {
            return Collections.emptyList();
        }

        // Pre-sizes the list. For 9000 characters: 9000 / 4000 + 1 = 3. An exact multiple such as
        // 8000 gets capacity 3 but only 2 pieces.
        final int initialCapacity = msg.length() / LOG_MAX_LENGTH + 1;
        List<String> splitted = new ArrayList<String>(initialCapacity);

        final int length = msg.length();
        int startIndex = 0;
        int endIndex = 0;
        while (startIndex < length) {

            // Clamps the last piece to the string end. For 9000 characters the ranges are 0–4000,
            // 4000–8000 and 8000–9000.
            endIndex = Math.min(startIndex + LOG_MAX_LENGTH, length);

            splitted.add(msg.substring(startIndex, endIndex));

            // Moving the start to the previous end keeps the pieces contiguous and
            // non-overlapping, so joining them gives back the input.
            startIndex = endIndex;
        }

        return splitted;
    }

    /**
     * 基础日志打印
     */
    public static void log(String tag, int priority, String msg,
            Throwable tr, boolean checkLoggable) {
        // When checking is on and logcat rejects the tag at this level, nothing is printed and the
        // message is not split.
        if (checkLoggable && !isLogcatLoggable(tag, priority)) {
            return;
        }

        // 如果日志为空则不打印
        if (TextUtils.isEmpty(msg)) {
            // Drops null or empty text before splitting, so no blank entries reach logcat.
            return;
        }
        List<String> list = splitString(msg);
        if (XUtil.isEmpty(list)) {
            return;
        }
        // Priorities other than the five listed, such as Log.ASSERT, fall to the default branch
        // and print nothing. The same throwable is attached to every piece, so a 9000-character
        // message with tr writes its stack trace three times.
        switch (priority) {
            default: {
                break;
            }
            // debug
            case Log.DEBUG:
                for (String it : list) {
                    // Each piece becomes its own logcat entry, in order, under the same tag.
                    Log.d(tag, it, tr);
                }
                break;
            // verbose
            case Log.VERBOSE:
                for (String it : list) {
                    Log.v(tag, it, tr);
                }
                break;
            // info
            case Log.INFO:
                for (String it : list) {
                    Log.i(tag, it, tr);
                }
                break;
            // error
            case Log.ERROR:
                for (String it : list) {
                    Log.e(tag, it, tr);
                }
                break;
            // warn
            case Log.WARN:
                for (String it : list) {
                    Log.w(tag, it, tr);
                }
                break;
        }
    }

    // //////////////////////////////////////////////////////////////////////////////
    //
    // Log Logger 部分
    //
    // //////////////////////////////////////////////////////////////////////////////

    public final String tag;

    /**
     * The tag is fixed for the instance's lifetime; every instance method logs with it.
     */
    public LogUtil(String tag) {
        super();
        this.tag = tag;
    }

    /**
     * Creates a new instance on each call; nothing is cached.
     */
    public static LogUtil logger(String tag) {
        return new LogUtil(tag);
    }

    /**
     * Built during class initialization. The TAG_* values are compile-time constants, so they are
     * already set when these run.
     */
    public final static LogUtil LOGGER_OF_NET = logger(TAG_NET);
    public final static LogUtil LOGGER_OF_DNS = logger(TAG_DNS);
    public final static LogUtil LOGGER_OF_TEST = logger(TAG_TEST);

    /**
     * Instance methods take the same checked path as the static ones, but use the instance's tag.
     */
    public void info(String msg) {
        logWithCheck(tag, Log.INFO, msg, null);
    }

    public void info(String msg, Throwable tr) {
        logWithCheck(tag, Log.INFO, msg, tr);
    }

    public void debug(String msg) {
        logWithCheck(tag, Log.DEBUG, msg, null);
    }

    public void debug(String msg, Throwable tr) {
        logWithCheck(tag, Log.DEBUG, msg, tr);
    }

    public void verbose(String msg) {
        logWithCheck(tag, Log.VERBOSE, msg, null);
    }

    public void verbose(String msg, Throwable tr) {
        logWithCheck(tag, Log.VERBOSE, msg, tr);
    }

    public void warn(String msg) {
        logWithCheck(tag, Log.WARN, msg, null);
    }

    public void warn(String msg, Throwable tr) {
        logWithCheck(tag, Log.WARN, msg, tr);
    }

    public void error(String msg) {
        logWithCheck(tag, Log.ERROR, msg, null);
    }

    public void error(String msg, Throwable tr) {
        logWithCheck(tag, Log.ERROR, msg, tr);
    }

    // ///////////////////////////////////////////////////////////////////////////

    /**
     * 调试日志的输出
     * 
     * @param msg 日志内容
     */
    public static void aspect(String msg) {
        // Unlike debug(), this also honours sLogTags. It calls Log.d directly, so the message is
        // neither split at LOG_MAX_LENGTH nor filtered when empty.
        if (isDebug(TAG_ASPECT)) {
            Log.d(TAG_ASPECT, msg);
        }
    }

    // ////////////////////////////////////////////////////////////////
    //
    // 基于Focus的打印
    //
    // ////////////////////////////////////////////////////////////////

    /**
     * 不检查 logcat 开关，以关注标签打印
     * 
     * @param msg
     */
    public static void focus(String msg) {
        // Passes the message straight to log() with checking off, so it is written whatever level
        // is configured for TAG_FOCUS_LOG.
        logUncheck(TAG_FOCUS_LOG, Log.DEBUG, msg, null);
    }

    /**
     * 不检查 logcat 开关，以关注标签打印
     * 
     * @param msg
     * @param tr
     */
    public static void focus(String msg, Throwable tr) {
        logUncheck(TAG_FOCUS_LOG, Log.DEBUG, msg, tr);
    }

    /**
     * 不检查 logcat 开关，以关注标签打印
     * 
     * @param msg
     * @param tr
     */
    public static void focusDebug(String msg, Throwable tr) {
        // Same path as focus(): no loggable check, but empty messages are skipped.
        log(TAG_FOCUS_LOG, Log.DEBUG, msg, tr, false);
    }

    /**
     * 不检查 logcat 开关，以关注标签打印
     * 
     * @param msg
     */
    public static void focusDebug(String msg) {
        // The one-argument form passes a null throwable.
        log(TAG_FOCUS_LOG, Log.DEBUG, msg, null, false);
    }

    /**
     * 打印调用堆栈
     */
    public static void printCallStackOnFocus() {
        // A new Throwable captures the current call stack; the first frame is this method itself.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null) {
            StringBuilder stringBuilder = new StringBuilder("-----------------------------------\n");
            for (StackTraceElement stackTraceElement : stackTrace) {
                // Each frame is written as Class(File:line). The method name is left out. The file
                // name can print as "null", and the line number is negative when it is not known.
                stringBuilder.append(stackTraceElement.getClassName())
                        .append('(')
                        .append(stackTraceElement.getFileName())
                        .append(':')
                        .append(stackTraceElement.getLineNumber())
                        .append(')')
                        .append('\n');
            }
            // A deep stack can exceed 4000 characters; log() then splits it into several entries,
            // and a break can fall in the middle of a frame.
            LogUtil.focusDebug(stringBuilder.toString());
        }
    }
}
