/*
 * Handles a response for AssistTaskFormActivity. A nonzero code shows the server message as a
 * toast. Code 0 treats the payload as a QuestionnaireDescriptionBean and passes it to the
 * activity's static description popup.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.AssistTaskFormActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;

public class AssistTaskFormSubscriber extends BaseSubscriber {

    public final AssistTaskFormActivity activity;

    /**
     * The first argument is where the popup is shown; activity1 goes only to BaseSubscriber.
     */
    public AssistTaskFormSubscriber(AssistTaskFormActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;

        boolean isError = baseResponse.getCode() != 0;

        if (isError) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            QuestionnaireDescriptionBean bean = (QuestionnaireDescriptionBean) baseResponse.getData();
            // A successful response with null data does nothing, so neither a popup nor a toast
            // appears.
            if (bean != null) {
                AssistTaskFormActivity.showDescriptionPopup(activity, bean);
            }
        }
    }

}
