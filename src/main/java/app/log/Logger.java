package app.log;

import timber.log.Timber;

/**
 * The app's log (over Timber), as the screens that import Logger call it: through one of its
 * shared instances (Logger.ROOT, Logger.tree, ...), with printf-style messages.
 */
public final class Logger {
    public static final Logger ROOT = new Logger();
    public static final Logger DEFAULT = ROOT;
    public static final Logger Companion = ROOT;
    public static final Logger Logger = ROOT;
    public static final Logger delegate = ROOT;
    public static final Logger instance = ROOT;
    public static final Logger tree = ROOT;

    private Logger() {
    }

    public void log(String message, Object... args) {
        Timber.i(message, args);
    }

    public void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public void error(Throwable error) {
        Timber.e(error);
    }
}
