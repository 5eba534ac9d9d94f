/*
 * Touch handler for the map view: a single tap identifies graphics near the tap and opens an event
 * or place dialog from the first graphic whose attributes carry a recognised type and data, while
 * a fling updates the map center before the default handling.
 */
package app.bririlia.callback;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.activity.MapTdtActivity;

import java.util.List;
import java.util.Map;

public class MapTouchListener extends DefaultMapViewOnTouchListener {

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // 将屏幕坐标转换为Point
        Point screenPoint = new Point((int) event.getX(), (int) event.getY());

        // 执行图形识别
        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyResults =
                activity.mapView.identifyGraphicsOverlaysAsync(screenPoint, 12, false, 5);

        // The identify searches every graphics overlay within a tolerance of 12 around the tap,
        // returning up to 5 graphics per overlay; this listener fires only when it finishes, after
        // onSingleTapUp has already returned the default result.
        identifyResults.addDoneListener(() -> {
            try {
                // Any failure of the identify surfaces from get() into the catch below, where it
                // is only printed.
                List<IdentifyGraphicsOverlayResult> results = identifyResults.get();
                for (IdentifyGraphicsOverlayResult result : results) {
                    for (GeoElement element : result.getGraphics()) {
                        Map<String, Object> attributes = element.getAttributes();
                        // A graphic needs both 'type' and 'data' attributes; a type other than
                        // "event" or "place" falls through and the search goes on to the next
                        // graphic.
                        Object type = attributes.get("type");
                        Object data = attributes.get("data");

                        if (type != null && data != null) {
                            switch (type.toString()) {
                                case "event":
                                    activity.showEventDialog(data);
                                    // return ends the whole listener, so at most one dialog opens
                                    // per tap even when several graphics match.
                                    return;
                                case "place":
                                    activity.showPlaceDialog(data);
                                    return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        return super.onSingleTapUp(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        activity.updateMapCenter();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    private final MapTdtActivity activity;

    public MapTouchListener(MapTdtActivity activity, Context context, MapView mapView) {
        super(context, mapView);
        this.activity = activity;
    }

}
