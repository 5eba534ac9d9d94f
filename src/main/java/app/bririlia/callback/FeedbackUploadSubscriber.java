/*
 * Tracks a batch of file uploads for a FeedbackActivity and submits the feedback once the uploads
 * have reported. Each successful reply with data bumps the activity's finishedUploadCount and adds
 * its URL to feedbackContent. When the count equals uploadCount, the count is reset and the stored
 * params, now holding the joined URLs under "fileUrl", go to submitFeedback. The counters live on
 * the activity, so all subscribers for that activity share them.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.FeedbackActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class FeedbackUploadSubscriber extends BaseSubscriber {
    public final FeedbackActivity activity;
    public final Map params;

    public FeedbackUploadSubscriber(FeedbackActivity feedbackActivity, Activity hostActivity, Map params) {
        super(hostActivity);
        this.activity = feedbackActivity;
        this.params = params;
    }

    @Override
    public void handleResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        if(response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        }
        else {
            // Only a non-empty data list advances finishedUploadCount. Just the first item's fileUrl is
            // appended, comma-separated after any earlier ones.
            if(response.getData() != null && ((List) response.getData()).size() > 0) {
                activity.finishedUploadCount ++;
                // The first URL is stored as is and later ones follow a comma, so replies with u1
                // then u2 give "u1,u2".
                if(app.util.AppUtils.isEmpty(activity.feedbackContent)) {
                    activity.feedbackContent = (String) ((Map)((List) response.getData()).get(0)).get("fileUrl");
                }else {
                    activity.feedbackContent = activity.feedbackContent + ","
                            + (String) ((Map)((List) response.getData()).get(0)).get("fileUrl");
                }

            }
            // 所有文件都上传完后再提交反馈
            if(activity.finishedUploadCount == activity.uploadCount) {
                activity.finishedUploadCount = 0;
                params.put("fileUrl", activity.feedbackContent);
                activity.submitFeedback(params);
            }
        }
    }
}
