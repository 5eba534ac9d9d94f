/*
 * Writes the integer data of the reply into the matching workbench menu bean's count and tells the
 * menu adapter to redraw.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainWorkbenchFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ApplicationMenuBean;

/**
 * Today's report task count: on code 0 it becomes the badge of the "我要上报" workbench menu.
 */
public class TaskCountSubscriber extends BaseSubscriber<BaseResponse<Integer>> {
    public final MainWorkbenchFragment fragment;

    public TaskCountSubscriber(MainWorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<Integer> response) {
        // A non-zero code or a null count returns early and leaves the current badge as it is.
        // Nothing is cleared.
        if (response.getCode() != 0 || response.getData() == null) return;
        // Linear search over the fragment's menu items. Only the first item with that code gets
        // the count, then the loop stops. If no item matches, nothing changes.
        for (ApplicationMenuBean item : fragment.menuItems) {
            if ("我要上报".equals(item.codeVal)) {
                item.count = response.getData();
                // When the adapter is null, the count is only stored on the item.
                if (MainWorkbenchFragment.getMenuAdapter(fragment) != null) {
                    MainWorkbenchFragment.getMenuAdapter(fragment).notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
