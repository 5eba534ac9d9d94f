/*
 * Map touch handler for the leader map tab. A fling first has the fragment capture the map center,
 * then runs the default fling. A single tap starts an asynchronous identify on the graphics
 * overlays at the tap point and returns the default result at once. When the identify finishes,
 * graphics tagged "difficult_event" or "important_unit" become search beans of type 11 or 12. Each
 * bean carries the parsed JSON of the graphic's "data" attribute and goes to showSearchResult.
 */
package app.ui.callback;

import android.content.Context;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.fragment.LeaderMapTabFragment;
import com.zenrira.bririlia.model.LeaderMapSearchBean;

import java.util.List;
import java.util.Map;

/**
 * 领导地图，处理地图的touch事件
 */
public class LeaderMapTouchListener extends DefaultMapViewOnTouchListener {

    private final LeaderMapTabFragment fragment;

    public LeaderMapTouchListener(LeaderMapTabFragment fragment, Context context, MapView mapView) {
        super(context, mapView);
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        fragment.captureMapCenter();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
        // 12 is the tolerance in density-independent pixels around the tap; false asks for
        // graphics rather than popups only; 5 caps the results per overlay.
        ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyFuture = mMapView.identifyGraphicsOverlaysAsync(screenPoint, 12, false, 5);
        // Runs only after the identify completes, which is after onSingleTapUp has already
        // returned its result.
        identifyFuture.addDoneListener(() -> {
            try {
                List<IdentifyGraphicsOverlayResult> identifyResults = identifyFuture.get();
                for (IdentifyGraphicsOverlayResult result : identifyResults) {
                    List<Graphic> graphics = result.getGraphics();
                    for (GeoElement item : graphics) {
                        Map<String, Object> attributes = item.getAttributes();
                        if (attributes == null) {
                            continue;
                        }
                        Object type;
                        Object data;
                        // Graphics missing either attribute are skipped; because of the
                        // short-circuit, data is read only once type is present.
                        if ((type = attributes.get("type")) != null && (data = attributes.get("data")) != null) {
                            if ("difficult_event".equals(type.toString())) {
                                LeaderMapSearchBean bean = new LeaderMapSearchBean();
                                bean.setType(11);
                                bean.setData(JSON.parseObject(data.toString()));
                                fragment.showSearchResult(bean);
                                // A difficult event ends the whole scan, so no later hits are
                                // looked at.
                                return;
                            }

                            // An important unit does not stop the scan, so each one found is shown
                            // in turn, until a later difficult event ends it.
                            if ("important_unit".equals(type.toString())) {
                                LeaderMapSearchBean bean = new LeaderMapSearchBean();
                                bean.setType(12);
                                bean.setData(JSON.parseObject(data.toString()));
                                fragment.showSearchResult(bean);
                            }
                        }
                    }
                }
            } catch (Exception e1) {
                // Failures from get() or from JSON parsing are only printed; the tap otherwise has
                // no effect.
                e1.printStackTrace();
            }
        });
        return super.onSingleTapUp(e);
    }
}
