/*
 * Overrides clearValue so that clearing this holder starts video recording from the stored chat
 * activity, passing 61 along with it.
 */
package app.chat.callback;

import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ChatPermissionAction extends ValueHolder {
    public final ChatMessagingA chat;
    public ChatPermissionAction(ChatMessagingA chatActivity){
        chat = chatActivity;
    }
    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(chat, 61);
    }
}
