/*
 * Fills the two home-tab counters from a map sent by the server. "collectionCount" goes to the
 * patrol-entry label and "patrolCount" to the report-count label, each formatted with
 * AppUtils.formatCount. A nonzero code leaves both labels untouched.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HomeNewTabFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Map;

public class HomeCountSubscriber extends BaseSubscriber {

    private final HomeNewTabFragment fragment;

    public HomeCountSubscriber(HomeNewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse<Map<String, Integer>> typed = (BaseResponse<Map<String, Integer>>) response;
        if (typed.getCode() != 0) {
            return;
        }
        Map<String, Integer> result = typed.getData();
        fragment.tvPatrolEntry.setText(String.format("采集：%s个", AppUtils.formatCount(result.get("collectionCount"))));
        fragment.tvReportCount.setText(String.format("巡查：%s个", AppUtils.formatCount(result.get("patrolCount"))));
    }
}
