/*
 * Carries a meeting event (its type, meeting number and affected users) and lets observers be told
 * about one. notifyEventChange builds a new event object from its arguments and hands it to the
 * observers of the instance it is called on, so listeners register on one shared instance and
 * receive fresh event objects. isCurrentMeet compares the event's number with the meeting the meet
 * service reports as current.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.utils.NgnObservableObject;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.ArrayList;

public class NgnMeetEvent extends NgnObservableObject{
    public enum MeetEventType{
        MeetOn,
        MeetOff,
        Meetin,
        MeetOut,
        MeetAdd,
        MeetKick,
        MeetMute,
        MeetUnMute,
        MeetDeaf,
        MeetUnDeaf,
        MeetStartTalk,
        MeetStopTalk,
        None
    }
    public MeetEventType mEventType;
    /**会议号**/
    public String mMeetNumber;

    public ArrayList<NgnUserEntity> mMeetUser;

    public MeetEventType getEventType() {
        return mEventType;
    }

    public String getMeetNumber() {
        return mMeetNumber;
    }

    public ArrayList<NgnUserEntity> getUserInfo() {
        return mMeetUser;
    }

    /**
     * Returns false when the service has no current meeting or this event's number is null or
     * empty; otherwise the result is the NgnStringUtils.equals comparison of the two numbers.
     */
    public boolean isCurrentMeet(){
        if(RdsContext.getMeetService().getCurrentMeeting() == null){
            return false;
        }

        if(NgnStringUtils.isNullOrEmpty(mMeetNumber)){
            return false;
        }

        return NgnStringUtils.equals(mMeetNumber, RdsContext.getMeetService().getCurrentMeeting().getMeetnum());
    }

    /**
     * The parameter shadows the field, and the receiver's own fields stay unchanged; only the new
     * evt object carries the values to observers.
     */
    public void notifyEventChange(String mMeetNumber, MeetEventType eventType, ArrayList<NgnUserEntity> userInfo) {

        NgnMeetEvent evt = new NgnMeetEvent();
        evt.setMeetNumber(mMeetNumber);
        evt.setUserInfo(userInfo);
        evt.setEventType(eventType);

        // 通知。
        super.setChangedAndNotifyObservers(evt);
    }

    public void setEventType(MeetEventType eventType) {
        this.mEventType = eventType;
    }

    public void setMeetNumber(String mMeetNumber) {
        this.mMeetNumber = mMeetNumber;
    }

    public void setUserInfo(ArrayList<NgnUserEntity> userInfo) {
        this.mMeetUser = userInfo;
    }

}
