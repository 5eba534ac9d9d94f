/*
 * On a single tap, asks the map view which graphics lie near the tapped point. When that
 * asynchronous identify finishes, it opens a dialog for each hit graphic according to its "type"
 * attribute. "event" graphics go to the event dialog and "place" graphics go to the place dialog,
 * each receiving the graphic's "data" attribute; other types and graphics without a type are
 * skipped. Any exception raised while reading or handling the identify results is printed and
 * swallowed.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.activity.LandMapTaskTodayActivity;

import java.util.List;
import java.util.Map;

public class LandMapIdentifyTouchListener extends DefaultMapViewOnTouchListener {
    public final LandMapTaskTodayActivity activity;

    public LandMapIdentifyTouchListener(LandMapTaskTodayActivity activity, Context context, MapView mapView) {
        super(context, mapView);
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        android.graphics.Point screenPoint = new android.graphics.Point((int) motionEvent.getX(), (int) motionEvent.getY());
        ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyFuture = 
                activity.mapView.identifyGraphicsOverlaysAsync(screenPoint, 12.0, false, 5);
        // The listener runs after the future completes, so get() does not wait here, and one tap
        // that hits several graphics can open several dialogs.
        identifyFuture.addDoneListener(() -> {
            try {
                List<IdentifyGraphicsOverlayResult> identifyResults = identifyFuture.get();
                for (IdentifyGraphicsOverlayResult identifyResult : identifyResults) {
                    for (GeoElement geoElement : identifyResult.getGraphics()) {
                        Map<String, Object> attributes = geoElement.getAttributes();
                        Object typeObj = attributes.get("type");
                        Object dataObj = attributes.get("data");
                        if (typeObj != null) {
                            String type = typeObj.toString();
                            switch (type) {
                                case "event":
                                    LandMapTaskTodayActivity.delegateEventDialog(activity, dataObj);
                                    break;
                                case "place":
                                    LandMapTaskTodayActivity.delegatePlaceDialog(activity, dataObj);
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // This returns at once, before the identify result is known, so the default tap handling
        // runs regardless of what was hit.
        return super.onSingleTapUp(motionEvent);
    }
}
