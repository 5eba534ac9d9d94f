/*
 * Applies a list of earlier answers to the activity's three-level questionnaire tree. On a
 * successful response it walks the tree and gives each element whose id has text the selection
 * items of the first answer with the same id. It then checks the first top-level entry, refreshes
 * the activity with that entry's second-level list and reports how many elements were filled. An
 * empty answer list or zero matches only shows a toast, and a failed request also writes a failure
 * message into the activity's empty-state text.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;
import app.util.TextUtil;

import com.zenrira.bririlia.activity.AssistTaskSponsorFromA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireOneBean;
import com.zenrira.bririlia.model.QuestionnaireThreeBean;
import com.zenrira.bririlia.model.QuestionnaireTwoBean;

import java.util.List;

public class AssistTaskQuestionnaireImportSubscriber extends BaseSubscriber {
    public final AssistTaskSponsorFromA activity;

    public AssistTaskQuestionnaireImportSubscriber(AssistTaskSponsorFromA activity, Activity currentActivity) {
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
        List<QuestionnaireBean> questionnaireList = (List<QuestionnaireBean>) response.getData();
        if (questionnaireList == null || questionnaireList.size() == 0) {
            // A null or empty answer list ends here, before the imported flag is set or any bean
            // in the tree is touched.
            AppUtils.showToast("首次巡查无历史记录，导入失败");
            return;
        }
        // The flag is set before matching, so it stays true even when no element matches below.
        activity.isImported = true;
        int importedCount = 0;
        List<QuestionnaireOneBean> questionnaireOneBeans = activity.oneBeans;
        // Copy the previous answers onto every element with a matching id
        for (QuestionnaireOneBean oneBean : questionnaireOneBeans) {
            if (oneBean == null) {
                continue;
            }
            if (oneBean.getSmallList() == null || oneBean.getSmallList().isEmpty()) {
                continue;
            }
            // Each top-level entry that has children is unchecked here; only the first one is
            // checked again, and only once at least one answer was applied.
            if (oneBean.isCheck()) {
                oneBean.setCheck(false);
            }
            for (QuestionnaireTwoBean twoBean : oneBean.getSmallList()) {
                if (twoBean == null) {
                    continue;
                }
                if (twoBean.getItems() == null || twoBean.getItems().isEmpty()) {
                    continue;
                }
                // The count display is switched off for each second-level bean that has items,
                // whether or not any of its elements later match.
                twoBean.setShowStatueCount(false);
                for (QuestionnaireThreeBean threeBean : twoBean.getItems()) {
                    if (threeBean == null) {
                        continue;
                    }
                    if (threeBean.getElements() == null || threeBean.getElements().isEmpty()) {
                        continue;
                    }
                    for (QuestionnaireBean elementBean : threeBean.getElements()) {
                        if (elementBean == null) {
                            break;
                        }
                        for (QuestionnaireBean answerBean : questionnaireList) {
                            boolean hasId = TextUtil.hasText(elementBean.getElementId());
                            // An element without an id never matches, so an answer is only applied
                            // through a non-blank id on both sides.
                            boolean isChecked = hasId && elementBean.getElementId().equals(answerBean.getElementId());
                            if (!isChecked) {
                                continue;
                            }
                            // The count is per element, not per answer: two elements sharing one
                            // id each take that answer and each add one, so 3 answers can report 4
                            // imported.
                            importedCount++;
                            elementBean.setSelectionItems(answerBean.getSelectionItems());
                            break;
                        }
                    }
                }
            }
        }
        if (importedCount == 0) {
            AppUtils.showToast("巡查无历史记录，导入失败");
            return;
        }
        // A count of at least 1 means oneBeans held an entry with children, so get(0) has an
        // element to check.
        activity.oneBeans.get(0).setCheck(true);
        activity.refreshItems(activity.oneBeans.get(0).getSmallList());
        AppUtils.showToast("检查项共" + questionnaireList.size() + "个，导出成功" + importedCount + "个");
    }

    /**
     * The base error handling runs first, and then the empty-state text is replaced with the
     * import failure message.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        activity.emptyText.setText("巡查问卷导入失败，请稍后再试");
    }
}
