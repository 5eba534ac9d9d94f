/*
 * Shows the returned point value in pointsText when the response has code 0 and a body. A failed
 * or empty response is ignored with no toast, and the old text stays.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainWorkbenchFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.IntegralPointBean;

/**
 * The user's points on the workbench: on code 0 the returned point value is shown.
 */
public class IntegralPointSubscriber3 extends BaseSubscriber {
    public final MainWorkbenchFragment fragment;

    public IntegralPointSubscriber3(MainWorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        if (baseResp.getCode() == 0 && baseResp.getData() != null) {
            fragment.pointsText.setText(((IntegralPointBean) baseResp.getData()).point);
        }
    }
}
