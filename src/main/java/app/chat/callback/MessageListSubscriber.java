/*
 * On a zero response code, passes the response data as a raw List to the chat activity's history
 * loader; any other code is ignored without feedback.
 */
package app.chat.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class MessageListSubscriber extends BaseSubscriber {
    public final ChatMessagingA chat;
    public MessageListSubscriber(ChatMessagingA chatActivity){
        chat = chatActivity;
    }
    @Override
    public void handleResponse(Object o) {
        BaseResponse resp = (BaseResponse)o;
        boolean error = resp.getCode()!=0;
        if (!error){
            ChatMessagingA.callLoadHistory(chat, (List) resp.getData());
        }
    }
}
