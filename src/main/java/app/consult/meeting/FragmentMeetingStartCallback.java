/*
 * Handles the start result for a room created from the consultation room fragment. It uses the
 * fragment's startingMeeting flag so that only one follow-up startMeeting call is issued, and the
 * fragment's own startMeetingCallback receives that result.
 */
package app.consult.meeting;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnToastUtil;

public class FragmentMeetingStartCallback extends NgnCallbackFunc {
    public final FragmentRoomCreateCallback owner;
    public FragmentMeetingStartCallback(FragmentRoomCreateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        Boolean startStatus = (Boolean) ret;
        // Once the flag is set, later results are ignored, failures included.
        if(this.owner.fragment.startingMeeting) return;
        if(startStatus){
            this.owner.fragment.startingMeeting = true;
            //去加入会议室
            RdsContext.getMeetService().startMeeting(this.owner.meetEntity.getMeetnum(), this.owner.meetEntity.isVideo(), this.owner.fragment.startMeetingCallback);
        }else {
            this.owner.fragment.startingMeeting = false;
            NgnToastUtil.show("会议开启失败");
        }
    }
}
