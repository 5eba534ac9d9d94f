/*
 * Response handler for unbinding one household member at a stored list position. Failure shows an
 * unbind-failed toast. Success shows a success toast, removes the item at that position from
 * fragment.items and refreshes the whole adapter.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.model.BaseResponse;

public class HouseholdUnbindSubscriber extends BaseSubscriber {

    public final HouseholdInfoFragment fragment;
    public final int position;

    public HouseholdUnbindSubscriber(HouseholdInfoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) AppUtils.showToast("解除失败");
        else {
            AppUtils.showToast("解除成功");
            fragment.items.remove(position);
            fragment.adapter.notifyDataSetChanged();
        }
    }

}
