/*
 * Base of the SDK's SIP sessions. It holds the remote party, a connection state that subclasses
 * drive, and a reference count, and it orders sessions by id.
 */
package com.bravotro.common.core.sip;

import com.bravotro.common.core.utils.NgnObservableObject;

/** A SIP session of the stack: its id, the far party and a reference count. */
public abstract class NgnSipSession extends NgnObservableObject implements Comparable<NgnSipSession> {

    public enum ConnectionState {
        NONE, CONNECTING, CONNECTED, TERMINATING, TERMINATED
    }

    public String mRemotePartyUri;
    public String mRemotePartyDisplayName;
    public ConnectionState mConnectionState = ConnectionState.NONE;
    public int mRefCount;

    public abstract long getId();

    public String getRemotePartyUri() {
        return mRemotePartyUri;
    }

    public void setRemotePartyUri(String uri) {
        mRemotePartyUri = uri;
    }

    public String getRemotePartyDisplayName() {
        // Without a stored display name, one is derived from the remote URI on every call.
        return mRemotePartyDisplayName != null ? mRemotePartyDisplayName
                : com.bravotro.common.core.utils.NgnUriUtils.getDisplayName(mRemotePartyUri);
    }

    public ConnectionState getConnectionState() {
        return mConnectionState;
    }

    public void setConnectionState(ConnectionState state) {
        mConnectionState = state;
    }

    public boolean isConnected() {
        return mConnectionState == ConnectionState.CONNECTED;
    }

    public int incRef() {
        return ++mRefCount;
    }

    public int decRef() {
        // The count never goes below zero: decRef at 0 returns 0 and leaves the count there.
        return mRefCount > 0 ? --mRefCount : 0;
    }

    @Override
    public int compareTo(NgnSipSession other) {
        // Long.compare avoids the overflow that subtracting two ids could cause.
        return Long.compare(getId(), other.getId());
    }
}
