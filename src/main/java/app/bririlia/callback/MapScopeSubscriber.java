/*
 * Draws grid boundaries on the map from the server's grid scope list. The list replaces
 * activity.gridScopes; each grid's WGS84 scope strings are parsed into points and drawn as dashed
 * purple outlines on the task overlay, and the first usable scope also seeds the activity's
 * coordinate text while that text is empty. An error code shows the message and returns before the
 * activity is touched.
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
import com.zenrira.bririlia.activity.MapTdtActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import app.helper.ViewHelper;

import java.util.List;

public class MapScopeSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            AppUtils.showToast(dat.getMsg());
            return;
        }

        // Overwrites the previous gridScopes value even when the data is null or empty, in which
        // case nothing is drawn.
        activity.gridScopes = (List<GridScopes>) dat.getData();

        if (activity.gridScopes != null && !activity.gridScopes.isEmpty()) {

            for (GridScopes grid : activity.gridScopes) {
                // Grids that are null or have no scope strings are skipped, both for drawing and
                // for seeding the coordinate text.
                if (grid == null || grid.getScopesWgs() == null || grid.getScopesWgs().isEmpty()) {
                    continue;
                }

                // Only the first grid reached while coordinateText is empty sets it, from the part
                // ViewHelper.firstPart takes of that grid's first scope string with ';' as
                // separator.
                if (TextUtils.isEmpty(activity.coordinateText)) {
                    List<String> scopes = grid.getScopesWgs();
                    if (!scopes.isEmpty()) {
                        String coordinate = scopes.get(0);
                        activity.coordinateText = ViewHelper.firstPart(coordinate, ";");
                    }
                }

                for (String warpStr : grid.getScopesWgs()) {
                    PointCollection polygonPoints = new PointCollection(SpatialReferences.getWgs84());
                    // Each scope string is 'lon,lat' pairs joined by ';'; for example
                    // "120.1,30.2;120.3,30.4" yields two points, and a pair without exactly two
                    // comma parts is dropped.
                    String[] pointsStr = warpStr.split(";");
                    for (String pointStr : pointsStr) {
                        String[] coord = pointStr.split(",");
                        if (coord.length == 2) {
                            polygonPoints.add(new Point(Double.parseDouble(coord[0]), Double.parseDouble(coord[1])));
                        }
                    }

                    // 创建边框Polyline
                    Polyline outlinePolyline = new Polyline(polygonPoints);

                    // 创建边框符号
                    SimpleLineSymbol outlineSymbol = new SimpleLineSymbol(
                            SimpleLineSymbol.Style.DASH,
                            Color.rgb(128, 0, 128),
                            2
                    );

                    // 创建边框Graphic
                    Graphic outlineGraphic = new Graphic(outlinePolyline, outlineSymbol);

                    // 添加到图层
                    activity.taskOverlay.getGraphics().add(outlineGraphic);
                }
            }
        }
    }

    private final MapTdtActivity activity;

    public MapScopeSubscriber(MapTdtActivity activity) {
        this.activity = activity;
    }

}
