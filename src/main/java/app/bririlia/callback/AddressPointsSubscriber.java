/*
 * Draws a map marker on ChooseStandardAddressActivity's grid overlay for each address point row in
 * a paged search response. Rows need non-empty x and y strings, and a row at exactly the
 * activity's own position is skipped. ScopeDrawSubscriber clears gridGraphics before it starts
 * these requests, and every marker drawn here goes into both gridGraphics and the overlay.
 */
package app.bririlia.callback;

import android.text.TextUtils;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.zenrira.bririlia.activity.ChooseStandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class AddressPointsSubscriber extends BaseSubscriber {

    public final ChooseStandardAddressActivity activity;

    public AddressPointsSubscriber(ChooseStandardAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        // A nonzero code means failure: the server message is shown and no markers are drawn.
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        PagingSearch paging = (PagingSearch) response.getData();
        List<JSONObject> addressPoints = paging.getRows();
        if (addressPoints != null && addressPoints.size() > 0) {
            for (JSONObject point : addressPoints) {
                String x = point.getString("x");
                String y = point.getString("y");
                if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y) && !TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
                    // Double.parseDouble throws NumberFormatException on non-numeric text, which
                    // ends this loop partway through the rows.
                    double xValue = Double.parseDouble(x);
                    double yValue = Double.parseDouble(y);
                    // x is compared with longitude and y with latitude, using exact double
                    // equality. Example: latitude 30.5 and longitude 114.3 skip a row with x
                    // "114.3" and y "30.5". If either activity coordinate is null, every valid row
                    // is drawn.
                    if (this.activity.latitude == null || this.activity.longitude == null || yValue != this.activity.latitude || xValue != this.activity.longitude) {
                        Graphic pointGraphic = this.activity.mapHelper.createMarkerGraphic(this.activity.getResources(), xValue, yValue, 2131231478, null);
                        // The same Graphic instance goes into the activity's list and into the
                        // overlay's graphics.
                        this.activity.gridGraphics.add(pointGraphic);
                        this.activity.gridOverlay.getGraphics().add(pointGraphic);
                    }
                }
            }
        }
    }
}
