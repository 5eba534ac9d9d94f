/*
 * Receives the meeting number from creating a room on the conference detail screen. A non-empty
 * number starts the meeting with the entity's video setting and passes the result to a
 * VideoMeetingStartCallback, which reads activity and meetEntity back through this object.
 */
package app.consult.meeting;

import android.text.TextUtils;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.zenrira.bririlia.ui.im.IMVideoConferenceDetailActivity;

public class VideoRoomCreateCallback extends NgnCallbackFunc {
    public final IMVideoConferenceDetailActivity activity;
    public final NgnMeetEntity meetEntity;
    public VideoRoomCreateCallback(IMVideoConferenceDetailActivity activity, NgnMeetEntity meetEntity) {
        this.activity = activity;
        this.meetEntity = meetEntity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        String meetNum = (String) ret;
        if (!TextUtils.isEmpty(meetNum)) {
            //开启会议
            RdsContext.getMeetService().startMeeting(meetNum, this.meetEntity.isVideo(), new VideoMeetingStartCallback(this));
        } else {
            // Clearing hasMeetingStarted keeps the guard open for another try.
            this.activity.hasMeetingStarted = false;
            NgnToastUtil.show("会议创建失败");
        }
    }
}
