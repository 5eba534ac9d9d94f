/*
 * Handles the server reply to saving an assist task: a nonzero code shows the server message,
 * while code zero shows a success toast, marks the sponsoring activity RESULT_OK and closes it.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.AssistTaskSponsorActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class AssistTaskSaveSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            AppUtils.showToast(dat.getMsg());
        } else {
            AppUtils.showToast("保存成功");
            // The result is set before finish so the screen that started this activity receives
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    private final AssistTaskSponsorActivity activity;

    public AssistTaskSaveSubscriber(AssistTaskSponsorActivity activity, Activity context, boolean showLoadingInDialog) {
        super(context, showLoadingInDialog);
        this.activity = activity;
    }

}
