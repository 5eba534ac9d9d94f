/*
 * Keeps the client's view of conference meetings and ties together three inputs: requests to the
 * server through the HTTP client service, meeting notifications pushed into mMeetingListener, and
 * call events from the call service. start() must run before anything else, because it sets
 * mWsService, builds the event observable, the meet list and the channel observable, and
 * subscribes mCallObserver. Server requests run as background tasks and report back through the
 * caller's NgnCallbackFunc. Pushed notifications update member lists and status in NgnMeetList and
 * are rebroadcast as NgnMeetEvent changes. startMeeting/addMember and the call observer share
 * mCurrentMeetId and mStartBySelf so that a call into a meeting the user started is accepted
 * automatically.
 */
package com.bravotro.common.core.services.impl;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IMeetingListener;
import com.bravotro.common.core.media.CallType;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.model.NgnMeetEvent;
import com.bravotro.common.core.model.NgnMeetList;
import com.bravotro.common.core.model.NgnMeetOnAndOff;
import com.bravotro.common.core.model.NgnMeetUserState;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.services.INgnChannelService;
import com.bravotro.common.core.services.INgnHttpClientService;
import com.bravotro.common.core.services.INgnMeetService;
import com.bravotro.common.core.services.INgnStorageService;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnObservableEntity;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every member is public, but the shared state is written from background-task callbacks, listener
 * callbacks and the call observer without locking.
 */
public class NgnMeetService implements INgnMeetService {
    public static final String TAG = "NgnMeetService";

    /**
     * saveMeetTempFile, readMeetTempFile and deleteMeetTempFile all resolve this name against the
     * storage service's current directory, so there is one slot: saving a second meeting replaces
     * the first.
     */
    public static final String MEET_TEMP_FILE = "meet_temp_file";

    /**
     * Assigned only in start(), and every background task dereferences it, so requests need
     * start() to have run first.
     */
    public INgnHttpClientService mWsService;
    /**
     * Created in start() and also lazily by observableMeetEvent(); the listener always goes
     * through that accessor, so it can fire events even before start().
     */
    public NgnMeetEvent mMeetEvent;
    public NgnObservableEntity<NgnMeetEntity> mObservableMeetChannel;
    /**
     * stop() sets this to null and observableMeetList() recreates an empty one. finMeetMember,
     * createMeeting's success path, meetingOff's removal and saveMeetTempFile read the field
     * directly, so they need a live list.
     */
    public NgnMeetList mMeetList;
    /**
     * Number of the meeting the user is in or joining. startMeeting (on success), addMember and
     * the call observer write it. meetingOff clears it only for the meeting that ended, and
     * quitMeeting clears it when the server confirms. Null or empty means no current meeting.
     */
    public String mCurrentMeetId;
    /**
     * One-shot flag. startMeeting sets it after server success, and addMember sets it when the
     * only user added is the current user. The call observer consumes it on the next incoming
     * meeting call whose remote number equals mCurrentMeetId.
     */
    public boolean mStartBySelf = false;

