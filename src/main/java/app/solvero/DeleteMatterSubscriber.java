/*
 * Handles the reply to deleting one regular matter. Code 0 removes the row at the stored position
 * from the fragment's regularItems and refreshes the adapter. Any other code shows the server
 * message.
 */
package app.solvero;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementCommonMatterFragment;

/**
 * 删除常用事项的订阅者
 */
public class DeleteMatterSubscriber extends BaseSubscriber {

    public final SolveRoManagementCommonMatterFragment fragment;
    /**
     * Index captured when the delete was requested. The list must not have shifted before the
     * reply arrives, or a different row is removed.
     */
    public final int position;

    public DeleteMatterSubscriber(SolveRoManagementCommonMatterFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            AppUtils.showToast("删除成功");
            fragment.regularItems.remove(position);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
