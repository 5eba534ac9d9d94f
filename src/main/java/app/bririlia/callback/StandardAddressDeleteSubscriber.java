/*
 * Handles the reply to deleting a standard address. A nonzero code shows the server message. Code
 * 0 shows a deletion success toast and calls NewStandardAddressActivity.postAddressEvent with a
 * null address.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.NewStandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TdtSearchAddress;

public class StandardAddressDeleteSubscriber extends BaseSubscriber {
    
    public final NewStandardAddressActivity activity;
    
    public StandardAddressDeleteSubscriber(NewStandardAddressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            AppUtils.showToast("删除成功");
            // The cast only picks the postAddressEvent overload that takes a TdtSearchAddress;
            // null is what a delete passes in place of an address.
            NewStandardAddressActivity.postAddressEvent(activity, (TdtSearchAddress) null);
        }
    }
}
