/*
 * Refills the fragment's big/small event type list from the response and then reapplies the saved
 * selection; a non-zero code shows the server message instead.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.InventoryListFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventBigSmallType;

import java.util.List;

/**
 * Holds the big/small event type tree and restores the preselected level; a null tree leaves the
 * list as it is.
 */
public class InventoryListSubscriber2 extends BaseSubscriber<BaseResponse<List<EventBigSmallType>>> {
    public final InventoryListFragment fragment;

    public InventoryListSubscriber2(InventoryListFragment fragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<List<EventBigSmallType>> response) {
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        if (response.getData() != null) {
            // The list is reached through the static accessor and cleared, then refilled in place,
            // so anything holding it sees the new types.
            InventoryListFragment.getBigSmallTypes(fragment).clear();
            InventoryListFragment.getBigSmallTypes(fragment).addAll(response.getData());
            // Runs after the refill, so the selection is restored against the new types rather
            // than the old ones.
            fragment.restoreSelection();
        }
    }
}
