/*
 * Holds a popup window with its title, subtitle and icon views, its anchor view, the owning
 * activity and the value it is bound to. isShowing checks that the window exists and is shown.
 */
package app.listener;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class PopupHolder {
    public PopupWindow popup;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconView;
    public View anchorView;
    /**
     * Weak, so the holder does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;
    public PopupHolder(Activity activity, View anchorView) {
        this.activityRef = new WeakReference<>(activity);
        this.anchorView = anchorView;
    }

    /** The value the popup works on now; null when it is unbound. */
    public ValueHolder bound;

    public void hide() {
    }

    public boolean isShowing() {
        // False when no window has been created.
        return popup != null && popup.isShowing();
    }

    public void bind(ValueHolder holder) {
        this.bound = holder;
    }

    public void openUri(Uri uri, int i) {
        throw null;
    }
}
