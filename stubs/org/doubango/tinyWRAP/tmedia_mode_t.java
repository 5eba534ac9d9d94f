package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public enum tmedia_mode_t {
    tmedia_mode_none(0),
    tmedia_mode_optional(1),
    tmedia_mode_mandatory(2);

    private final int swigValue;

    tmedia_mode_t(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
