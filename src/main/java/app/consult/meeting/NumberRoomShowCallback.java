/*
 * Reacts to a Boolean result by calling setAllMute(activity, true) on success and doing nothing
 * otherwise; NumberRoomHideCallback does the same with false.
 */
package app.consult.meeting;

import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.ui.im.IMConsultationRoomNumberActivity;

public class NumberRoomShowCallback extends NgnCallbackFunc {

    public final IMConsultationRoomNumberActivity activity;

    public NumberRoomShowCallback(IMConsultationRoomNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        // The result is unboxed directly, so the service must deliver a non-null Boolean.
        Boolean startStatus = (Boolean) ret;
        if (startStatus) {
            IMConsultationRoomNumberActivity.setAllMute(this.activity, true);
        }
    }
}
