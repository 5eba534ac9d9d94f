package com.bravotro.common.core.media.hardware.video;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/* Stand-in for the media device (camera, GL renderer, hardware encoder): plain Java that lets the SIP stack run; no frames are produced. */
public interface OnFrameEncodeListener {
    void onFormatChange(MediaFormat mediaFormat);

    void onEncoded(ByteBuffer byteBuffer, long timeStamp);
}
