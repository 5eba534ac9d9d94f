package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TdtGeocodeAddress;

public class AddressGeocodeSubscriber extends BaseSubscriber {
    public final AssistTaskDetailFragment fragment;

    public AddressGeocodeSubscriber(AssistTaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse response = (BaseResponse) t;
        // Non-zero codes are ignored without a toast. In that case, or when the result is missing,
        // currentAddress keeps its previous value.
        if (response.getCode() == 0) {
            final TdtGeocodeAddress address = (TdtGeocodeAddress) response.getData();
            if (address != null && address.getResult() != null) {
                fragment.currentAddress = address.getResult().getFormatted_address();
            }
        }
    }
}
