/*
 * On a single tap, converts the screen position to a map point and stores it as the activity's
 * selected point. It then swaps the marker graphics on the overlay for a new selected-location
 * marker at that point and starts an address search there from page 1. The tap is still passed on
 * to the default handler.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;

import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.EventAddressTdtOldActivity;

import java.util.HashMap;
import java.util.Map;

public class EventAddressMapTouchListener2 extends DefaultMapViewOnTouchListener {
    public final EventAddressTdtOldActivity activity;

    public EventAddressMapTouchListener2(EventAddressTdtOldActivity activity, Context context, MapView mapView) {
        super(context, mapView);
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Touch coordinates are floats and are truncated to whole pixels for the screen point.
        android.graphics.Point screenPoint = new android.graphics.Point((int) motionEvent.getX(), (int) motionEvent.getY());
        com.esri.arcgisruntime.geometry.Point location = activity.mapView.screenToLocation(screenPoint);
        activity.selectedPoint = location;
        // The markers recorded in graphicList are taken off the overlay before the new one is
        // added, so the earlier markers drawn this way are removed from the map.
        activity.graphicsOverlay.getGraphics().removeAll(activity.graphicList);
        Map<String, Object> attributes = new HashMap<>(2);
        attributes.put("type", "type");
        attributes.put("id", "id");
        Graphic markerGraphic = activity.mapController.createMarkerGraphic(activity.getResources(), location.getX(), location.getY(), R.drawable.marker_location_sel, attributes);
        activity.graphicList.add(markerGraphic);
        activity.graphicsOverlay.getGraphics().add(markerGraphic);
        activity.pageNo = 1;
        activity.searchAddress(location);
        return super.onSingleTapUp(motionEvent);
    }
}
