package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public class MediaSessionMgr {
    public static boolean defaultsSetPrefVideoSize(tmedia_pref_video_size_t size) {
        return tinyWRAPJNI.MediaSessionMgr_defaultsSetPrefVideoSize(size.swigValue());
    }
}
