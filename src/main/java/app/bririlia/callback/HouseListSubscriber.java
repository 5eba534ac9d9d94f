/*
 * Loads area types into the house-list activity and its adapter, then starts the house list load
 * when the request completes.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.HouseListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class HouseListSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            AppUtils.showToast(dat.getMsg());
        } else {
            // Null data keeps the previous areaTypeList and adapter contents.
            if (dat.getData() != null) {
                activity.areaTypeList = (List) dat.getData();
                activity.adapter.setAreaTypes(activity.areaTypeList);
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Runs from onComplete rather than handleResponse, so the house list load does not depend
        // on the response code.
        activity.loadHouseList();
    }

    private final HouseListActivity activity;

    public HouseListSubscriber(HouseListActivity activity) {
        this.activity = activity;
    }

}
