/*
 * A history record whose subclasses only fix the event type per kind. The constructor stamps start
 * and end with the current time; status defaults to Outgoing, action to null and read to 0.
 * compareTo sorts newest first by start time. EventType and StatusType carry explicit int values,
 * currently equal to their ordinals.
 */
package com.bravotro.common.core.model;

/** One entry of the local call, channel and meeting history. */
public class NgnHistoryEvent implements Comparable<NgnHistoryEvent> {

    public enum EventType {
        /**
         * getValue returns the fixed number, not the ordinal. A new constant needs its own number,
         * because nothing keeps the two in step.
         */
        Audio(0), Video(1), Channel(2), MeetingAudio(3), MeetingVideo(4), Monitor(5), Msrp(6);
        private final int value;

        EventType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum StatusType {
        Outgoing(0), Incoming(1), Missed(2), Failed(3), Reject(4);
        private final int value;

        StatusType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum Action { Add, Update, Delete }

    public EventType mEventType;
    public StatusType mStatus = StatusType.Outgoing;
    public Action mAction;
    /**
     * mType is a plain int set only through setType; nothing here links it to mEventType.
     */
    public int mType;
    public String mDisplayName;
    public String mDisplayAccount;
    public String mRemoteParty;
    public String mMessageId;
    public long mStartTime;
    public long mEndTime;
    public int mRead;

    public NgnHistoryEvent(EventType eventType, String remoteParty) {
        mEventType = eventType;
        mRemoteParty = remoteParty;
        mStartTime = System.currentTimeMillis();
        // End equals start until setEndTime is called, so the duration is 0 by default.
        mEndTime = mStartTime;
    }

    public EventType getEventType() { return mEventType; }

    public StatusType getStatus() { return mStatus; }

    public void setStatus(StatusType status) { mStatus = status; }

    public Action getAction() { return mAction; }

    public void setAction(Action action) { mAction = action; }

    public int getType() { return mType; }

    public void setType(int type) { mType = type; }

    public String getDisplayName() { return mDisplayName; }

    public void setDisplayName(String displayName) { mDisplayName = displayName; }

    public String getmDisplayAccount() { return mDisplayAccount; }

    public void setmDisplayAccount(String displayAccount) { mDisplayAccount = displayAccount; }

    public String getRemoteParty() { return mRemoteParty; }

    public void setRemoteParty(String remoteParty) { mRemoteParty = remoteParty; }

    public String getMessageId() { return mMessageId; }

    public void setMessageId(String messageId) { mMessageId = messageId; }

    public long getStartTime() { return mStartTime; }

    public void setStartTime(long startTime) { mStartTime = startTime; }

    public long getEndTime() { return mEndTime; }

    public void setEndTime(long endTime) { mEndTime = endTime; }

    public int getRead() { return mRead; }

    public void setRead(int read) { mRead = read; }

    @Override
    public int compareTo(NgnHistoryEvent other) {
        // The arguments are swapped to give descending order. With start times 2000 and 1000, the
        // 2000 event compares as -1 and sorts first. Equal start times give 0.
        return Long.compare(other.mStartTime, mStartTime);
    }

    public static class AvCallEvent extends NgnHistoryEvent {
        public AvCallEvent(boolean video, String remoteParty) {
            // video true gives Video; false gives Audio.
            super(video ? EventType.Video : EventType.Audio, remoteParty);
        }
    }

    public static class EnterChannelEvent extends NgnHistoryEvent {
        public EnterChannelEvent(String remoteParty) { super(EventType.Channel, remoteParty); }
    }

    public static class AudioMeetingEvent extends NgnHistoryEvent {
        public AudioMeetingEvent(String remoteParty) { super(EventType.MeetingAudio, remoteParty); }
    }

    public static class VideoMeetingEvent extends NgnHistoryEvent {
        public VideoMeetingEvent(String remoteParty) { super(EventType.MeetingVideo, remoteParty); }
    }

    public static class MonitorCallEvent extends NgnHistoryEvent {
        public MonitorCallEvent(String remoteParty) { super(EventType.Monitor, remoteParty); }
    }

    public static class MsrpEvent extends NgnHistoryEvent {
        public MsrpEvent(String remoteParty) { super(EventType.Msrp, remoteParty); }
    }
}
