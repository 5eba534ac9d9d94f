/*
 * Holds the pattern views' default colours as ARGB ints, parsed once when the class loads. The
 * private constructor keeps it from being instantiated.
 */
package gesture.pattern.core;

import android.graphics.Color;

/** Default colours of the pattern views. */
public final class DefaultConfig {
    public static final int NORMAL_COLOR = Color.parseColor("#2196F3");
    public static final int FILL_COLOR = Color.parseColor("#FFFFFF");
    public static final int HIT_COLOR = Color.parseColor("#3F51B5");
    public static final int ERROR_COLOR = Color.parseColor("#F44336");

    private DefaultConfig() {
    }
}
