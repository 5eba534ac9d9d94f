package app.animation;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

/**
 * A {@link Property} whose value is a {@link Float}.
 *
 * @param <T> The class on which the Property is declared.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class FloatProperty<T> extends Property<T, Float> {

    /**
     * Subclasses supply get and set; the value type and name stay null.
     */
    protected FloatProperty() {
        super(null, null);
    }
}
