package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public abstract class SipCallback {
    public int OnInviteEvent(InviteEvent e) {
        return 0;
    }

    public int OnRegistrationEvent(int code, String phrase) {
        return 0;
    }
}
