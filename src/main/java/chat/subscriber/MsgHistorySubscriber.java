/*
 * Handles the chat history response. On success with a non-empty list, it reverses the messages,
 * has MsgDataManage merge them with the fragment's user list, and passes the result to the
 * fragment.
 */
package chat.subscriber;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.fragment.ChatMainMsgF;
import com.zenrira.bririlia.m_chat.tools.MsgDataManage;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Collections;
import java.util.List;

public class MsgHistorySubscriber extends BaseSubscriber {
        public final ChatMainMsgF fragment;

        public MsgHistorySubscriber(ChatMainMsgF fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleResponse(Object t) {
            BaseResponse response = (BaseResponse) t;
            // Non-zero codes are ignored without a message.
            if (response.getCode() == 0) {
                List msgList = (List) response.getData();
                if (msgList != null && msgList.size() > 0) {
                    // Reverses the response's own list in place; for example, [m3, m2, m1] becomes
                    // [m1, m2, m3].
                    Collections.reverse(msgList);
                    ChatMainMsgF.onUserListLoaded(this.fragment, MsgDataManage.getInstance().loadDataMsg(msgList, fragment.userList));
                }
            }
        }
    }
