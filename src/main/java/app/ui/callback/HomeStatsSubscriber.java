/*
 * Fills the home tab's three progress labels from a stats response. On code 0 the data is read as
 * a map of counts and each finished/total pair is formatted into one label; any other code leaves
 * the labels as they were.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HomeNewTabFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Map;

public class HomeStatsSubscriber extends BaseSubscriber {
    public final HomeNewTabFragment fragment;

    public HomeStatsSubscriber(HomeNewTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        boolean haveData = response.getCode() == 0;
        if (haveData) {
            Map<String, Integer> tempData = (Map<String, Integer>) response.getData();
            // Each label reads "finished/total", so 3 of 10 shows "3/10". A missing key passes
            // null to AppUtils.formatCount.
            fragment.tvCheckCount.setText(String.format("%s/%s", AppUtils.formatCount(tempData.get("collectionCountFinish")),
                    AppUtils.formatCount(tempData.get("collectionCountAll"))));
            // The patrol counts feed tvVerifyCount.
            fragment.tvVerifyCount.setText(String.format("%s/%s", AppUtils.formatCount(tempData.get("patrolCountFinish")),
                    AppUtils.formatCount(tempData.get("patrolCountAll"))));
            // The check counts feed tvSponsorCount, so key names and label names differ here.
            fragment.tvSponsorCount.setText(String.format("%s/%s", AppUtils.formatCount(tempData.get("checkCountFinish")),
                    AppUtils.formatCount(tempData.get("checkCountAll"))));
        }
    }
}
