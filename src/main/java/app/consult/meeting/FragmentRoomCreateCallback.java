/*
 * Receives the meeting number from creating a room in the consultation room fragment. A non-empty
 * number starts the meeting with the entity's video setting and passes the result to a
 * FragmentMeetingStartCallback, which reads fragment and meetEntity back from this object.
 */
package app.consult.meeting;

import android.text.TextUtils;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.zenrira.bririlia.ui.im.IMConsultationRoomFragment;

public class FragmentRoomCreateCallback extends NgnCallbackFunc {
    public final IMConsultationRoomFragment fragment;
    public final NgnMeetEntity meetEntity;
    public FragmentRoomCreateCallback(IMConsultationRoomFragment fragment, NgnMeetEntity meetEntity) {
        this.fragment = fragment;
        this.meetEntity = meetEntity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        String meetNum = (String) ret;
        if (!TextUtils.isEmpty(meetNum)) {
            //开启会议
            RdsContext.getMeetService().startMeeting(meetNum, this.meetEntity.isVideo(), new FragmentMeetingStartCallback(this));
        } else {
            // Clearing startingMeeting on failure lets the fragment try again.
            this.fragment.startingMeeting = false;
            NgnToastUtil.show("会议创建失败");
        }
    }
}
