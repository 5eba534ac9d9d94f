/*
 * Finishes a delete request for a common-use inventory entry. On success it removes the entry at
 * the stored position from the fragment's items and refreshes the whole adapter. On failure it
 * shows the server message.
 */
package app.ui.callback;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.InventoryCommonUseFragment;
import com.zenrira.bririlia.model.BaseResponse;
import app.util.AppUtils;

public class InventoryCommonUseDeleteSubscriber extends BaseSubscriber<BaseResponse<Object>> {
    public final InventoryCommonUseFragment fragment;
    /**
     * The index into fragment.items taken when the delete was issued. It must still point at the
     * deleted entry when the response arrives.
     */
    public final int position;

    public InventoryCommonUseDeleteSubscriber(InventoryCommonUseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleResponse(BaseResponse<Object> response) {
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            AppUtils.showToast("删除成功");
            // Because position is a primitive int, this calls remove by index rather than remove
            // by object.
            fragment.items.remove(position);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
