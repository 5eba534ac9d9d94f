/*
 * Draws grid boundary lines on the day-trace map. A zero-code reply replaces the activity's grid
 * scopes. Each scope string in each grid is parsed into WGS84 points and added to the graphics
 * overlay as a dashed purple polyline, 2 wide. The first usable scope also seeds gridText when it
 * is empty. A nonzero code only shows the server message.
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
import com.zenrira.bririlia.activity.DayTraceActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import app.helper.ViewHelper;

import java.util.List;

public class DayTraceSubscriber extends BaseSubscriber {
    public final DayTraceActivity activity;

    public DayTraceSubscriber(DayTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
        } else {
            activity.gridScopes = (List<GridScopes>) response.getData();
            // The list is read back through the activity's static accessor right after it is
            // assigned; null or empty stops before any drawing.
            if (DayTraceActivity.getGridScopes(activity) == null || DayTraceActivity.getGridScopes(activity).isEmpty()) {
                return;
            }
            for (GridScopes gridScopes : activity.gridScopes) {
                // Grids without scope strings are skipped entirely, so they cannot seed gridText
                // either.
                if (gridScopes == null || gridScopes.getScopesWgs() == null || gridScopes.getScopesWgs().isEmpty()) {
                    continue;
                }

                // gridText is set only while it is still empty, so the first grid with scopes sets
                // it and later grids leave it alone.
                if (TextUtils.isEmpty(activity.gridText)) {
                    List<String> list = gridScopes.getScopesWgs();
                    if (!list.isEmpty()) {
                        activity.gridText = ViewHelper.firstPart(list.get(0), ";");
                    }
                }
                // Each scope is "x,y;x,y;..." drawn as a dashed purple line
                for (String points : gridScopes.getScopesWgs()) {
                    PointCollection pointCollection = new PointCollection(SpatialReferences.getWgs84());
                    // For example, "120.1,30.2;120.3,30.4" yields the points (120.1, 30.2) and
                    // (120.3, 30.4). Any part that does not split into exactly two values on the
                    // comma is skipped.
                    String[] point = points.split(";");
                    for (String p : point) {
                        String[] pp = p.split(",");
                        if (pp.length == 2) {
                            // The first number becomes x and the second y, both in the WGS84
                            // reference set on the collection.
                            pointCollection.add(new Point(Double.parseDouble(pp[0]), Double.parseDouble(pp[1])));
                        }
                    }
                    Polyline polyline = new Polyline(pointCollection);
                    SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.rgb(128, 0, 128), 2.0f);
                    Graphic polylineGraphic = new Graphic(polyline, simpleLineSymbol);
                    activity.graphicsOverlay.getGraphics().add(polylineGraphic);

                }
            }
        }
    }
}
