/*
 * When clearValue is called, opens the image picker for an EventDetailActivity through
 * ActivityLauncher, passing the fixed arguments 3, true and 10.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.EventDetailActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class EventDetailCameraAction extends ValueHolder {

    public final EventDetailActivity activity;

    public EventDetailCameraAction(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePicker(this.activity, 3, true, 10);
    }
}
