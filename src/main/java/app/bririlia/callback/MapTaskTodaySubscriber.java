/*
 * Renders one card per map entry of the response into MapTaskTodayBackActivity's content layout.
 * Each map supplies a name and five counts: buildings, houses, legal persons, population and
 * facilities. These are written into an inflated view_map_task_today_back with Chinese unit
 * labels. The layout is cleared first, so each response replaces the earlier cards. A null list
 * hides hintText, while a nonzero code changes nothing and shows no toast.
 */
package app.bririlia.callback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MapTaskTodayBackActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import java.util.List;
import java.util.Map;

public class MapTaskTodaySubscriber extends BaseSubscriber {

    public final MapTaskTodayBackActivity activity;

    public MapTaskTodaySubscriber(MapTaskTodayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;

        boolean isError = baseResponse.getCode() != 0;

        // Unlike the other subscribers, an error code is silently ignored here.
        if (!isError) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) baseResponse.getData();

            if (list != null) {

                // An empty list hides hintText, and the layout is still cleared below, so the
                // screen ends up with no cards and no hint.
                if (list.isEmpty()) {
                    activity.hintText.setVisibility(View.GONE);
                }

                // Clearing before adding keeps repeated responses from stacking duplicate cards.
                activity.contentLayout.removeAllViews();

                for (Map<String, Object> map : list) {
                    LinearLayout layout = activity.contentLayout;
                    // The view is inflated without a parent, so the root's XML layout params are
                    // not applied and are built in code below.
                    View view = View.inflate(activity.getActivity(), R.layout.view_map_task_today_back, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // The 10 dp bottom margin, converted to pixels, separates consecutive cards.
                    layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(activity.getActivity(), 10.0F));
                    view.setLayoutParams(layoutParams);

                    TextView nameText = view.findViewById(R.id.name);
                    TextView buildingCountText = view.findViewById(R.id.buildingCount);
                    TextView houseCountText = view.findViewById(R.id.houseCount);
                    TextView companyCountText = view.findViewById(R.id.companyCount);
                    TextView personCountText = view.findViewById(R.id.personCount);
                    TextView facilitiesCountText = view.findViewById(R.id.facilitiesCount);

                    ViewHelper.setText(map, "name", nameText);
                    // For example, a buildingCount of 12 shows as "建筑物：12座". Each count passes
                    // through AppUtils.toDisplayText first, so a missing key shows whatever that
                    // method gives for null.
                    buildingCountText.setText(String.format("建筑物：%s座", AppUtils.toDisplayText(map.get("buildingCount"))));
                    houseCountText.setText(String.format("房屋：%s间", AppUtils.toDisplayText(map.get("houseCount"))));
                    companyCountText.setText(String.format("法人：%s个", AppUtils.toDisplayText(map.get("companyCount"))));
                    personCountText.setText(String.format("人口：%s人", AppUtils.toDisplayText(map.get("personCount"))));
                    facilitiesCountText.setText(String.format("设施：%s个", AppUtils.toDisplayText(map.get("facilitiesCount"))));

                    layout.addView(view);
                }

            } else {
                activity.hintText.setVisibility(View.GONE);
            }
        }
    }

}
