/*
 * Turns an inspection form response into a FormInspectResult and opens the check list activity
 * with it. Header fields are copied from the response, while the address comes from the caller.
 * Every answer element in the nested three-level questionnaire becomes one SurveyProject. Failures
 * show a toast, either the server message or a fixed text when the request itself errors.
 */
package app.ui.callback;

import android.app.Activity;
import android.os.Bundle;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.FormCheckListNewActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EnterprisePatrolRecordFragment;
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

/** Builds and opens the inspect report page from remote response. */
public class InspectReportSubscriber extends BaseSubscriber {
  public final EnterprisePatrolRecordFragment fragment;
  /**
   * Supplied by the caller and copied into the result's inspected object address.
   */
  public final String address;
  /**
   * Passed through to the opened activity under the key "from".
   */
  public final String from;

  /**
   * The activity and showDialog go to the base subscriber.
   */
  public InspectReportSubscriber(EnterprisePatrolRecordFragment fragment, Activity activity, boolean showDialog, String address, String from) {
    super(activity, showDialog);
    this.fragment = fragment;
    this.address = address;
    this.from = from;
  }

  @Override
  public void handleResponse(Object response) {
    BaseResponse<FormInspectBean> base = (BaseResponse<FormInspectBean>) response;
    if (base.getCode() != 0) {
      AppUtils.showToast(base.getMsg());
    } else {
      Bundle b = new Bundle();
      // A success response must carry data, because bean is read directly without a null check.
      FormInspectBean bean = base.getData();
      FormInspectResult result = new FormInspectResult();
      result.setInspectorName(bean.getInspectorName());
      result.setInspecteDate(bean.getInspecteDate());
      result.setItemCount(bean.getItemCount());
      result.setHiddenDangerCount(bean.getHiddenDangerCount());
      result.setInspecteObjAddress(this.address);
      List<SurveyProject> surveyProjectList = new ArrayList<>();
      // When there is no answer info, the danger list is empty rather than missing.
      if (bean.getAnsInfo() != null) {

        for (QuestionnaireOneBean questionnaireOneBean : bean.getAnsInfo()) {
          // Null or empty levels are skipped at each depth, so only complete branches produce
          // entries.
          if (questionnaireOneBean.getSmallList() == null || questionnaireOneBean.getSmallList().isEmpty()) {
            continue;
          }
          for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {

            if (questionnaireTwoBean.getItems() == null || questionnaireTwoBean.getItems().isEmpty()) {

              continue;
            }
            for (QuestionnaireThreeBean questionnaireThreeBean : questionnaireTwoBean.getItems()) {
              if (questionnaireThreeBean.getElements() == null || questionnaireThreeBean.getElements().isEmpty()) {

                continue;
              }
              // Creates one SurveyProject per element whether it is answered or not; 2 groups with
              // 3 items of 4 elements each give 24 entries.
              for (QuestionnaireBean questionnaireBean : questionnaireThreeBean.getElements()) {
                SurveyProject surveyProject = new SurveyProject();
                surveyProject.setDeal(questionnaireBean.isDeal());
                surveyProject.setDealId(questionnaireBean.getDealId());
                surveyProject.setQuestionId(questionnaireBean.getId());
                // The item id comes from the third-level parent, while the question id comes from
                // the element itself.
                surveyProject.setItemIngridId(questionnaireThreeBean.getItemId());
                surveyProject.setTitle(questionnaireBean.getTitle());
                List<SurveyProject.ItemRecsBean> itemRecsBeanList = new ArrayList<>();

                // When there are no options, itemRecs becomes an empty list rather than null.
                if (questionnaireBean.getSelectionItems() == null || questionnaireBean.getSelectionItems().isEmpty()) {

                } else {
                  // only the first checked option is recorded
                  for (SelectionOption selectionItem : questionnaireBean.getSelectionItems()) {
                    if (selectionItem.getChecked()) {
                      SurveyProject.ItemRecsBean itemRecsBean = new SurveyProject.ItemRecsBean();
                      itemRecsBean.setFillText(selectionItem.getFillText());
                      itemRecsBean.setIsChecked(selectionItem.getChecked());
                      itemRecsBean.setIsCorrect(selectionItem.getCorrect());
                      itemRecsBean.setOptionText(selectionItem.getOptionText());
                      itemRecsBeanList.add(itemRecsBean);
                      break;

                    }
                  }
                }
                surveyProject.setItemRecs(itemRecsBeanList);
                surveyProjectList.add(surveyProject);
              }
            }
          }
        }
      }

      // Every element is listed, and setDangerItem receives the full list.
      result.setDangerItem(surveyProjectList);
      // The result is passed as a Serializable under "data", so FormInspectResult must be
      // serializable.
      b.putSerializable("data", result);
      b.putString("from", this.from);
      b.putInt("path", 544);
      fragment.startActivityWithBundle(fragment.getHostActivity(), FormCheckListNewActivity.class, b);
    }
  }

  @Override
  public void onError(Throwable e) {
    // The base error handling runs first, and then a fixed failure toast is added.
    super.onError(e);
    AppUtils.showToast("巡查报告信息获取失败");
  }
}
