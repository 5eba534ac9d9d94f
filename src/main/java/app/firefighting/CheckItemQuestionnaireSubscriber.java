/*
 * Handles the questionnaire description response for a check item fragment. The activity is passed
 * to BaseSubscriber's constructor. A non-zero code shows the server message as a toast, and code 0
 * with data opens the description popup through the fragment's static showDescriptionPopup.
 */
package app.firefighting;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;
import com.zenrira.bririlia.ui.taskFireFighting.CheckItemFireFightingF;

/**
 * 问卷说明
 */
public class CheckItemQuestionnaireSubscriber extends BaseSubscriber {
    public final CheckItemFireFightingF checkItem;

    public CheckItemQuestionnaireSubscriber(CheckItemFireFightingF checkItemFireFightingF, Activity activity) {
        super(activity);
        checkItem = checkItemFireFightingF;
    }

    @Override
    public void handleResponse(Object result) {
        BaseResponse<QuestionnaireDescriptionBean> baseResponse = (BaseResponse<QuestionnaireDescriptionBean>) result;
        boolean errorOccured = baseResponse.getCode() != 0;
        if (errorOccured) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            // 基础信息
            if (baseResponse.getData() != null) {
                QuestionnaireDescriptionBean questionnaire = baseResponse.getData();
                CheckItemFireFightingF.showDescriptionPopup(checkItem, questionnaire);
            }
        }
    }

}
