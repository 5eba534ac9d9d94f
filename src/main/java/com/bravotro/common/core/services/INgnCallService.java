/*
 * Declares call handling around NgnAVSession, with calls addressed by long ids: makeDirectCall
 * returns one, and getAvSession, acceptCall, hangUpCall and getRemoteDisplayInfo take one. Audio
 * and video calls each come with and without an sos flag and return NgnResult.
 */
package com.bravotro.common.core.services;

import android.content.Intent;
import com.bravotro.common.core.integration.interf.InviteEventListener;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.sip.NgnAVSession;

public interface INgnCallService extends INgnBaseService {

    long makeDirectCall(String tel, boolean isVideo);

    void makeSoS(boolean isCancel);

    NgnAVSession getAvSession(long id);

    NgnCallEvent observableCallEvent();

    void setNewCallId(long callId);

    void setCurrentCallId(long currentCallId);

    long getNewCallId();

    void acceptCall(long id);

    void hangUpCall(long id);

    boolean isCalling(boolean isAppOpen);

    NgnAVSession getCurrentAvSession();

    NgnAVSession getNewAvSession();

    NgnUserEntity getRemoteDisplayInfo(long id);

    NgnResult makeAudioCall(String chatId);

    NgnResult makeVideoCall(String chatId);

    NgnResult makeAudioCall(String chatId, boolean sos);

    NgnResult makeVideoCall(String chatId, boolean sos);

    int callActiveSession();

    void broadcastInviteEvent(Intent intent);

    void addInviteListener(InviteEventListener listener);

    int checkSpeakerPhone();

    void startCallReminder(NgnAVSession avSession);

    /**
     * Overloads the session form with one taking an NgnMeetEntity and a video flag that returns
     * NgnResult.
     */
    NgnResult startCallReminder(NgnMeetEntity entity, boolean isVideo);

    Object getCallLock();
}
