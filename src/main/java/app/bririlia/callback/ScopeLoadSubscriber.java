/*
 * Draws grid boundaries on the map from a scope response. Each GridScopes entry holds WGS84 scope
 * strings, and each string becomes one dashed purple polyline added to the activity's
 * eventOverlay. The first usable scope string is also turned into coordinatesText by
 * ViewHelper.parseBySeparator, and later entries leave it alone. The response list is kept in the
 * activity's gridScopes.
 */
package app.bririlia.callback;

import android.graphics.Color;
import android.text.TextUtils;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.zenrira.bririlia.activity.LandScapeMapActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import app.helper.ViewHelper;

import java.util.List;

public class ScopeLoadSubscriber extends BaseSubscriber {
    public final LandScapeMapActivity activity;

    public ScopeLoadSubscriber(LandScapeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        com.zenrira.bririlia.model.BaseResponse response = (BaseResponse) data;
        boolean isFailed = response.getCode() != 0;
        if (!isFailed) {
            // The list is stored even when it is null or empty, replacing any earlier one.
            activity.gridScopes = (List<GridScopes>) response.getData();
            if (activity.gridScopes != null && !activity.gridScopes.isEmpty()) {
                for (GridScopes scopes :
                        activity.gridScopes) {
                    // Entries that are null or have no scope strings are skipped.
                    if (scopes == null || scopes.getScopesWgs() == null || scopes.getScopesWgs().isEmpty()) {
                        continue;
                    }


                    // coordinatesText is filled only while it is still empty, so the first usable
                    // entry wins, across calls as well.
                    if (TextUtils.isEmpty(activity.coordinatesText)) {
                        List<String> _scopes = scopes.getScopesWgs();
                        if (!_scopes.isEmpty()) {

                            activity.coordinatesText = ViewHelper.parseBySeparator(_scopes.get(0), ";");
                        }
                    }
                    for (String strScope :
                            scopes.getScopesWgs()) {

                        PointCollection polylinePoints = new PointCollection(SpatialReferences.getWgs84());

                        // A scope string lists points separated by semicolons, each as two
                        // comma-separated numbers, x first: "120.1,30.2;120.3,30.4" gives points
                        // (120.1, 30.2) and (120.3, 30.4).
                        String[] firstScopes = strScope.split(";");
                        for (String only2ScopeText : firstScopes) {
                            String[] only2Scopes = only2ScopeText.split(",");
                            // Pieces without exactly two parts are dropped; a non-numeric part
                            // makes parseDouble throw NumberFormatException.
                            if (only2Scopes.length == 2) {
                                double first = Double.parseDouble(only2Scopes[0]);
                                double second = Double.parseDouble(only2Scopes[1]);
                                Point point = new Point(first, second);
                                polylinePoints.add(point);
                            }
                        }

                        // One polyline is built per scope string, taking its WGS84 reference from
                        // the point collection.
                        Polyline polyline = new Polyline(polylinePoints);

                        // A dashed purple line, 2.0 wide.
                        SimpleLineSymbol polylineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.rgb(128, 0, 128), 2.0f);

                        Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);
                        activity.eventOverlay.getGraphics().add(polylineGraphic);
                    }
                }
            }
        }
    }
}
