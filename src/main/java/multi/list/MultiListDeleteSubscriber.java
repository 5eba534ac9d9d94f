/*
 * Applies a delete result to MultiListActivity's collectionAndPatrolList. On a zero code, clearAll
 * empties the whole list and shows a success toast; otherwise the single entry at position is
 * removed. The adapter is then refreshed.
 */
package multi.list;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.multi.MultiListActivity;

/**
 * 删除订阅者
 */
public class MultiListDeleteSubscriber extends BaseSubscriber {

    public final MultiListActivity activity;
    public final boolean clearAll;
    /**
     * Index of the entry to remove when clearAll is false; it is not read when clearAll is true.
     */
    public final int position;

    public MultiListDeleteSubscriber(MultiListActivity activity,
                                     Activity context, boolean clearAll, int position) {
        // Uses the one-argument BaseSubscriber constructor, with no showProgress flag.
        super(context);
        this.activity = activity;
        this.clearAll = clearAll;
        this.position = position;
    }

    /**
     * A non-zero code passes the message to AppUtils.showToast and leaves the list as it is.
     */
    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            if (clearAll) {
                AppUtils.showToast("清空成功");
            }
            if (clearAll) {
                activity.collectionAndPatrolList.clear();
            } else {
                // A position at or past the current size removes nothing, but the adapter is still
                // notified.
                if (activity.collectionAndPatrolList.size() > position) {
                    activity.collectionAndPatrolList.remove(position);
                }
            }
            MultiListActivity.getCollectionAndPatrolAdapter(activity).notifyDataSetChanged();
        }
    }
}
