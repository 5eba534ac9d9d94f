/*
 * Draws a trace on the home map from the returned points. The points are placed in a WGS84
 * collection and the fragment's lastPoint is appended when set. The collection becomes a dotted
 * teal polyline, which is stored as locationGraphic and added to the overlay. Start and end
 * markers come from the fragment's locationHelper. A null or empty list, or a non-zero code, draws
 * nothing.
 */
package app.ui.callback;

import android.graphics.Color;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HomeNewTabFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.MapTracePoint;

import java.util.List;

/**
 * 轨迹数据订阅处理类
 */
public class TracePolylineSubscriber extends BaseSubscriber {
    public final HomeNewTabFragment fragment;
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {
            List<MapTracePoint> resultList =(List<MapTracePoint>)baseResp.getData();

            if (resultList != null && !resultList.isEmpty()) {
                // 坐标转换
                com.esri.arcgisruntime.geometry.PointCollection pointCollection = new com.esri.arcgisruntime.geometry.PointCollection(com.esri.arcgisruntime.geometry.SpatialReferences.getWgs84());
                // Each point is built with longitude as X and latitude as Y; text that is not a
                // number makes parseDouble throw.
                for (MapTracePoint point : resultList) {
                    pointCollection.add(new com.esri.arcgisruntime.geometry.Point(Double.parseDouble(point.getGbLongitude()), Double.parseDouble(point.getGbLatitude())));
                }
                // 加上最后一个点
                com.esri.arcgisruntime.geometry.Point lastPoint = fragment.lastPoint;
                // When lastPoint is set it becomes the final vertex, so the end marker is placed
                // there.
                if (lastPoint != null) {
                    pointCollection.add(new com.esri.arcgisruntime.geometry.Point(lastPoint.getX(), lastPoint.getY()));
                }
                com.esri.arcgisruntime.geometry.Polyline polyline = new com.esri.arcgisruntime.geometry.Polyline(pointCollection);

                // The line is dotted, colour rgb(0, 128, 128), 3 wide.
                SimpleLineSymbol symbol = new com.esri.arcgisruntime.symbology.SimpleLineSymbol(SimpleLineSymbol.Style.DOT, Color.rgb(0, 128, 128), 3);
                fragment.locationGraphic = new com.esri.arcgisruntime.mapping.view.Graphic(polyline, symbol);
                // The polyline is added on top of the overlay's existing graphics, and none are
                // removed here.
                fragment.graphicsOverlay.getGraphics().add(fragment.locationGraphic);

                //添加起点标志
                if (pointCollection.size() >0){
                    // The start marker goes at the first vertex.
                    Point  startPoint=pointCollection.get(0);
                    fragment.graphicsOverlay.getGraphics().add(fragment.locationHelper.createMarkerGraphic(fragment.getResources(),startPoint.getX(), startPoint.getY(),2131231497,null));
                }

                //添加终点标志
                if (pointCollection.size() >1){
                    Point  endPoint=pointCollection.get(pointCollection.size() -1);
                    fragment.graphicsOverlay.getGraphics().add(fragment.locationHelper.createMarkerGraphic(fragment.getResources(),endPoint.getX(), endPoint.getY(),2131231480,null));
                }

            }
        }
    }

    public TracePolylineSubscriber(HomeNewTabFragment fragment) {
        this.fragment = fragment;
    }
}
