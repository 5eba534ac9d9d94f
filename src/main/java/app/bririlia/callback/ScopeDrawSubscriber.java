/*
 * Draws grid boundaries on ChooseStandardAddressActivity's map, then fetches the buildings in each
 * grid. handleResponse stores the scope list on the activity. If coordinates is still empty, it
 * fills it from the first scope's first ring. For each ring string it adds a dashed purple
 * polyline to gridOverlay, then clears gridGraphics. It then starts one listDotedBuilding request
 * per grid that has a non-empty code, run on the io scheduler and observed on the main thread.
 * AddressPointsSubscriber handles each response and adds markers back into gridOverlay and
 * gridGraphics.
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
import com.zenrira.bririlia.activity.ChooseStandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import app.helper.ViewHelper;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ScopeDrawSubscriber extends BaseSubscriber {

    public final ChooseStandardAddressActivity activity;

    public ScopeDrawSubscriber(ChooseStandardAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        // Replaces any earlier list. A nonzero code, handled above, leaves the old list in place.
        this.activity.gridScopes = (List) response.getData();
        // A null or empty list draws nothing, starts no building requests and leaves gridGraphics
        // as it was.
        if (ChooseStandardAddressActivity.getGridScopes(this.activity) != null && !ChooseStandardAddressActivity.getGridScopes(this.activity).isEmpty()) {
            for (GridScopes scope : this.activity.gridScopes) {
                if (scope != null && scope.getScopesWgs() != null && !scope.getScopesWgs().isEmpty()) {
                    // coordinates is set only while it is empty, so the first scope with rings
                    // wins and later scopes leave it alone.
                    if (TextUtils.isEmpty(this.activity.coordinates)) {
                        List<String> scopesWgs = scope.getScopesWgs();
                        if (!scopesWgs.isEmpty()) {
                            this.activity.coordinates = ViewHelper.formatCoordinates(scopesWgs.get(0), ";");
                        }
                    }
                    // Each string is one ring of "x,y" pairs separated by ";", with x as longitude
                    // and y as latitude in WGS84. Example: "114.1,30.5;114.2,30.5" gives a
                    // two-point line.
                    for (String coordinates : scope.getScopesWgs()) {
                        PointCollection pointCollection = new PointCollection(SpatialReferences.getWgs84());
                        for (String coordinate : coordinates.split(";")) {
                            String[] parts = coordinate.split(",");
                            // Pairs without exactly two parts, such as "114.1" or "1,2,3", are
                            // skipped. A non-numeric part makes parseDouble throw
                            // NumberFormatException.
                            if (parts.length == 2) {
                                double x = Double.parseDouble(parts[0]);
                                double y = Double.parseDouble(parts[1]);
                                pointCollection.add(new Point(x, y));
                            }
                        }
                        // A Polyline is not closed automatically, so the outline is shut only if
                        // the ring's last pair repeats its first.
                        Polyline polyline = new Polyline(pointCollection);
                        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.rgb(128, 0, 128), 2.0f);
                        Graphic polygonGraphic = new Graphic(polyline, lineSymbol);
                        this.activity.gridOverlay.getGraphics().add(polygonGraphic);
                    }
                }
            }

            // Cleared before the building requests start, because AddressPointsSubscriber appends
            // to this list as each response arrives.
            this.activity.gridGraphics.clear();
            for (GridScopes gridScope : this.activity.gridScopes) {
                String dotedBuilding = gridScope != null ? gridScope.getOnlyCode() : null;
                if (!TextUtils.isEmpty(dotedBuilding)) {
                    // Requests for different grids run at the same time and may finish in any
                    // order; each adds its markers on its own.
                    this.activity.apiService.listDotedBuilding(1, 10000, dotedBuilding).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddressPointsSubscriber(this.activity));
                }

            }
        }
    }
}
