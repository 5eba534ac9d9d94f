/*
 * Runs the app's SIP audio and video calls: outgoing calls, the SOS call, accepting and hanging
 * up, and reacting to invite events. `start()` must run first, because it sets the logger, the
 * call-event observable and the channel service that most other members use. Invite intents come
 * into `broadcastInviteEvent`, which passes each event to the registered listeners and then to the
 * built-in `mInviteEventListener`. That listener updates `mCurrentCallId`, ringtones,
 * echo-cancellation defaults and speaker routing, and it publishes `InviteState` changes through
 * `mCallEvent`. Every call-UI screen is opened through the same `ACTION_SIP_CALL_UI` intent, built
 * by the two `startCallReminder` overloads.
 */
package com.bravotro.common.core.services.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.events.NgnEventArgs;
import com.bravotro.common.core.events.NgnInviteEventArgs;
import com.bravotro.common.core.integration.IMSmanager;
import com.bravotro.common.core.integration.interf.InviteEventListener;
import com.bravotro.common.core.media.CallType;
import com.bravotro.common.core.media.HeadsetPlugReceiver;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.model.NgnCallEventArgs;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.services.INgnCallService;
import com.bravotro.common.core.services.INgnChannelService;
import com.bravotro.common.core.services.INgnPrinterService;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.sip.NgnInviteSession;
import com.bravotro.common.core.sip.NgnSipSession;
import com.bravotro.common.core.utils.NgnConfigurationEntry;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnNetUtils;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.bravotro.common.core.utils.NgnUriUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bravotro.common.core.sip.NgnSipStack;

import org.doubango.tinyWRAP.tinyWRAPJNI;

public class NgnCallService implements INgnCallService {

    /**
     * Intent extra keys that the meeting overload of `startCallReminder` uses for the meeting
     * entity and the video flag.
     */
    public final static String MEET_KEY_BEAN = "meetBean";
    public final static String MEET_KEY_TYPE = "meetType";

    /**
     * Assigned in `start()` and null before it; the invite listener logs through this field, so it
     * needs `start()` to have run.
     */
    public INgnPrinterService logger;

    /**
     * Observable for call-state changes; every `InviteState` change made here is published through
     * it. It is null until `start()`.
     */
    public NgnCallEvent mCallEvent;

    /**
     * Starts at -1 and changes only through `setNewCallId`; `getNewAvSession` looks the session up
     * by this id.
     */
    public long mNewCallId = -1;

    /**
     * Id of the session treated as the current call. It is written by `makeCall`,
     * `makeDirectCall`, `acceptCall`, `setCurrentCallId`, and by the incoming and ringing
     * handlers; `getCurrentAvSession` resolves it.
     */
    public long mCurrentCallId;

    /**
     * Used to hang up the channel before a new call and to tell channel sessions apart from
     * ordinary calls.
     */
    public INgnChannelService mChannelService;

    public NgnCallService() {
    }

    /**
     * External invite listeners; `addInviteListener` keeps them free of duplicates, and each one
     * runs before the built-in listener for every event.
     */
    public final List<InviteEventListener> mInviteListener = new ArrayList<>();
    /**
     * Set by `makeSoS` and read by the delayed SOS task, so a cancel that arrives during the
     * one-second delay stops the call.
     */
    public boolean isSosCancel = false;

    /**
     * Monitor returned by `getCallLock`; `onConnected` notifies it when an audio-video call
     * connects.
     */
    public final Object mVideoLock = new Object();

    @Override
    public boolean start() {
        logger = RdsContext.logger();
        mCallEvent = new NgnCallEvent();
        mChannelService = RdsContext.getChannelService();
        return true;
    }

    @Override
    public boolean stop() {
        // Returns true without releasing anything that `start()` set up.
        return true;
    }


