/*
 * Handles a geocoding reply for the sponsor screen. On a zero code with a non-null inner result,
 * it writes the formatted address into the activity's address field; a nonzero code or missing
 * data leaves that field as it was.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.AssistTaskSponsorActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TdtGeocodeAddress;

public class AssistTaskAddressSubscriber2 extends BaseSubscriber {
    public final AssistTaskSponsorActivity activity;
    public AssistTaskAddressSubscriber2(AssistTaskSponsorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            return;
        }

        TdtGeocodeAddress result = (TdtGeocodeAddress) response.getData();
        // Both the wrapper and its inner result are checked, so data without a result is ignored
        // as well.
        if (result == null || result.getResult() == null) {
            return;
        }

        activity.address = result.getResult().getFormatted_address();
    }
}
