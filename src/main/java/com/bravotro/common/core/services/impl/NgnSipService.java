/*
 * Builds and runs the SIP stack from the configuration service's identity and proxy entries, and
 * tracks whether registration succeeded. register creates a stack when none exists or the last one
 * has stopped, sets its proxy and starts it. The outcome goes to mRegistrationState and to the
 * connection observable. The shared mCallback routes each invite event into handleInviteEvent.
 * That method turns the event into an invite intent, then on the main thread updates the session
 * state and hands the intent to the call service.
 */
package com.bravotro.common.core.services.impl;

import android.content.Context;
import android.content.Intent;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.events.NgnEventArgs;
import com.bravotro.common.core.events.NgnInviteEventArgs;
import com.bravotro.common.core.events.NgnInviteEventTypes;
import com.bravotro.common.core.events.NgnRegistrationEventTypes;
import com.bravotro.common.core.media.CallType;
import com.bravotro.common.core.model.NgnConnectionEvent;
import com.bravotro.common.core.services.INgnConfigurationService;
import com.bravotro.common.core.services.INgnSipService;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.sip.NgnInviteSession;
import com.bravotro.common.core.sip.NgnSipSession;
import com.bravotro.common.core.sip.NgnSipStack;
import com.bravotro.common.core.utils.NgnConfigurationEntry;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;

import org.doubango.tinyWRAP.InviteEvent;
import org.doubango.tinyWRAP.SipCallback;
import org.doubango.tinyWRAP.twrap_media_type_t;

/**
 * Owns the SIP stack and its registration. Invite events of the stack become NgnInviteEventArgs,
 * update the session state and go to the call service on the main thread.
 */
public class NgnSipService extends NgnBaseService implements INgnSipService {
    /**
     * This stays null until the first register that passes the identity check. It is replaced
     * whenever the previous stack is STOPPED.
     */
    public NgnSipStack mSipStack;
    public NgnConnectionEvent mConnectionEvent = new NgnConnectionEvent();
    public NgnSipSession.ConnectionState mRegistrationState = NgnSipSession.ConnectionState.NONE;

    /**
     * One callback serves every stack this service builds, so a rebuilt stack reports into the
     * same handler. It returns 0 for each event.
     */
    public final SipCallback mCallback = new SipCallback() {
        @Override
        public int OnInviteEvent(InviteEvent e) {
            handleInviteEvent(e);
            return 0;
        }
    };

    @Override
    public boolean stop() {
        stopStack();
        return true;
    }

    @Override
    public NgnSipStack getSipStack() {
        return mSipStack;
    }

    @Override
    public NgnConnectionEvent observableConnection() {
        return mConnectionEvent;
    }

    @Override
    public boolean isRegistered() {
        return mRegistrationState == NgnSipSession.ConnectionState.CONNECTED;
    }

    @Override
    public NgnSipSession.ConnectionState getRegistrationState() {
        return mRegistrationState;
    }

