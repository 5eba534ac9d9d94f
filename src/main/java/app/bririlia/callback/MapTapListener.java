/*
 * On each single tap, asks the map view which graphics lie near the tapped pixel and opens a
 * dialog on the activity for each one tagged as an event or a place. The identify runs
 * asynchronously, so dialogs appear later from the done callback, while the tap itself returns the
 * default handler's result at once. Each graphic carries its meaning in the attribute entries type
 * and data.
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
import com.zenrira.bririlia.activity.LandScapeMapActivity;

import java.util.List;
import java.util.Map;

public class MapTapListener extends DefaultMapViewOnTouchListener {
    public final LandScapeMapActivity activity;

    public MapTapListener(LandScapeMapActivity activity, Context applicationContext, MapView mapView) {
        super(applicationContext, mapView);

        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // get the tapped point
        Point screenPoint = new Point((int) e.getX(), (int) e.getY());

        // from the position tapped identify Graphics in the graphic overlays
        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyObject = activity.mapView
                .identifyGraphicsOverlaysAsync(screenPoint, 12.0, false, 5);
        // In the call above, 12.0 is the search tolerance around the tap, false asks for graphics
        // rather than popups only, and 5 caps the results per overlay. The done listener fires
        // after the identify finishes, so get() returns at once or throws; a failure is printed
        // and dropped.
        identifyObject.addDoneListener(() -> {
            try {
                // get result of the future
                final List<IdentifyGraphicsOverlayResult> result = identifyObject.get();
                // find all graphics in the MapView returned from various overlays
                for (IdentifyGraphicsOverlayResult igor : result) {
                    // Every identified graphic is handled, so a tap over overlapping graphics can
                    // open several dialogs in turn.
                    for (final GeoElement graphic : igor.getGraphics()) {
                        Map<String,Object> map = graphic.getAttributes();
                        // retrieve the attribute set for the Graphic
                        Object type = map.get("type");
                        Object data = map.get("data");
                        // Graphics with no type attribute are ignored, and any type other than
                        // event or place matches no case; data is passed on as it stands and may
                        // be null.
                        if (type != null) {
                            String sType = type.toString();
                            switch (sType) {
                                case "event": {
                                    activity.showEventDialog(data);
                                    break;
                                }
                                case "place":
                                    activity.showPlaceDialog(data);
                                    break;
                            }
                        }
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // on any exception, print the Exception to the log
            }
        });
        // The identify result does not change what is returned; the default listener's own tap
        // handling still runs.
        return super.onSingleTapUp(e);
    }
}
