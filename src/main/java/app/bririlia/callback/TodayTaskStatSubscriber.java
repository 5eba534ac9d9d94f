/*
 * Renders today's per-item counts for MapTaskTodayBackA into its bottom layout. A successful
 * reply's list replaces the layout's children with one inflated card per map. Each card shows the
 * map's name and its building, house, company, person and facility counts. A null list only hides
 * the count view. An empty list hides it and clears the cards. A nonzero code changes nothing.
 */
package app.bririlia.callback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MapTaskTodayBackA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import java.util.List;
import java.util.Map;

public class TodayTaskStatSubscriber extends BaseSubscriber {
    public final MapTaskTodayBackA activity;

    public TodayTaskStatSubscriber(MapTaskTodayBackA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        if (response.getCode() != 0) {
            return;
        }
        // The data is cast unchecked to a list of maps; each map supplies the name and the count
        // keys read below.
        List<Map> resultList = (List<Map>) response.getData();
        if (resultList != null) {
            if (resultList.isEmpty()) {
                MapTaskTodayBackA.getCountView(activity).setVisibility(View.GONE);
            }
            // Old cards are removed before the loop so that repeated replies do not stack rows.
            MapTaskTodayBackA.getBottomLayout(activity).removeAllViews();
            for (Map map : resultList) {
                LinearLayout layout = MapTaskTodayBackA.getBottomLayout(activity);
                View custom = View.inflate(activity.getActivity(), R.layout.thematic_item_content, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 10 dp bottom margin, converted to pixels for this screen, spaces consecutive
                // cards apart.
                params.setMargins(0, 0, 0, AppUtils.dp2px(activity.getActivity(), 10f));
                custom.setLayoutParams(params);
                TextView tvTitle = (TextView) custom.findViewById(R.id.tv_title);
                TextView tvBuild = (TextView) custom.findViewById(R.id.tv_build);
                TextView tvHouse = (TextView) custom.findViewById(R.id.tv_house);
                TextView tvCorporation = (TextView) custom.findViewById(R.id.tv_corporation);
                TextView tvPerson = (TextView) custom.findViewById(R.id.tv_person);
                TextView tvFacility = (TextView) custom.findViewById(R.id.tv_facility);
                ViewHelper.bindText(map, "name", tvTitle);
                // Each label fills one count into a Chinese template with its unit, so a
                // buildingCount rendered as "3" gives "建筑物：3座".
                tvBuild.setText(String.format("建筑物：%s座", AppUtils.toText(map.get("buildingCount"))));
                tvHouse.setText(String.format("房屋：%s间", AppUtils.toText(map.get("houseCount"))));
                tvCorporation.setText(String.format("法人：%s个", AppUtils.toText(map.get("companyCount"))));
                tvPerson.setText(String.format("人口：%s人", AppUtils.toText(map.get("personCount"))));
                tvFacility.setText(String.format("设施：%s个", AppUtils.toText(map.get("facilitiesCount"))));
                layout.addView(custom);
            }
        } else {
            MapTaskTodayBackA.getCountView(activity).setVisibility(View.GONE);
        }
    }
}
