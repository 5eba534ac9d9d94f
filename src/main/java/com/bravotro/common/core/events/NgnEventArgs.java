package com.bravotro.common.core.events;

import android.os.Parcelable;

/** Base of the event arguments the SIP service sends inside broadcast intents. */
public abstract class NgnEventArgs implements Parcelable {
    public static final String EXTRA_EMBEDDED = "com.bravotro.common.core.events.NgnEventArgs.EXTRA_EMBEDDED";

    @Override
    public int describeContents() {
        return 0;
    }
}
