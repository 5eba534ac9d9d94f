/*
 * Touch handler for the task map. A fling logs the map center in WGS84 before default handling
 * runs. A single tap starts an asynchronous identify on graphics overlays at the tap point. When
 * it completes, a task dialog or an event dialog opens for the first graphic whose attributes
 * carry a known type and a data value. Default tap handling returns at once, without waiting for
 * that result.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.activity.MapTaskTodayActivity;

import java.util.List;
import java.util.Map;

public class MapTapListener2 extends DefaultMapViewOnTouchListener {

    public final MapTaskTodayActivity activity;

    public MapTapListener2(MapTaskTodayActivity activity, Context context, MapView mapView) {
        super(context, mapView);
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.activity.logMapCenterWgs84();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
        // Searches within 12 dp of the tap, returns graphics rather than popups only, and takes at
        // most 5 results per overlay.
        ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphic = activity.mapView.identifyGraphicsOverlaysAsync(screenPoint, 12, false, 5);
        // The listener runs after the future completes, so get() does not block inside it.
        identifyGraphic.addDoneListener(() -> {
            try {
                List<IdentifyGraphicsOverlayResult> result = identifyGraphic.get();
                for (IdentifyGraphicsOverlayResult graphicResult : result) {
                    List<? extends GeoElement> geoElements = graphicResult.getGraphics();
                    for (GeoElement element : geoElements) {
                        Map<String, Object> map = element.getAttributes();
                        Object type = map.get("type");
                        Object id = map.get("data");
                        // Graphics lacking either attribute are skipped, and the "data" value is
                        // passed as the id.
                        if (type != null && id != null) {
                            String typeStr = type.toString();
                            switch (typeStr) {
                                case "place":
                                    activity.showTaskDialog(id);
                                    // Returning leaves the whole listener, so only the first
                                    // matching graphic across all overlays opens a dialog.
                                    return;

                                case "event":
                                    activity.showEventDialog(id);
                                    return;

                                // Any other type value moves on to the next graphic.
                                default:
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e1) {
                // Failures from get() or the dialogs are printed, and the tap otherwise has no
                // effect.
                e1.printStackTrace();
            }
        });

        return super.onSingleTapUp(e);
    }
}
