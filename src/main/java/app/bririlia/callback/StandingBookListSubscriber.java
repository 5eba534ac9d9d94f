/*
 * Loads task types for the standing-book list. On code 0 with data, taskTypes is replaced by the
 * returned collection and handed to typeSpinner, the first entry is selected if there is one, and
 * the list is refreshed. Null data or a nonzero code changes nothing and shows no message.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.StandingBookListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Collection;

public class StandingBookListSubscriber extends BaseSubscriber {

    public final StandingBookListActivity activity;

    public StandingBookListSubscriber(StandingBookListActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() == 0) {
            if (baseResponse.getData() == null) {
                return;
            }
            // Clearing and then adding keeps the same list object, so anything holding taskTypes
            // sees the new contents.
            activity.taskTypes.clear();
            activity.taskTypes.addAll((Collection) baseResponse.getData());
            activity.typeSpinner.setItems(activity.taskTypes);
            if (activity.taskTypes.size() > 0) {
                activity.typeSpinner.setSelectedIndex(0);
            }

            activity.refreshList();
        }
    }
}