    /**
     * Only INCOMING and CONNECTED events for sessions marked as meetings are acted on. Events
     * whose call id has no AV session return early, and every other invite state falls through the
     * switch.
     */
    public NgnObserver mCallObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable o, Object arg) {
            NgnCallEvent event = (NgnCallEvent) arg;
            NgnAVSession avSession = RdsContext.getCallService().getAvSession(event.getCallId());
            switch (event.getInviteState()) {
                case INCOMING:
                    if (avSession == null) {
                        return;
                    }
                    if (avSession.isMeeting()) {
                        RdsContext.logger().error(TAG, String.format("[NgnMeetService] meeting avSession incoming,id:%s,type:%s", avSession.getId(), avSession.getMediaType()));
                        NgnUserEntity user = RdsContext.getCallService().getRemoteDisplayInfo(avSession.getId());

                        // Example: startMeeting("8001") succeeds, so mCurrentMeetId is "8001" and
                        // mStartBySelf is true. The meeting call then arrives with remote number
                        // "8001", so the session is flagged as self-started and accepted without
                        // user action. The flag is reset so that a later call for the same meeting
                        // is not auto-accepted.
                        if (mStartBySelf && NgnStringUtils.equals(user.getPhorex(), mCurrentMeetId)) {
                            avSession.setStartMeetBySelf(true);
                            avSession.acceptCall();
                            mStartBySelf = false;
                        }

                        // Records whether the latest call into a known meeting was audio-video.
                        // Unknown meeting numbers skip this but still become current on the next
                        // line.
                        NgnMeetEntity meet = observableMeetList().getMeet(user.getPhorex());
                        if (meet != null) {
                            meet.setLastActiveIsVideo(avSession.getMediaType() == CallType.AudioVideo);
                        }
                        // Every incoming meeting call, accepted automatically or not, makes its
                        // remote number the current meeting.
                        mCurrentMeetId = user.getPhorex();
                    }
                    break;
                case CONNECTED:
                    if (avSession == null) {
                        return;
                    }
                    if (avSession.isMeeting()) {
                        // The current id is set again on connect, so it matches the meeting call
                        // that actually connected.
                        NgnUserEntity user = RdsContext.getCallService().getRemoteDisplayInfo(avSession.getId());
                        mCurrentMeetId = user.getPhorex();
                    }
                    break;
            }
        }
    };

    /**
     * Handed out by getMeetingHandler. Most handlers ignore null payloads, a missing user list or
     * meeting number, and type 2, then fire an NgnMeetEvent carrying the meeting number, an event
     * type and the users. Add, kick, on and off also change the stored meeting first. In and out
     * handle type 2 specially.
     */
    public IMeetingListener mMeetingListener = new IMeetingListener() {
        @Override
        public void meetingAddUser(NgnMeetUserState meetUserState) {
            if (meetUserState == null || meetUserState.getUsers() == null
                    || meetUserState.getMeetnum() == null || meetUserState.getType() == 2) {
                return;
            }
            for (NgnUserEntity user : meetUserState.getUsers()) {
                // Members are matched by account, not object identity, so a pushed user who is
                // already listed is not added again. New users go into both lists; membersCopy is
                // the set meetingOff later strips from members.
                NgnUserEntity finded = finMeetMember(meetUserState.getMeetnum(), user);
                if (finded == null) {
                    NgnMeetEntity meet = observableMeetList().getMeet(meetUserState.getMeetnum());
                    if (meet != null) {
                        meet.getMembersCopy().add(user);
                        meet.getMembers().add(user);
                    }
                }
            }
            // Fires with the whole pushed list, including users who were already members or belong
            // to a meeting not in the list.
            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.MeetAdd, meetUserState.getUsers());
        }

        @Override
        public void meetingDeaf(NgnMeetUserState meetUserState) {
            if (meetUserState == null || meetUserState.getUsers() == null
                    || meetUserState.getMeetnum() == null || meetUserState.getType() == 2) {
                return;
            }
            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.MeetDeaf, meetUserState.getUsers());
        }

        @Override
        public void meetingInUser(NgnMeetUserState meetUserState) {
            if (meetUserState == null || meetUserState.getUsers() == null
                    || meetUserState.getMeetnum() == null) {
                return;
            }

            //对讲组进入当前频道时，唤醒等待抢话的线程
            if (meetUserState.getType() == 2 && RdsContext.getChannelService() != null && RdsContext.getChannelService()
                    .getCurrentChannel() != null && RdsContext.getChannelService().getCurrentChannel().getChannel_id()
                    .equals(meetUserState.getMeetnum()) && RdsContext.getChannelService()
                    .getChannelAvSession() != null && RdsContext.getChannelService().getChannelAvSession()
                    .getmSessionType() == 1) {
                // The wake-up happens only when the pushed users include the current user, which
                // relies on NgnUserEntity equality. notify() must be called while holding the
                // lock's monitor, hence the synchronized block, and it wakes one thread waiting on
                // that lock.
                if (meetUserState.getUsers().contains(RdsContext.getCurrentUser())) {
                    synchronized (RdsContext.getChannelService().getChannelLock()) {
                        RdsContext.logger().error("对讲组进入,去抢话");
                        RdsContext.getChannelService().getChannelLock()
                                .notify();
                    }
                }
                // Type-2 events for the current channel with a type-1 channel session end here
                // with no meeting event. Any other type-2 event fails the condition above and is
                // broadcast as Meetin.
                return;
            }

            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.Meetin, meetUserState.getUsers());
        }

        @Override
        public void meetingKickUser(NgnMeetUserState meetUserState) {
            if (meetUserState == null || meetUserState.getUsers() == null
                    || meetUserState.getMeetnum() == null || meetUserState.getType() == 2) {
                return;
            }

            for (NgnUserEntity user : meetUserState.getUsers()) {
                // Users with no account match are skipped. The stored instance found by account is
                // removed, not the pushed one, so removal works even when the two objects differ.
                NgnUserEntity finded = finMeetMember(meetUserState.getMeetnum(), user);
                if (finded == null) {
                    continue;
                }
                NgnMeetEntity meet = observableMeetList().getMeet(meetUserState.getMeetnum());
                if (meet != null) {
                    meet.getMembersCopy().remove(finded);
                    meet.getMembers().remove(finded);
                }
            }

            // All pushed users are broadcast, including those that were not members.
            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.MeetKick, meetUserState.getUsers());
        }

        @Override
        public void meetingMemberStartTalk(NgnMeetUserState meetUserState) {
            if (meetUserState == null || meetUserState.getUsers() == null
                    || meetUserState.getMeetnum() == null || meetUserState.getType() == 2) {
                return;
            }

            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.MeetStartTalk, meetUserState.getUsers());
        }

        @Override
        public void meetingMemberStopTalk(NgnMeetUserState meetUserState) {
            if (meetUserState == null || meetUserState.getUsers() == null
                    || meetUserState.getMeetnum() == null || meetUserState.getType() == 2) {
                return;
            }

            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.MeetStopTalk, meetUserState.getUsers());
        }

        @Override
        public void meetingMuteUser(NgnMeetUserState meetUserState) {
            if (meetUserState == null || meetUserState.getUsers() == null
                    || meetUserState.getMeetnum() == null || meetUserState.getType() == 2) {
                return;
            }

            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.MeetMute, meetUserState.getUsers());
        }

        @Override
        //type 2 代表对讲组
        public void meetingOff(NgnMeetOnAndOff meetOnAndOff) {
            // The type here is a String compared with "2", whereas user-state payloads carry a
            // numeric type.
            if (meetOnAndOff == null || meetOnAndOff.getMeetnum() == null || NgnStringUtils.equals("2", meetOnAndOff.getType())) {
                return;
            }
            // The event is sent before the lookup, so observers learn that the meeting ended even
            // when it is not in the local list.
            observableMeetEvent().notifyEventChange(meetOnAndOff.getMeetnum(), NgnMeetEvent.MeetEventType.MeetOff, null);
            NgnMeetEntity meet = observableMeetList().getMeet(meetOnAndOff.getMeetnum());
            if (meet == null) {
                return;
            }
            // Status 0 matches the value createMeeting gives a new, not yet started meeting;
            // meetingOn sets 1.
            meet.setStatus(0);
            meet.setOpenUserPhone(NgnStringUtils.emptyValue());
            // The current meeting id is cleared only when the meeting that ended is the current
            // one.
            if (NgnStringUtils.equals(mCurrentMeetId, meetOnAndOff.getMeetnum())) {
                mCurrentMeetId = NgnStringUtils.emptyValue();
            }
            // Each entry of membersCopy is removed from members, while membersCopy itself is left
            // unchanged.
            if (meet.getMembersCopy() != null) {
                if (meet.getMembersCopy().size() > 0) {
                    for (NgnUserEntity user : meet.getMembersCopy()) {
                        meet.getMembers().remove(user);
                    }
                }
            }
            // A temporary meeting is deleted from the list and the whole list is refreshed with
            // -1, since its row no longer exists. A permanent meeting stays with status 0 and only
            // its row index is refreshed.
            if (meet.isTemp()) {
                mMeetList.removeMeet(meet.getMeetnum());
                observableMeetList().notifyDataSetChange(-1);
            } else {
                observableMeetList().notifyDataSetChange(observableMeetList().meetIndex(meetOnAndOff.getMeetnum()));
            }
            RdsContext.logger().error(TAG, "[NgnMeetService] meetingOff,state=" + meet.getStatus() + ",meetingNumber=" + meetOnAndOff.getMeetnum());
        }

        @Override
        public void meetingOn(NgnMeetOnAndOff meetOnAndOff) {
            if (meetOnAndOff == null || meetOnAndOff.getMeetnum() == null || NgnStringUtils.equals("2", meetOnAndOff.getType())) {
                return;
            }
            observableMeetEvent().notifyEventChange(meetOnAndOff.getMeetnum(), NgnMeetEvent.MeetEventType.MeetOn, null);
            // The MeetOn event has already gone out, so an unknown meeting number still reaches
            // observers but changes no stored status.
            NgnMeetEntity meet = observableMeetList().getMeet(meetOnAndOff.getMeetnum());
            if (meet == null) {
                return;
            }
            meet.setStatus(1);
            observableMeetList().notifyDataSetChange(observableMeetList().meetIndex(meetOnAndOff.getMeetnum()));
            RdsContext.logger().error(TAG, "[NgnMeetService] meetingOn,state=" + meet.getStatus() + ",meetingNumber=" + meetOnAndOff.getMeetnum());

        }

        @Override
        public void meetingOutUser(NgnMeetUserState meetUserState) {

            // Unlike the other handlers, a null meeting number is not rejected here. In the type-2
            // branch, equals() against a non-empty channel id simply returns false for it.
            if (meetUserState == null || meetUserState.getUsers() == null) {
                return;
            }

            // For type 2 no meeting event is fired at all. The channel call is hung up only when
            // the current user is among the users leaving the channel they are currently on.
            if (meetUserState.getType() == 2) {
                INgnChannelService channelService = RdsContext.getChannelService();
                if (channelService == null) {
                    return;
                }
                // A missing current channel becomes an empty string, so one emptiness check covers
                // both cases.
                String currentChannelId = channelService.getCurrentChannel() == null ? ""
                        : channelService.getCurrentChannel()
                                .getChannel_id();
                if (NgnStringUtils.isNullOrEmpty(currentChannelId)) {
                    return;
                }

                if (currentChannelId.equals(meetUserState.getMeetnum()) && meetUserState.getUsers()
                        .contains(RdsContext.getCurrentUser())) {
                    channelService.hangUpChannel();
                }
                return;
            }

            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.MeetOut, meetUserState.getUsers());
        }

        @Override
        public void meetingUnDeaf(NgnMeetUserState meetUserState) {
            if (meetUserState == null || meetUserState.getUsers() == null
                    || meetUserState.getMeetnum() == null || meetUserState.getType() == 2) {
                return;
            }
            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.MeetUnDeaf, meetUserState.getUsers());
        }

        @Override
        public void meetingUnMuteUser(NgnMeetUserState meetUserState) {
            if (meetUserState == null || meetUserState.getUsers() == null
                    || meetUserState.getMeetnum() == null || meetUserState.getType() == 2) {
                return;
            }
            observableMeetEvent().notifyEventChange(meetUserState.getMeetnum(), NgnMeetEvent.MeetEventType.MeetUnMute, meetUserState.getUsers());
        }
    };

    /**
     * Finds a meeting member by account and returns the stored instance. It returns null when the
     * meeting is unknown, has no member list, or no account matches.
     */
    private NgnUserEntity finMeetMember(String meeetNumber, NgnUserEntity user) {

        NgnMeetEntity meet = mMeetList.getMeet(meeetNumber);
        if (meet != null && meet.getMembers() != null) {
            for (NgnUserEntity each : meet.getMembers()) {
                if (NgnStringUtils.equals(each.getAccount(), user.getAccount())) {
                    return each;
                }
            }
        }
        return null;
    }

    public NgnMeetService() {

    }

    @Override
    public IMeetingListener getMeetingHandler() {
        return mMeetingListener;
    }

    /**
     * Creates the shared state before subscribing to call events. Calling start() twice replaces
     * the list and event objects and registers the observer again.
     */
    @Override
    public boolean start() {
        mWsService = RdsContext.getHttpClientService();
        mMeetEvent = new NgnMeetEvent();
        mMeetList = new NgnMeetList();
        mObservableMeetChannel = new NgnObservableEntity<>(true);

        RdsContext.getCallService().observableCallEvent().addObserver(mCallObserver);
        return true;
    }


    /**
     * Unsubscribes channel observers and the call observer and drops the list. mMeetEvent,
     * mCurrentMeetId and mStartBySelf keep their values, and a later observableMeetList() call
     * yields a fresh empty list.
     */
    @Override
    public boolean stop() {
        if (mObservableMeetChannel != null) {
            mObservableMeetChannel.deleteObservers();
        }

        mMeetList = null;
        RdsContext.getCallService().observableCallEvent().deleteObserver(mCallObserver);
        return true;
    }

    @Override
    public NgnObservableEntity<NgnMeetEntity> observableCurrentMeet() {
        return mObservableMeetChannel;
    }

    @Override
    public NgnMeetEvent observableMeetEvent() {
        if (mMeetEvent == null) {
            mMeetEvent = new NgnMeetEvent();
        }
        return mMeetEvent;
    }

    @Override
    public NgnMeetList observableMeetList() {
        if (mMeetList == null) {
            mMeetList = new NgnMeetList();
        }
        return mMeetList;
    }

    /**
     * Returns null when there is no current id, no list, or the id is not in the list.
     */
    @Override
    public NgnMeetEntity getCurrentMeeting() {
        if (mMeetList == null || NgnStringUtils.isNullOrEmpty(mCurrentMeetId)) {
            return null;
        }

        return mMeetList.getMeet(mCurrentMeetId);
    }

    @Override
    public String getCurrentMeetingId() {
        return mCurrentMeetId;
    }

    /**
     * The request runs on a background task. Only success is forwarded to callbackFunc; failures
     * go to SimpleTask's default onFail.
     */
    @Override
    public void getMeetingList(String phone, final NgnCallbackFunc<List<NgnMeetEntity>> callbackFunc) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<List<NgnMeetEntity>>() {
            @Override
            public List<NgnMeetEntity> doInBackground() throws Throwable {
                return mWsService.getMeetingInfoList(phone);
            }

            @Override
            public void onSuccess(List<NgnMeetEntity> result) {
                super.onSuccess(result);
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }


    /**
     * Refills the list from the server for the current user. The list is cleared only when a
     * success result arrives, so an empty result leaves an empty list and a failed request leaves
     * the old contents. The whole list is then refreshed with -1.
     */
    @Override
    public void load() {
        getMeetingList(RdsContext.getCurrentUser().getPhorex(), new NgnCallbackFunc<List<NgnMeetEntity>>() {
            @Override
            public void onSuccess(List<NgnMeetEntity> result, Object[]... ext) {
                if (mMeetList == null) {
                    mMeetList = new NgnMeetList();
                }
                mMeetList.clear();
                if (result != null && result.size() > 0) {
                    for (NgnMeetEntity meetEntity : result) {
                        // Each meeting gets its own set of online accounts, taken from members
                        // whose isComein() is true. Example: A (in), B (out), C (in) gives {A, C}.
                        // If no member is in, setOnlineMember is never called for that meeting.
                        HashSet<String> onlineSet = new HashSet<>();
                        onlineSet.clear();
                        for (NgnUserEntity user : meetEntity.getMembers()) {
                            if (user.isComein()) {
                                onlineSet.add(user.getAccount());
                                meetEntity.setOnlineMember(onlineSet);
                            }
                        }
                    }
                    mMeetList.addMeet(result);
                }
                mMeetList.notifyDataSetChange(-1);
            }
        });
    }

    @Override
    public void createMeeting(final String meetingName, final boolean isVideo, final boolean isTemp, final List<NgnUserEntity> userEntities, final NgnCallbackFunc<String> callbackFunc) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // The server returns the new meeting number; null or empty is reported to
                // callbackFunc as an error.
                return mWsService.createMeeting(meetingName, isVideo, isTemp, userEntities);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                if (callbackFunc != null) {
                    callbackFunc.onError(NgnResult.makeError(t.getMessage()));
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (NgnStringUtils.isNullOrEmpty(result)) {
                    if (callbackFunc != null) {
                        callbackFunc.onError(NgnResult.makeError("创建会议失败"));
                    }

                } else {
                    // The local entry is built from the arguments rather than fetched: not started
                    // (status 0), opened by the current user. Members and membersCopy are separate
                    // CopyOnWriteArrayList copies, so editing one does not change the other or the
                    // caller's list.
                    NgnMeetEntity meet = new NgnMeetEntity();
                    meet.setMeetnum(result);
                    meet.setMeetname(meetingName);
                    meet.setVideo(isVideo);
                    meet.setLastActiveIsVideo(isVideo);
                    meet.setMembers(new CopyOnWriteArrayList<>(userEntities));
                    meet.setMembersCopy(new CopyOnWriteArrayList<>(userEntities));
                    meet.setStatus(0);
                    meet.setTemp(isTemp);
                    meet.setOpenUserPhone(RdsContext.getCurrentUser().getPhorex());
                    List<NgnMeetEntity> meets = new ArrayList<>();
                    meets.add(meet);
                    // The entry is appended through the field, so stop() must not have run, and
                    // the whole list is refreshed with -1.
                    mMeetList.addMeet(meets);
                    observableMeetList().notifyDataSetChange(-1);

                    if (callbackFunc != null) {
                        callbackFunc.onSuccess(result);
                    }
                }

            }
        });
    }

    @Override
    public void startMeeting(final String meetingNumber, final boolean isVideo, final NgnCallbackFunc<Boolean> callbackFunc) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                // Failures reach callbackFunc as an NgnResult error built from the exception
                // message.
                return mWsService.startMeeting(meetingNumber, isVideo);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                if (callbackFunc != null) {
                    callbackFunc.onError(NgnResult.makeError(t.getMessage()));
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                // Set only when the server reports success, so the next incoming call for this
                // meeting is auto-accepted.
                if (Boolean.TRUE.equals(result)) {
                    mCurrentMeetId = meetingNumber;
                    mStartBySelf = true;
                }
                // The callback receives the result even when it is false, in which case no current
                // meeting is set.
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    /**
     * Local state is untouched here; status and members change only when the server pushes
     * meetingOff.
     */
    @Override
    public void stopMeeting(final String meetingNumber, final NgnCallbackFunc<Boolean> callbackFunc) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return mWsService.stopMeeting(meetingNumber);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                if (callbackFunc != null) {
                    callbackFunc.onError(NgnResult.makeError(t.getMessage()));
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void setVideoLayout(final String meetingNumber, final String videoGrid, final NgnCallbackFunc<Boolean> callbackFunc) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return mWsService.setVideoLayout(meetingNumber, videoGrid);
            }

            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void getMeetingDetail(final String meetingNumber, final NgnCallbackFunc<NgnMeetEntity> callbackFunc) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<NgnMeetEntity>() {
            @Override
            public NgnMeetEntity doInBackground() throws Throwable {
                return mWsService.getMeetingDetail(meetingNumber);
            }

            @Override
            public void onSuccess(NgnMeetEntity result) {
                super.onSuccess(result);
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void getMeetingMemberDetail(final String meetingNumber, final NgnCallbackFunc<List<NgnUserEntity>> callbackFunc) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<List<NgnUserEntity>>() {
            @Override
            public List<NgnUserEntity> doInBackground() throws Throwable {
                return mWsService.getMeetingMemberDetail(meetingNumber);
            }

            @Override
            public void onSuccess(List<NgnUserEntity> result) {
                super.onSuccess(result);
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void addMember(final String meetingNumber, final boolean isVideo, final List<NgnUserEntity> userEntities, final NgnCallbackFunc<Boolean> callbackFunc) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return mWsService.addMember(meetingNumber, isVideo, userEntities);
            }

            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                mCurrentMeetId = meetingNumber;
                if (userEntities != null && userEntities.size() == 1 && NgnStringUtils.equals(RdsContext.getCurrentUser().getId(), userEntities.get(0).getId())) {
                    mStartBySelf = true;
                }
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void deleteMember(final String meetNumber, final List<NgnUserEntity> userEntities, final NgnCallbackFunc<Boolean> callbackFunc) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return mWsService.deleteMember(meetNumber, userEntities);
            }

            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                callbackFunc.onSuccess(result);
            }
        });
    }

    @Override
    public void deafMember(final String meetNumber, final List<NgnUserEntity> userEntities, final NgnCallbackFunc<Boolean> callbackFunc) {
        if (userEntities == null || userEntities.size() == 0) {
            return;
        }
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                StringBuilder stringBuilder = new StringBuilder();
                for (NgnUserEntity user : userEntities) {
                    stringBuilder.append(user.getPhorex()).append(",");
                }

                // Example: users with numbers 1001 and 1002 build "1001,1002,". Cutting at the
                // last comma sends "1001,1002".
                return mWsService.deafMember(meetNumber, stringBuilder.substring(0, stringBuilder.lastIndexOf(",")));
            }

            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void unDeafMember(final String meetNumber, final List<NgnUserEntity> userEntities, final NgnCallbackFunc<Boolean> callbackFunc) {
        if (userEntities == null || userEntities.size() == 0) {
            return;
        }
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                StringBuilder stringBuilder = new StringBuilder();
                for (NgnUserEntity user : userEntities) {
                    stringBuilder.append(user.getPhorex()).append(",");
                }

                return mWsService.unDeafMember(meetNumber, stringBuilder.substring(0, stringBuilder.lastIndexOf(",")));
            }

            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void muteMember(final String meetNumber, final List<NgnUserEntity> userEntities, final NgnCallbackFunc<Boolean> callbackFunc) {
        if (userEntities == null || userEntities.size() == 0) {
            return;
        }
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                StringBuilder stringBuilder = new StringBuilder();
                for (NgnUserEntity user : userEntities) {
                    stringBuilder.append(user.getPhorex()).append(",");
                }

                return mWsService.muteMember(meetNumber, stringBuilder.substring(0, stringBuilder.lastIndexOf(",")));
            }

            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void unMuteMember(final String meetNumber, final List<NgnUserEntity> userEntities, final NgnCallbackFunc<Boolean> callbackFunc) {
        if (userEntities == null || userEntities.size() == 0) {
            return;
        }
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                StringBuilder stringBuilder = new StringBuilder();
                for (NgnUserEntity user : userEntities) {
                    stringBuilder.append(user.getPhorex()).append(",");
                }

                return mWsService.unMuteMember(meetNumber, stringBuilder.substring(0, stringBuilder.lastIndexOf(",")));
            }


            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (callbackFunc != null) {
                    callbackFunc.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void quitMeeting(String meetNumber) {
        List<NgnUserEntity> list = new ArrayList<>(1);
        list.add(RdsContext.getCurrentUser());
        deleteMember(meetNumber, list, new NgnCallbackFunc<Boolean>() {
            @Override
            public void onSuccess(Boolean result, Object[]... ext) {
                if (result) {
                    mCurrentMeetId = NgnStringUtils.emptyValue();
                }
            }
        });
    }

    @Override
    public void saveMeetTempFile(final String meetNumber) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                INgnStorageService storageService = RdsContext.getStorageService();
                NgnMeetEntity meet = mMeetList.getMeet(meetNumber);
                if (meet == null) {
                    return false;
                }
                storageService.saveObject(storageService.getCurrentDir(), MEET_TEMP_FILE, meet);
                return true;
            }
        });

    }


    @Override
    public NgnMeetEntity readMeetTempFile() {
        INgnStorageService storageService = RdsContext.getStorageService();
        Object meet = storageService.readObject(storageService.getCurrentDir(), MEET_TEMP_FILE, NgnMeetEntity.class);
        if (meet != null) {
            return (NgnMeetEntity) meet;
        }

        return null;
    }

    @Override
    public void deleteMeetTempFile() {
        File file = new File(RdsContext.getStorageService().getCurrentDir(), MEET_TEMP_FILE);
        if (file.exists()) {
            file.delete();
        }
    }
}
