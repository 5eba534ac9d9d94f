/*
 * Holds the identity and flags of one call (its id, the remote party's display name and number,
 * and the video monitor, auto answer and meeting flags) and moves them across Android Parcels.
 * writeToParcel and readFromParcel must walk the fields in the same order, because a Parcel is
 * read back by position, not by name.
 */
package com.bravotro.common.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotro.common.core.events.NgnEventArgs;

/**
 * 呼叫事件内容
 *
 */
public class NgnCallEventArgs extends NgnEventArgs {
    /**
     * 音视频呼叫时id，用于区分多个呼叫；
     */
    public long mCallId;
    public String mRemoteDisplayName;
    public String mRemoteDisplayNumber;
    public boolean mVideoMonitor;
    public boolean mAutoAnswer;
    public boolean mIsMeeting;
    public boolean mIsSendMeeting;

    public NgnCallEventArgs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCallId() {
        return mCallId;
    }

    public String getRemoteDisplayName() {
        return mRemoteDisplayName;
    }

    public String getRemoteDisplayNumber() {
        return mRemoteDisplayNumber;
    }

    public boolean isAutoAnswer() {
        return mAutoAnswer;
    }

    public boolean isMeeting() {
        return mIsMeeting;
    }

    public boolean isSendMeeting() {
        return mIsSendMeeting;
    }

    public boolean isVideoMonitor() {
        return mVideoMonitor;
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Reads must follow the write order in writeToParcel exactly: one long, two strings, then
        // four ints for video monitor, meeting, auto answer and send meeting.
        this.mCallId = source.readLong();
        this.mRemoteDisplayName = source.readString();
        this.mRemoteDisplayNumber = source.readString();
        // Booleans travel inverted, so a read value of 0 means true. For example, mVideoMonitor
        // true is written as 0 and comes back as 0 == 0, which is true.
        this.mVideoMonitor = source.readInt() == 0;
        this.mIsMeeting = source.readInt() == 0;
        this.mAutoAnswer = source.readInt() == 0;
        this.mIsSendMeeting = source.readInt() == 0;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.mAutoAnswer = autoAnswer;
    }

    public void setCallId(long mCallId) {
        this.mCallId = mCallId;
    }

    public void setMeeting(boolean meeting) {
        this.mIsMeeting = meeting;
    }

    public void setRemoteDisplayName(String mRemoteDisplayName) {
        this.mRemoteDisplayName = mRemoteDisplayName;
    }

    public void setRemoteDisplayNumber(String mRemoteDisplayNumber) {
        this.mRemoteDisplayNumber = mRemoteDisplayNumber;
    }

    public void setSendMeeting(boolean sendMeeting) {
        this.mIsSendMeeting = sendMeeting;
    }

    public void setVideoMonitor(boolean mVideoMonitor) {
        this.mVideoMonitor = mVideoMonitor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mCallId);
        dest.writeString(mRemoteDisplayName);
        dest.writeString(mRemoteDisplayNumber);
        // Encodes true as 0 and false as 1. readFromParcel decodes this with the matching == 0
        // test, so the two encodings must change together.
        dest.writeInt(mVideoMonitor ? 0 : 1);
        dest.writeInt(mIsMeeting ? 0 : 1);
        dest.writeInt(mAutoAnswer ? 0 : 1);
        dest.writeInt(mIsSendMeeting ? 0 : 1);
    }

    public NgnCallEventArgs(Parcel in) {
        super(in);
    }

    /**
     * Android uses this Creator to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, and newArray allocates a typed array of the requested size.
     */
    public static final Parcelable.Creator<NgnCallEventArgs> CREATOR = new Parcelable.Creator<NgnCallEventArgs>()
    {
        @Override
        public NgnCallEventArgs createFromParcel(Parcel source) {
            return new NgnCallEventArgs(source);
        }
        @Override
        public NgnCallEventArgs[] newArray(int size) {
            return new NgnCallEventArgs[size];
        }

    };
}
