/*
 * Fills the description screen of InventoryExplainActivity from a QuestionnaireDescriptionBean
 * carried in the response. A non-zero code only shows the server message as a toast, and a zero
 * code with null data changes nothing. Each of the bean's thirteen text fields is handled the same
 * way: empty text hides its view, and non-empty text is written into it. The views are reached
 * through static getters on the activity. The pairing of bean fields to views does not follow the
 * view names; for example, the defining standard goes to the title view and the industry
 * department goes to the name view.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.view.View;

import app.util.TextUtil;
import app.util.AppUtils;

import com.zenrira.bririlia.activity.InventoryExplainActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;

/**
 * Subscriber that fills the explanation texts of {@link InventoryExplainActivity}.
 */
public class InventoryExplainSubscriber extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final InventoryExplainActivity activity;

    /**
     * @param activity        Activity.
     * @param baseViewObject  Parent component.
     * @param showProgress    Whether to show progress dialog.
     */
    public InventoryExplainSubscriber(final InventoryExplainActivity activity, final Activity baseViewObject, final boolean showProgress)
    {
        super(baseViewObject, showProgress);
        this.activity = activity;
    }

    
    @Override
    public void handleResponse(final Object object)
    {
        BaseResponse<?> response = (BaseResponse<?>) object;
        boolean success = response.getCode() == 0;

        if (!success)
        {
            AppUtils.showToast(response.getMsg());
        }
        else
        {
            // The data of a successful response is cast to QuestionnaireDescriptionBean, so any
            // other non-null type throws ClassCastException.
            QuestionnaireDescriptionBean bean = (QuestionnaireDescriptionBean) response.getData();
            if (bean != null)
            {
                // Each block hides its view when the text is empty but never makes it visible
                // again, so text written by a later response into a view hidden earlier stays
                // hidden.
                if (TextUtil.isEmpty(bean.getDefiningStandard()))
                {
                    InventoryExplainActivity.getTitleText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getTitleText(activity).setText(bean.getDefiningStandard());
                }

                // The operating process is shown in the unit view, the general guidance in the
                // type view and the check basis in the value view.
                if (TextUtil.isEmpty(bean.getOperateProcess()))
                {
                    InventoryExplainActivity.getUnitText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getUnitText(activity).setText(bean.getOperateProcess());
                }

                if (TextUtil.isEmpty(bean.getGeneralGuidance()))
                {
                    InventoryExplainActivity.getTypeText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getTypeText(activity).setText(bean.getGeneralGuidance());
                }

                if (TextUtil.isEmpty(bean.getCheckBasis()))
                {
                    InventoryExplainActivity.getValueText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getValueText(activity).setText(bean.getCheckBasis());
                }

                // The feedback, filing and closing standards go to the remark, price and count
                // views, in that order.
                if (TextUtil.isEmpty(bean.getFeedbackStandard()))
                {
                    InventoryExplainActivity.getRemarkText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getRemarkText(activity).setText(bean.getFeedbackStandard());
                }

                if (TextUtil.isEmpty(bean.getFilingStandard()))
                {
                    InventoryExplainActivity.getPriceText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getPriceText(activity).setText(bean.getFilingStandard());
                }

                if (TextUtil.isEmpty(bean.getClosingStandard()))
                {
                    InventoryExplainActivity.getCountText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getCountText(activity).setText(bean.getClosingStandard());
                }

                // The check frequency fills the status view and the working content fills the date
                // view.
                if (TextUtil.isEmpty(bean.getCheckFreq()))
                {
                    InventoryExplainActivity.getStatusText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getStatusText(activity).setText(bean.getCheckFreq());
                }

                if (TextUtil.isEmpty(bean.getWorkingContent()))
                {
                    InventoryExplainActivity.getDateText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getDateText(activity).setText(bean.getWorkingContent());
                }

                // The helping and primary department names go to the owner and code views, and the
                // check object name goes to the level view.
                if (TextUtil.isEmpty(bean.getHelpDepName()))
                {
                    InventoryExplainActivity.getOwnerText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getOwnerText(activity).setText(bean.getHelpDepName());
                }

                if (TextUtil.isEmpty(bean.getPrimaryDepName()))
                {
                    InventoryExplainActivity.getCodeText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getCodeText(activity).setText(bean.getPrimaryDepName());
                }

                if (TextUtil.isEmpty(bean.getCheckObjName()))
                {
                    InventoryExplainActivity.getLevelText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getLevelText(activity).setText(bean.getCheckObjName());
                }

                if (TextUtil.isEmpty(bean.getIndustryDep()))
                {
                    InventoryExplainActivity.getNameText(activity).setVisibility(View.GONE);
                }
                else
                {
                    InventoryExplainActivity.getNameText(activity).setText(bean.getIndustryDep());
                }
            }
        }
    }
}
