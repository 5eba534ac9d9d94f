/*
 * The constructor ignores its activity argument and handleResponse only casts the response, so a
 * finished request has no effect here.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class MainTabSubscriber extends BaseSubscriber {


    public MainTabSubscriber(MainTabActivity mainTabActivity) {

    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
    }
}
