/*
 * Ends a video meeting from the meeting screen by showing a success or failure toast from the
 * returned Boolean and then closing the activity.
 */
package app.consult.meeting;

import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.zenrira.bririlia.ui.im.VideoMeetActivity;

public class VideoMeetEndCallback extends NgnCallbackFunc {
    public final VideoMeetActivity activity;

    public VideoMeetEndCallback(VideoMeetActivity activity) {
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
        // The activity closes whether or not ending succeeded.
        activity.finish();
    }
}
