/*
 * Fills the map screen's summary panel with one card per area. On a zero code with a list, the
 * container is emptied and a card is inflated for each map, with a 10 dp bottom margin. The area
 * name is bound into each card, along with labelled building, house, company, person and facility
 * counts. A null list only hides the tip view and keeps the old cards; an empty list hides the tip
 * and clears the cards. Nonzero codes are ignored.
 */
package app.bririlia.callback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.MapTdtActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import java.util.List;
import java.util.Map;

public class MapTdtSummarySubscriber extends BaseSubscriber {
    public final MapTdtActivity activity;

    public MapTdtSummarySubscriber(MapTdtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            return;
        }

        List<Map<String, Object>> infoList = (List<Map<String, Object>>) response.getData();
        View view;
        if (infoList == null) {
            activity.tipView.setVisibility(View.GONE);
        } else {
            // The tip view is hidden only here; a non-empty list does not change its visibility.
            if (infoList.isEmpty()) {
                activity.tipView.setVisibility(View.GONE);
            }
            // update layout view data
            activity.containerLayout.removeAllViews();
            for (Map<String, Object> map : infoList) {
                view = View.inflate(activity.getActivity(), com.zenrira.bririlia.R.layout.view_info_network_manager, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // The bottom gap is given in dp and converted to pixels through AppUtils.dpToPx
                // before it is set as the margin.
                layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(activity.getActivity(), 10));
                view.setLayoutParams(layoutParams);

                TextView tvName = (TextView) view.findViewById(com.zenrira.bririlia.R.id.tv_data_item_name);
                TextView tvHouseCount = (TextView) view.findViewById(com.zenrira.bririlia.R.id.tv_data_item_house_count);
                TextView tvRoomCount = (TextView) view.findViewById(com.zenrira.bririlia.R.id.tv_data_item_room_count);
                TextView tvCompanyCount = (TextView) view.findViewById(com.zenrira.bririlia.R.id.tv_data_item_company_count);
                TextView tvPersonCount = (TextView) view.findViewById(com.zenrira.bririlia.R.id.tv_data_item_people_count);
                TextView tvFacilityCount = (TextView) view.findViewById(com.zenrira.bririlia.R.id.tv_data_item_device_count);

                // bind data to textview item
                ViewHelper.bindText(map, "name", tvName);
                // Each count is read by a fixed key and passed through AppUtils.toText, and that
                // text replaces %s in the label.
                tvHouseCount.setText(String.format("建筑物：%s座", AppUtils.toText(map.get("buildingCount"))));
                tvRoomCount.setText(String.format("房屋：%s间", AppUtils.toText(map.get("houseCount"))));
                tvCompanyCount.setText(String.format("法人：%s个", AppUtils.toText(map.get("companyCount"))));
                tvPersonCount.setText(String.format("人口：%s人", AppUtils.toText(map.get("personCount"))));
                tvFacilityCount.setText(String.format("设施：%s个", AppUtils.toText(map.get("facilitiesCount"))));

                activity.containerLayout.addView(view);
            }
        }
    }
}
