package app.ui.callback;

import app.common.d_2;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.InventoryCommonUseFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * position is captured when the delete is sent and must still index the same item when the reply
 * arrives.
 */
public class InventoryCommonUseDeleteSubscriber extends BaseSubscriber<BaseResponse<Object>> {
    public final InventoryCommonUseFragment fragment;
    public final int position;

    public InventoryCommonUseDeleteSubscriber(InventoryCommonUseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleResponse(BaseResponse<Object> response) {
        if (response.getCode() != 0) {
            d_2.b(response.getMsg());
        } else {
            d_2.b("删除成功");
            fragment.items.remove(position);
            InventoryCommonUseFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
