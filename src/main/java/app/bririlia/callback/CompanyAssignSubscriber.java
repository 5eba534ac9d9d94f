/*
 * Handles the server reply to a company assignment request on the search screen. On success it
 * returns the assigned record's id to the calling screen and closes this one.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.content.Intent;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.CompanySearchListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class CompanyAssignSubscriber extends BaseSubscriber{

    public final CompanySearchListActivity activity;
    /**
     * Id passed in by the caller and echoed back unchanged in the result intent.
     */
    public final String recordId;

    public CompanyAssignSubscriber(CompanySearchListActivity activity, Activity appActivity, String recordId) {
        super(appActivity);
        this.activity = activity;
        this.recordId = recordId;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        // On failure the screen stays open and shows the server message; no result is set.
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        }
        else {
            AppUtils.showToast("列管成功");

            Intent data = new Intent();
            data.putExtra("id", recordId);
            // The result must be set before finish(), or the caller would not receive RESULT_OK
            // together with the "id" extra.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

}
