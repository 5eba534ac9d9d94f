/*
 * Keeps the client's push-to-talk channel state: which channel is current, the channel list, the
 * current channel's user list, who holds the floor, and the SIP audio session used to talk.
 * start() fills the service fields and creates the observable lists and entities, and every other
 * method writes to them, so it must run first. Outgoing actions (enter, leave, request or release
 * the floor, load lists) go through mWsService. Their results come back through callbacks or as
 * server events passed to mChannelListener, which updates the observables and posts
 * NgnChannelEvent notifications. mCurrentChannelId, mAudioSession and mIsSpeaking are shared by
 * the public methods, the background tasks and the listener.
 */
package com.bravotro.common.core.services.impl;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IChannelListener;
import com.bravotro.common.core.integration.interf.ISpeechRightListener;
import com.bravotro.common.core.integration.resp.ChannelAddUser;
import com.bravotro.common.core.integration.resp.ChannelDel;
import com.bravotro.common.core.integration.resp.ChannelDelUser;
import com.bravotro.common.core.integration.resp.ChannelHungUp;
import com.bravotro.common.core.integration.resp.ChannelOut;
import com.bravotro.common.core.integration.resp.Channelin;
import com.bravotro.common.core.media.CallType;
import com.bravotro.common.core.media.HeadsetPlugReceiver;
import com.bravotro.common.core.model.NgnChannelEvent;
import com.bravotro.common.core.model.NgnChannelInfo;
import com.bravotro.common.core.model.NgnChannelList;
import com.bravotro.common.core.model.NgnHistoryEvent;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.model.NgnUserList;
import com.bravotro.common.core.services.INgnCallService;
import com.bravotro.common.core.services.INgnChannelService;
import com.bravotro.common.core.services.INgnConfigurationService;
import com.bravotro.common.core.services.INgnHttpClientService;
import com.bravotro.common.core.services.INgnSipService;
import com.bravotro.common.core.services.INgnSoundService;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnListUtils;
import com.bravotro.common.core.utils.NgnObservableEntity;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.bravotro.common.core.utils.NgnUriUtils;

import java.util.ArrayList;
import java.util.List;

import org.doubango.tinyWRAP.SipStack;

import org.doubango.tinyWRAP.tinyWRAPJNI;

public class NgnChannelService implements INgnChannelService {
    /**
     * The three service fields are null until start() looks them up in RdsContext, and most
     * methods use them without a null check.
     */
    public INgnHttpClientService   mWsService;
    public INgnConfigurationService mConfigurationService;
    public INgnCallService         mCallService;
    /**
     * 监听语音组权限*/
    public final List<ISpeechRightListener> mSpeechRightListener =new  ArrayList<>();
    /**
     * Created in start() with the flag true. Set on load, switch and successful entry, and set to
     * null on hang-up, exit, failed entry or an empty channel list.
     */
    public        NgnObservableEntity<NgnChannelInfo>   mObservableCurrentChannel;   //当前选中的语音组
    /**
     * Set from the channel holder on entry and on a floor grant, and cleared on floor release and
     * on hang-up.
     */
    public        NgnObservableEntity<NgnUserEntity>    mObservableSpeaker;          //当前发言的人
    public        NgnUserList                           mChannelUserList;            //当前语音组用户列表
    public        NgnChannelList                        mChannelList;                //当前用户拥有的语音组列表
    public        NgnChannelEvent                       mChannelEvent;               //语音组动作
    /**
     * The session is volatile because the listener, the background tasks and the public methods
     * all read and replace it. Null here is what isChannelHangUp() reports as hung up.
     */
    public volatile NgnAVSession                        mAudioSession =null;
    /**
     * startSpeaking() sets this to true and stopSpeaking() sets it to false. The waiting task in
     * getSpeechRight reads it, and so does channelRelease, to decide whether to request the floor
     * again.
     */
    public volatile boolean mIsSpeaking = false;
    /**
     * This monitor guards session creation in getSpeechRight and is also what that method's
     * background task waits on. Other code can reach it through getChannelLock().
     */
    public final    Object  mChannelLock = new Object();
    /**
     * A null or empty value means no channel is selected. hangUpChannel and exitChannel keep the
     * id, so a channel can stay selected with no session.
     */
    public        String         mCurrentChannelId;           //当前语音组Id

