/*
 * Fills the video meeting screen's name and status text from fetched meeting info; the status
 * reads as the member count followed by an in-meeting suffix.
 */
package app.consult.meeting;

import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.ui.im.VideoMeetActivity;

public class VideoMeetInfoCallback extends NgnCallbackFunc {
    public final VideoMeetActivity activity;
    public VideoMeetInfoCallback(VideoMeetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        NgnMeetEntity event = (NgnMeetEntity) ret;
        this.activity.nameText.setText(event.getMeetname());
        // Without a member list, the status text keeps its previous value.
        if (event.getMembers() != null) {
            this.activity.statusText.setText(event.getMembers().size() + "人正在会议中");
        }
    }
}
