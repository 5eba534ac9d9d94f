/*
 * Turns a patrol report reply into a problem-list screen. On code 0, the FormInspectBean's
 * inspector, date, item count and hidden-danger count are copied into a FormInspectResult along
 * with the inspectAddress passed in. The nested answers are then flattened, four levels deep, into
 * one SurveyProject per question, each carrying at most the first checked option. The result, the
 * fromPage string and a fixed path value go into a Bundle, and FormCheckListNewActivity is started
 * from the fragment's host activity.
 */
package app.ui.callback;

import android.app.Activity;
import android.os.Bundle;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.FormCheckListNewActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.PatrolRecordFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.FormInspectBean;
import com.zenrira.bririlia.model.FormInspectResult;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireOneBean;
import com.zenrira.bririlia.model.QuestionnaireThreeBean;
import com.zenrira.bririlia.model.QuestionnaireTwoBean;
import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.model.SurveyProject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取巡查报告并进入问题清单页面
 */
public class PatrolReportSubscriber extends BaseSubscriber {

    public final PatrolRecordFragment patrolRecordFragment;
    /**
     * Comes from the caller, not the reply, and is copied into the result as the inspected object
     * address.
     */
    public final String inspectAddress;
    /**
     * Passed on unchanged under the key "from" in the Bundle for the next screen.
     */
    public final String fromPage;

    public PatrolReportSubscriber(PatrolRecordFragment patrolRecordFragment, Activity activity, boolean showProgress, String inspectAddress, String fromPage) {
        super(activity, showProgress);
        this.patrolRecordFragment = patrolRecordFragment;
        this.inspectAddress = inspectAddress;
        this.fromPage = fromPage;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            String result = responseBase.getMsg();
            AppUtils.showToast(result);
        } else {
            Bundle bundle = new Bundle();
            FormInspectBean bean = (FormInspectBean) responseBase.getData();
            // A successful code with null data shows the same toast that onError uses, and no
            // screen opens.
            if (bean == null) {
                AppUtils.showToast("巡查报告信息获取失败");
                return;
            }
            FormInspectResult resultPage = new FormInspectResult();
            resultPage.setInspectorName(bean.getInspectorName());
            resultPage.setInspecteDate(bean.getInspecteDate());
            resultPage.setItemCount(bean.getItemCount());
            resultPage.setHiddenDangerCount(bean.getHiddenDangerCount());
            resultPage.setInspecteObjAddress(inspectAddress);
            //问题清单
            List<SurveyProject> clearLists = new ArrayList<>();
            if (bean.getAnsInfo() != null) {
                for (QuestionnaireOneBean levelOne : bean.getAnsInfo()) {
                    // A null or empty child list at any level skips that branch, so a report
                    // without questions still opens the screen with an empty problem list.
                    if (levelOne.getSmallList() == null || levelOne.getSmallList().isEmpty()) {
                        continue;
                    }
                    for (QuestionnaireTwoBean levelTwo : levelOne.getSmallList()) {
                        if (levelTwo.getItems() == null || levelTwo.getItems().isEmpty()) {
                            continue;
                        }
                        for (QuestionnaireThreeBean levelThree : levelTwo.getItems()) {
                            if (levelThree.getElements() == null || levelThree.getElements().isEmpty()) {
                                continue;
                            }
                            for (QuestionnaireBean quesBean : levelThree.getElements()) {
                                SurveyProject clear = new SurveyProject();
                                clear.setDeal(quesBean.isDeal());
                                clear.setDealId(quesBean.getDealId());
                                clear.setQuestionId(quesBean.getId());
                                // The item id comes from the enclosing level-three item, which
                                // links each question to its parent item.
                                clear.setItemIngridId(levelThree.getItemId());
                                clear.setTitle(quesBean.getTitle());
                                List<SurveyProject.ItemRecsBean> optionLists = new ArrayList<>();
                                // A question with no options, or none checked, still gets an entry
                                // with an empty itemRecs list.
                                if (quesBean.getSelectionItems() != null && !quesBean.getSelectionItems().isEmpty()) {
                                    //只取第一个选中的选项
                                    for (SelectionOption option : quesBean.getSelectionItems()) {
                                        if (option.getChecked()) {
                                            SurveyProject.ItemRecsBean itemRecs = new SurveyProject.ItemRecsBean();
                                            itemRecs.setFillText(option.getFillText());
                                            itemRecs.setIsChecked(option.getChecked());
                                            itemRecs.setIsCorrect(option.getCorrect());
                                            itemRecs.setOptionText(option.getOptionText());
                                            optionLists.add(itemRecs);
                                            // The break keeps at most one option. For options
                                            // [unchecked, checked, checked], only the second is
                                            // recorded.
                                            break;
                                        }
                                    }
                                }
                                clear.setItemRecs(optionLists);
                                clearLists.add(clear);
                            }
                        }
                    }
                }
            }
            resultPage.setDangerItem(clearLists);
            // FormInspectResult goes in as Serializable, so it and everything it holds must
            // serialize when the Intent crosses to the new activity.
            bundle.putSerializable("data", resultPage);
            bundle.putString("from", fromPage);
            bundle.putInt("path", 544);
            patrolRecordFragment.startActivityWithBundle(patrolRecordFragment.getHostActivity(), FormCheckListNewActivity.class, bundle);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A transport error shows the same message as a null report, after BaseSubscriber's own
        // onError handling.
        AppUtils.showToast("巡查报告信息获取失败");
    }

}
