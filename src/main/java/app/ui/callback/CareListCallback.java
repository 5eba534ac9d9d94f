/*
 * Handles the care-message list for the home tab. It refills the fragment's care list in place and
 * redraws the pager adapter.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CareSendBean;

import java.util.List;

/**
 * The care messages on the home tab: on code 0 they replace the pager's items.
 */
public class CareListCallback extends BaseSubscriber<BaseResponse<List<CareSendBean>>> {
    public final MainHomeTabFragment fragment;

    public CareListCallback(MainHomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<List<CareSendBean>> response) {
        // A non-zero code or a null list is dropped with no message, and the current items stay
        // shown.
        if (response.getCode() != 0 || response.getData() == null) return;
        // The list is cleared and refilled rather than replaced, so any adapter holding it keeps
        // the same list object.
        fragment.careItems.clear();
        fragment.careItems.addAll(response.getData());
        fragment.careAdapter.notifyDataSetChanged();
    }
}
