/*
 * Handles the role list for the case tab screen. On success it makes the content view visible and
 * stores all returned roles, wrapped in a RoleInfo, under ROLE_INFO in the activity's preferences.
 * A nonzero code only shows the message.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;

import java.util.ArrayList;
import java.util.Collection;

public class MainCaseRoleSubscriber extends BaseSubscriber {
    public final MainCaseTabA activity;

    public MainCaseRoleSubscriber(MainCaseTabA activity, Activity mActivity) {
        super(mActivity);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
        } else {
            // Show the role layout once role data is loaded
            activity.contentView.setVisibility(View.VISIBLE);

            // Store the role info
            ArrayList<LoginRole> roles = new ArrayList<>();
            // Building a fresh list means null data still stores an empty RoleInfo instead of
            // skipping the write.
            if (response.getData() != null) {
                roles.addAll((Collection<LoginRole>) response.getData());
            }
            activity.prefs.put("ROLE_INFO", new RoleInfo(roles));
        }
    }
}
