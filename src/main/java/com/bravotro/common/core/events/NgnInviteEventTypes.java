/*
 * Lists the stages a call session reports in NgnInviteEventArgs; each stage travels in a parcel as
 * its ordinal.
 */
package com.bravotro.common.core.events;

public enum NgnInviteEventTypes {
    INCOMING, INPROGRESS, RINGING, EARLY_MEDIA, CONNECTED, TERMWAIT, TERMINATED
}
