package com.bravotro.common.core.media.hardware.video;

/* Stand-in for the media device (camera, GL renderer, hardware encoder): plain Java that lets the SIP stack run; no frames are produced. */
public interface OnRecordListener {
    void onRecordStart();

    void onRecordStop(String path);
}
