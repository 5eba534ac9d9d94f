/*
 * Handles the chat user list response by merging it into the fragment's user list, and starts
 * loading chat messages once the request completes.
 */
package chat.subscriber;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.fragment.ChatMainMsgF;
import com.zenrira.bririlia.m_chat.tools.MsgDataManage;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class MsgUsersSubscriber extends BaseSubscriber {
        public final ChatMainMsgF fragment;

        public MsgUsersSubscriber(ChatMainMsgF fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleResponse(Object t) {
            BaseResponse response = (BaseResponse) t;
            if (response.getCode() == 0) {
                // Non-zero codes are ignored.
                ChatMainMsgF.onUserListLoaded(this.fragment, MsgDataManage.getInstance().loadDataMsgUsers((List) response.getData(), fragment.userList));
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Runs after the base completion handling, so message history is requested only after
            // the user request has finished, whatever its code.
            ChatMainMsgF.loadChatMessages(this.fragment);
        }
    }
