/*
 * Prefills the event report form from a questionnaire description: the big type, small type and
 * item each become a new model object with the label or name and the id from the reply, shown on
 * the matching text view, and the filing standard goes into the description field.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventItem;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;

public class QuestionnaireSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (isError) {
            AppUtils.showToast(dat.getMsg());
        } else {
            QuestionnaireDescriptionBean description = (QuestionnaireDescriptionBean) dat.getData();
            // Null data leaves the form and the earlier selections untouched, without a message.
            if (description != null) {
                // New objects replace the earlier selections instead of editing them, so a type or
                // item object held elsewhere keeps its old values.
                activity.bigType = new EventBigSmallType();
                activity.bigType.setLabel(description.getBigTypeName());
                activity.bigType.setId(description.getBigTypeId());
                activity.textBigType.setText(activity.bigType.getLabel());

                activity.smallType = new EventBigSmallType();
                activity.smallType.setLabel(description.getSmallTypeName());
                activity.smallType.setId(description.getSmallTypeId());
                activity.textSmallType.setText(activity.smallType.getLabel());

                activity.selectedItem = new EventItem();
                activity.selectedItem.setId(description.getId());
                activity.selectedItem.setName(description.getName());
                activity.textItemName.setText(activity.selectedItem.getName());

                activity.editDescription.setText(description.getFilingStandard());
            }
        }
    }

    private final ReportEventActivity activity;

    public QuestionnaireSubscriber(ReportEventActivity activity) {
        this.activity = activity;
    }

}