    @Override
    public Object getChannelLock() {
        return mChannelLock;
    }
    @Override
    public boolean start() {
        mWsService = RdsContext.getHttpClientService();
        mConfigurationService = RdsContext.getConfigurationService();
        mCallService = RdsContext.getCallService();
        mChannelList = new NgnChannelList();
        mChannelUserList = new NgnUserList();
        mChannelEvent = new NgnChannelEvent();
        mObservableCurrentChannel = new NgnObservableEntity<>(true);
        mObservableSpeaker = new NgnObservableEntity<>(true);
        return true;
    }
    @Override
    public boolean stop() {
        if(mObservableCurrentChannel !=null) {
            mObservableCurrentChannel.deleteObservers();
        }
        if (mObservableSpeaker != null) {
            mObservableSpeaker.deleteObservers();
        }
        if (mChannelUserList !=null) {
            mChannelUserList.deleteObservers();
            mChannelUserList.clear();
        }
        if (mChannelList !=null) {
            mChannelList.deleteObservers();
            mChannelList.clear();
        }
         mCurrentChannelId =null;
        if (mAudioSession != null) {
            if (mAudioSession != null) {
                mAudioSession.hangUpCall();
                mAudioSession = null;
            }
        }
        return true;
    }

    @Override
    public void hangUpChannel() {
        if(!NgnStringUtils.isNullOrEmpty(mCurrentChannelId)) {
            mWsService.channelOut(mCurrentChannelId);
        }
        releaseSession();
    }

    @Override
    public NgnAVSession getChannelAvSession() {
        return mAudioSession;
    }

    @Override
    public void notifyChannel() {
        // The session is released first so that observers reacting to the event see
        // isChannelHangUp() as true.
        releaseSession();
        if (!NgnStringUtils.isNullOrEmpty(mCurrentChannelId)) {
            NgnChannelService.this.notifyChannelType(mCurrentChannelId);
            NgnChannelService.this.notifyChannelNull(mCurrentChannelId);
        }
    }

    private void releaseSession() {
        // Hangs up without holding mChannelLock and drops the reference, so a later getSpeechRight
        // builds a fresh session.
        if (mAudioSession != null) {
            mAudioSession.hangUpCall();
            mAudioSession = null;
        }
    }

    @Override
    public void reEnterChannel(String channelId) {
        RdsContext.logger().debug("\u91cd\u65b0\u8fdb\u5165\u5bf9\u8bb2\u7ec4currentChannelId=" + channelId+",mCurrentChannelId="+ mCurrentChannelId, true);
        if (NgnStringUtils.isNullOrEmpty(channelId)) return;
        if (RdsContext.getCallService().getCurrentAvSession() != null) {
            //当视频通话或电话进行时不能对讲
            if (RdsContext.getCallService().getCurrentAvSession().getmSessionType() != 1) {
                return;
            }
        }
        // The old channel is left on the server and its session dropped before the new channel is
        // fetched and possibly entered.
        hangUpChannel();
        switchEnterChannel(channelId);
    }
    @Override
    public void switchChannel(String newChannelId) {
        RdsContext.logger().debug("\u5207\u6362\u7ec4newChannelId=" + newChannelId+",mCurrentChannelId="+ mCurrentChannelId, true);
        if (NgnStringUtils.isNullOrEmpty(newChannelId)) return;
        if (RdsContext.getCallService().getCurrentAvSession() != null) {
            //当视频通话或电话进行时不能对讲
            if (RdsContext.getCallService().getCurrentAvSession().getmSessionType() != 1) {
                RdsContext.getCallService().getCurrentAvSession().hangUpCall();
                hangUpChannel();
                switchEnterChannel(newChannelId);
                return;
            }
        }
        // The third argument is passed as true to NgnStringUtils.equals for this comparison.
        if (NgnStringUtils.equals(newChannelId, mCurrentChannelId, true)) return;
        hangUpChannel();
        switchEnterChannel(newChannelId);
    }

    @Override
    public String getDefaultChannel() {
        // load() reads the default channel only when no temporary channel is stored.
        return mConfigurationService.getString("key_default_channel");
    }

    @Override
    public void setDefaultChannel(String defaultChannel) {
        mConfigurationService.putString("key_default_channel", defaultChannel,true);
    }

    @Override
    public String getTemporaryChannel() {
        // The temporary channel takes priority over the default in load(), which then resets it to
        // "", so it applies to one load only.
        return mConfigurationService.getString("key_temporary_channel");
    }
    @Override
    public void setTemporaryChannel(String temporaryChannel) {
        mConfigurationService.putString("key_temporary_channel", temporaryChannel,true);
    }

    @Override
    public boolean isChannelHangUp() {
        // Hang-up state depends only on the audio session, not on whether a channel is selected.
        return getChannelAvSession() == null;
    }

    @Override
    public boolean isSpeaking() {
        return mIsSpeaking;
    }

    public void setCurrentChannelId(String channelId) {
       mCurrentChannelId = channelId;
    }
    @Override
    public NgnChannelInfo getCurrentChannel() {
        // Returns null when no channel is selected or when the selected id is not in the loaded
        // list.
        if(NgnStringUtils.isNullOrEmpty(mCurrentChannelId)) return null;
        return  mChannelList.getChannel(mCurrentChannelId);
    }


