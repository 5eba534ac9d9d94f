/*
 * Casts each response to BaseResponse and reads its code without acting on it; any other object
 * type throws ClassCastException.
 */
package app.chat.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;
import com.zenrira.bririlia.model.BaseResponse;

public class ResponseCodeSubscriber extends BaseSubscriber {
    public ResponseCodeSubscriber(ChatMessagingA chatActivity){

    }
    @Override
    public void handleResponse(Object o) {
        BaseResponse resp = (BaseResponse)o;
        resp.getCode();
    }
}
