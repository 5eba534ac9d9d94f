/*
 * Shows the user's point total from the reply in the home tab's score view; a non-zero code shows
 * nothing, not even a toast.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.IntegralPointBean;

/**
 * 积分信息订阅处理类
 */
public class IntegralPointSubscriber2 extends BaseSubscriber {
    public final MainHomeTabFragment fragment;

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {
            IntegralPointBean resultList =( IntegralPointBean)baseResp.getData();
            // The bean's point field goes straight into setText.
            fragment.scoreTextView.setText(resultList.point);
        }
    }

    public IntegralPointSubscriber2(MainHomeTabFragment fragment) {
        this.fragment = fragment;
    }
}
