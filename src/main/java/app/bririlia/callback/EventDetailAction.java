/*
 * When clearValue is called, starts video recording from an EventDetailActivity through
 * ActivityLauncher, passing the fixed value 61.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.EventDetailActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class EventDetailAction extends ValueHolder {

    public final EventDetailActivity activity;

    public EventDetailAction(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(this.activity, 61);
    }
}
