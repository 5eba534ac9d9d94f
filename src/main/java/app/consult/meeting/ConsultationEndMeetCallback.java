/*
 * Handles the result of ending a consultation meeting by showing a success or failure toast from
 * the returned Boolean, then closing the video meet activity.
 */
package app.consult.meeting;

import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.zenrira.bririlia.ui.im.IMVideoMeetActivity;

public class ConsultationEndMeetCallback extends NgnCallbackFunc {
    public final IMVideoMeetActivity activity;

    public ConsultationEndMeetCallback(IMVideoMeetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        Boolean delFlag = (Boolean) ret;
        if (delFlag) {
            NgnToastUtil.show("结束会议成功");
        } else {
            NgnToastUtil.show("结束会议失败");
        }
        // Finish runs in both branches, so the screen closes even when ending failed.
        this.activity.finish();
    }
}
