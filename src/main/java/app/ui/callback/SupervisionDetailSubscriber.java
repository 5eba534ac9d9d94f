/*
 * Shows one supervision record on the fragment. A non-zero code shows the server message.
 * Otherwise a non-null SuperviseBean is written into five text views, with each value passed
 * through AppUtils.formatText first.
 */
package app.ui.callback;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.SupervisionFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.SuperviseBean;

public class SupervisionDetailSubscriber extends BaseSubscriber {

    public final SupervisionFragment fragment;

    public SupervisionDetailSubscriber(SupervisionFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) AppUtils.showToast(res.getMsg());
        else {
            SuperviseBean data = (SuperviseBean) res.getData();
            if (data != null) {
                // Values go to views in this fixed order, not by matching names. titleText gets
                // the instance number, statusText the supervise link, createTimeText the object,
                // reporterText the opinion and phoneText the time.
                fragment.titleText.setText(AppUtils.formatText(data.getInstanceNumber()));
                fragment.statusText.setText(AppUtils.formatText(data.getSuperviseLink()));
                fragment.createTimeText.setText(AppUtils.formatText(data.getSuperviseObj()));
                fragment.reporterText.setText(AppUtils.formatText(data.getSuperviseOpinion()));
                fragment.phoneText.setText(AppUtils.formatText(data.getSuperviseTime()));
                // Only replyStatus 1 shows the reply block and fills it with content, reply person
                // and reply time. Any other status leaves that block's visibility and text as they
                // were.
                if (data.getReplyStatus() == 1) {
                    fragment.contentLayout.setVisibility(View.VISIBLE);
                    fragment.deadlineText.setText(AppUtils.formatText(data.getSuperviseContent()));
                    fragment.assigneeText.setText(AppUtils.formatText(data.getReplyPerson()));
                    fragment.remarkText.setText(AppUtils.formatText(data.getReplyTime()));
                }
            }
        }
    }

}
