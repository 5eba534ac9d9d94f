/*
 * On a successful role response, shows the main content view and saves the returned roles, wrapped
 * in a RoleInfo, under the ROLE_INFO key of the activity's prefs. A failure only shows the server
 * message.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;

import java.util.ArrayList;
import java.util.Collection;

public class RoleLoadSubscriber extends BaseSubscriber {
    public final MainTabActivity activity;

    public RoleLoadSubscriber(MainTabActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        boolean isFailed = response.getCode() != 0;
        if (isFailed) {
            AppUtils.showMessage(response.getMsg());
        } else {
            activity.contentView.setVisibility(View.VISIBLE);
            ArrayList<LoginRole> items = new ArrayList<LoginRole>();
            // A null data field still stores an empty RoleInfo, so ROLE_INFO is written on every
            // success.
            if (response.getData() != null) {
                items.addAll((Collection<LoginRole>) response.getData());
            }
            activity.prefs.put("ROLE_INFO", new RoleInfo(items));
        }
    }
}
