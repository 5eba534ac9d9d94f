/*
 * Turns a similar-address search reply into one message for the activity. A nonzero code shows the
 * server message. Code zero with a non-empty list wraps each of the first one to three addresses
 * in 【】, joins them with 、 and passes the text to notifySimilarAddress. A null or empty list
 * produces no message and no toast.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.NewStandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ReportAddressBean;

import java.util.List;

public class AddressSearchSubscriber extends BaseSubscriber {

    public final NewStandardAddressActivity activity;

    /**
     * Uses the no-argument base constructor, so no context or show flag reaches BaseSubscriber.
     */
    public AddressSearchSubscriber(NewStandardAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else if (response.getData() != null && ((List) response.getData()).size() > 0) {
            // One result gives 【A】 with no separator.
            if (((List) response.getData()).size() == 1) {
                NewStandardAddressActivity.notifySimilarAddress(activity, new StringBuilder("【").append(((ReportAddressBean) ((List) response.getData()).get(0)).getAddress()).append("】")
                            .toString());
            } else if (((List) response.getData()).size() == 2) {
                NewStandardAddressActivity.notifySimilarAddress(activity,
                            new StringBuilder("【").append(((ReportAddressBean) ((List) response.getData()).get(0)).getAddress())
                                    .append("】、【").append(((ReportAddressBean) ((List) response.getData()).get(1)).getAddress())
                                    .append("】")
                                    .toString());
            } else {
                // Three or more results show only the first three plus a trailing "...", so
                // results A through E give 【A】、【B】、【C】... and the rest are dropped.
                NewStandardAddressActivity.notifySimilarAddress(activity,
                            new StringBuilder("【").append(((ReportAddressBean) ((List) response.getData()).get(0)).getAddress())
                                    .append("】、【").append(((ReportAddressBean) ((List) response.getData()).get(1)).getAddress())
                                    .append("】、【").append(((ReportAddressBean) ((List) response.getData()).get(2)).getAddress())
                                    .append("】...").toString());
            }
        }
    }
}
