/*
 * Handles the reply to loading an inspection's question description. Code 0 with data passes the
 * QuestionnaireDescriptionBean to PatrolDetailFragment.showDescPopup. Any other code shows the
 * server message as a toast.
 */
package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.PatrolDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;
import app.util.AppUtils;

/**
 * 加载巡检的问答
 */
public class PatrolDetailSubscriber extends BaseSubscriber {
    public final PatrolDetailFragment patrolFragment;

    public PatrolDetailSubscriber(PatrolDetailFragment fragment, Activity activity) {
        super(activity);
        this.patrolFragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            String result = responseBase.getMsg();
            AppUtils.showToast(result);
        } else {
            // A successful reply without data does nothing visible. The cast below requires the
            // data to be a QuestionnaireDescriptionBean, and any other type throws
            // ClassCastException.
            if (responseBase.getData() != null) {
                QuestionnaireDescriptionBean object = (QuestionnaireDescriptionBean) responseBase.getData();
                PatrolDetailFragment.showDescPopup(patrolFragment, object);
            }
        }
    }
}
