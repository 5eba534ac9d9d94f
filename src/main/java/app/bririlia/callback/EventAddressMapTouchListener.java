/*
 * Forwards map gestures to EventAddressTdtActivity while keeping the default map behaviour, and
 * uses the activity's shared mode field as a scroll counter. Each scroll callback increments mode.
 * A fling acts on the touch only when more than one scroll step came before it, and then resets
 * the counter. A single tap always acts on the touch, passing true where a fling passes false.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;

import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.activity.EventAddressTdtActivity;

/**
 * Map touch handler of {@link EventAddressTdtActivity}.
 */
public class EventAddressMapTouchListener extends DefaultMapViewOnTouchListener
{
    /**
     * Activity.
     */
    public final EventAddressTdtActivity activity;

    // region Constructor

    /**
     * @param activity    Activity.
     * @param context     View context.
     * @param mapView     Map view.
     */
    public EventAddressMapTouchListener(final EventAddressTdtActivity activity, final Context context, final MapView mapView)
    {
        super(context, mapView);
        this.activity = activity;
    }

    // endregion

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if (activity.mode > 1)
        {
            activity.handleTouch(e2, false);
        }
        activity.mode = 0;

        return super.onFling(e1, e2, velocityX, velocityY);
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float v, float v1)
    {
        // For example, three scroll callbacks leave mode at 3, so the next fling passes the
        // greater-than-1 check.
        ++ activity.mode;
        return super.onScroll(e1, e2, v, v1);
    }


    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
        activity.handleTouch(event, true);
        return super.onSingleTapUp(event);
    }
}
