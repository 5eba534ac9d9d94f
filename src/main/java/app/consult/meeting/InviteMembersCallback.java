/*
 * Reacts to the result of inviting members into a consultation room by confirming success with a
 * toast and closing the number activity.
 */
package app.consult.meeting;

import app.util.AppUtils;

import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.ui.im.IMConsultationRoomNumberActivity;

public class InviteMembersCallback extends NgnCallbackFunc {

    public final IMConsultationRoomNumberActivity activity;
    public InviteMembersCallback(IMConsultationRoomNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        // A null or false status leaves the screen open with no message.
        Boolean status = (Boolean) ret;
        // The toast and finish happen only when the invite succeeded.
        if (Boolean.TRUE.equals(status)) {
            AppUtils.showToast("邀请成功！");
            this.activity.finish();
        }
    }
}
