/*
 * Rebuilds the map-task bottom sheet from per-area count records. On code 0 with a list, it clears
 * bottomSheetView and inflates one item_map_task_person_house row per record, filling a name and
 * five labelled counts. An empty list or null data hides countTextView. Nonzero codes change
 * nothing.
 */
package app.bririlia.callback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.helper.ViewHelper;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MapTaskTodayActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class MapTaskTodaySubscriber2 extends BaseSubscriber {
    
    public final MapTaskTodayActivity activity;
    
    public MapTaskTodaySubscriber2(MapTaskTodayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() == 0) {
            List<Map<String, Object>> taskCount = (List<Map<String, Object>>) baseResponse.getData();
            if (taskCount != null) {
                // An empty list still goes on to removeAllViews, so the sheet is emptied as well
                // as the count being hidden.
                if (taskCount.isEmpty()) {
                    activity.countTextView.setVisibility(View.GONE);
                }
                activity.bottomSheetView.removeAllViews();
                for (Map<String, Object> personHouse : taskCount) {
                    LinearLayout bottomSheetView = activity.bottomSheetView;
                    // The row is inflated with a null parent, so it gets no layout params from a
                    // parent. The params built here supply full width, wrapped height and a bottom
                    // margin of 10 passed through AppUtils.dp2px.
                    View address = View.inflate(activity.getActivity(), R.layout.item_map_task_person_house, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.setMargins(0, 0, 0, AppUtils.dp2px(activity.getActivity(), 10.0F));
                    address.setLayoutParams(params);
                    TextView nameEdit = address.findViewById(R.id.name);
                    TextView buildingCountEdit = address.findViewById(R.id.building_count);
                    TextView houseCountEdit = address.findViewById(R.id.house_count);
                    TextView companyCountEdit = address.findViewById(R.id.company_count);
                    TextView personCountEdit = address.findViewById(R.id.person_count);
                    TextView facilitiesCountEdit = address.findViewById(R.id.facilities_count);
                    // The name comes from the "name" key through ViewHelper.setMapText. Each count
                    // is wrapped in its own fixed label and unit, and the raw map value goes
                    // through AppUtils.toDisplayText first, so whatever that returns for a missing
                    // key is what the row shows.
                    ViewHelper.setMapText(personHouse, "name", nameEdit);
                    buildingCountEdit.setText(String.format("建筑物：%s座", AppUtils.toDisplayText(personHouse.get("buildingCount"))));
                    houseCountEdit.setText(String.format("房屋：%s间", AppUtils.toDisplayText(personHouse.get("houseCount"))));
                    companyCountEdit.setText(String.format("法人：%s个", AppUtils.toDisplayText(personHouse.get("companyCount"))));
                    personCountEdit.setText(String.format("人口：%s人", AppUtils.toDisplayText(personHouse.get("personCount"))));
                    facilitiesCountEdit.setText(String.format("设施：%s个", AppUtils.toDisplayText(personHouse.get("facilitiesCount"))));
                    // Rows are appended in list order, so the sheet shows records in the order the
                    // server sent them.
                    bottomSheetView.addView(address);
                }
            } else {
                // Null data hides the count but, unlike the empty-list case, leaves the rows from
                // an earlier reply in place.
                activity.countTextView.setVisibility(View.GONE);
            }
        }
    }
}
