/*
 * Extends the default pan and zoom handling of MapTaskTodayBackActivity's ArcGIS MapView. A fling
 * asks the activity to update its map center before the default fling handling runs. A single tap
 * identifies graphics near the tapped screen point, with tolerance 12 and at most 5 results per
 * overlay. When that lookup finishes, the first graphic whose type attribute is "place" or "event"
 * opens the matching dialog with its data attribute. Both overrides return the default listener's
 * result.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.activity.MapTaskTodayBackActivity;

import java.util.List;
import java.util.Map;

public class MapTaskTodayTouchListener extends DefaultMapViewOnTouchListener {

    public final MapTaskTodayBackActivity activity;

    public MapTaskTodayTouchListener(MapTaskTodayBackActivity activity, Context context, MapView mapView) {
        super(context, mapView);
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        this.activity.updateMapCenter();
        return super.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Event coordinates are truncated to whole screen pixels for android.graphics.Point, which
        // is a screen point rather than a map geometry.
        final android.graphics.Point mScreenCoordinate = new android.graphics.Point((int) motionEvent.getX(), (int) motionEvent.getY());

        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicFuture =
                this.activity.mapView.identifyGraphicsOverlaysAsync(mScreenCoordinate, 12.0, false, 5);

        // The listener runs after the identify finishes, so onSingleTapUp returns before any
        // dialog opens. Because the future is already done at that point, get() here does not
        // wait.
        identifyGraphicFuture.addDoneListener(() -> {

            try {
                List<IdentifyGraphicsOverlayResult> identifiedGraphicOverlays = identifyGraphicFuture.get();
                for (IdentifyGraphicsOverlayResult identifiedGraphicsOverlay : identifiedGraphicOverlays) {
                    for (GeoElement identifiedGraphic : identifiedGraphicsOverlay.getGraphics()) {

                        Map<String, Object> attributes = identifiedGraphic.getAttributes();

                        Object type = attributes.get("type");
                        Object data = attributes.get("data");

                        // Graphics missing either attribute are passed over, so only graphics that
                        // carry both a type and data can open a dialog.
                        if (type == null || data == null) continue;

                        String s = type.toString();

                        // the first graphic of a known type opens its dialog; others are skipped
                        switch (s) {
                            case "place":
                                this.activity.showPlaceDialog(data);
                                // return leaves the whole lambda, so at most one dialog opens per
                                // tap, even when several graphics or overlays are hit.
                                return;
                            case "event":
                                this.activity.showEventDialog(data);
                                return;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including an identify error raised by get(), is only printed, and
                // the tap shows nothing.
                e.printStackTrace();
            }
        });

        // Default tap handling still runs and its result is returned, whether or not a graphic was
        // hit.
        return super.onSingleTapUp(motionEvent);
    }

}
