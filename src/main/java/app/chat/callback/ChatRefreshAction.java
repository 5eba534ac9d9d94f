/*
 * Clearing this holder's value calls openGallery on the chat activity captured at construction;
 * nothing is stored or reset here.
 */
package app.chat.callback;

import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;

import app.listener.ValueHolder;

public class ChatRefreshAction extends ValueHolder {
    public final ChatMessagingA chat;
    public ChatRefreshAction(ChatMessagingA chatActivity){
        chat = chatActivity;
    }
    @Override
    public void clearValue() {
        chat.openGallery();
    }
}
