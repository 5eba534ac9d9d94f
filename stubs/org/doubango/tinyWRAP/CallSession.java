package org.doubango.tinyWRAP;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
/**
 * One call. With no network peer, the far end is played here: an outgoing call gets 100 Trying,
 * 180 Ringing and then is answered; hanging up ends it. Each step is reported to the stack's
 * SipCallback, STEP_MS apart.
 */
public class CallSession {
    public static long STEP_MS = 20;
    private static final AtomicLong sIds = new AtomicLong(1);

    private final SipStack mStack;
    private final long mId = sIds.getAndIncrement();
    private volatile boolean mTerminated;
    private volatile boolean mConnected;
    public twrap_media_type_t mMediaType = twrap_media_type_t.twrap_media_audio;
    public String mRemoteUri;
    public boolean mHeld;
    public boolean mMuted;

    public CallSession(SipStack stack) {
        mStack = stack;
    }

    public long getId() { return mId; }

    public boolean isConnected() { return mConnected && !mTerminated; }

    private void report(int code, String phrase, long delaySteps) {
        SipStack.NETWORK.schedule(() -> {
            if (mTerminated && code < InviteEvent.CODE_TERMINATING) {
                return;
            }
            if (code == InviteEvent.CODE_CONNECTED) {
                mConnected = true;
            }
            if (mStack.mCallback != null) {
                mStack.mCallback.OnInviteEvent(new InviteEvent(this, code, phrase));
            }
        }, delaySteps * STEP_MS, TimeUnit.MILLISECONDS);
    }

    public boolean call(String remoteUri, twrap_media_type_t mediaType) {
        if (!mStack.mStarted || remoteUri == null) {
            return false;
        }
        mRemoteUri = remoteUri;
        mMediaType = mediaType;
        report(100, "Trying", 1);
        report(180, "Ringing", 2);
        report(InviteEvent.CODE_CONNECTED, "OK", 3);
        return true;
    }

    /** Plays a call coming in from remoteUri. */
    public void receive(String remoteUri, twrap_media_type_t mediaType) {
        mRemoteUri = remoteUri;
        mMediaType = mediaType;
        report(InviteEvent.CODE_INCOMING, "INVITE", 0);
    }

    public boolean accept() {
        if (mTerminated) {
            return false;
        }
        report(InviteEvent.CODE_CONNECTED, "OK", 1);
        return true;
    }

    public boolean hangup() {
        if (mTerminated) {
            return false;
        }
        mTerminated = true;
        report(InviteEvent.CODE_TERMINATING, "Terminating", 0);
        report(InviteEvent.CODE_TERMINATED, "Terminated", 1);
        return true;
    }

    public boolean reject() {
        return hangup();
    }

    public boolean hold() {
        mHeld = true;
        return true;
    }

    public boolean resume() {
        mHeld = false;
        return true;
    }

    public boolean setMute(boolean mute) {
        mMuted = mute;
        return true;
    }
}
