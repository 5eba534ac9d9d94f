/*
 * Declares channel handling. Channels are named by String ids for entering, re-entering, switching
 * and loading users. The default and temporary channels each have a getter and setter, and
 * speaking starts and stops with NgnResult outcomes. State is exposed as observables for the
 * channel list, channel users, channel events, the current channel and the speaker.
 */
package com.bravotro.common.core.services;

import com.bravotro.common.core.integration.interf.IChannelListener;
import com.bravotro.common.core.integration.interf.ISpeechRightListener;
import com.bravotro.common.core.model.NgnChannelEvent;
import com.bravotro.common.core.model.NgnChannelInfo;
import com.bravotro.common.core.model.NgnChannelList;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.model.NgnUserList;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.utils.NgnObservableEntity;

public interface INgnChannelService extends INgnBaseService {

    Object getChannelLock();

    void hangUpChannel();

    NgnAVSession getChannelAvSession();

    void notifyChannel();

    void reEnterChannel(String channelId);

    void switchChannel(String newChannelId);

    String getDefaultChannel();

    void setDefaultChannel(String defaultChannel);

    String getTemporaryChannel();

    void setTemporaryChannel(String temporaryChannel);

    boolean isChannelHangUp();

    boolean isSpeaking();

    NgnChannelInfo getCurrentChannel();

    void addSpeechRightListener(ISpeechRightListener listener);

    void removeSpeechRightListener(ISpeechRightListener listener);

    void load();

    void loadChannelLists();

    void loadChannelUsers(String channelId);

    NgnResult startSpeaking();

    NgnResult stopSpeaking();

    void enterChannel(String channelId);

    NgnChannelList observableChannelList();

    NgnUserList observableChannelUser();

    NgnChannelEvent observableChannelEvent();

    NgnObservableEntity<NgnChannelInfo> observableCurrentChannel();

    NgnObservableEntity<NgnUserEntity> observableSpeaker();

    IChannelListener getChannelHandler();

    NgnAVSession makeChannelSession(String mChannelUri);
}
