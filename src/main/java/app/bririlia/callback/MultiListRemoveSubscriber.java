/*
 * Applies a successful delete response to the activity's local collection list, clearing
 * everything when clearAll is set and otherwise removing the entry at position, then refreshes the
 * list adapter. A failure only shows the server message.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class MultiListRemoveSubscriber extends BaseSubscriber {
    public final MultiListActivity activity;
    public final boolean clearAll;
    public final int position;

    public MultiListRemoveSubscriber(MultiListActivity activity, Activity activity1, boolean clearAll, int position) {
        super(activity1);
        this.activity = activity;
        this.clearAll = clearAll;
        this.position = position;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        boolean isFailed = baseResponse.getCode() != 0;
        if (isFailed) {
            AppUtils.showMessage(baseResponse.getMsg());
        } else {
            // Only a full clear shows a success message; a single removal is silent.
            if (clearAll) {
                AppUtils.showMessage("清空成功");
            }


            if (clearAll) {
                activity.collectionItems.clear();
            } else if (activity.collectionItems.size() > position) {
                activity.collectionItems.remove(position);
            }

            MultiListActivity.getCollectionAdapter(activity).notifyDataSetChanged();
        }
    }
}
