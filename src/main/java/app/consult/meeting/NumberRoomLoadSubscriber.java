/*
 * Collects the userId values from a successful list response and opens the room number activity's
 * contact picker with them; on error, the exception text is shown as a toast.
 */
package app.consult.meeting;

import app.util.AppUtils;
import com.talmerex.base.utils.StringUtil;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.im.IMConsultationRoomNumberActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NumberRoomLoadSubscriber extends BaseSubscriber {
    public final IMConsultationRoomNumberActivity activity;

    public NumberRoomLoadSubscriber(IMConsultationRoomNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object respose) {
        BaseResponse resp = (BaseResponse) respose;
        if (resp.getCode() == 0) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) resp.getData();
            if (list != null && list.size() > 0) {
                final ArrayList<String> strIds = new ArrayList<>();
                for (final Map<String, Object> item : list) {
                    // Each userId passes through String.valueOf before the hasText check, so a
                    // missing key is tested as the text "null", not as null.
                    if (StringUtil.hasText(String.valueOf(item.get("userId")))) {
                        strIds.add(String.valueOf(item.get("userId")));
                    }
                }
                // The picker opens only when at least one id survives; an empty data list or
                // all-blank ids leave the screen unchanged.
                if (strIds.size() > 0) {
                    this.activity.openContactPicker(strIds);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppUtils.showToast(e.toString());
    }
}
