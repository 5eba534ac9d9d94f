/*
 * Stores the count from a successful response in the activity's temporaryStorageCount and, once
 * the stream completes, calls loadPatrolRecordCount, so the two counts load one after the other.
 */
package multi.list;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.multi.MultiViewpagerActivity;

/**
 * 数量订阅者
 */
public class MultiViewpagerCountSubscriber extends BaseSubscriber {

    public final MultiViewpagerActivity activity;

    public MultiViewpagerCountSubscriber(MultiViewpagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() == 0) {
            Integer count = (Integer) response.getData();
            // A non-zero code or null data keeps the previous count.
            if (count != null) {
                activity.temporaryStorageCount = count;
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // RxJava calls onComplete only on a normal end, so an error stops the chain before the
        // patrol count loads.
        activity.loadPatrolRecordCount();
    }
}
