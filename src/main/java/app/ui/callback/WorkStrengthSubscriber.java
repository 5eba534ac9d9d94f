package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HomeNewTabFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Today's work strength on the home tab: on code 0 the returned text is shown in the statistics
 * entry.
 */
public class WorkStrengthSubscriber extends BaseSubscriber<BaseResponse<String>> {
    public final HomeNewTabFragment fragment;

    public WorkStrengthSubscriber(HomeNewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<String> response) {
        if (response.getCode() == 0 && response.getData() != null) {
            fragment.tvStatistics.setText(response.getData());
        }
    }
}
