/*
 * Reacts to a Boolean result by calling setAllMute(activity, false) on success and doing nothing
 * on failure; NumberRoomShowCallback is the counterpart that passes true.
 */
package app.consult.meeting;

import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.ui.im.IMConsultationRoomNumberActivity;

public class NumberRoomHideCallback extends NgnCallbackFunc {

    public final IMConsultationRoomNumberActivity activity;

    public NumberRoomHideCallback(IMConsultationRoomNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        // The result is unboxed directly, so the service must deliver a non-null Boolean.
        Boolean startStatus = (Boolean) ret;
        if (startStatus) {
            IMConsultationRoomNumberActivity.setAllMute(this.activity, false);
        }
    }
}
