/*
 * Multi-type delegate for the chat list that turns each message into a view type from its content
 * type and from whether the current user sent it.
 */
package app.ui.chat;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnChatMessage;
import com.zenrira.bririlia.adapter.im.ChatAdapter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

public class ChatMessageTypeResolver extends MultiTypeDelegate {

    public ChatMessageTypeResolver(ChatAdapter chatAdapter) {
    }


    @Override
    public int getItemType(Object object) {
        NgnChatMessage item = (NgnChatMessage) object;
        // The current user's id is looked up again on every call.
        String currentId = RdsContext.getCurrentUser().getId();
        // equals is called on the sender, so every message needs a non-null sender.
        boolean isSendFromSelf = item.getSender().equals(currentId);
        int msgType;
        // view type is chosen by content type and by whether the current user sent the message
        switch (item.getContent_type()) {
            // Own messages get the odd code of each pair and other users' messages the even one;
            // example: content type 3 gives 5 from self and 6 from another user.
            case 1:
                msgType = isSendFromSelf ?
                        3 :
                        4;
                break;
            case 2:
                msgType = isSendFromSelf ?
                        9 :
                        10;
                break;
            case 3:
                msgType = isSendFromSelf ?
                        5 :
                        6;
                break;
            case 4:
                msgType = isSendFromSelf ?
                        7 :
                        8;
                break;
            // Any other content type falls back to 1 or 2.
            default:
                msgType = isSendFromSelf ?
                        1 :
                        2;
                break;
        }
        return msgType;
    }
}
