/*
 * Runnable that searches the event-address activity at the application's current position when one
 * is known, then makes the activity's location icon visible.
 */
package app.bririlia.callback;

import android.view.View;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.activity.EventAddressTdtActivity;
import com.zenrira.bririlia.common.BaseApplication;

public class EventAddressLocateTask implements Runnable {

    public EventAddressLocateTask(EventAddressTdtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Point point = ((BaseApplication) activity.getApplication()).getCurrentPosition();
        if (point != null) {
            activity.searchAtPoint(point);
        }

        // The icon is shown even when no position was available, and only if the view exists and
        // is not already visible.
        if (activity.locationIcon != null && activity.locationIcon.getVisibility() != View.VISIBLE) {
            activity.locationIcon.setVisibility(View.VISIBLE);
        }
    }

    private final EventAddressTdtActivity activity;

}
