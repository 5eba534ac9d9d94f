package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public enum tmedia_pref_video_size_t {
    tmedia_pref_video_size_sqcif(0),
    tmedia_pref_video_size_qcif(1),
    tmedia_pref_video_size_qvga(2),
    tmedia_pref_video_size_cif(3),
    tmedia_pref_video_size_hvga(4),
    tmedia_pref_video_size_vga(5),
    tmedia_pref_video_size_4cif(6),
    tmedia_pref_video_size_svga(7),
    tmedia_pref_video_size_480p(8),
    tmedia_pref_video_size_q720p(9),
    tmedia_pref_video_size_720p(10),
    tmedia_pref_video_size_16cif(11),
    tmedia_pref_video_size_1080p(12),
    tmedia_pref_video_size_2160p(13);

    private final int swigValue;

    tmedia_pref_video_size_t(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
