/*
 * On a successful scope response, centres the map on a point derived from the WGS scope strings
 * and draws the scopes as polylines; a non-zero code shows the server message instead.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.LeaderMapTabFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import java.util.List;

public class LeaderMapScopeSubscriber extends BaseSubscriber {

    public final LeaderMapTabFragment fragment;

    public LeaderMapScopeSubscriber(LeaderMapTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<GridScopes> result = (BaseResponse<GridScopes>) o;
        if (result.getCode() != 0) {
            AppUtils.showToast(result.getMsg());
        } else {
            GridScopes data = result.getData();
            if (data != null) {
                List<String> scopes = data.getWgsScopes();
                // The joined point is used only when it splits into exactly two comma-separated
                // parts, taken in order as the two zoom arguments; for example, "1.5,2.5" calls
                // zoomToPoint(1.5, 2.5).
                String point = fragment.joinCoordinates(scopes);
                if (point != null) {
                    String[] parts = point.split(",");
                    if (parts != null && parts.length == 2) {
                        fragment.zoomToPoint(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
                    }
                }
                // Polylines are drawn even when no zoom point was found.
                fragment.drawPolylines(scopes);
            }
        }
    }
}
