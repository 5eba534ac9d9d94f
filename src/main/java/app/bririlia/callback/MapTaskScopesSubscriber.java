/*
 * Loads the grid scopes for the map task screen and draws each one as a dashed purple line on the
 * activity's location overlay. Each scope string is a list of "lon,lat" pairs separated by
 * semicolons, read in the WGS84 spatial reference. The first scope string also seeds the
 * activity's lastLocation when none is set yet.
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
import com.zenrira.bririlia.activity.MapTaskTodayBackA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import app.helper.ViewHelper;

import java.util.List;

public class MapTaskScopesSubscriber extends BaseSubscriber {
    public final MapTaskTodayBackA activity;

    public MapTaskScopesSubscriber(MapTaskTodayBackA activity){
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        // get task scopes
        BaseResponse response = (BaseResponse) o;
        boolean isError = response.getCode() != 0;
        if (isError) {
            AppUtils.showToast(response.getMsg());
        } else {
            // Stored on the activity even when null or empty, replacing any earlier list, before
            // the drawing check runs.
            activity.gridScopes = (List<GridScopes>) response.getData();
            // draw scopes on map
            if (MapTaskTodayBackA.getGridScopes(activity) != null && !MapTaskTodayBackA.getGridScopes(activity).isEmpty()) {
                for(GridScopes gridScopes : activity.gridScopes){
                    if (gridScopes != null) {
                        List<String> scopes = gridScopes.getScopesWgs();
                        if (scopes != null && !scopes.isEmpty()) {
                            // Only the first non-empty scope list sets lastLocation, since later
                            // ones find it already filled; firstPart of its first string and ";"
                            // becomes the value.
                            if (TextUtils.isEmpty(activity.lastLocation)) {
                                List<String> scopesWgs = gridScopes.getScopesWgs();
                                if (!scopesWgs.isEmpty()) {
                                    activity.lastLocation = ViewHelper.firstPart(scopesWgs.get(0), ";");
                                }
                            }

                            for(String scope : gridScopes.getScopesWgs()){
                                PointCollection points = new PointCollection(SpatialReferences.getWgs84());
                                // For example "113.2,23.1;113.3,23.2" splits into two pairs. Each
                                // pair is then split on "," into x, the longitude, and y, the
                                // latitude.
                                String[] lls = scope.split(";");
                                int count = lls.length;

                                for(int i = 0; i < count; ++i) {
                                    String scopeLl = lls[i];
                                    String[] llArr = scopeLl.split(",");
                                    // Pairs without exactly two parts are skipped. A part that
                                    // isn't a number makes parseDouble throw NumberFormatException
                                    // out of handleResponse.
                                    if (llArr.length == 2) {
                                        points.add(new Point(Double.parseDouble(llArr[0]), Double.parseDouble(llArr[1])));
                                    }
                                }

                                // The points form an open polyline, so the outline only closes
                                // when the last pair repeats the first.
                                com.esri.arcgisruntime.geometry.Polyline polyline = new Polyline(points);
                                // Dashed line in rgb(128, 0, 128) with width 2.
                                SimpleLineSymbol lineSymbol = new SimpleLineSymbol(com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style.DASH, Color.rgb(128, 0, 128), 2.0F);
                                Graphic polylineGraphic = new Graphic(polyline, lineSymbol);
                                activity.locationOverlay.getGraphics().add(polylineGraphic);
                            }
                        }

                    }

                }

            }
        }
    }

}
