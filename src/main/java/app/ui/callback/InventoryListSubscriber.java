package app.ui.callback;

import app.common.d_2;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.InventoryListFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class InventoryListSubscriber extends BaseSubscriber<BaseResponse<List>> {
    public final InventoryListFragment fragment;

    public InventoryListSubscriber(InventoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<List> response) {
        if (response.getCode() != 0) {
            d_2.b(response.getMsg());
            return;
        }
        // Data is passed on unchecked, so dispatchEventTypes receives null when the response has
        // none.
        InventoryListFragment.dispatchEventTypes(fragment, response.getData());
    }
}
