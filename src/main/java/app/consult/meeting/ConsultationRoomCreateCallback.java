/*
 * Receives the meeting number produced by creating a consultation room. A non-empty number starts
 * the meeting, as audio or video per meetEntity, and hands the outcome to a MeetingStartCallback
 * that keeps a reference back to this object. An empty number clears the activity's loadingFlag
 * and shows a creation-failure toast.
 */
package app.consult.meeting;

import android.text.TextUtils;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.zenrira.bririlia.ui.im.IMBuildConsultationRoomActivity;

public class ConsultationRoomCreateCallback extends NgnCallbackFunc {
    public final IMBuildConsultationRoomActivity activity;
    public final NgnMeetEntity meetEntity;

    public ConsultationRoomCreateCallback(IMBuildConsultationRoomActivity activity, NgnMeetEntity meetEntity) {
        this.activity = activity;
        this.meetEntity = meetEntity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        String meetNum = (String) ret;
        if (!TextUtils.isEmpty(meetNum)) {
            //开启会议
            RdsContext.getMeetService().startMeeting(meetNum, this.meetEntity.isVideo(), new MeetingStartCallback(this));

        } else {
            // Resetting loadingFlag lets the guard in MeetingStartCallback pass on a later
            // attempt.
            this.activity.loadingFlag = false;
            NgnToastUtil.show("会议创建失败");
        }
    }
}
