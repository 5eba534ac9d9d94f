/*
 * Replaces the map's difficult-event markers with the rows of a successful paged response. The
 * rows are copied into the fragment's results, and the markers from the previous run are removed
 * from the overlay. A new marker is then created for each row that has coordinates, and
 * importantGraphics records the markers added here so the next response can remove them.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.LeaderMapTabFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.PagingSearch;

import app.helper.ViewHelper;

import java.util.List;
import java.util.Map;

public class LeaderMapGraphicSubscriber extends BaseSubscriber {

    public final LeaderMapTabFragment fragment;

    public LeaderMapGraphicSubscriber(LeaderMapTabFragment fragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<PagingSearch<EventReportNew>> result = (BaseResponse<PagingSearch<EventReportNew>>) o;
        if (result.getCode() == 0) {
            List<EventReportNew> datas = result.getData().getRows();
            // A null row list leaves the previous results and markers in place, while an empty
            // list clears them.
            if (datas != null) {
                fragment.pagingResults.clear();
                fragment.pagingResults.addAll(datas);
                List<EventReportNew> results = fragment.pagingResults;
                // Removing only the tracked graphics leaves any other graphics on the same overlay
                // untouched.
                fragment.graphicsOverlay.getGraphics().removeAll(fragment.importantGraphics);
                fragment.importantGraphics.clear();
                for (EventReportNew item : results) {
                    // Each marker carries a type tag and the whole event serialized as JSON, so
                    // the event can be recovered from the graphic's attributes.
                    Map attr1 = ViewHelper.newMap(2, "type", "difficult_event");
                    attr1.put("data", JSON.toJSONString(item));
                    String lng = item.getLongitude();
                    String lat = item.getLatitude();
                    // A row missing either coordinate gets no marker; a non-numeric value makes
                    // parseDouble throw NumberFormatException. Longitude is passed before
                    // latitude.
                    if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                        Graphic task1 = fragment.mapManager.createMarkerGraphic(fragment.getResources(), Double.parseDouble(lng), Double.parseDouble(lat), R.drawable.task_difficult_event, attr1);
                        fragment.graphicsOverlay.getGraphics().add(task1);
                        fragment.importantGraphics.add(task1);
                    }
                }
            }
        }
    }
}
