package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public class QoSVideo {
    public final float mQuality;
    public final long mInWidth, mInHeight, mOutWidth, mOutHeight, mInFps, mEncodeTime, mDecodeTime, mSendingKbps, mReceivingKbps;

    /**
     * This is a plain value holder built from numbers the caller passes, unlike the library's
     * generated class, whose getters read a native object through JNI.
     */
    public QoSVideo(float quality, long inWidth, long inHeight, long outWidth, long outHeight, long inFps,
                    long encodeTime, long decodeTime, long sendingKbps, long receivingKbps) {
        mQuality = quality;
        mInWidth = inWidth;
        mInHeight = inHeight;
        mOutWidth = outWidth;
        mOutHeight = outHeight;
        mInFps = inFps;
        mEncodeTime = encodeTime;
        mDecodeTime = decodeTime;
        mSendingKbps = sendingKbps;
        mReceivingKbps = receivingKbps;
    }

    public float getQuality() { return mQuality; }

    public long getInWidth() { return mInWidth; }

    public long getInHeight() { return mInHeight; }

    public long getOutWidth() { return mOutWidth; }

    public long getOutHeight() { return mOutHeight; }

    public long getInFps() { return mInFps; }

    public long getEncodeTime() { return mEncodeTime; }

    public long getDecodeTime() { return mDecodeTime; }

    public long getSendingKbps() { return mSendingKbps; }

    public long getReceivingKbps() { return mReceivingKbps; }
}
