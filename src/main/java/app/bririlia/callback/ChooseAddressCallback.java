/*
 * A ValueHolder whose clearValue uses the wrapped activity for both the map helper and the
 * location handler.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.ChooseStandardAddressActivity;

import app.listener.ValueHolder;

/**
 * When cleared, restarts location lookup and sends the result to activity.onLocationChanged.
 */
public class ChooseAddressCallback extends ValueHolder {

    public final ChooseStandardAddressActivity activity;

    public ChooseAddressCallback(ChooseStandardAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        // The method reference sends updates back to the same activity instance that built this
        // callback.
        activity.mapHelper.startLocationTracking(activity::onLocationChanged);
    }
}
