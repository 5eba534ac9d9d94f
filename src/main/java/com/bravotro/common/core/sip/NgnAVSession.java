/*
 * Wraps a tinyWRAP CallSession as an invite session, together with the call's flags, audio
 * settings and preview views. Each wrapper enters the static SESSIONS table in its constructor,
 * keyed by its CallSession id. It stays there until a releaseSession method removes it, which lets
 * the SIP service find it from stack events. Call-control methods pass straight to the
 * CallSession, and setState adds start-time tracking on top of the base state mapping.
 */
package com.bravotro.common.core.sip;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.bravotro.common.core.media.CallType;
import com.bravotro.common.core.media.NgnCameraProducer;
import com.bravotro.common.core.utils.NgnPredicate;

import org.doubango.tinyWRAP.CallSession;
import org.doubango.tinyWRAP.QoSVideo;
import org.doubango.tinyWRAP.SipStack;
import org.doubango.tinyWRAP.twrap_media_type_t;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An audio/video call on the SIP stack. All live sessions are kept by id until they end.
 * mSessionType: 0 a call, 1 a channel (push-to-talk) session.
 */
public class NgnAVSession extends NgnInviteSession {

    /**
     * Keyed by the CallSession id, which getId also returns, so lookups by either agree. The map
     * is read and changed both from the stack callback and from the main thread.
     */
    private static final Map<Long, NgnAVSession> SESSIONS = new ConcurrentHashMap<>();

    public final CallSession mSession;
    public Context mContext;
    public int mSessionType;
    public boolean mVideoDispatch;
    public boolean mVideoMonitor;
    public boolean mMeeting;
    public boolean mStartMeetBySelf;
    public boolean mAutoAnswer;
    public boolean mMicrophoneMute;
    public boolean mSpeakerOn;
    public boolean mSendingVideo = true;
    public boolean mAECEnabled = true;
    public long mStartTime;
    public int mRotation;
    public int mVolume;
    public View mProducerView;
    public View mConsumerView;

    protected NgnAVSession(SipStack stack, CallType mediaType, CallSession session) {
        // An incoming call wraps the stack's own CallSession. Every other factory passes null and
        // gets a new CallSession on the given stack.
        mSession = session != null ? session : new CallSession(stack);
        mMediaType = mediaType;
        // Registration happens in the constructor, so every factory result can already be found by
        // id.
        SESSIONS.put(getId(), this);
    }

    public static NgnAVSession createOutgoingSession(SipStack stack, CallType mediaType) {
        return new NgnAVSession(stack, mediaType, null);
    }

    public static NgnAVSession createVideoDispatchSession(SipStack stack, CallType mediaType) {
        NgnAVSession session = new NgnAVSession(stack, mediaType, null);
        session.mVideoDispatch = true;
        return session;
    }

    public static NgnAVSession createChannelSession(SipStack stack, CallType mediaType) {
        NgnAVSession session = new NgnAVSession(stack, mediaType, null);
        session.mSessionType = 1;
        return session;
    }

    /** Wraps a call that came in from the network. */
    public static NgnAVSession takeIncomingSession(SipStack stack, CallSession callSession, CallType mediaType, String remoteUri) {
        NgnAVSession session = new NgnAVSession(stack, mediaType, callSession);
        session.setRemotePartyUri(remoteUri);
        session.setState(InviteState.INCOMING);
        return session;
    }

    public static NgnAVSession getSession(long id) {
        return SESSIONS.get(id);
    }

    public static NgnAVSession getSession(CallSession callSession) {
        // A null CallSession yields null instead of a lookup.
        return callSession == null ? null : SESSIONS.get(callSession.getId());
    }

    public static int getSize(NgnPredicate<NgnAVSession> predicate) {
        int size = 0;
        for (NgnAVSession session : SESSIONS.values()) {
            if (predicate.apply(session)) {
                size++;
            }
        }
        return size;
    }

    /**
     * Returns some other session that is active and not on hold, or null. With several candidates,
     * the pick follows the map's iteration order, which is not defined.
     */
    public static NgnAVSession getFirstActiveCallAndNot(long id) {
        for (NgnAVSession session : SESSIONS.values()) {
            if (session.getId() != id && session.isActive() && !session.mSession.mHeld) {
                return session;
            }
        }
        return null;
    }

    /** Ends and forgets every session. */
    public static void releaseSession() {
        for (NgnAVSession session : SESSIONS.values()) {
            // Each session is hung up and marked TERMINATED before the table is emptied.
            session.mSession.hangup();
            session.setState(InviteState.TERMINATED);
        }
        SESSIONS.clear();
    }

