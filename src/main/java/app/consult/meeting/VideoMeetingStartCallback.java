/*
 * Handles the start result for a room made by VideoRoomCreateCallback, using the detail activity's
 * hasMeetingStarted flag as a guard. The first success sets the flag, calls startMeeting again
 * with the activity's startMeetingCallback and closes the activity. A failure clears the flag
 * without any message.
 */
package app.consult.meeting;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.utils.NgnCallbackFunc;

public class VideoMeetingStartCallback extends NgnCallbackFunc {
    public final VideoRoomCreateCallback owner;
    public VideoMeetingStartCallback(VideoRoomCreateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        Boolean startStatus = (Boolean) ret;
        if(this.owner.activity.hasMeetingStarted) return;
        if(startStatus){
            this.owner.activity.hasMeetingStarted = true;
            //去加入会议室
            RdsContext.getMeetService().startMeeting(this.owner.meetEntity.getMeetnum(), this.owner.meetEntity.isVideo(), this.owner.activity.startMeetingCallback);
            this.owner.activity.finish();
        }else {
            this.owner.activity.hasMeetingStarted = false;
        }
    }
}
