/*
 * Updates the main case tab's step count from server sport data, then syncs it. Nonzero codes and
 * null data are ignored without a message.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.SportData;

public class MainCaseStepsSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse resp = (BaseResponse) data;
        if (resp.getCode() == 0) {
            SportData sportData = (SportData) resp.getData();
            if (sportData != null) {
                if (activity.stepService != null) {
                    // Takes the larger of the server count and the local step-service count, so
                    // the value never drops below either; for example server 3000 and service 3200
                    // give 3200.
                    activity.stepCount = Math.max(sportData.getStepsCount(), activity.stepService.getStepCount());
                } else {
                    activity.stepCount = sportData.getStepsCount();
                }
                MainCaseTabA.syncStepCount(activity);
            }
        }
    }

    private final MainCaseTabA activity;

    public MainCaseStepsSubscriber(MainCaseTabA activity) {
        this.activity = activity;
    }

}
