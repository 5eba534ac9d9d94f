/*
 * Updates the conference detail screen's join button from fetched meeting status; only status 1
 * changes its label, and any other value leaves it untouched.
 */
package app.consult.meeting;

import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.ui.im.IMVideoConferenceDetailActivity;

public class MeetStatusCallback extends NgnCallbackFunc {
    public final IMVideoConferenceDetailActivity activity;
    public MeetStatusCallback(IMVideoConferenceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        NgnMeetEntity event = (NgnMeetEntity) ret;
        // Any exception from reading the status or setting the text, such as one from a null
        // entity, is swallowed.
        try {
            if (event.getStatus() == 1) {
                this.activity.btnJoin.setText("加入会议");
            }
        } catch (Exception ignored) {
        }

    }
}