    @Override
    public void addSpeechRightListener(ISpeechRightListener listener) {
        // Adding the same listener twice is ignored, checked through contains on the list.
        if (!mSpeechRightListener.contains(listener)) {
            mSpeechRightListener.add(listener);
        }
    }


    @Override
    public void removeSpeechRightListener(ISpeechRightListener listener) {
        if (mSpeechRightListener.contains(listener)) {
            mSpeechRightListener.remove(listener);
        }
    }

    @Override
    public void load() {
        if(NgnListUtils.hasValue(observableChannelList().getList())) {
           reload();
        } else {
           NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<List<NgnChannelInfo>>(){
               @Override
               public List<NgnChannelInfo> doInBackground() throws Throwable {
                   return mWsService.loadChannelsByUser();
               }
               @Override
               public void onSuccess(List<NgnChannelInfo> channelInfos) {
                   super.onSuccess(channelInfos);
                   // The list is cleared before filling, so a repeated load replaces entries
                   // instead of appending.
                   NgnChannelService.this.mChannelList.clear();
                   if (channelInfos != null && channelInfos.size() > 0) {
                       NgnChannelService.this.mChannelList.addChannel(channelInfos);
                       NgnChannelInfo channelInfo = null;
                       // The channel is chosen in this order: stored temporary channel, then
                       // default channel, then the first entry. For example, with list [A, B],
                       // temporary "" and default "B", B is chosen. With default "C", which is not
                       // in the list, A is chosen.
                       if (!NgnStringUtils.isNullOrEmpty(getTemporaryChannel())) {
                           channelInfo = NgnChannelService.this.mChannelList.getChannel(getTemporaryChannel());
                           if (channelInfo == null) {//临时ChannelId不在列表中时取第一个
                               channelInfo = NgnChannelService.this.mChannelList.getChannel(0);
                           }
                       } else {
                           String channelId = getDefaultChannel();
                           channelInfo = NgnChannelService.this.mChannelList.getChannel(channelId);
                           if (channelInfo == null) {//默认ChannelId不在列表中时取第一个
                               channelInfo = NgnChannelService.this.mChannelList.getChannel(0);
                           }
                       }
                       // The id is set before loadChannelUsers and enterChannel run, because both
                       // read mCurrentChannelId.
                       NgnChannelService.this.setCurrentChannelId(channelInfo.getChannel_id());
                       NgnChannelService.this.loadChannelUsers(NgnChannelService.this.mCurrentChannelId);
                       //存在对讲用户就进入对讲
                       if (channelInfo.getIn_user_num() > 0) {
                           NgnChannelService.this.observableCurrentChannel().setData(channelInfo);
                           // The current channel is published before entering. enterChannel
                           // publishes again with the server's data on success, or null on
                           // failure.
                           NgnChannelService.this.enterChannel(NgnChannelService.this.mCurrentChannelId);
                       } else {
                           NgnChannelService.this.observableCurrentChannel().setData(channelInfo);
                       }
                       NgnChannelService.this.setTemporaryChannel("");
                       // -1 is passed to notifyDataSetChange after the list is rebuilt.
                       NgnChannelService.this.observableChannelList().notifyDataSetChange(-1);
                   }else {
                       // An empty or null result leaves no channel selected.
                       NgnChannelService.this.observableCurrentChannel().setData(null);
                       NgnChannelService.this.setCurrentChannelId(null);
                   }
               }
           });

        }
     }
     @Override
     public void loadChannelLists() {
         NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<List<NgnChannelInfo>>(){
             @Override
             public List<NgnChannelInfo> doInBackground() throws Throwable {
                 return mWsService.loadChannelsByUser();
             }
             @Override
             public void onSuccess(List<NgnChannelInfo> channelInfos) {
                 super.onSuccess(channelInfos);
                 // The null check skips the update if start() has not yet created the list.
                 if (NgnChannelService.this.mChannelList != null) {
                     NgnChannelService.this.mChannelList.clear();
                     if (channelInfos != null && channelInfos.size() > 0) {
                         NgnChannelService.this.observableChannelList().addChannel(channelInfos);
                         NgnChannelService.this.observableChannelList().notifyDataSetChange(-1);
                     }  else {
                         NgnChannelService.this.observableCurrentChannel().setData(null);
                         NgnChannelService.this.setCurrentChannelId(null);
                     }
                 }
             }
         });
     }
    @Override
    public void loadChannelUsers(String channelId){
        if (NgnStringUtils.isNullOrEmpty(channelId)) {
            return;
        }
        mWsService.loadUsersByChannel(channelId, new NgnCallbackFunc<List<NgnUserEntity>>() {
            @Override
            public void onSuccess(List<NgnUserEntity> response, Object[]... extras) {
                // The list is cleared first, so each successful load replaces the previous users.
                observableChannelUser().clear();
                if (NgnListUtils.hasValue(response)) {
                    observableChannelUser().add(response);
                } else {
                    observableChannelUser().clear();
                }
            }
        });
    }
    private void reload() {
        // Republishes cached state. While hung up, the current channel observable is null even
        // when mCurrentChannelId is set. Users are then re-fetched and both lists are notified
        // with -1.
        RdsContext.logger().debug("reload,mCurrentChannelId=" + mCurrentChannelId, true);
        if (isChannelHangUp()) {
            observableCurrentChannel().setData(null);
        } else {
            observableCurrentChannel().setData(mChannelList.getChannel(mCurrentChannelId));
        }
        loadChannelUsers(mCurrentChannelId);
        observableChannelList().notifyDataSetChange(-1);
        observableChannelUser().notifyDataSetChange(-1);
    }

    @Override
    public NgnResult startSpeaking() {
        if (!RdsContext.getSipService().observableConnection().isNetworkConnect()) {
            NgnToastUtil.show("\u7f51\u7edc\u4e2d\u65ad,\u8bf7\u68c0\u67e5\u7f51\u7edc\u914d\u7f6e");
            return null;
        }
        if (!RdsContext.getSipService().isRegistered() || !RdsContext.getSipService().observableConnection().isWsConnected()) {
            NgnToastUtil.show("\u670d\u52a1\u4e2d\u65ad,\u8bf7\u7a0d\u7b49");
            return null;
        }
        if (RdsContext.getMessageService().isRecordVideo()) {
            NgnToastUtil.show("\u6b63\u5728\u5f55\u5236,\u5f55\u5236\u5b8c\u6210\u540e\u53ef\u8fdb\u884c\u5bf9\u8bb2");
            return null;
        }
        // The flag is set here, before the call and channel checks. The waiting task in
        // getSpeechRight and channelRelease read it to request the floor later.
        mIsSpeaking = true;
        if (RdsContext.getCallService().callActiveSession() > 0) {
            return  NgnResult.makeErrorAndTip("\u6b63\u5728\u901a\u8bdd\u4e2d,\u4e0d\u80fd\u53d1\u8d77\u5bf9\u8bb2");
        }
        if (NgnStringUtils.isNullOrEmpty(mCurrentChannelId)) {
            return  NgnResult.makeErrorAndTip("\u6682\u65e0\u5bf9\u8bb2\u7ec4");
        }
        // With a session present and connected, the floor is requested directly. Otherwise, with
        // no session or one not yet connected, control falls through to enterChannel.
        if (!isChannelHangUp()) {
            if (RdsContext.getChannelService().getChannelAvSession() == null
                    || RdsContext.getChannelService().getChannelAvSession().isConnected()) {
                mWsService.channelGet(this.mCurrentChannelId);
                return  NgnResult.makeSuccess();
            }
        }
        //对讲被挂断
        enterChannel(mCurrentChannelId);
        return  NgnResult.makeSuccess();
    }

    @Override
    public NgnResult stopSpeaking() {
        if (!RdsContext.getSipService().observableConnection().isNetworkConnect()) {
            NgnToastUtil.show("\u7f51\u7edc\u4e2d\u65ad,\u8bf7\u68c0\u67e5\u7f51\u7edc\u914d\u7f6e");
            return null;
        }
        if (!RdsContext.getSipService().isRegistered() || !RdsContext.getSipService().observableConnection().isWsConnected()) {
            NgnToastUtil.show("\u670d\u52a1\u4e2d\u65ad,\u8bf7\u7a0d\u7b49");
            return null;
        }
        if (RdsContext.getMessageService().isRecordVideo()) {
            NgnToastUtil.show("\u6b63\u5728\u5f55\u5236,\u5f55\u5236\u5b8c\u6210\u540e\u53ef\u8fdb\u884c\u5bf9\u8bb2");
            return null;
        }
        mIsSpeaking = false;
        // The release request is skipped when no channel is selected, but the flag above is
        // already cleared.
        releaseSpeechRight(mCurrentChannelId);
        return NgnResult.makeSuccess();
    }

    @Override
    public void enterChannel(String channelId) {
        RdsContext.logger().debug("enterChannel,channelId=" + channelId,true);
        mWsService.channelIn(channelId, new NgnCallbackFunc<NgnChannelInfo>() {
            @Override
            public void onError(NgnResult response) {
                super.onError(response);
                observableCurrentChannel().setData(null);
            }
            @Override
            public void onSuccess(NgnChannelInfo response, Object[]... extras) {
                if (response != null) {
                    mCurrentChannelId = response.getChannel_id();
                    observableCurrentChannel().setData(response);
                    if (response.getChannel_holder() != null) {
                        NgnChannelService.this.observableSpeaker().setData(response.getChannel_holder());
                    }
                    boolean isHungUp = NgnChannelService.this.isChannelHangUp();
                    RdsContext.logger().error("channelHangUp="+isHungUp);
                    if (isHungUp) {
                        // getSpeechRight gets the channelId passed to enterChannel, not the id
                        // from the response.
                        getSpeechRight(channelId);
                    }
                } else {
                    RdsContext.logger().error(String.format("\u5bf9\u8bb2\u7ec4\u4e0d\u5b58\u5728channelId:%s", channelId));
                    observableCurrentChannel().setData(null);
                }
            }
        });
    }

    @Override
    public NgnChannelList observableChannelList() {
        return mChannelList;
    }
    @Override
    public NgnUserList observableChannelUser() {
        return mChannelUserList;
    }
    @Override
    public NgnChannelEvent observableChannelEvent() {
        return mChannelEvent;
    }
    @Override
    public NgnObservableEntity<NgnChannelInfo> observableCurrentChannel() { return mObservableCurrentChannel; }
    @Override
    public NgnObservableEntity<NgnUserEntity>  observableSpeaker(){
          return mObservableSpeaker;
    }

    private  void notifyChannelNull(String ChannelId){
        // The id parameter is used only to look up the channel for the event, whose channel info
        // is null when the id is not in the list.
        this.observableCurrentChannel().setData(null);
        this.observableSpeaker().setData(null);
        NgnChannelEvent event = new NgnChannelEvent();
        event.setUserInfo(null);
        event.setEventType(NgnChannelEvent.ChannelEventType.ChannelHangUp);
        event.setChannelInfo(NgnChannelService.this.mChannelList.getChannel(ChannelId));
        NgnChannelService.this.observableChannelEvent().notifyEventChange(event);
    }
    private  void notifyChannelType(String ChannelId){
        // Type and user count for the channel are both set to 0.
        mChannelList.updateChannelType(ChannelId,0);
        mChannelList.updateChannelUserNumber(ChannelId,0);
    }

    @Override
    public IChannelListener getChannelHandler(){
        return mChannelListener;
    }

    /**
     * 对讲权限*/
    private void releaseSpeechRight(String channelId) {
        // A blank id sends nothing.
        if(!NgnStringUtils.isNullOrEmpty(channelId)) {
            mWsService.channelRelease(channelId);
        }
     }
    private void getSpeechRight(String channelId) {
        // Despite its name, this builds the channel audio session. The floor request is deferred
        // to a background task that waits on the channel lock. Any previous session is hung up
        // first, outside the lock.
        if (mAudioSession != null) {
            mAudioSession.hangUpCall();
            mAudioSession = null;
        }
        // The lock is held while the session is created and configured, so the waiting task below
        // can take it only after this block ends.
        synchronized (getChannelLock()) {
            mAudioSession = NgnChannelService.this.makeChannelSession(channelId);
            if (mAudioSession != null) {
                // checkSpeakerPhone() is called twice. A nonzero value is passed to
                // HeadsetPlugReceiver.microSpeaker, and zero turns the session's speakerphone on.
                if(RdsContext.getCallService().checkSpeakerPhone()!=0){
                    HeadsetPlugReceiver.microSpeaker(RdsContext.getCallService().checkSpeakerPhone());
                } else {
                    mAudioSession.setSpeakerphoneOn(true);
                }
                NgnThreadTask.executeByCpu(new    NgnThreadTask.SimpleTask<String>() {
                    @Override
                    public String doInBackground() throws Throwable {
                        // The task blocks in wait() until some thread calls notify on this lock.
                        // Then, if mIsSpeaking is still true, it requests the floor for the
                        // channel current at that moment, which may differ from channelId. If
                        // interrupted, only the stack trace is printed and no request is sent.
                        synchronized (getChannelLock()) {
                            try {
                                  NgnChannelService.this.getChannelLock().wait();
                                  if(mIsSpeaking)  mWsService.channelGet(mCurrentChannelId);
                                }catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Returns null because the task's result is not used.
                        return null;
                    }
                });

            }
        }
    }
    private void switchEnterChannel(String channelId) {
        // Fetches the channel by id and uses the first entry returned. It updates that channel's
        // user count in the list, selects it, loads its users, and enters only when the server
        // reports users inside. An empty result changes nothing, so the current id keeps its old
        // value.
        mWsService.loadChannelById(channelId, new NgnCallbackFunc<List<NgnChannelInfo>>() {
           @Override
           public void onSuccess(List<NgnChannelInfo> channelInfos, Object[]... extras) {
               if (NgnListUtils.hasValue(channelInfos)) {
                   NgnChannelInfo channelInfo = channelInfos.get(0);
                   NgnChannelService.this.setCurrentChannelId(channelInfo.getChannel_id());
                   NgnChannelService.this.mChannelList.updateChannelUserNumber(NgnChannelService.this.mCurrentChannelId,channelInfo.getIn_user_num());
                   NgnChannelService.this.observableCurrentChannel().setData(channelInfo);
                   NgnChannelService.this.loadChannelUsers(NgnChannelService.this.mCurrentChannelId);
                   //存在对讲用户就进入对讲
                   if(channelInfo.getIn_user_num()>0) {
                       NgnChannelService.this.enterChannel(NgnChannelService.this.mCurrentChannelId);
                   }
               }
           }
        });
      }

    /**
     * 静音语音对讲
     */
    private void changeSessionMute(boolean muted) {
        // Does nothing without a session. The listener unmutes on this account's floor grant and
        // mutes on its release.
        if (this.mAudioSession != null) {
           this.mAudioSession.setMicrophoneMute(muted);
        }
    }

    /**
     * 退出语音组
     */
    private void exitChannel( String channelId) {
        // Runs when the server reports that this account left. It sends channelOut for the given
        // id, drops the session and clears the current channel observable, but keeps
        // mCurrentChannelId.
        if(!NgnStringUtils.isNullOrEmpty(channelId)) this.mWsService.channelOut(channelId);
        if (mAudioSession != null) {
             mAudioSession.hangUpCall();
             mAudioSession = null;
        }
        this.observableCurrentChannel().setData(null);
    }

    /**
     * 进入Channel获取Ptt需要先进入Channel
     */
    @Override
    public NgnAVSession makeChannelSession(String mChannelUri) {
        // The audio gain default is set before the session is created, so the new session is
        // created after it is applied. The first argument is passed as 0.
        int nVolume = (int) RdsContext.getSettingService().globalConfig().getPttVolumeOut();
        tinyWRAPJNI.MediaSessionMgr_defaultsSetAudioGain(0, nVolume);
        final INgnSipService mSipService = RdsContext.getSipService();
        String validUri = NgnUriUtils.makeValidSipUri(mChannelUri);
        // Returns null without side effects if the uri cannot be made valid or the SIP stack is
        // missing. getSpeechRight treats null as no session.
        if (validUri == null) {
            return null;
        }
        SipStack stack = mSipService.getSipStack();
        if (stack == null) {
            return null;
        }
        // The User-Agent header is added to the shared SIP stack before the call is made.
        stack.addHeader("User-Agent", "RdsApp");
        NgnChannelInfo channel = this.mChannelList.getChannel(mChannelUri);
        // A history event is recorded only when the channel is in the loaded list, using its name
        // and the current user's account.
        if (channel != null) {
            NgnHistoryEvent historyEvent = new NgnHistoryEvent.EnterChannelEvent(channel.getChannel_name());
            historyEvent.setStartTime(System.currentTimeMillis());
            historyEvent.setmDisplayAccount(RdsContext.getCurrentUser().getAccount());
            RdsContext.getHistoryService().addEvent(historyEvent);
        }
        NgnAVSession ms = NgnAVSession.createChannelSession(mSipService.getSipStack(), CallType.Audio);
        // The reference taken by incRef belongs to the caller, which stores the session in
        // mAudioSession and later ends it with hangUpCall.
        ms.incRef();
        ms.setContext(RdsContext.getContext());
        ms.makeCall(validUri);
        return ms;
     }




    /**
      * 全局对讲
      */
   public IChannelListener mChannelListener = new IChannelListener() {
        @Override
        public void channelCreate() {
        }
        @Override
        public void channelGet(NgnChannelInfo channelInfo) {
            RdsContext.logger().debug("onEvent:  \u83b7\u53d6\u8bdd\u8bed\u6743");
            // Events without a holder are dropped entirely, and no event is posted for them.
            if (channelInfo == null) return;
            if (channelInfo.getChannel_holder() == null) return;
            if (NgnStringUtils.equals(channelInfo.getChannel_id(),mCurrentChannelId)) {
                mChannelUserList.updateUserOnlineState(channelInfo.getAccount(), true);
                observableSpeaker().setData(channelInfo.getChannel_holder());
                mChannelList.updateChannelType(channelInfo.getChannel_id(),2);
                if(NgnStringUtils.equals(RdsContext.getCurrentUser().getAccount(), channelInfo.getChannel_holder().getAccount())) {
                    changeSessionMute(false);
                    RdsContext.getSoundService().startSound(INgnSoundService.Sound.ChannelIn);
                    for (ISpeechRightListener l:
                      mSpeechRightListener) {
                       l.getSpeechRight(NgnChannelService.this.getChannelAvSession(),channelInfo.getChannel_holder());
                    }

                }
            }
            NgnChannelEvent event = new NgnChannelEvent();
            event.setUserInfo(channelInfo.getChannel_holder());
            event.setEventType(NgnChannelEvent.ChannelEventType.ChannelGet);
            event.setChannelInfo(channelInfo);
            NgnChannelService.this.observableChannelEvent().notifyEventChange(event);
        }
        @Override
        public void channelRelease(NgnChannelInfo channelInfo) {
            RdsContext.logger().debug("onEvent: \u91ca\u653e\u8bdd\u8bed\u6743");
            if(channelInfo==null) return;
            if(mChannelList.getChannel(mCurrentChannelId)==null) return;
            if(!channelInfo.getChannel_id().equals(mCurrentChannelId)) return;
            // When this account held the floor, listeners are told while the session is still
            // unmuted, and then the microphone is muted.
            if (RdsContext.getCurrentUser().getAccount().equals(channelInfo.getChannel_holder().getAccount())) {
                for (ISpeechRightListener l:
                      mSpeechRightListener) {
                    l.releaseSpeechRight(NgnChannelService.this.getChannelAvSession(),channelInfo.getChannel_holder());
                }
                changeSessionMute(true);
                RdsContext.getSoundService().startSound(INgnSoundService.Sound.ChannelOut);
            }
            NgnChannelService.this.observableSpeaker().setData(null);
            // After a release the channel type is set to 1.
            NgnChannelService.this.mChannelList.updateChannelType(channelInfo.getChannel_id(),1);
            NgnChannelEvent event = new NgnChannelEvent();
            event.setUserInfo(channelInfo.getChannel_holder());
            event.setEventType(NgnChannelEvent.ChannelEventType.ChannelRelease);
            event.setChannelInfo(channelInfo);
            NgnChannelService.this.observableChannelEvent().notifyEventChange(event);
            // This comparison uses user ids, while the check above uses accounts. For example, if
            // this client still holds the talk button (mIsSpeaking true) while user B releases,
            // startSpeaking runs again and requests the floor.
            if(!NgnStringUtils.equals(RdsContext.getCurrentUser().getId(), channelInfo.getChannel_holder().getId())) {
                /**当有人释放话语权后，开始重新获取话语权*/
                if(mIsSpeaking) {
                    startSpeaking();
                }
            }
        }
        @Override
        public void channelHangUp(ChannelHungUp channelHungUp) {
            if(channelHungUp==null)return;
            if(NgnStringUtils.isNullOrEmpty(mCurrentChannelId))return;
            if (NgnStringUtils.equals(channelHungUp.getChannel_id(), mCurrentChannelId)) {
                RdsContext.logger().debug("ChannelHungUpMsg,mCurrentChannelId="+ mCurrentChannelId, true);
                NgnChannelService.this.releaseSession();
                NgnChannelService.this.notifyChannelType(channelHungUp.getChannel_id());
                NgnChannelService.this.notifyChannelNull(channelHungUp.getChannel_id());
            }

        }

        @Override
        public void channelAddUser(ChannelAddUser channelAddUser) {
            if(channelAddUser==null||  channelAddUser.getUsers() == null) return;
            if (NgnStringUtils.equals(channelAddUser.getChannel_id(), NgnChannelService.this.mCurrentChannelId)) {
                NgnChannelService.this.observableChannelUser().add(channelAddUser.getUsers());
            }
            NgnChannelInfo mChannelInfo = new NgnChannelInfo();
            mChannelInfo.setChannel_id(channelAddUser.getChannel_id());
            mChannelInfo.setChannel_name(channelAddUser.getChannel_name());
            if(!NgnChannelService.this.observableChannelList().getList().contains(mChannelInfo)){
                NgnChannelService.this.observableChannelList().getList().add(mChannelInfo);
            }
            NgnChannelEvent event = new NgnChannelEvent();
            event.setmAddUserInfo(channelAddUser.getUsers());
            event.setEventType(NgnChannelEvent.ChannelEventType.ChannelAddUser);
            // The event carries the list's entry for the channel when one exists, otherwise the
            // placeholder.
            event.setChannelInfo(mChannelList.getChannel(channelAddUser.getChannel_id())!=null? mChannelList.getChannel(channelAddUser.getChannel_id()):mChannelInfo);
            NgnChannelService.this.observableChannelEvent().notifyEventChange(event);
        }
        @Override
        public void channelDeleteUser(ChannelDelUser channelDelUser) {
            if(channelDelUser ==null||NgnStringUtils.isNullOrEmpty(channelDelUser.getChannel_id())) return;
            if (NgnStringUtils.equals(channelDelUser.getChannel_id(), mCurrentChannelId)) {
                NgnChannelService.this.observableChannelUser().removeAll(channelDelUser.getUsers());
            }
            //要删除的是自己
            if (channelDelUser.getUsers().contains(RdsContext.getCurrentUser())) {
                NgnChannelService.this.hangUpChannel();//释放对讲
                NgnChannelService.this.observableChannelUser().clear();//清空用户列表
                NgnChannelService.this.observableChannelList().removeChannel(channelDelUser.getChannel_id());//移除channel
                if(NgnChannelService.this.observableChannelList().getList()!=null && NgnChannelService.this.observableChannelList().getList().size()>0) {
                    NgnChannelService.this.switchChannel(NgnChannelService.this.observableChannelList().getList().get(0).getChannel_id());
                }else {
                    NgnChannelService.this.setCurrentChannelId(null);
                }

            }
            NgnChannelEvent event = new NgnChannelEvent();
            event.setDeteleUserInfo(channelDelUser.getUsers());
            event.setEventType(NgnChannelEvent.ChannelEventType.ChannelDeleteUser);
            // The lookup happens after any removal above, so when this user was removed the
            // event's channel info may be null.
            event.setChannelInfo(NgnChannelService.this.mChannelList.getChannel(channelDelUser.getChannel_id()));
            NgnChannelService.this.observableChannelEvent().notifyEventChange(event);
        }
        @Override
        public void channelDelete(ChannelDel channelDel) {
            if(channelDel==null||channelDel.getChannel()==null) return;
            if(NgnStringUtils.equals(channelDel.getChannel().getChannel_id(), mCurrentChannelId)) {
                NgnChannelService.this.mCurrentChannelId=NgnStringUtils.emptyValue();
                NgnChannelService.this.observableChannelList().clear();
                NgnChannelService.this.observableChannelUser().clear();
                NgnChannelService.this.load();
             } else {
                NgnChannelService.this.mChannelList.removeChannel(channelDel.getChannel().getChannel_id());
                NgnChannelEvent event = new NgnChannelEvent();
                event.setEventType(NgnChannelEvent.ChannelEventType.ChannelDelete);
                event.setChannelInfo(channelDel.getChannel());
                event.setUserInfo(channelDel.getUser());
                NgnChannelService.this.observableChannelEvent().notifyEventChange(event);
            }
        }


        @Override
        public void channelOverOut(ChannelOut channelOverOut) {
        }
        @Override
        public void channelIn(Channelin channelIn) {
            // Another user's entry updates the user count and online state and posts ChannelIn.
            // Events are ignored entirely while a video is being recorded.
            if(channelIn==null||channelIn.getUser()==null||channelIn.getChannel()==null)return;
            if(RdsContext.getMessageService().isRecordVideo()){
                return;
            }
            NgnChannelService.this.mChannelList.updateChannelUserNumber(channelIn.getChannel().getChannel_id(), channelIn.getChannel().getIn_user_num());
            NgnChannelService.this.mChannelUserList.updateUserOnlineState(channelIn.getUser().getAccount(), true);
            NgnChannelEvent event = new NgnChannelEvent();
            event.setUserInfo(channelIn.getUser());
            event.setEventType(NgnChannelEvent.ChannelEventType.ChannelIn);
            event.setChannelInfo(channelIn.getChannel());
            NgnChannelService.this.observableChannelEvent().notifyEventChange(event);
            //存在对讲用户就进入对讲
            boolean isCurrentChannel = NgnStringUtils.equals(mCurrentChannelId, channelIn.getChannel().getChannel_id());
            boolean isHungUp = NgnChannelService.this.isChannelHangUp();
            // The client enters automatically only when it has no session, no active call, and the
            // event is for the current channel.
            if (isHungUp && NgnChannelService.this.mCallService.callActiveSession() == 0&&isCurrentChannel) {
                NgnChannelService.this.enterChannel(channelIn.getChannel().getChannel_id());
            }
        }
        @Override
        public void channelOut(ChannelOut channelOut) {
            // If the departing user is this account, the current channel is exited locally, which
            // also sends channelOut for it. The count, offline state and ChannelOut event are
            // applied for every user.
            if(channelOut==null||channelOut.getUser()==null) return;
            if (channelOut.getUser().getAccount().equals(RdsContext.getCurrentUser().getAccount())) {
                RdsContext.logger().debug("\u672c\u4eba,ChannelOut", true);
                exitChannel(mCurrentChannelId);
            }
            NgnChannelService.this.mChannelList.updateChannelUserNumber(channelOut.getChannel().getChannel_id(), channelOut.getChannel().getIn_user_num());
            NgnChannelService.this.mChannelUserList.updateUserOnlineState(channelOut.getUser().getAccount(), false);
            NgnChannelEvent event = new NgnChannelEvent();
            event.setUserInfo(channelOut.getUser());
            event.setEventType(NgnChannelEvent.ChannelEventType.ChannelOut);
            event.setChannelInfo(channelOut.getChannel());
            NgnChannelService.this.observableChannelEvent().notifyEventChange(event);
        }

    };

}
