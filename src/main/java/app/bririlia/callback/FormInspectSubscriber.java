/*
 * Converts a fetched inspection report into the form the check-list screen uses, then opens that
 * screen. A nonzero code shows the server message and stops. Otherwise it copies the inspector,
 * date, item count and hidden-danger count into a FormInspectResult and adds the address passed to
 * the constructor. It then flattens the four-level answer tree (category, small class, item,
 * element) into one SurveyProject per element. The result, the from string and the path value 544
 * go into a Bundle, and the patrol activity launches FormCheckListNewActivity with it.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.os.Bundle;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.FormCheckListNewActivity;
import com.zenrira.bririlia.activity.LeaderPatrolRecordActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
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
 * 巡查报告信息获取回调
 */
public class FormInspectSubscriber extends BaseSubscriber {

    public final LeaderPatrolRecordActivity patrolActivity;
    /**
     * Supplied by the caller; the inspected-object address is taken from here, not from the
     * response.
     */
    public final String inspectAddress;
    /**
     * Passed through unchanged as the "from" extra of the launched screen.
     */
    public final String from;

    public FormInspectSubscriber(LeaderPatrolRecordActivity patrolActivity, Activity activity, boolean show, String inspectAddress, String from) {
        super(activity, show);
        this.patrolActivity = patrolActivity;
        this.inspectAddress = inspectAddress;
        this.from = from;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            // Returning here means no screen opens on a server error.
            return;
        }

        Bundle bundle = new Bundle();
        FormInspectBean formInspectBean = (FormInspectBean) response.getData();
        FormInspectResult formInspectResult = new FormInspectResult();//检查结果实体
        formInspectResult.setInspectorName(formInspectBean.getInspectorName());
        formInspectResult.setInspecteDate(formInspectBean.getInspecteDate());
        formInspectResult.setItemCount(formInspectBean.getItemCount());
        formInspectResult.setHiddenDangerCount(formInspectBean.getHiddenDangerCount());
        formInspectResult.setInspecteObjAddress(inspectAddress);

        //组装回传问卷实体
        List<SurveyProject> list = new ArrayList<>();//回传问卷实体集合
        //单位打分小类
        if (formInspectBean.getAnsInfo() != null) {
            // Each level is skipped when its list is null or empty, so a branch with no elements
            // adds nothing. An item with three elements yields three entries, and one with none
            // yields zero.
            for (QuestionnaireOneBean oneBean : formInspectBean.getAnsInfo()) {
                if (oneBean.getSmallList() != null && !oneBean.getSmallList().isEmpty()) {
                    //检查中小类
                    for (QuestionnaireTwoBean twoBean : oneBean.getSmallList()) {

                        if (twoBean.getItems() != null && !twoBean.getItems().isEmpty()) {
                            //检查项
                            for (QuestionnaireThreeBean threeBean : twoBean.getItems()) {

                                if (threeBean.getElements() != null && !threeBean.getElements().isEmpty()) {

                                    //检查要素
                                    for (QuestionnaireBean questionBean : threeBean.getElements()) {
                                        SurveyProject sp = new SurveyProject();//检查项
                                        sp.setDeal(questionBean.isDeal());
                                        sp.setDealId(questionBean.getDealId());
                                        // Each entry pairs the element's own id with the item id
                                        // of its parent threeBean.
                                        sp.setQuestionId(questionBean.getId());//检查要素id
                                        sp.setItemIngridId(threeBean.getItemId());
                                        sp.setTitle(questionBean.getTitle());

                                        // itemRecs is set even when no option is checked, so an
                                        // unanswered element carries an empty list rather than
                                        // null.
                                        List<SurveyProject.ItemRecsBean> itemRecsBeans = new ArrayList<>();//问题已选答案实体
                                        if (questionBean.getSelectionItems() != null && !questionBean.getSelectionItems().isEmpty()) {
                                            // 只取第一个已选答案，未作答的答案不加
                                            for (SelectionOption selectionOption : questionBean.getSelectionItems()) {
                                                // The break keeps at most one record per element:
                                                // for options unchecked, checked, checked, only the
                                                // second is recorded.
                                                if (selectionOption.getChecked()) {
                                                    SurveyProject.ItemRecsBean bean = new SurveyProject.ItemRecsBean();
                                                    bean.setFillText(selectionOption.getFillText());
                                                    bean.setIsChecked(selectionOption.getChecked());
                                                    bean.setIsCorrect(selectionOption.getCorrect());
                                                    bean.setOptionText(selectionOption.getOptionText());
                                                    itemRecsBeans.add(bean);
                                                    break;
                                                }
                                            }
                                        }
                                        sp.setItemRecs(itemRecsBeans);
                                        list.add(sp);
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }
        formInspectResult.setDangerItem(list);
        bundle.putSerializable("data", formInspectResult);
        bundle.putString("from", from);
        // The path extra is the fixed value 544 for every launch made by this callback.
        bundle.putInt("path", 544);
        // The screen is started from patrolActivity.getActivity() as the launching context.
        patrolActivity.launchActivity(patrolActivity.getActivity(), FormCheckListNewActivity.class, bundle);
    }

    @Override
    public void onError(Throwable e) {
        // Runs the base error handling, then shows a fetch-failed toast.
        super.onError(e);
        AppUtils.showToast("巡查报告信息获取失败");
    }
}
