package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public enum twrap_media_type_t {
    twrap_media_none(0),
    twrap_media_audio(1),
    twrap_media_video(2),
    twrap_media_audiovideo(3),
    twrap_media_t140(4),
    twrap_media_audio_t140(5),
    twrap_media_video_t140(6),
    twrap_media_audio_video_t140(7),
    twrap_media_msrp(8);

    private final int swigValue;

    twrap_media_type_t(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
