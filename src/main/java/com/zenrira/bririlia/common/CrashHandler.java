/*
 * Records uncaught exceptions to a file and then passes them on. init installs the single shared
 * instance as the default handler and keeps the previous one. uncaughtException writes the thread
 * name and stack trace, then calls that previous handler.
 */
package com.zenrira.bririlia.common;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Writes the stack trace of an uncaught exception to files/crash/crash-&lt;time&gt;.txt, then hands
 * the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler INSTANCE = new CrashHandler();

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Guards against a second init. Without it, the handler would store itself as the previous
        // handler and call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(context.getFilesDir(), "crash");
            if (dir.exists() || dir.mkdirs()) {
                // File names have second precision, so two crashes within one second write to the
                // same file and the later one replaces the earlier.
                String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
                try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")))) {
                    writer.println("thread: " + thread.getName());
                    ex.printStackTrace(writer);
                }
            }
        } catch (Exception e) {
            // A failed write is only logged, so the exception still reaches the previous handler.
            Timber.d(e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
