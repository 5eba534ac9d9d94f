/*
 * Handles the reply to removing a household link. Code 0 shows a success toast, removes the item
 * at the stored position from the fragment's items list and notifies the adapter. Any other code
 * shows a fixed failure toast without the server message.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * 解除关联结果回调
 */
public class HouseholdRemoveSubscriber extends BaseSubscriber {

    public final HouseholdInfoFragment householdFragment;
    /**
     * Index into items, taken when the removal was requested.
     */
    public final int position;

    public HouseholdRemoveSubscriber(HouseholdInfoFragment householdFragment, int position) {
        super();
        this.householdFragment = householdFragment;
        this.position = position;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            //解除失败
            AppUtils.showToast("解除失败");
        } else {
            AppUtils.showToast("解除成功");
            householdFragment.items.remove(position);
            householdFragment.adapter.notifyDataSetChanged();
        }
    }
}
