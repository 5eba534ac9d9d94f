package com.bravotro.common.core.sip;

import com.bravotro.common.core.media.CallType;

/** A session opened by an INVITE: a call, a channel or a meeting. */
public abstract class NgnInviteSession extends NgnSipSession {

    /** Callers compare ordinals: 6 is CONNECTED, 8 is TERMINATED. Keep this order. */
    public enum InviteState {
        NONE, INCOMING, INPROGRESS, REMOTE_RINGING, EARLY_MEDIA, INCALL, CONNECTED, TERMINATING, TERMINATED,
        TERMINATEDCHANNEL, IMACTIVITYINCOMING, INCALL_NEWCALL
    }

    public InviteState mState = InviteState.NONE;
    public CallType mMediaType = CallType.None;

    public InviteState getState() {
        return mState;
    }

    public void setState(InviteState state) {
        mState = state;
        switch (state) {
            case INCOMING:
            case INPROGRESS:
            case REMOTE_RINGING:
            case EARLY_MEDIA:
                setConnectionState(ConnectionState.CONNECTING);
                break;
            case INCALL:
            case CONNECTED:
                setConnectionState(ConnectionState.CONNECTED);
                break;
            case TERMINATING:
                setConnectionState(ConnectionState.TERMINATING);
                break;
            case TERMINATED:
            case TERMINATEDCHANNEL:
                setConnectionState(ConnectionState.TERMINATED);
                break;
            default:
                break;
        }
    }

    public CallType getMediaType() {
        return mMediaType;
    }

    /** A session counts as active from its first step until it terminates. */
    public boolean isActive() {
        return mState != InviteState.NONE && mState != InviteState.TERMINATING
                && mState != InviteState.TERMINATED && mState != InviteState.TERMINATEDCHANNEL;
    }
}
