/*
 * Subscriber whose handler only casts the reply to BaseResponse; neither the reply nor the
 * activity passed to the constructor is kept.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class MainCaseTabSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
    }

    public MainCaseTabSubscriber(MainCaseTabA activity) {
    }

}
