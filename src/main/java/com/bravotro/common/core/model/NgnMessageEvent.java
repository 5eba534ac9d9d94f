/*
 * Carries a chat message together with the kind of action that happened to it, and notifies
 * observers. notifyEventChange builds a new event from its arguments and passes it to the
 * observers of the instance it is called on, leaving that instance's own fields unchanged.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnObservableObject;

public class NgnMessageEvent extends NgnObservableObject {

    public enum MessageEvent{
        updateMessageReadState,
        SaveMessage,
        DispatchVideo,
        DispatchCall,
        ModifyGroupName,
        ChangeGroupMember,
        SelectUserEntity,
        DeleteGroup,
    }
    public NgnChatMessage mMessage;

    public MessageEvent mMessageEvent;

    public MessageEvent getEvent() {
        return mMessageEvent;
    }


    public NgnChatMessage getMessage() {
        return mMessage;
    }


    /**
     * Neither argument is checked, so observers can receive a null message or a null event type.
     */
    public void notifyEventChange(NgnChatMessage mRecvMessage, MessageEvent event) {
        NgnMessageEvent evt = new NgnMessageEvent();
        evt.setMessage(mRecvMessage);
        evt.setEvent(event);
        // 通知。
        super.setChangedAndNotifyObservers(evt);
    }

    public void setEvent(MessageEvent event) {
        this.mMessageEvent = event;
    }

    public void setMessage(NgnChatMessage message) {
        this.mMessage = message;
    }

}
