/*
 * Loads area types for LeaderDataListActivity and then starts its data load. handleResponse stores
 * a non-null data list in areaTypes, and onComplete then calls loadData. A nonzero response code
 * still reaches onComplete, so the load runs then too.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.LeaderDataListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class LeaderDataSubscriber extends BaseSubscriber {

    public final LeaderDataListActivity activity;

    public LeaderDataSubscriber(LeaderDataListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }

        // Null data leaves any earlier areaTypes value in place.
        if (response.getData() != null) {
            this.activity.areaTypes = (List) response.getData();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.activity.loadData();
    }
}
