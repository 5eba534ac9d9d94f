/*
 * Handles the start result for a room created by ConsultationRoomCreateCallback, using the build
 * activity's loadingFlag as a one-shot guard. The first success sets the flag, calls startMeeting
 * again with createMeetingCallback and closes the activity. A failure clears the flag and shows a
 * toast.
 */
package app.consult.meeting;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnToastUtil;

public class MeetingStartCallback extends NgnCallbackFunc {
    public final ConsultationRoomCreateCallback owner;
    public MeetingStartCallback(ConsultationRoomCreateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        Boolean startStatus = (Boolean) ret;
        if(this.owner.activity.loadingFlag) return;
        if(startStatus){
            this.owner.activity.loadingFlag = true;
            //去加入会议室
            RdsContext.getMeetService().startMeeting(this.owner.meetEntity.getMeetnum(), this.owner.meetEntity.isVideo(), this.owner.activity.createMeetingCallback);
            // Finish is called right after issuing the call, without waiting for
            // createMeetingCallback.
            this.owner.activity.finish();
        }else {
            this.owner.activity.loadingFlag = false;
            NgnToastUtil.show("会议开启失败");
        }
    }
}