    /** Forgets a session that has terminated. */
    public static void releaseSession(NgnAVSession session) {
        if (session != null) {
            // Removes the table entry only; it neither hangs up the call nor changes its state.
            SESSIONS.remove(session.getId());
        }
    }

    @Override
    public long getId() {
        return mSession.getId();
    }

    public boolean makeCall(String remoteUri) {
        setRemotePartyUri(remoteUri);
        // The remote URI and the INPROGRESS state are set before the stack is asked to place the
        // call.
        setState(InviteState.INPROGRESS);
        // Any video call type requests audio and video; every other type places an audio-only
        // call.
        twrap_media_type_t type = CallType.isVideoType(mMediaType)
                ? twrap_media_type_t.twrap_media_audiovideo : twrap_media_type_t.twrap_media_audio;
        return mSession.call(remoteUri, type);
    }

    public boolean acceptCall() {
        return mSession.accept();
    }

    public boolean rejectCall() {
        return mSession.reject();
    }

    public boolean hangUpCall() {
        return mSession.hangup();
    }

    public boolean holdCall() {
        return mSession.hold();
    }

    public boolean resumeCall() {
        return mSession.resume();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public int getmSessionType() {
        return mSessionType;
    }

    public boolean isVideoDispatch() {
        return mVideoDispatch;
    }

    public boolean isVideoMonitor() {
        return mVideoMonitor;
    }

    public boolean isMeeting() {
        return mMeeting;
    }

    public void setMeeting(boolean meeting) {
        mMeeting = meeting;
    }

    public void setStartMeetBySelf(boolean startMeetBySelf) {
        mStartMeetBySelf = startMeetBySelf;
    }

    public boolean isAutoAnswer() {
        return mAutoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        mAutoAnswer = autoAnswer;
    }

    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public void setState(InviteState state) {
        // The start time is taken at the first CONNECTED or INCALL only. A later entry, such as a
        // second INCALL event, keeps the first value.
        if ((state == InviteState.CONNECTED || state == InviteState.INCALL) && mStartTime == 0) {
            mStartTime = System.currentTimeMillis();
        }
        super.setState(state);
    }

    public boolean isMicrophoneMute() {
        return mMicrophoneMute;
    }

    public void setMicrophoneMute(boolean mute) {
        mMicrophoneMute = mute;
        // The flag and the CallSession mute are set together, so isMicrophoneMute reflects what
        // was requested.
        mSession.setMute(mute);
    }

    public boolean isSpeakerOn() {
        return mSpeakerOn;
    }

    public void setSpeakerphoneOn(boolean on) {
        mSpeakerOn = on;
        // The flag is kept even without a context. The device speaker changes only when both a
        // context and an AudioManager are available.
        if (mContext != null) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(on);
            }
        }
    }

    public void setSpeakOn(boolean on) {
        setSpeakerphoneOn(on);
    }

    public void setSpeakCurrentOn(boolean on) {
        setSpeakerphoneOn(on);
    }

    public void setAECEnabled(boolean enabled) {
        mAECEnabled = enabled;
    }

    public void setVolumeUp(int stream) {
        mVolume++;
    }

    public void setVolumeLow(int stream) {
        // mVolume counts steps and never drops below zero.
        if (mVolume > 0) {
            mVolume--;
        }
    }

    public boolean isSendingVideo() {
        return mSendingVideo;
    }

    public void setSendingVideo(boolean sending) {
        mSendingVideo = sending;
    }

    public int compensCamRotation(boolean preview) {
        // Camera rotation and switching go to the shared camera producer, not to this call.
        return NgnCameraProducer.getInstance().compensCamRotation(preview);
    }

    public void setRotation(int rotation, int type) {
        mRotation = rotation;
    }

    public void toggleCamera() {
        NgnCameraProducer.getInstance().toggleCamera();
    }

    public View startVideoProducerPreview() {
        // The view is created once and then reused. Without a context and with no earlier view,
        // this returns null.
        if (mProducerView == null && mContext != null) {
            mProducerView = new View(mContext);
        }
        return mProducerView;
    }

    public View startVideoConsumerPreview() {
        if (mConsumerView == null && mContext != null) {
            mConsumerView = new View(mContext);
        }
        return mConsumerView;
    }

    /** Video figures of the call: zero until it is connected. */
    public QoSVideo getQoSVideo() {
        boolean live = isConnected() && CallType.isVideoType(mMediaType);
        // Only the first figure varies: it is 1 for a connected video call and 0 otherwise. A new
        // object is built on each call.
        return new QoSVideo(live ? 1f : 0f, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }
}