    /**
     * Places an outgoing call; when sos is set the SOS extension header is added.
     */
    private NgnResult makeCall(CallType callType, String chatId, boolean sos) {
        // The checks run in order and the first failure returns an error result with a tip. The
        // order is: network, calling oneself, an existing call, empty number, SIP stack, then URI
        // validity.
        if (!NgnNetUtils.isNetworkAvailable(RdsContext.getContext())) {
            return NgnResult.makeErrorAndTip("\u7f51\u7edc\u65e0\u8fde\u63a5");
        }
        if (NgnStringUtils.equals(chatId, RdsContext.getCurrentUser().getPhorex())) {
            return NgnResult.makeErrorAndTip("\u4e0d\u652f\u6301\u547c\u53eb\u81ea\u5df1");
        }
        // Each flag is 1 if the session exists. If a call session exists and no channel session
        // does, the difference is 1 and the new call is refused. If both exist, it is 0, so the
        // stale session is released and dialing goes on.
        if (isCalling(false)) {
            NgnAVSession callsSession = RdsContext.getCallService().getCurrentAvSession();
            NgnAVSession channelsSession = RdsContext.getChannelService().getChannelAvSession();
            int cSession = callsSession == null ? 0 : 1;
            int dSession = channelsSession == null ? 0 : 1;
            RdsContext.logger().error("callsSession=" + cSession + ",channelsSession=" + dSession);
            if (cSession - dSession > 0) {
                return NgnResult.makeErrorAndTip("\u6b63\u5728\u901a\u8bdd\u4e2d,\u4e0d\u80fd\u53d1\u8d77\u901a\u8bdd");
            }
            NgnAVSession.releaseSession();
        }
        if (NgnStringUtils.equals(RdsContext.getCurrentUser().getPhorex(), chatId)) {
            return NgnResult.makeErrorAndTip("\u65e0\u6cd5\u5bf9\u81ea\u5df1\u53d1\u8d77\u901a\u8bdd");
        }
        if (NgnStringUtils.isNullOrEmpty(chatId)) {
            return NgnResult.makeErrorAndTip("\u7535\u8bdd\u53f7\u7801\u4e0d\u6b63\u786e");
        }
        NgnSipStack sipStack = RdsContext.getSipService().getSipStack();
        if (sipStack == null) {
            return NgnResult.makeErrorAndTip("sip\u5f02\u5e38");
        }
        // Headers are set on the shared stack, so the SOS header has to be removed for normal
        // calls; otherwise it would carry over from an earlier SOS call.
        sipStack.addHeader("User-Agent", "RdsApp");
        if (sos) {
            sipStack.addHeader("X-RDS-EXTEND", "sos");
        } else {
            sipStack.removeHeader("X-RDS-EXTEND");
        }
        // Any channel is hung up before the new session is created, so both never dial at once.
        mChannelService.hangUpChannel();
        String validSipUri = NgnUriUtils.makeValidSipUri(chatId);
        if (validSipUri == null) {
            return NgnResult.makeErrorAndTip("\u7535\u8bdd\u53f7\u7801\u4e0d\u6b63\u786e");
        }
        String remoteUri = obtainTelUri(validSipUri);
        final NgnAVSession avSession;
        // Numbers with the `*1*` prefix get a video dispatch session instead of a plain outgoing
        // one.
        if (chatId.startsWith("*1*")) {
            avSession = NgnAVSession.createVideoDispatchSession(
                    RdsContext.getSipService().getSipStack(), callType);
        } else {
            avSession = NgnAVSession.createOutgoingSession(
                    RdsContext.getSipService().getSipStack(), callType);
        }
        // This reference is released by `hangUpCall` through `decRef`.
        avSession.incRef();
        avSession.setAutoAnswer(false);
        avSession.setContext(RdsContext.getContext());
        avSession.setRemotePartyUri(remoteUri);
        // The call UI opens before dialing, and the id becomes current before any event for this
        // session can arrive.
        startCallReminder(avSession);
        mCurrentCallId = avSession.getId();
        // Any other active call is put on hold first, so only the new session holds the media.
        NgnAVSession firstActiveCallAndNot = NgnAVSession.getFirstActiveCallAndNot(avSession.getId());
        if (firstActiveCallAndNot != null) {
            firstActiveCallAndNot.holdCall();
        }
        avSession.makeCall(remoteUri);
        return NgnResult.makeSuccess();
    }

    /**
     * Turns echo suppression off, sets the echo tail to 0 and saves the AEC setting as off.
     * `onConnected` uses it for sessions of type 1.
     */
    private void notifyMusicMode() {
        // manually disable AEC
        tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoSuppEnabled(false);
        tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoTail(0);

        RdsContext.getConfigurationService().putBoolean(NgnConfigurationEntry.GENERAL_AEC, false, true);
    }

