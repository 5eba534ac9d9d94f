/*
 * Fills the video meet activity's header from fetched meeting info: the title gets the meeting
 * name, and the status line gets a live member count.
 */
package app.consult.meeting;

import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.ui.im.IMVideoMeetActivity;

public class ConsultationMeetInfoCallback extends NgnCallbackFunc {
    public final IMVideoMeetActivity activity;
    public ConsultationMeetInfoCallback(IMVideoMeetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        NgnMeetEntity event = (NgnMeetEntity) ret;
        this.activity.titleTextView.setText(event.getMeetname());
        // A null member list leaves the status text unchanged; three members show as "3" followed
        // by the in-meeting suffix.
        if (event.getMembers() != null) {
            this.activity.tvStatus.setText(event.getMembers().size() + "人正在会议中");
        }
    }
}
