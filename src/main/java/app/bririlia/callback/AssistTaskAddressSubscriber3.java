/*
 * Handles a geocoding response. When the code is 0 and a result is present, it stores the
 * formatted address in the activity's address field; any other case returns quietly and keeps the
 * earlier address.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.AssistTaskSponsorFromA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TdtGeocodeAddress;

public class AssistTaskAddressSubscriber3 extends BaseSubscriber {
    public final AssistTaskSponsorFromA activity;

    public AssistTaskAddressSubscriber3(AssistTaskSponsorFromA activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        boolean hasError = response.getCode() != 0;
        if (hasError) {
            return;
        }
        TdtGeocodeAddress tdtGeocodeAddress = (TdtGeocodeAddress) response.getData();
        if (tdtGeocodeAddress == null || tdtGeocodeAddress.getResult() == null) {
            return;
        }
        // This overwrites any earlier value, so a null formatted address in the result leaves the
        // field null.
        activity.address = tdtGeocodeAddress.getResult().getFormatted_address();
    }
}
