/*
 * Handles the reply to a request for a questionnaire's description before it is filled in. Code 0
 * with data opens the description popup through DailyPatrolDetailFragment.showDescriptionPopup.
 * Any other code shows the server message as a toast.
 */
package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.DailyPatrolDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;
import app.util.AppUtils;

/**
 * 进入填写问卷
 */
public class DailyPatrolQuestionnaireSubscriber extends BaseSubscriber {
    public final DailyPatrolDetailFragment dailyPatrolFragment;

    public DailyPatrolQuestionnaireSubscriber(DailyPatrolDetailFragment dailyPatrolFragment, Activity activity) {
        super(activity);
        this.dailyPatrolFragment = dailyPatrolFragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            String result = responseBase.getMsg();
            AppUtils.showToast(result);
        } else {
            // A successful reply with null data does nothing, so no popup opens and no message
            // appears.
            if (responseBase.getData() != null) {
                // The data is cast directly, so it must be a QuestionnaireDescriptionBean.
                QuestionnaireDescriptionBean object = (QuestionnaireDescriptionBean) responseBase.getData();
                DailyPatrolDetailFragment.showDescriptionPopup(dailyPatrolFragment, object);
            }
        }
    }

}
