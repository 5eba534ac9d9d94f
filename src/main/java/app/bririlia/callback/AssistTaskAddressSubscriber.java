/*
 * Handles a geocoding response for the assist-task form by copying the formatted address of its
 * result into the activity's address field.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.AssistTaskFormActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TdtGeocodeAddress;

public class AssistTaskAddressSubscriber extends BaseSubscriber{

    /**
     * Form screen whose address field receives the result; set once in the constructor.
     */
    public final AssistTaskFormActivity activity;

    public AssistTaskAddressSubscriber(AssistTaskFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        // The cast checks only the raw BaseResponse type, so data of another type would fail with
        // ClassCastException at the getData() assignment below.
        BaseResponse<TdtGeocodeAddress> response = (BaseResponse<TdtGeocodeAddress>) o;
        // Only a zero code with a non-null result updates address. Failures keep the
        // previous value and show nothing.
        if (response.getCode() == 0) {
            TdtGeocodeAddress geocodeAddress = response.getData();
            if (geocodeAddress != null && geocodeAddress.getResult() != null) {
                activity.address = geocodeAddress.getResult().getFormatted_address();
            }
        }
    }

}
