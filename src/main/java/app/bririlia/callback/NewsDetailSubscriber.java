/*
 * Subscriber for a news detail request. Its handler only casts the reply to BaseResponse, and its
 * constructor calls the default BaseSubscriber constructor.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.NewsDetailWebPageActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class NewsDetailSubscriber extends BaseSubscriber {

    public NewsDetailSubscriber(NewsDetailWebPageActivity newsDetailWebPageActivity) {
        super();
    }

    @Override
    public void handleResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
    }
}
