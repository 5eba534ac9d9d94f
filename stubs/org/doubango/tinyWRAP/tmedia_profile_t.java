package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public enum tmedia_profile_t {
    tmedia_profile_default(0),
    tmedia_profile_rtcweb(1);

    private final int swigValue;

    tmedia_profile_t(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
