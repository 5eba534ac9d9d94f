/*
 * Map touch handling for the today-task map screen. A fling asks the activity to refresh its map
 * center. A single tap identifies graphics near the tapped point across the map view's graphics
 * overlays and opens a place or event dialog for the first match. Both gestures still fall through
 * to the default map navigation.
 */
package app.bririlia.callback;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.activity.MapTaskTodayBackA;

import java.util.List;
import java.util.Map;

public class MapTaskTouchListener extends DefaultMapViewOnTouchListener {
    public final MapTaskTodayBackA activity;
    public MapTaskTouchListener(MapTaskTodayBackA activity, Context context, MapView mapView){
        super(context, mapView);
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Runs before the default fling handling, which then moves the map.
        MapTaskTodayBackA.refreshMapCenter(activity);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // 获取点击的屏幕坐标
        Point screenPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());

        // 设置选择查找半径
        double searchRadius = 12.0;
        boolean returnPopupsOnly = false;
        int maxResultsPerLayer = 5;

        // Searches a radius of 12 around the tap, returns full graphics rather than only popups,
        // and keeps at most 5 results per overlay.
        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> future =
                activity.mapView.identifyGraphicsOverlaysAsync(screenPoint, searchRadius, returnPopupsOnly, maxResultsPerLayer);

        // the first graphic tagged as a place or an event opens its dialog
        future.addDoneListener(() -> {
            List<IdentifyGraphicsOverlayResult> results;
            try {
                // The listener runs once the identify has finished, so get() returns at once; a
                // failed identify throws and is caught below.
                results = future.get();
                for(IdentifyGraphicsOverlayResult result : results){
                    List<Graphic> graphics = result.getGraphics();
                    for(Graphic graphic : graphics){
                        Map<String, Object> attributes = graphic.getAttributes();
                        // A graphic counts only with both a "type" and a "data" attribute; others,
                        // and types other than place or event, are passed over.
                        Object type = attributes.get("type");
                        Object data = attributes.get("data");
                        if(type != null && data != null){
                            switch (type.toString()){
                                case "place":
                                    MapTaskTodayBackA.showPlaceDialogFor(activity, data);
                                    // Returning from the listener ends both loops, so one tap
                                    // opens at most one dialog.
                                    return;
                                case "event":
                                    MapTaskTodayBackA.showEventDialogFor(activity, data);
                                    return;
                                default:
                                    break;


                            }
                        }

                    }

                }
            } catch (Exception e) {
                // Any failure is only logged, and the tap then opens nothing.
                e.printStackTrace();
            }
        });

        // Returns without waiting for the identify, so the default tap handling runs while the
        // search may still be pending.
        return super.onSingleTapUp(motionEvent);
    }


}
