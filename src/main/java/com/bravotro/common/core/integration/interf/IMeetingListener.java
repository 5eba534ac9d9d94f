/*
 * Receives meeting events. meetingOn and meetingOff get an NgnMeetOnAndOff; every other method
 * gets the NgnMeetUserState of the affected member. The methods come in pairs (add/kick, in/out,
 * mute/unmute, deaf/undeaf, start/stop talk), so tracking a member's state needs both halves of
 * each pair.
 */
package com.bravotro.common.core.integration.interf;

import com.bravotro.common.core.model.NgnMeetOnAndOff;
import com.bravotro.common.core.model.NgnMeetUserState;

public interface IMeetingListener {

    void meetingAddUser(NgnMeetUserState meetUserState);

    void meetingDeaf(NgnMeetUserState meetUserState);

    void meetingInUser(NgnMeetUserState meetUserState);

    void meetingKickUser(NgnMeetUserState meetUserState);

    void meetingMemberStartTalk(NgnMeetUserState meetUserState);

    void meetingMemberStopTalk(NgnMeetUserState meetUserState);

    void meetingMuteUser(NgnMeetUserState meetUserState);

    void meetingOff(NgnMeetOnAndOff meetOnAndOff);

    void meetingOn(NgnMeetOnAndOff meetOnAndOff);

    void meetingOutUser(NgnMeetUserState meetUserState);

    void meetingUnDeaf(NgnMeetUserState meetUserState);

    void meetingUnMuteUser(NgnMeetUserState meetUserState);
}