    /**
     * Turns echo suppression back on, with the configured echo tail (default 100) and a skew of 0,
     * and saves the AEC setting as on. It undoes `notifyMusicMode` for ordinary audio and video
     * calls.
     */
    private void notifyVoiceMode() {
        // manually enable AEC
        tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoSuppEnabled(true);
        tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoTail(RdsContext.getConfigurationService().getInt(NgnConfigurationEntry.GENERAL_ECHO_TAIL, 100));
        tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoSkew(0);

        RdsContext.getConfigurationService().putBoolean(NgnConfigurationEntry.GENERAL_AEC, true, true);
    }

    /**
     * Only `tel:` URIs are rewritten. A valid phone number is looked up by ENUM with service
     * `E2U+SIP` in the configured domain. If the URI isn't `tel:`, has no valid number, or the
     * lookup returns null, the input comes back unchanged.
     */
    private String obtainTelUri(String destUri) {
        if (NgnStringUtils.startsWith(destUri, "tel:", true)) {
            final String e164 = NgnUriUtils.getValidPhoneNumber(destUri);
            if (e164 != null) {
                String domain = RdsContext.getConfigurationService().getString(NgnConfigurationEntry.GENERAL_ENUM_DOMAIN, "e164.org");
                final String uri = RdsContext.getSipService().getSipStack().dnsENUM("E2U+SIP", e164, domain);
                if (uri != null) {
                    destUri = uri;
                }
            }
        }
        return destUri;
    }

    @Override
    public long makeDirectCall(String tel, boolean isVideo) {
        if (!NgnNetUtils.isNetworkAvailable(RdsContext.getContext())) {
            NgnToastUtil.show("\u7f51\u7edc\u65e0\u8fde\u63a5");
            return -1;
        }
        if (NgnStringUtils.equals(tel, RdsContext.getCurrentUser().getPhorex())) {
            NgnToastUtil.show("\u4e0d\u652f\u6301\u547c\u53eb\u81ea\u5df1");
            return -1;
        }
        if (NgnStringUtils.isNullOrEmpty(tel)) {
            NgnToastUtil.show("\u7535\u8bdd\u53f7\u7801\u4e0d\u6b63\u786e");
            return -1;
        }
        NgnSipStack sipStack = RdsContext.getSipService().getSipStack();
        if (sipStack == null) {
            return -1;
        }
        mChannelService.hangUpChannel();
        String validSipUri = NgnUriUtils.makeValidSipUri(tel);
        if (validSipUri == null) {
            return -1;
        }
        String remoteUri = obtainTelUri(validSipUri);
        final NgnAVSession avSession = NgnAVSession.createOutgoingSession(
                RdsContext.getSipService().getSipStack(),
                isVideo ? CallType.AudioVideo : CallType.Audio);
        avSession.incRef();
        avSession.setAutoAnswer(false);
        avSession.setMeeting(false);
        avSession.setContext(RdsContext.getContext());
        avSession.setRemotePartyUri(remoteUri);
        avSession.makeCall(remoteUri);
        mCurrentCallId = avSession.getId();
        return avSession.getId();
    }

    @Override
    public void makeSoS(boolean isCancel) {
        isSosCancel = isCancel;
        if (isCancel) {
            NgnThreadTask.cancel(mSyncTaskSos);
        } else {
            NgnThreadTask.executeByCpuWithDelay(mSyncTaskSos, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Runs off the main thread. It ends the current call and any open channel, waits 300 ms, then
     * dials the user's SOS number with the SOS header: video if the user's SOS type is set, audio
     * otherwise.
     */
    public NgnThreadTask.SimpleTask mSyncTaskSos = new NgnThreadTask.SimpleTask() {
        @Override
        public Object doInBackground() throws Throwable {
            if (!isSosCancel) {
                if (RdsContext.getCallService().getCurrentAvSession() != null) {
                    RdsContext.getCallService().getCurrentAvSession().hangUpCall();
                }
                if (!RdsContext.getChannelService().isChannelHangUp()) {
                    RdsContext.getChannelService().hangUpChannel();
                }
                RdsContext.logger().error("sos\u547c\u51fa");
                Thread.sleep(300);
                if (!NgnStringUtils.isNullOrEmpty(RdsContext.getCurrentUser().getSosPhone())) {
                    if (RdsContext.getCurrentUser().isSosType()) {
                        RdsContext.getCallService().makeVideoCall(RdsContext.getCurrentUser().getSosPhone(), true);
                    } else {
                        RdsContext.getCallService().makeAudioCall(RdsContext.getCurrentUser().getSosPhone(), true);
                    }
                } else {
                    // Toasts must be shown from a looper thread, so the missing-number tip is
                    // posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            NgnToastUtil.show("\u8bf7\u5148\u914d\u7f6e\u7d27\u6025\u53f7\u7801");
                        }
                    });
                }
            }
            return null;
        }
    };

