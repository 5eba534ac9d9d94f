package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public enum tmedia_srtp_type_t {
    tmedia_srtp_type_none(0),
    tmedia_srtp_type_sdes(1),
    tmedia_srtp_type_dtls(2),
    tmedia_srtp_type_sdes_dtls(3);

    private final int swigValue;

    tmedia_srtp_type_t(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
