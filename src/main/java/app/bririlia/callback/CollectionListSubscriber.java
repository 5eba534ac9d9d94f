/*
 * Loads the area types for the collection and patrol list and stores them on the activity and its
 * adapter. Once the request completes, it then starts loading the list.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.CollectionAndPatrolListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class CollectionListSubscriber extends BaseSubscriber {
    public final CollectionAndPatrolListActivity activity;

    public CollectionListSubscriber(CollectionAndPatrolListActivity activity){
        this.activity = activity;
    }


    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        int code = response.getCode();
        boolean isError = code != 0;

        if (isError) {
            AppUtils.showToast(response.getMsg());
        } else {
            if (response.getData() != null) {
                // Null data keeps the previously stored area types; the adapter is only updated
                // when new data arrives.
                activity.areaTypes = (List)response.getData();

                activity.adapter.setAreaTypes(activity.areaTypes);
            }

        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // onComplete follows handleResponse, so the list loads with whatever area types are set at
        // that point, also after a nonzero response code.
        activity.loadList();
    }
}
