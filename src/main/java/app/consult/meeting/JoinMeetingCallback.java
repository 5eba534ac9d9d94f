/*
 * Closes the conference detail screen once joining a meeting succeeds; otherwise it keeps the
 * screen open and shows a retry-later toast.
 */
package app.consult.meeting;

import app.util.AppUtils;

import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.ui.im.IMVideoConferenceDetailActivity;

public class JoinMeetingCallback extends NgnCallbackFunc {

    public final IMVideoConferenceDetailActivity activity;
    public JoinMeetingCallback(IMVideoConferenceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        Boolean status = (Boolean) ret;
        // Status is unboxed here, so the service is expected to return a non-null Boolean.
        if(status){
            this.activity.finish();
        }else{
            AppUtils.showToast("加入会议失败，请稍后重试!");
        }
    }
}
