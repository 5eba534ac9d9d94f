/*
 * Draws the grid scopes returned by the server onto the patrol graphics overlay as dashed purple
 * polylines. On code 0 the list is stored in activity.gridScopes. Each scope with a non-empty WGS
 * list adds one polyline per string, where a string holds ";"-separated "x,y" pairs in WGS84. When
 * pendingLocation is empty, it is filled from the first string of the first usable scope. Nonzero
 * codes show the server message and draw nothing.
 */
package app.bririlia.callback;

import android.graphics.Color;
import android.text.TextUtils;

import app.util.AppUtils;
import app.helper.ViewHelper;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.zenrira.bririlia.activity.MapTaskTodayActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import java.util.List;

public class MapTaskScopeSubscriber extends BaseSubscriber {
    
    public final MapTaskTodayActivity activity;
    
    public MapTaskScopeSubscriber(MapTaskTodayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            // gridScopes is replaced even when the reply's list is null or empty, so later readers
            // see this reply's data.
            activity.gridScopes = (List<GridScopes>) baseResponse.getData();
            if (activity.gridScopes != null && !activity.gridScopes.isEmpty()) {
                for (GridScopes scopesData : activity.gridScopes) {
                    if (scopesData == null || scopesData.getScopesWgs() == null || scopesData.getScopesWgs().isEmpty()) {
                        continue;
                    }
                    // pendingLocation is only filled while it is empty, so the first scope that
                    // passes the check above supplies it and later scopes leave it unchanged.
                    if (TextUtils.isEmpty(activity.pendingLocation)) {
                        List<String> wgsList = scopesData.getScopesWgs();
                        if (!wgsList.isEmpty()) {
                            activity.pendingLocation = ViewHelper.substringBefore(wgsList.get(0), ";");
                        }
                    }
                    for (String points : scopesData.getScopesWgs()) {
                        // 1. 创建折线对象
                        PointCollection polylinePointCollection = new PointCollection(SpatialReferences.getWgs84());
                        String[] screenPoints = points.split(";");
                        for (String screenPoint : screenPoints) {
                            String[] point = screenPoint.split(",");
                            // Segments that do not split into exactly two parts are skipped, for
                            // example "120.1" or "1,2,3". A pair with non-numeric text throws
                            // NumberFormatException from parseDouble.
                            if (point.length == 2) {
                                // The first number becomes x and the second y, so each pair must
                                // be written in x,y order.
                                polylinePointCollection.add(new Point(Double.parseDouble(point[0]), Double.parseDouble(point[1])));
                            }
                        }
                        
                        Polyline polyline = new Polyline(polylinePointCollection);
                        
                        // 2. 创建虚线样式
                        SimpleLineSymbol dashedPurpleSymbol = new SimpleLineSymbol(
                                SimpleLineSymbol.Style.DASH, // 虚线样式
                                Color.rgb(128, 0, 128),     // 紫色
                                2.0f                       // 线宽
                        );
                        
                        // 3. 创建图形并设置样式
                        Graphic polylineGraphic = new Graphic(polyline, dashedPurpleSymbol);
                        // Lines are added to whatever the overlay already holds; this method
                        // removes nothing from it.
                        activity.patrolGraphicsOverlay.getGraphics().add(polylineGraphic);
                    }
                }
            }
        }
    }
}
