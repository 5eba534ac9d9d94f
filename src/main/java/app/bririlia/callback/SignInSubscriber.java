/*
 * Passes a geocode result to the sign-in activity for display. On any error it calls
 * refreshAddress instead and skips super.onError.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.SignInActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.TdtGeocodeAddress;

public class SignInSubscriber extends BaseSubscriber {
    public final SignInActivity activity;

    public SignInSubscriber(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        TdtGeocodeAddress tdtResult = (TdtGeocodeAddress) data;
        activity.showGeocodeResult(tdtResult);
    }

    @Override
    public void onError(Throwable e) {
        activity.refreshAddress();
    }
}
