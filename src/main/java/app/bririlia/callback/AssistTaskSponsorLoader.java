/*
 * Takes a search reply for the sponsor screen. A nonzero code shows the server message. A zero
 * code with a non-empty list passes the first map to the activity's search-result handler and then
 * calls its cleared handler. A null or empty list does nothing.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.AssistTaskSponsorActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class AssistTaskSponsorLoader extends BaseSubscriber {
    public final AssistTaskSponsorActivity activity;
    public AssistTaskSponsorLoader(AssistTaskSponsorActivity activity, Activity mActivity) {
        super(mActivity);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
        } else {
            List<Map<String, String>> items = (List<Map<String, String>>) response.getData();
            if (items != null && !items.isEmpty()) {
                // Only the first entry is used; any further maps in the list are ignored.
                activity.onSearchResult(items.get(0));
                activity.onSearchCleared();
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
