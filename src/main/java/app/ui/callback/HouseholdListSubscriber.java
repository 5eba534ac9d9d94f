package app.ui.callback;

import app.common.d_2;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

/**
 * Fills the area-type list. A non-zero code passes the server message to d_2.b and leaves the list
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
        if (res.getCode() != 0) d_2.b(res.getMsg());
        else {
            if (res.getData() != null) {
                fragment.areaTypes = (List<Map<String, String>>) res.getData();
                fragment.adapter.setData(fragment.areaTypes);
            }
        }
    }

    /**
     * loadInfoByQA runs here, so it follows the list request whatever the response code was.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        HouseholdInfoFragment.loadInfoByQA(fragment);
    }

}
