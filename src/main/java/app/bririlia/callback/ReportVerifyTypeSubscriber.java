/*
 * Fills the report verification form's classification from a questionnaire description. On code 0
 * with non-null data, it builds new bigType and smallType objects and a new eventItem from the
 * description's names and ids. It shows each label in its text view and puts the filing standard
 * in the description input. Nonzero codes show the server message, and null data changes nothing.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ReportVerifyActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventItem;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;

public class ReportVerifyTypeSubscriber extends BaseSubscriber {

    public final ReportVerifyActivity activity;

    public ReportVerifyTypeSubscriber(ReportVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            QuestionnaireDescriptionBean questionnaireDescription = (QuestionnaireDescriptionBean) baseResponse.getData();
            if (questionnaireDescription != null) {
                // New objects replace any earlier selection instead of editing it, so references
                // held elsewhere to the old objects keep their old values.
                activity.bigType = new EventBigSmallType();
                activity.bigType.setLabel(questionnaireDescription.getBigTypeName());
                activity.bigType.setId(questionnaireDescription.getBigTypeId());
                // Each view shows the label read back from the object just set, so the view text
                // and the stored selection match.
                activity.bigTypeView.setText(activity.bigType.getLabel());

                activity.smallType = new EventBigSmallType();
                activity.smallType.setLabel(questionnaireDescription.getSmallTypeName());
                activity.smallType.setId(questionnaireDescription.getSmallTypeId());
                activity.smallTypeView.setText(activity.smallType.getLabel());

                activity.eventItem = new EventItem();
                activity.eventItem.setId(questionnaireDescription.getId());
                activity.eventItem.setName(questionnaireDescription.getName());
                activity.itemView.setText(activity.eventItem.getName());

                // The filing standard overwrites whatever descInput held before.
                activity.descInput.setText(questionnaireDescription.getFilingStandard());
            }
        }
    }
}
