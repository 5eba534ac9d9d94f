/*
 * Handles the response to a description request. A nonzero code shows the server message as a
 * toast and a null payload is ignored. Otherwise the payload is cast to a description bean and
 * shown in a popup for the held activity.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.AssistTaskSponsorFromA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;

public class AssistTaskDescriptionSubscriber extends BaseSubscriber {
    public final AssistTaskSponsorFromA activity;

    /**
     * The first argument is the activity the popup belongs to; the second is only handed to the
     * base subscriber.
     */
    public AssistTaskDescriptionSubscriber(AssistTaskSponsorFromA activity, Activity currentActivity) {
        super(currentActivity);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        boolean hasError = response.getCode() != 0;
        if (hasError) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        if (response.getData() == null) {
            return;
        }
        AssistTaskSponsorFromA.showDescriptionPopup(
                activity,
                (QuestionnaireDescriptionBean) response.getData()
        );
    }
}
