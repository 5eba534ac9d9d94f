/*
 * Shows the user's points on the mine tab. On code 0 the returned bean's point value is written
 * into the fragment's detail text; any other code leaves the text as it was and shows no message.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MineNewTabFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.IntegralPointBean;

/**
 * 积分查询订阅者
 */
public class IntegralPointSubscriber extends BaseSubscriber {
    public final MineNewTabFragment fragment;

    public IntegralPointSubscriber(MineNewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse ret = (BaseResponse) t;
        if (ret.getCode() == 0) {
            IntegralPointBean point = (IntegralPointBean) ret.getData();
            fragment.detailText.setText(point.point);
        }
    }
}
