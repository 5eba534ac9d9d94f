/*
 * Carries one call session's state change between processes as a Parcelable. writeToParcel writes
 * the session id, the event-type ordinal, the media-type ordinal and the phrase, in that order.
 * CREATOR calls the Parcel constructor, which runs the base constructor and so readFromParcel, and
 * that reads the same four values back in the same order. Both ends must share the same enum
 * declaration order.
 */
package com.bravotro.common.core.events;

import android.os.Parcel;

import com.bravotro.common.core.media.CallType;

/** What happened to one call session: its id, event and media. */
public class NgnInviteEventArgs extends NgnEventArgs {
    public long mSessionId;
    public NgnInviteEventTypes mEventType;
    public CallType mMediaType;
    public String mPhrase;

    public NgnInviteEventArgs(long sessionId, NgnInviteEventTypes eventType, CallType mediaType, String phrase) {
        mSessionId = sessionId;
        mEventType = eventType;
        mMediaType = mediaType;
        mPhrase = phrase;
    }

    protected NgnInviteEventArgs(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        mSessionId = in.readLong();
        // The int indexes values(), so reordering or inserting NgnInviteEventTypes constants
        // changes which event a sent ordinal maps to. An int outside the range throws
        // ArrayIndexOutOfBoundsException.
        mEventType = NgnInviteEventTypes.values()[in.readInt()];
        mMediaType = CallType.values()[in.readInt()];
        mPhrase = in.readString();
    }

    public long getSessionId() { return mSessionId; }

    public NgnInviteEventTypes getEventType() { return mEventType; }

    public CallType getMediaType() { return mMediaType; }

    public String getPhrase() { return mPhrase; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mSessionId);
        // The write order must match readFromParcel. mEventType and mMediaType must be non-null,
        // because ordinal() on null throws.
        dest.writeInt(mEventType.ordinal());
        dest.writeInt(mMediaType.ordinal());
        dest.writeString(mPhrase);
    }

    public static final Creator<NgnInviteEventArgs> CREATOR = new Creator<NgnInviteEventArgs>() {
        @Override
        public NgnInviteEventArgs createFromParcel(Parcel in) {
            return new NgnInviteEventArgs(in);
        }

        @Override
        public NgnInviteEventArgs[] newArray(int size) {
            return new NgnInviteEventArgs[size];
        }
    };
}
