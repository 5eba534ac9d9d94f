/*
 * Imports previously saved questionnaire answers into the current assist-task form. It walks the
 * activity's four-level questionnaire tree and copies selection items from any history record
 * whose element id matches. It then reports how many matched and shows the first category's
 * sub-list. The tree is changed in place, so the activity sees every update without further calls.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;
import app.util.UiUtils;

import com.zenrira.bririlia.activity.AssistTaskFormActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireOneBean;
import com.zenrira.bririlia.model.QuestionnaireThreeBean;
import com.zenrira.bririlia.model.QuestionnaireTwoBean;

import java.util.List;

public class AssistTaskQuestionnaireSubscriber extends BaseSubscriber {

    public final AssistTaskFormActivity activity;

    public AssistTaskQuestionnaireSubscriber(AssistTaskFormActivity activity, Activity appActivity) {
        super(appActivity);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        // A non-zero code shows the server message and changes nothing in the tree.
        BaseResponse response = (BaseResponse) o;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        }
        else {
            List<QuestionnaireBean> records = (List<QuestionnaireBean>) response.getData();
            if (records != null && records.size() != 0) {
                // This flag is set as soon as any history records arrive, even if none of them
                // match an element below.
                activity.historyLoaded = true;
                int matchCount = 0;
                // This is the activity's own list, not a copy, so every setter in the loops edits
                // what the activity displays.
                List<QuestionnaireOneBean> questionnaires = activity.bigTypeList;
                // A null or empty entry at the second or fourth level ends that level's loop with
                // break, so entries after it are not visited. At the first and third levels it is
                // skipped.
                questionnaire_1_loop:
                for (QuestionnaireOneBean model1 : questionnaires) {
                    if (model1 == null || model1.getSmallList() == null || model1.getSmallList().isEmpty()) {
                        continue;
                    }
                    // Every first-level entry that has children is unchecked here, so that only
                    // the entry checked after the loops ends up selected.
                    if (model1.isCheck()) {
                        model1.setCheck(false);
                    }
                    questionnaire_2_loop:
                    for (QuestionnaireTwoBean model2 : model1.getSmallList()) {
                        if (model2 == null || model2.getItems() == null || model2.getItems().isEmpty()) {
                            break;
                        }
                        model2.setShowStatueCount(false);

                        questionnaire_3_loop:
                        for (QuestionnaireThreeBean model3 : model2.getItems()) {
                            if (model3 == null || model3.getElements() == null || model3.getElements().isEmpty()) {
                                continue;
                            }
                            questionnaire_4_loop:
                            for (QuestionnaireBean model4 : model3.getElements()) {
                                if (model4 == null) {
                                    break;
                                }
                                // This is a linear scan of all records for each element, so the
                                // work grows with elements times records.
                                questionnaire_4_scan:
                                for (QuestionnaireBean model0 : records) {
                                    // This test does not depend on the record, so an element
                                    // without an id skips the whole scan and is never matched.
                                    if (!UiUtils.hasText(model4.getElementId())) {
                                        continue;
                                    }
                                    // The first record with an equal id wins, and the labeled
                                    // break stops the scan. A later record with the same id is
                                    // never copied. matchCount counts matched elements, so two
                                    // elements sharing one record's id add two.
                                    if (model4.getElementId().equals(model0.getElementId())) {
                                        //找到了匹配的项目
                                        matchCount++;
                                        model4.setSelectionItems(model0.getSelectionItems());
                                        break questionnaire_4_scan;
                                    }
                                }
                            }
                        }
                    }
                }
                // For example, with 5 records and 3 matched elements, the toast reads
                // "检查项共5个，导出成功3个".
                if (matchCount != 0) {
                    // A match means at least one first-level entry was visited, so index 0 exists.
                    // That first entry becomes the checked one, and its sub-list is shown.
                    activity.bigTypeList.get(0).setCheck(true);
                    activity.showSmallTypes(activity.bigTypeList.get(0).getSmallList());
                    AppUtils.showToast("检查项共" + records.size() + "个，导出成功" + matchCount + "个");
                }
                else {
                    AppUtils.showToast("巡查无历史记录，导入失败");
                }
            }
            else {
                AppUtils.showToast("首次巡查无历史记录，导入失败");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Runs after the superclass error handling and puts a fixed failure message into the
        // empty-state view.
        activity.emptyText.setText("巡查问卷导入失败，请稍后再试");
    }
}
