/*
 * Handles a home tab response: when the code is 0, the response data is stored in the fragment's
 * preferences under the key "CityManagerToken", and any other code is ignored without a message.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * 城市管理者Token订阅者
 */
public class CityManagerTokenSubscriber extends BaseSubscriber {
    public final MainHomeTabFragment fragment;

    public CityManagerTokenSubscriber(MainHomeTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse ret = (BaseResponse) t;
        if (ret.getCode() == 0) {
            fragment.preferences.put("CityManagerToken", ret.getData());
        }
    }
}
