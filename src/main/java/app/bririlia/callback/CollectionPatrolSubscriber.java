/*
 * Replays a list click on a CollectionAndPatrolListActivity after a successful reply: it sets
 * isBound and calls onItemClick with the position captured at construction. An error code only
 * toasts the server message.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.CollectionAndPatrolListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class CollectionPatrolSubscriber extends BaseSubscriber {
    public final CollectionAndPatrolListActivity activity;
    public final int position;

    public CollectionPatrolSubscriber(CollectionAndPatrolListActivity collectionAndPatrolListActivity, int position) {
        super();
        this.activity = collectionAndPatrolListActivity;
        this.position = position;
    }

    @Override
    public void handleResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            // Set before the click is replayed, so onItemClick runs with isBound already true.
            activity.isBound = true;
            activity.onItemClick(position);
        }
    }
}
