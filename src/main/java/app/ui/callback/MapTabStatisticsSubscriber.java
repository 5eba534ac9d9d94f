/*
 * Rebuilds the statistics list on the map tab from a successful response, adding one row per map
 * item. Each row shows the item's name and five counts, with a 10dp gap below it. The status text
 * is hidden when the list is empty or null. A non-zero code leaves the views as they were.
 */
package app.ui.callback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.helper.ViewHelper;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MapTabTdtFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class MapTabStatisticsSubscriber extends BaseSubscriber {

    public final MapTabTdtFragment fragment;

    public MapTabStatisticsSubscriber(MapTabTdtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<List<Map>> result = (BaseResponse<List<Map>>) o;
        if (result.getCode() == 0) {
            List<Map> datas = result.getData();
            if (datas != null) {
                // An empty list hides the status text, and the rows are still cleared below, so
                // the container ends up empty.
                if (datas.isEmpty()) {
                    fragment.statusText.setVisibility(View.GONE);
                }
                // Old rows are removed first, so a repeated response replaces the rows rather than
                // appending to them.
                fragment.listContainer.removeAllViews();
                for (Map item : datas) {
                    LinearLayout container = fragment.listContainer;
                    MapTabTdtFragment fragment1 = fragment;
                    // Inflated with a null parent, so the layout params are set by hand before the
                    // row is added to the container.
                    View node = View.inflate(fragment1.getContext(), R.layout.statistics_item, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The 10dp bottom margin is converted to pixels for the host activity and
                    // separates consecutive rows.
                    params.setMargins(0, 0, 0, AppUtils.dp(fragment1.getHostActivity(), 10.0F));
                    node.setLayoutParams(params);
                    TextView tv_count_grid = node.findViewById(R.id.tv_count_grid);
                    TextView tv_count_building = node.findViewById(R.id.tv_count_building);
                    TextView tv_count_house = node.findViewById(R.id.tv_count_house);
                    TextView tv_count_company = node.findViewById(R.id.tv_count_company);
                    TextView tv_count_person = node.findViewById(R.id.tv_count_person);
                    TextView tv_count_befacilities = node.findViewById(R.id.tv_count_befacilities);
                    ViewHelper.bindText(item, "name", tv_count_grid);
                    // Each label wraps one count, converted with AppUtils.asString, in a fixed
                    // unit; a buildingCount of 12 shows as 建筑物：12座.
                    tv_count_building.setText(String.format("建筑物：%s座", AppUtils.asString(item.get("buildingCount"))));
                    tv_count_house.setText(String.format("房屋：%s间", AppUtils.asString(item.get("houseCount"))));
                    tv_count_company.setText(String.format("法人：%s个", AppUtils.asString(item.get("companyCount"))));
                    tv_count_person.setText(String.format("人口：%s人", AppUtils.asString(item.get("personCount"))));
                    tv_count_befacilities.setText(String.format("设施：%s个", AppUtils.asString(item.get("facilitiesCount"))));
                    container.addView(node);
                }
            } else {
                // A null data list only hides the status text; the existing rows are not removed.
                fragment.statusText.setVisibility(View.GONE);
            }
        }
    }
}
