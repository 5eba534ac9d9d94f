/*
 * Copies the step count from a server response into MainTabActivity, then has the activity show it
 * through updateStepCount. A nonzero code or null data leaves the count unchanged and shows
 * nothing to the user.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.SportData;

public class MainTabStepsSubscriber extends BaseSubscriber {

    public final MainTabActivity activity;

    public MainTabStepsSubscriber(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            return;
        }

        SportData sportData = (SportData) response.getData();
        if (sportData != null) {
            // When a step service is present, the larger of the server and service counts is kept,
            // so the shown value is never below either source. Example: server 3000 and service
            // 3200 gives 3200.
            if(activity.stepService != null) {
                this.activity.stepCount = Math.max(sportData.getStepsCount(), activity.stepService.getStepCount());
            }else{
                this.activity.stepCount = sportData.getStepsCount();
            }
            MainTabActivity.updateStepCount(this.activity);
        }
    }
}
