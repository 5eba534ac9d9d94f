/*
 * Turns a single tap on the map into a chosen location. The tap's screen point is converted to map
 * coordinates, stored on the activity as longitude, latitude and selectedPoint, and drawn. Then,
 * if the map has operational layers, the first layer is identified asynchronously at that point.
 * The activity's identifying flag is set before the query starts, and onIdentifyResult receives
 * the future once it completes.
 */
package app.bririlia.callback;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;

import app.log.Logger;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.LayerList;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.activity.ChooseStandardAddressActivity;

public class ChooseAddressTouchListener extends DefaultMapViewOnTouchListener {
    
    public final ChooseStandardAddressActivity activity;
    public ChooseAddressTouchListener(ChooseStandardAddressActivity activity,Context context, MapView mapView) {
        super(context, mapView);
        this.activity = activity;
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Screen coordinates are truncated to whole pixels, and the same point feeds both
        // screenToLocation and identifyLayerAsync.
        android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
        com.esri.arcgisruntime.geometry.Point location = mMapView.screenToLocation(screenPoint);
        activity.longitude = location.getX();
        activity.latitude = location.getY();
        // The coordinates and selectedPoint are stored before drawPoint runs.
        activity.selectedPoint = location;
        Logger.instance.debug("onSingleTapUp,\tlongitude=%s,\tlatitude=%s,\tguid=%s", activity.longitude, activity.latitude, activity.guid);
        activity.drawPoint(location);
        
        // 获取当前地图的所有图层
        LayerList layers = activity.mapView.getMap().getOperationalLayers();
        
        // 假设我们只处理第一个图层
        if (layers.size() > 0) {
            // The cast takes the first operational layer as a FeatureLayer; a layer of any other
            // type there would throw ClassCastException.
            FeatureLayer featureLayer = (FeatureLayer) layers.get(0);
            
            // 执行空间查询
            activity.identifying = true;
            // The arguments are a tolerance of 10, returnPopupsOnly false so features rather than
            // only popups come back, and a maximum of 1000 results.
            final ListenableFuture<IdentifyLayerResult> identifyResultFuture = activity.mapView.identifyLayerAsync(featureLayer, screenPoint, 10, false, 1000);
            
            // Clearing runs right after the query is started, so the layer shows no earlier
            // selection while the result is pending.
            featureLayer.clearSelection();
            
            // 处理查询结果
            identifyResultFuture.addDoneListener(() -> activity.onIdentifyResult(identifyResultFuture));
        }
        // The tap still goes to the default handler, and its return value is passed back.
        return super.onSingleTapUp(e);
    }
}
