/*
 * Stores the unfinished-task summary on the workbench fragment. It then copies the summary's
 * getTotal2 value into the count of the menu item whose codeVal is "我的待办" and refreshes the menu
 * adapter.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainWorkbenchFragment;
import com.zenrira.bririlia.model.ApplicationMenuBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.UnfinishedTask;

import java.util.List;

public class WorkbenchUnfinishedTaskSubscriber extends BaseSubscriber<BaseResponse<UnfinishedTask>> {
    public final MainWorkbenchFragment fragment;

    public WorkbenchUnfinishedTaskSubscriber(MainWorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<UnfinishedTask> response) {
        if (response.getCode() != 0) return;
        // The summary is stored before the checks below, so a null data value still replaces any
        // earlier summary.
        fragment.unfinishedTask = response.getData();
        List<ApplicationMenuBean> menuItems = fragment.menuItems;
        // With no loaded menu items or no summary, there is no badge to update.
        if (menuItems == null || menuItems.size() <= 0 || fragment.unfinishedTask == null) return;
        // 更新“我的待办”菜单的角标数量
        for (int i = 0; i < fragment.menuItems.size(); i++) {
            if ("我的待办".equals(fragment.menuItems.get(i).codeVal)) {
                fragment.menuItems.get(i).count = fragment.unfinishedTask.getTotal2();
                // If the menu adapter does not exist yet, only the count field is updated.
                if (MainWorkbenchFragment.getMenuAdapter(fragment) != null) {
                    MainWorkbenchFragment.getMenuAdapter(fragment).notifyDataSetChanged();
                }
                // Only the first matching menu item is updated.
                break;
            }
        }
    }
}
