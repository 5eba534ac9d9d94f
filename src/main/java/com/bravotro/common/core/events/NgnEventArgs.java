package com.bravotro.common.core.events;

import android.os.Parcel;
import android.os.Parcelable;

/** Base of the event arguments the SIP service sends inside intents; subclasses read themselves back. */
public abstract class NgnEventArgs implements Parcelable {
    public static final String EXTRA_EMBEDDED = "com.bravotro.common.core.events.NgnEventArgs.EXTRA_EMBEDDED";

    public NgnEventArgs() {
    }

    protected NgnEventArgs(Parcel in) {
        readFromParcel(in);
    }

    protected abstract void readFromParcel(Parcel in);

    @Override
    public int describeContents() {
        return 0;
    }
}
