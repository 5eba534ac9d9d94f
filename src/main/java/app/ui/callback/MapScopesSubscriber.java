/*
 * Draws the grid boundaries returned by the server onto the map fragment. A nonzero code shows the
 * server's message. Otherwise the list is stored on the fragment. Each grid's WGS84 coordinate
 * strings become dashed purple polylines, width 2, on the fragment's location overlay. While the
 * fragment has no center yet, the first usable grid's first string supplies one through
 * ViewHelper.getCenter.
 */
package app.ui.callback;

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
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MapTabTdtFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import java.util.List;

/**
 * 查询网格范围
 */
public class MapScopesSubscriber extends BaseSubscriber {

    private final MapTabTdtFragment fragment;

    public MapScopesSubscriber(MapTabTdtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse<List<GridScopes>> typed = (BaseResponse<List<GridScopes>>) response;
        if (typed.getCode() != 0) {
            AppUtils.showToast(typed.getMsg());
            return;
        }
        // Stored even when null or empty, replacing any earlier list before the early return.
        fragment.gridScopes = typed.getData();
        if (fragment.gridScopes == null || fragment.gridScopes.isEmpty()) {
            return;
        }

        for (GridScopes item : fragment.gridScopes) {
            if (item == null || item.getScopesWgs() == null || item.getScopesWgs().isEmpty()) {
                continue;
            }

            // Checked per grid, but once centerCoords is set later grids leave it alone, so the
            // first grid with coordinates decides the center.
            if (TextUtils.isEmpty(fragment.centerCoords)) {
                List<String> scopesWgs = item.getScopesWgs();
                if (!scopesWgs.isEmpty()) {
                    String coords = scopesWgs.get(0);
                    fragment.centerCoords = ViewHelper.getCenter(coords, ";");
                }
            }

            for (String coordsStr : item.getScopesWgs()) {
                PointCollection polygonPoints = new PointCollection(SpatialReferences.getWgs84());
                // 多个点之间以 ; 分隔,每个经纬度之间以 , 分隔
                String[] coordsArray = coordsStr.split(";");
                for (String coords : coordsArray) {
                    String[] xy = coords.split(",");
                    // Only pieces that split into exactly two parts are kept; for example
                    // "120.1,30.2" gives x 120.1 and y 30.2, while a piece with no comma is
                    // skipped. A non-numeric part throws NumberFormatException out of the handler.
                    if (xy.length == 2) {
                        double x = Double.parseDouble(xy[0]);
                        double y = Double.parseDouble(xy[1]);

                        polygonPoints.add(new Point(x, y));
                    }
                }
                // A polyline is not closed back to its first point, so a boundary closes only if
                // its string repeats the start point.
                Polyline line = new Polyline(polygonPoints);
                SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.rgb(128, 0, 128), 2);
                Graphic lineGraphic = new Graphic(line, lineSymbol);
                fragment.locationOverlay.getGraphics().add(lineGraphic);
            }
        }
    }
}
