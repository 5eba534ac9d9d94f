/*
 * Loads the user's roles into the role-switch screen: success shows the content, replaces the role
 * list, saves it in preferences as RoleInfo and updates the title with the count, while an error
 * code only shows the message.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.RoleSwitchActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.RoleInfo;

import java.util.Collection;

public class RoleSwitchSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            String msg = dat.getMsg();
            AppUtils.showToast(msg);
        } else {
            activity.contentView.setVisibility(View.VISIBLE);
            activity.roles.clear();
            if (dat.getData() != null) {
                // Null data leaves the list empty, and that empty list is still saved under
                // "ROLE_INFO".
                activity.roles.addAll((Collection) dat.getData());
            }
            activity.prefs.put("ROLE_INFO", new RoleInfo(activity.roles));
            int count = activity.roles.size();
            // A single role hides the action button and is selected at once, and when fromType is
            // 0 it is also switched to right away; zero or several roles only refresh the adapter.
            if (count == 1) {
                // 若只有一个角色，则自动选中该角色
                RoleSwitchActivity.getRoleAdapter(activity).setHideActionButton(true);
                activity.selectRoleAt(0);
                if (activity.fromType == 0) {
                    activity.switchRole(activity.roles.get(0));
                }
            } else {
                // 有多个角色或没有角色
                RoleSwitchActivity.getRoleAdapter(activity).notifyDataSetChanged();
            }
            if (count > 0) {
                activity.titleView.setVisibility(View.VISIBLE);
                // For example three roles give "角色数量：3个", while zero roles hide the title.
                activity.titleView.setText(String.format("角色数量：%s个", count));
            } else {
                activity.titleView.setVisibility(View.GONE);
            }
        }
    }

    private final RoleSwitchActivity activity;

    public RoleSwitchSubscriber(RoleSwitchActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

}
