/*
 * Carries the state of one call (session id, media type, invite event type and invite state) and
 * pushes it to observers through the observable base. The notify overload that takes event args
 * builds a fresh snapshot from the SIP invite event, so observers receive a separate object. The
 * state-only overload updates this instance and sends the instance itself.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.events.NgnInviteEventArgs;
import com.bravotro.common.core.events.NgnInviteEventTypes;
import com.bravotro.common.core.media.CallType;
import com.bravotro.common.core.sip.NgnInviteSession;
import com.bravotro.common.core.utils.NgnObservableObject;

/**
 * 呼叫事件
 *
 */
public class NgnCallEvent extends NgnObservableObject {

    /**
     * Both notify overloads set this before observers are told, so getInviteState reflects the
     * last state that was notified.
     */
    public NgnInviteSession.InviteState mInviteState;
    public long mCallId;
    public CallType mCallType;
    public NgnInviteEventTypes mEventTypes;

    public NgnCallEvent() {
    }

    public long getCallId() {
        return mCallId;
    }

    public CallType getCallType() {
        return mCallType;
    }

    public NgnInviteEventTypes getEventType() {
        return mEventTypes;
    }

    public NgnInviteSession.InviteState getInviteState() {
        return mInviteState;
    }

    /**
     * 通知呼叫事件改变
     *
     * @param args Sip呼叫事件
     * @param inviteState Sip呼叫状态
     */
    public void notifyEventChange(NgnInviteEventArgs args,NgnInviteSession.InviteState inviteState) {
        // A null event returns before anything changes: no snapshot is built, this object's state
        // is left alone and no observer is notified.
        if (args == null) {
            return;
        }
        NgnCallEvent ngnEventArgs = new NgnCallEvent(args,inviteState);
        this.mInviteState = inviteState;
        super.setChangedAndNotifyObservers(ngnEventArgs);
    }

    public NgnCallEvent(NgnInviteEventArgs args, NgnInviteSession.InviteState inviteState) {
        this.mCallId = args.getSessionId();
        this.mCallType = args.getMediaType();
        this.mEventTypes = args.getEventType();
        this.mInviteState = inviteState;
    }

    public void notifyEventChange(NgnInviteSession.InviteState inviteState) {
        this.mInviteState = inviteState;
        super.setChangedAndNotifyObservers(this);
    }
}
