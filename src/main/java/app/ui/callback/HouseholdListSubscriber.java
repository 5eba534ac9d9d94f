/*
 * Loads the list of area types for the household screen and then starts the next load. Non-null
 * data replaces fragment.areaTypes and is passed to the adapter.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

/**
 * Fills the area-type list. A non-zero code passes the server message to AppUtils.showToast and leaves the list
 * as it was.
 */
public class HouseholdListSubscriber extends BaseSubscriber {

    public final HouseholdInfoFragment fragment;

    public HouseholdListSubscriber(HouseholdInfoFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) AppUtils.showToast(res.getMsg());
        else {
            if (res.getData() != null) {
                fragment.areaTypes = (List) res.getData();
                fragment.adapter.setAreaTypes(fragment.areaTypes);
            }
        }
    }

    /**
     * loadInfoByQA runs here, after handleResponse. So it follows this request whether the code
     * was zero or not, and whether or not data came back. When the call succeeds, the area types
     * are already set before that load starts.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        HouseholdInfoFragment.loadInfoByQA(fragment);
    }

}
