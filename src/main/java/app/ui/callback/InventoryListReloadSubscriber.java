/*
 * Passes the event types and items from a reload response to the inventory list fragment's
 * dispatchEventTypes, or shows the server message when the code is nonzero.
 */
package app.ui.callback;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.InventoryListFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventTypeAndItem;

import java.util.List;
import app.util.AppUtils;

public class InventoryListReloadSubscriber extends BaseSubscriber<BaseResponse<List<EventTypeAndItem>>> {
    public final InventoryListFragment fragment;

    public InventoryListReloadSubscriber(InventoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<List<EventTypeAndItem>> response) {
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        // The data is handed over without any null check, so a successful response with null data
        // reaches dispatchEventTypes as null.
        InventoryListFragment.dispatchEventTypes(fragment, response.getData());
    }
}
