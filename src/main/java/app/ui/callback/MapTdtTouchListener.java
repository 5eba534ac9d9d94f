/*
 * Map touch handler for the map tab fragment. A fling has the fragment update its map center
 * before the default fling runs. A single tap starts an asynchronous identify on the fragment's
 * map view and returns the default result at once. When it finishes, the first graphic whose
 * "type" is "place" or "event" opens the matching dialog with its raw "data" attribute, and the
 * scan stops there.
 */
package app.ui.callback;

import android.content.Context;
import android.view.MotionEvent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.fragment.MapTabTdtFragment;

import java.util.List;
import java.util.Map;

public class MapTdtTouchListener extends DefaultMapViewOnTouchListener {

    private final MapTabTdtFragment fragment;

    public MapTdtTouchListener(MapTabTdtFragment fragment, Context context, MapView mapView) {
        super(context, mapView);
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        fragment.updateMapCenter();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
        // Identifies on fragment.mapView with a 12 density-independent-pixel tolerance, full
        // graphics rather than popups only, and at most 5 results per overlay.
        ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyFuture = fragment.mapView.identifyGraphicsOverlaysAsync(screenPoint, 12, false, 5);
        identifyFuture.addDoneListener(() -> {
            try {
                List<IdentifyGraphicsOverlayResult> identifyResults = identifyFuture.get();
                for (IdentifyGraphicsOverlayResult result : identifyResults) {
                    List<Graphic> graphics = result.getGraphics();
                    for (GeoElement item : graphics) {
                        Map<String, Object> attributes = item.getAttributes();
                        Object type = attributes.get("type");
                        Object data = attributes.get("data");
                        // Graphics lacking either attribute are skipped and the scan moves on.
                        if (type == null || data == null) {
                            continue;
                        }
                        String typeStr = type.toString();
                        // Each handled case returns, so only the first place or event hit is acted
                        // on; other type values fall through to the next graphic.
                        switch (typeStr) {
                            case "place":// 点位
                                // The data attribute is handed over unparsed, as whatever object
                                // the graphic holds.
                                fragment.showPlaceDialog(data);
                                return;
                            case "event":// 事件
                                fragment.showEventDialog(data);
                                return;
                        }
                    }
                }
            } catch (Exception e1) {
                // Identify errors and exceptions thrown by the dialogs are only printed.
                e1.printStackTrace();
            }
        });

        return super.onSingleTapUp(e);
    }
}