    @Override
    public NgnAVSession getAvSession(long id) {
        return NgnAVSession.getSession(id);
    }

    @Override
    public NgnCallEvent observableCallEvent() {
        return mCallEvent;
    }

    @Override
    public void setNewCallId(long callId) {
        mNewCallId = callId;
    }

    @Override
    public void setCurrentCallId(long currentCallId) {
        mCurrentCallId = currentCallId;
    }

    @Override
    public long getNewCallId() {
        return mNewCallId;
    }

    @Override
    public void acceptCall(long id) {
        NgnAVSession session = getAvSession(id);
        mCurrentCallId = id;
        RdsContext.logger().error("mCurrentCallId=" + mCurrentCallId);
        if (session != null) {
            session.acceptCall();
        }
    }

    @Override
    public void hangUpCall(long id) {
        NgnAVSession session = getAvSession(id);
        if (session != null) {
            session.setContext(null);
            session.decRef();
            session.hangUpCall();
        }
    }

    @Override
    public boolean isCalling(boolean isAppOpen) {
        return NgnAVSession.getSize(session -> session != null && session.isActive())
                - (RdsContext.getChannelService().getChannelAvSession() == null ? 0 : 1) > (isAppOpen ? 1 : 0);
    }

    @Override
    public NgnAVSession getCurrentAvSession() {
        return getAvSession(mCurrentCallId);
    }

    @Override
    public NgnAVSession getNewAvSession() {
        return getAvSession(mNewCallId);
    }

    @Override
    public NgnUserEntity getRemoteDisplayInfo(long id) {
        NgnSipSession session = getAvSession(id);
        if (session == null) {
            NgnUserEntity entity = new NgnUserEntity();
            entity.setName("Unknown");
            entity.setPhorex("Unknown");
            return entity;
        }
        NgnUserEntity entity = RdsContext.getContactService().getContactByUri(session.getRemotePartyUri());
        if (entity == null) {
            String name = NgnUriUtils.getDisplayName(session.getRemotePartyUri());
            String phorex = NgnUriUtils.getValidPhoneNumber(session.getRemotePartyUri());
            entity = new NgnUserEntity();
            entity.setName(name);
            entity.setPhorex(phorex);
        }
        return entity;
    }

    @Override
    public NgnResult makeAudioCall(String chatId) {
        return makeCall(CallType.Audio, chatId, false);
    }

    @Override
    public NgnResult makeVideoCall(String chatId) {
        return makeCall(CallType.AudioVideo, chatId, false);
    }

    @Override
    public NgnResult makeAudioCall(String chatId, boolean sos) {
        return makeCall(CallType.Audio, chatId, sos);
    }

    @Override
    public NgnResult makeVideoCall(String chatId, boolean sos) {
        return makeCall(CallType.AudioVideo, chatId, sos);
    }

    /**
     * The service's own reaction to invite events; `broadcastInviteEvent` calls it after the
     * external listeners.
     */
    public InviteEventListener mInviteEventListener = new InviteEventListener() {

        @Override
        public void onCallInProgress(Intent intent, CallType callType, NgnInviteEventArgs args) {
            // Only audio or audio-video calls publish state here; other media types are ignored.
            if (CallType.isAudioVideoType(callType)) {
                observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.INPROGRESS);
            }
        }

