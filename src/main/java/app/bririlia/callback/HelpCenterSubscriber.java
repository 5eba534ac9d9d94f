/*
 * Loads help-center records. A nonzero code shows the server message. On success the records are
 * read from the paging result and handed to the activity only if there is at least one. An empty
 * page leaves the activity's current data as it is.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.HelpCenterActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;

import java.util.List;

public class HelpCenterSubscriber extends BaseSubscriber {
    public final HelpCenterActivity activity;

    public HelpCenterSubscriber(HelpCenterActivity activity, Activity mActivity, boolean showDialog) {
        super(mActivity, showDialog);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
            return;
        }
        
        PagingSearch pageSearch = (PagingSearch) response.getData();
        // The records come back as a raw List, so their element type is not checked here.
        List helpCenterBeanList = pageSearch.getRecords();
        
        if (helpCenterBeanList != null && !helpCenterBeanList.isEmpty()) {
            HelpCenterActivity.setHelpCenterData(activity, helpCenterBeanList);
        }
    }
}
