/*
 * Stores the temporary storage count from the server in MultiViewpagerActivity. When the request
 * completes, it starts the patrol record count load, so the two counts are fetched one after the
 * other.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class MultiViewpagerCountSubscriber extends BaseSubscriber {

    public final MultiViewpagerActivity activity;

    public MultiViewpagerCountSubscriber(MultiViewpagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            return;
        }
        Integer count = (Integer) response.getData();
        // A nonzero code or null data keeps the previous tempStorageCount.
        if (count != null) {
            this.activity.tempStorageCount = count;
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.activity.loadPatrolRecordCount();
    }
}
