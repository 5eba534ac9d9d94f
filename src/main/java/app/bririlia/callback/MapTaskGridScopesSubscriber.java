/*
 * Draws grid boundary lines on MapTaskTodayBackActivity's map from a GridScopes response. Each
 * scope holds WGS84 strings of the form "x,y;x,y", and every string becomes one dashed purple
 * polyline, width 2, added to the activity's secondary overlay. If coordinateText is still empty,
 * it is filled once from the first string of the first scope that has data. An error code shows
 * the server message and draws nothing.
 */
package app.bririlia.callback;

import android.graphics.Color;
import android.text.TextUtils;

import app.util.AppUtils;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.zenrira.bririlia.activity.MapTaskTodayBackActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import app.helper.ViewHelper;

import java.util.List;

public class MapTaskGridScopesSubscriber extends BaseSubscriber {

    public final MapTaskTodayBackActivity activity;

    public MapTaskGridScopesSubscriber(MapTaskTodayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;

        boolean isError = baseResponse.getCode() != 0;

        if (isError) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            // Stored on the activity even when null or empty, replacing any earlier list. Graphics
            // from earlier responses are not removed from the overlay.
            activity.gridScopes = (List<GridScopes>)baseResponse.getData();
            if(activity.gridScopes != null && activity.gridScopes.isEmpty() == false){
                for (GridScopes scope : activity.gridScopes) {
                    if(scope != null && scope.getScopesWgs() != null && scope.getScopesWgs().isEmpty()==false){
                        // Once coordinateText is set, later scopes and later responses leave it
                        // unchanged. Its value is ViewHelper.firstPart applied to the first string
                        // with ";".
                        if (TextUtils.isEmpty(activity.coordinateText)) {
                            List<String> coordinateList = scope.getScopesWgs();
                            if (coordinateList.isEmpty() == false) {
                                activity.coordinateText = ViewHelper.firstPart(coordinateList.get(0), ";");
                            }
                        }
                        //添加线数据
                        for (String wgsData : scope.getScopesWgs()) {
                            PointCollection wgsPoints = new PointCollection(SpatialReferences.getWgs84());
                            // For example, "120.1,30.2;120.3,30.4" yields the points (120.1, 30.2)
                            // and (120.3, 30.4), taken as x then y. A piece that does not split
                            // into exactly two parts, such as "120.1" or "1,2,3", is dropped. A
                            // non-numeric part makes parseDouble throw NumberFormatException.
                            String[] points =  wgsData.split(";");
                            for(String point:points){
                                String[] location = point.split(",");
                                if(location.length == 2){
                                    wgsPoints.add(new Point(Double.parseDouble(location[0]), Double.parseDouble(location[1])));
                                }
                            }
                            // A string with no valid pairs still produces a Polyline and a
                            // Graphic, just with an empty point collection.
                            final Polyline polyline = new Polyline(wgsPoints);
                            SimpleLineSymbol polySymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.rgb(128, 0, 128), 2);
                            Graphic gr = new Graphic(polyline, polySymbol);
                            activity.secondaryOverlay.getGraphics().add(gr);
                        }
                    }
                }
            }
        }
    }

}
