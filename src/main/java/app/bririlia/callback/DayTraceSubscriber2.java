/*
 * Draws one day's movement trace on the map from the server reply. Each returned point's longitude
 * and latitude strings become WGS84 points, the activity's current position is appended when set,
 * and the result is drawn as a dotted teal line on the activity's graphics overlay, with start and
 * end markers built through the activity's map helper. An error code only shows the server
 * message, and a null or empty list draws nothing.
 */
package app.bririlia.callback;

import android.graphics.Color;

import app.util.AppUtils;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.DayTraceActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.MapTracePoint;

import java.util.List;

public class DayTraceSubscriber2 extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            AppUtils.showToast(dat.getMsg());
        } else {
            // Unchecked cast: the payload is taken to be a list of MapTracePoint.
            List<MapTracePoint> trace = (List<MapTracePoint>) dat.getData();
            if (trace != null && !trace.isEmpty()) {
                // 将轨迹点转换为Point集合
                PointCollection tracePoints = new PointCollection(SpatialReferences.getWgs84());
                for (MapTracePoint queryModel : trace) {
                    // A coordinate string that Double.parseDouble cannot read throws
                    // NumberFormatException out of handleResponse before any graphic is added.
                    double longitude = Double.parseDouble(queryModel.getGbLongitude());
                    double latitude = Double.parseDouble(queryModel.getGbLatitude());
                    Point point = new Point(longitude, latitude);
                    tracePoints.add(point);
                }

                // 获取当前位置点
                Point currentPoint = activity.currentPoint;
                
                // 有当前位置时添加到轨迹点集合末尾
                if (currentPoint != null) {
                    // The current position is copied by its x and y, so x is used as longitude and
                    // y as latitude, like the trace points.
                    Point currentPointForTrace = new Point(currentPoint.getX(), currentPoint.getY());
                    tracePoints.add(currentPointForTrace);
                }

                // 创建点线图形
                Polyline tracePolyline = new Polyline(tracePoints);
                SimpleLineSymbol lineSymbol = new SimpleLineSymbol(
                        SimpleLineSymbol.Style.DOT,
                        Color.rgb(0, 128, 128),
                        3
                );
                // The line graphic is kept on activity.traceGraphic as well as being added to the
                // overlay.
                activity.traceGraphic = new Graphic(tracePolyline, lineSymbol);
                activity.graphicsOverlay.getGraphics().add(activity.traceGraphic);

                // 标记第一个点
                if (tracePoints.size() > 0){
                    Point startPoint = tracePoints.get(0);
                    Graphic startGraphic = DayTraceActivity.getMapHelper(activity).createMarkerGraphic(activity.getResources(), startPoint.getX(), startPoint.getY(), R.drawable.icon_map_marker_start, null);
                    activity.graphicsOverlay.getGraphics().add(startGraphic);
                }

                // 标记最后一个点
                if (tracePoints.size() > 1) {
                    // The end marker needs at least two points, so one trace point with no current
                    // position gets only a start marker; when the current position was appended,
                    // the end marker sits on it.
                    Point endPoint = tracePoints.get(tracePoints.size() - 1);
                    Graphic endGraphic = DayTraceActivity.getMapHelper(activity).createMarkerGraphic(activity.getResources(), endPoint.getX(), endPoint.getY(), R.drawable.icon_map_marker_end, null);
                    activity.graphicsOverlay.getGraphics().add(endGraphic);
                }
            }
        }
    }

    private final DayTraceActivity activity;

    public DayTraceSubscriber2(DayTraceActivity activity) {
        this.activity = activity;
    }

}