    /** Builds the stack from the configured identity and proxy, then registers. */
    @Override
    public boolean register(Context context) {
        INgnConfigurationService config = RdsContext.getConfigurationService();
        String realm = config.getString(NgnConfigurationEntry.NETWORK_REALM, "");
        String impi = config.getString(NgnConfigurationEntry.IDENTITY_IMPI, "");
        String impu = config.getString(NgnConfigurationEntry.IDENTITY_IMPU, "");
        // Both the private identity and the realm are required; the public identity may be empty.
        // On failure the existing stack is left untouched.
        if (NgnStringUtils.isNullOrEmpty(impi) || NgnStringUtils.isNullOrEmpty(realm)) {
            mConnectionEvent.setSipStatus(NgnRegistrationEventTypes.REGISTRATION_NOK);
            return false;
        }
        // A stack that failed to start or was stopped ends in STOPPED, so the next register builds
        // a fresh one. Any other stack is reused.
        if (mSipStack == null || mSipStack.getState() == NgnSipStack.STACK_STATE.STOPPED) {
            mSipStack = new NgnSipStack(mCallback, "sip:" + realm, impi, impu);
        }
        // With no proxy entries, the realm itself becomes the proxy host on port 5060. IPv4 is
        // used unless an IP version is configured.
        mSipStack.setProxyCSCF(config.getString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, realm),
                config.getInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, 5060),
                config.getString(NgnConfigurationEntry.NETWORK_TRANSPORT, NgnConfigurationEntry.DEFAULT_NETWORK_TRANSPORT),
                config.getString(NgnConfigurationEntry.NETWORK_IP_VERSION, "ipv4"));
        mRegistrationState = NgnSipSession.ConnectionState.CONNECTING;
        // An already started stack is not started again, and registration is then reported OK at
        // once. A failed start leaves the state TERMINATED and reports REGISTRATION_NOK.
        if (mSipStack.getState() != NgnSipStack.STACK_STATE.STARTED && !mSipStack.start()) {
            mRegistrationState = NgnSipSession.ConnectionState.TERMINATED;
            mConnectionEvent.setSipStatus(NgnRegistrationEventTypes.REGISTRATION_NOK);
            return false;
        }
        mRegistrationState = NgnSipSession.ConnectionState.CONNECTED;
        mConnectionEvent.setSipStatus(NgnRegistrationEventTypes.REGISTRATION_OK);
        return true;
    }

    @Override
    public boolean unRegister() {
        // Only a CONNECTED registration can be undone. Any other state returns false without
        // touching the stack.
        if (!isRegistered()) {
            return false;
        }
        stopStack();
        mRegistrationState = NgnSipSession.ConnectionState.TERMINATED;
        mConnectionEvent.setSipStatus(NgnRegistrationEventTypes.UNREGISTRATION_OK);
        return true;
    }

    @Override
    public boolean stopStack() {
        if (mSipStack == null) {
            return false;
        }
        // The state becomes TERMINATED whether or not stop succeeds. The return value carries only
        // the stack's own result.
        boolean ok = mSipStack.stop();
        mRegistrationState = NgnSipSession.ConnectionState.TERMINATED;
        return ok;
    }

    @Override
    public void checkAndReconnectSip() {
        // Re-registers only when the state is not CONNECTED and an application object is present.
        // A failed register is not reported to the caller.
        if (!isRegistered() && RdsContext.getApplication() != null) {
            register(RdsContext.getContext());
        }
    }

    public void handleInviteEvent(InviteEvent e) {
        // Looks up the wrapper kept for the event's call. For an incoming call, this is replaced
        // by a new wrapper that registers itself.
        NgnAVSession session = NgnAVSession.getSession(e.getSession());
        final NgnInviteEventTypes type;
        final NgnInviteSession.InviteState state;
        // Codes 100, 180 and 183 are SIP provisional responses, mapped to progress, remote ringing
        // and early media. Any code not listed returns without raising an event.
        switch (e.getCode()) {
            case InviteEvent.CODE_INCOMING:
                CallType media = e.getSession().mMediaType == twrap_media_type_t.twrap_media_audio ? CallType.Audio : CallType.AudioVideo;
                session = NgnAVSession.takeIncomingSession(mSipStack, e.getSession(), media, e.getSession().mRemoteUri);
                type = NgnInviteEventTypes.INCOMING;
                state = NgnInviteSession.InviteState.INCOMING;
                break;
            case 100:
                type = NgnInviteEventTypes.INPROGRESS;
                state = NgnInviteSession.InviteState.INPROGRESS;
                break;
            case 180:
                type = NgnInviteEventTypes.RINGING;
                state = NgnInviteSession.InviteState.REMOTE_RINGING;
                break;
            case 183:
                type = NgnInviteEventTypes.EARLY_MEDIA;
                state = NgnInviteSession.InviteState.EARLY_MEDIA;
                break;
            case InviteEvent.CODE_CONNECTED:
                type = NgnInviteEventTypes.CONNECTED;
                state = NgnInviteSession.InviteState.INCALL;
                break;
            case InviteEvent.CODE_TERMINATING:
                type = NgnInviteEventTypes.TERMWAIT;
                state = NgnInviteSession.InviteState.TERMINATING;
                break;
            case InviteEvent.CODE_TERMINATED:
                type = NgnInviteEventTypes.TERMINATED;
                state = NgnInviteSession.InviteState.TERMINATED;
                break;
            default:
                return;
        }
        // An event for a call with no wrapper, such as one already released after TERMINATED,
        // produces no broadcast.
        if (session == null) {
            return;
        }
        final NgnAVSession avSession = session;
        final NgnInviteEventArgs args = new NgnInviteEventArgs(avSession.getId(), type, avSession.getMediaType(), e.getPhrase());
        NgnThreadTask.executeOnMainThread(() -> {
            avSession.setState(state);
            Intent intent = new Intent(NgnInviteEventArgs.class.getName());
            intent.putExtra(NgnEventArgs.EXTRA_EMBEDDED, args);
            RdsContext.getCallService().broadcastInviteEvent(intent);
            // The wrapper leaves the session table only after the TERMINATED broadcast call
            // returns. From then on, lookups by its id find nothing.
            if (state == NgnInviteSession.InviteState.TERMINATED) {
                NgnAVSession.releaseSession(avSession);
            }
        });
    }
}