        @Override
        public void onEarlyMedia(Intent intent, CallType callType, NgnInviteEventArgs args) {
            NgnAVSession avSession = NgnAVSession.getSession(args.getSessionId());
            if (avSession == null || avSession.getId() <= 0) {
                logger.debug("avSession == null");
                return;
            }
            // If the early-media session is the channel session, echo cancellation is turned off
            // on it.
            if (mChannelService.getChannelAvSession() != null && avSession.getId() == mChannelService.getChannelAvSession().getId()) {
                mChannelService.getChannelAvSession().setAECEnabled(false);
            }
            if (CallType.isAudioVideoType(callType)) {
                // A session already in a call republishes `INCALL`. Otherwise the speakerphone is
                // turned on for early media, and the ringtone stops in both cases.
                if (avSession.getState() == NgnInviteSession.InviteState.INCALL) {
                    observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.INCALL);
                } else {
                    avSession.setSpeakerphoneOn(true);
                    observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.EARLY_MEDIA);
                }
            }
            RdsContext.getSoundService().stopRingTone();
        }

        @Override
        public void onInComing(Intent intent, CallType callType, NgnInviteEventArgs args) {
            if (CallType.isAudioVideoType(callType)) {
                observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.IMACTIVITYINCOMING);
                NgnAVSession avSession = NgnAVSession.getSession(args.getSessionId());
                if (avSession == null) {
                    return;
                }
                // The reference taken here is released by `hangUpCall`, just as for outgoing
                // sessions.
                NgnDeviceUtil.acquirePowerLock(10);
                avSession.incRef();

                final int activeSessionsCount = NgnAVSession.getSize(session -> session != null && session.isActive());
                // The count includes the new session. Past `MAX_CALL_COUNT` the call is rejected
                // outright.
                if (activeSessionsCount > NgnConfigurationEntry.MAX_CALL_COUNT) {
                    logger.debug("onReceive: activeSessionsCount=" + activeSessionsCount + ",reject call");
                    avSession.rejectCall();
                } else {
                    // With `isAppOpen` true, one non-channel active session is allowed, such as
                    // this incoming one. If nothing else is running, the call becomes current,
                    // picks up the global auto-answer setting, opens the call UI and rings unless
                    // it auto-answers. Otherwise it is reported as `INCALL_NEWCALL` and the
                    // current id stays the same.
                    if (!RdsContext.getCallService().isCalling(true) && RdsContext.getChannelService().getChannelAvSession() == null) {
                        mCurrentCallId = avSession.getId();
                        avSession.setAutoAnswer(RdsContext.getSettingService().globalConfig().isAutoAnswer());
                        startCallReminder(avSession);
                        if (!avSession.isAutoAnswer()) {
                            RdsContext.getSoundService().startRingTone();
                        }
                        observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.INCOMING);
                    } else {
                        observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.INCALL_NEWCALL);
                    }
                }
            }
        }

        @Override
        public void onConnected(Intent intent, CallType callType, NgnInviteEventArgs args) {
            logger.debug("connected");
            NgnAVSession avSession = NgnAVSession.getSession(args.getSessionId());
            if (avSession != null && avSession.getId() > 0) {
                // Sessions of type 1 get a muted microphone and echo suppression turned off.
                if (avSession.getmSessionType() == 1) {
                    avSession.setMicrophoneMute(true);
                    notifyMusicMode();
                } else if (avSession.getMediaType() == CallType.Audio) {
                    notifyVoiceMode();
                    // With no headset (0), only the product whose metadata product code matches
                    // the constant below plays through the speaker; with a headset (1 or 2), audio
                    // stays off the speaker.
                    int i = checkSpeakerPhone();
                    if (i == 0) {
                        // no headset: only the mini product plays through the speaker
                        if (NgnStringUtils.equals(NgnDeviceUtil.getMetaData(RdsContext.getContext(), "RDS_PRODUCT_CODE"), "RDSAPPmini")) {
                            avSession.setSpeakCurrentOn(true);
                        } else {
                            avSession.setSpeakCurrentOn(false);
                        }
                    } else {
                        avSession.setSpeakCurrentOn(false);
                    }
                } else if (avSession.getMediaType() == CallType.AudioVideo) {
                    // Wakes any thread waiting on the call lock. `notify` must be called while
                    // holding the monitor, which is why it sits inside the `synchronized` block.
                    synchronized (RdsContext.getCallService().getCallLock()) {
                        RdsContext.getCallService().getCallLock().notify();
                    }
                    notifyVoiceMode();
                    // With no headset reported, the speaker follows the headset-plug flag, except
                    // for video dispatch sessions, whose routing isn't changed here.
                    if (checkSpeakerPhone() == 0) {
                        if (!avSession.isVideoDispatch()) {
                            avSession.setSpeakCurrentOn(!HeadsetPlugReceiver.hasHeadset);
                        }
                    } else {
                        avSession.setSpeakCurrentOn(false);
                    }
                }
                observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.CONNECTED);
            }
        }

        @Override
        public void onRinging(Intent intent, CallType callType, NgnInviteEventArgs args) {
            if (CallType.isAudioVideoType(callType)) {
                // The ringing session becomes current, and the local ringtone plays unless
                // auto-answer is on.
                mCurrentCallId = args.getSessionId();
                if (!RdsContext.getSettingService().globalConfig().isAutoAnswer()) {
                    RdsContext.getSoundService().startRingTone();
                }
                observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.REMOTE_RINGING);
            }
        }

        @Override
        public void onTerminated(Intent intent, CallType callType, NgnInviteEventArgs args) {
            if (CallType.isAudioVideoType(callType)) {
                final NgnAVSession avSession = NgnAVSession.getSession(args.getSessionId());
                if (avSession != null) {
                    // Sessions of type 1 report `TERMINATEDCHANNEL` and leave the sounds alone.
                    // Other sessions report `TERMINATED` and stop the ringtone and sound. When the
                    // session is already gone, the sounds still stop but nothing is published.
                    if (avSession.getmSessionType() == 1) {
                        observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.TERMINATEDCHANNEL);
                    } else {
                        observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.TERMINATED);
                        RdsContext.getSoundService().stopRingTone();
                        RdsContext.getSoundService().stopSound();
                    }
                } else {
                    RdsContext.getSoundService().stopRingTone();
                    RdsContext.getSoundService().stopSound();
                }
            }
        }

        @Override
        public void onTerminateWait(Intent intent, CallType callType, NgnInviteEventArgs args) {
            // Published for every media type, unlike most other states here.
            observableCallEvent().notifyEventChange(args, NgnInviteSession.InviteState.TERMINATING);
        }
    };

    @Override
    public int callActiveSession() {
        // Returns 1 if the current call id resolves to a session, otherwise 0.
        return RdsContext.getCallService().getCurrentAvSession() == null ? 0 : 1;
    }

    @Override
    public void broadcastInviteEvent(Intent intent) {
        NgnInviteEventArgs args = (NgnInviteEventArgs) intent.getParcelableExtra(NgnEventArgs.EXTRA_EMBEDDED);
        if (args == null) {
            return;
        }
        final CallType callType = args.getMediaType();
        switch (args.getEventType()) {
            case INCOMING:
                for (InviteEventListener listener : mInviteListener) {
                    listener.onInComing(intent, callType, args);
                }
                mInviteEventListener.onInComing(intent, callType, args);
                break;
            case INPROGRESS:
                for (InviteEventListener listener : mInviteListener) {
                    listener.onCallInProgress(intent, callType, args);
                }
                mInviteEventListener.onCallInProgress(intent, callType, args);
                break;
            case RINGING:
                for (InviteEventListener listener : mInviteListener) {
                    listener.onRinging(intent, callType, args);
                }
                mInviteEventListener.onRinging(intent, callType, args);
                break;
            case CONNECTED:
                for (InviteEventListener listener : mInviteListener) {
                    listener.onConnected(intent, callType, args);
                }
                mInviteEventListener.onConnected(intent, callType, args);
                break;
            case EARLY_MEDIA:
                for (InviteEventListener listener : mInviteListener) {
                    listener.onEarlyMedia(intent, callType, args);
                }
                mInviteEventListener.onEarlyMedia(intent, callType, args);
                break;
            case TERMWAIT:
                for (InviteEventListener listener : mInviteListener) {
                    listener.onTerminateWait(intent, callType, args);
                }
                mInviteEventListener.onTerminateWait(intent, callType, args);
                break;
            case TERMINATED:
                for (InviteEventListener listener : mInviteListener) {
                    listener.onTerminated(intent, callType, args);
                }
                mInviteEventListener.onTerminated(intent, callType, args);
                break;
            default:
                break;
        }
    }

    @Override
    public void addInviteListener(InviteEventListener listener) {
        // Adding the same listener twice leaves a single entry, checked with `contains`.
        if (!mInviteListener.contains(listener)) {
            mInviteListener.add(listener);
        }
    }

    /**
     * Checks where call audio goes.
     *
     * @return 2 if a bluetooth headset is connected, 1 if a wired headset is plugged in, 0 for the speaker
     */
    @Override
    public int checkSpeakerPhone() {
        int mSpeakPhoneRadio;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is checked first, so if both a Bluetooth and a wired headset are present the
        // result is 2. If there is no default adapter, the Bluetooth check is skipped.
        if (null != mBluetoothAdapter && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED) {
            mSpeakPhoneRadio = 2;
            RdsContext.logger().error("onConnected,\u84dd\u7259\u8bbe\u5907\u5df2\u8fde\u63a5\uff0c\u58f0\u97f3\u5185\u653e\uff0c\u4ece\u84dd\u7259\u8bbe\u5907\u8f93\u51fa");
        } else if (NgnDeviceUtil.getAudioManager().isWiredHeadsetOn()) {
            mSpeakPhoneRadio = 1;
            RdsContext.logger().error("onConnected,\u6709\u7ebf\u8033\u673a\u5df2\u8fde\u63a5\uff0c\u58f0\u97f3\u5185\u653e\uff0c\u4ece\u8033\u673a\u8f93\u51fa");
        } else {
            mSpeakPhoneRadio = 0;
            RdsContext.logger().error("onConnected,\u6709\u7ebf\u8033\u673a\u672a\u8fde\u63a5\uff0c\u58f0\u97f3\u5916\u653e\uff0c");
        }
        return mSpeakPhoneRadio;
    }

    @Override
    public void startCallReminder(NgnAVSession avSession) {
        if (avSession == null) {
            return;
        }
        // Sets the default audio gain to zero values before the call UI opens.
        tinyWRAPJNI.MediaSessionMgr_defaultsSetAudioGain(0, 0);

        NgnUserEntity entity = getRemoteDisplayInfo(avSession.getId());

        // Packs the call id, remote name and number, and the monitor, meeting and auto-answer
        // flags into the args that the call UI reads from the bundle.
        NgnCallEventArgs callArgs = new NgnCallEventArgs();
        callArgs.setCallId(avSession.getId());

        callArgs.setRemoteDisplayName(entity.getName());
        callArgs.setRemoteDisplayNumber(entity.getPhorex());

        callArgs.setVideoMonitor(avSession.isVideoMonitor());
        callArgs.setMeeting(avSession.isMeeting());
        callArgs.setAutoAnswer(avSession.isAutoAnswer());
        RdsContext.logger().error("startCallReminder,args.isMeeting()=" + callArgs.isMeeting());

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.bravotro.call.args", callArgs);

        Intent intent = new Intent(IMSmanager.ACTION_SIP_CALL_UI);
        // `FLAG_ACTIVITY_NEW_TASK` is needed because the activity may be started from a
        // non-activity context, and `SINGLE_TOP` reuses an existing call screen on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.bravotro.call.bundle", bundle);
        // check if we have the activity to handle the intent
        if (intent.resolveActivity(RdsContext.getApplication().getPackageManager()) != null) {
            RdsContext.getContext().startActivity(intent);
        }
    }

    @Override
    public NgnResult startCallReminder(NgnMeetEntity entity, boolean isVideo) {
        if (!NgnNetUtils.isNetworkAvailable(RdsContext.getContext())) {
            return NgnResult.makeErrorAndTip("\u7f51\u7edc\u65e0\u8fde\u63a5");
        }
        if (getCurrentAvSession() != null && !getCurrentAvSession().isMeeting()) {
            return NgnResult.makeErrorAndTip("\u6b63\u5728\u901a\u8bdd\u4e2d,\u4e0d\u80fd\u53d1\u8d77\u4f1a\u8bae");
        }
        NgnSipStack sipStack = RdsContext.getSipService().getSipStack();
        if (sipStack == null) {
            return NgnResult.makeErrorAndTip("sip\u5f02\u5e38");
        }
        NgnCallEventArgs args = new NgnCallEventArgs();
        args.setMeeting(true);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.bravotro.call.args", args);

        Intent intent = new Intent(IMSmanager.ACTION_SIP_CALL_UI);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.bravotro.call.bundle", bundle);
        intent.putExtra(MEET_KEY_BEAN, entity);
        intent.putExtra(MEET_KEY_TYPE, isVideo);
        // check if we have the activity to handle the intent
        if (intent.resolveActivity(RdsContext.getApplication().getPackageManager()) != null) {
            RdsContext.getContext().startActivity(intent);
        }
        // Returns success even when no activity resolves and no UI opens.
        return NgnResult.makeSuccess();
    }

    @Override
    public Object getCallLock() {
        return mVideoLock;
    }

}
