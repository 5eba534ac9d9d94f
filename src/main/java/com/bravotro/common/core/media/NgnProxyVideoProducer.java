/*
 * The base for producers that feed local camera frames into a call. start and stop wrap the
 * subclass's camera preview, and pause and resume gate pushBuffer. pushBuffer copies each frame
 * into mVideoFrame and passes it to the native producer without encoding. mVideoFrame starts null,
 * and frames are dropped until it is assigned.
 */
package com.bravotro.common.core.media;

import android.content.Context;
import android.view.View;

import org.doubango.tinyWRAP.ProxyVideoProducer;
import org.doubango.tinyWRAP.tinyWRAPJNI;

import java.math.BigInteger;
import java.nio.ByteBuffer;

/** Sends the local camera's frames into a call through the stack's video producer plugin. */
public abstract class NgnProxyVideoProducer {
    public static final String TAG = "NgnProxyVideoProducer";
    public static final int DEFAULT_VIDEO_WIDTH = 640;
    public static final int DEFAULT_VIDEO_HEIGHT = 480;
    public static final int DEFAULT_VIDEO_FPS = 15;

    public final BigInteger mId;
    public final ProxyVideoProducer mProducer;
    public boolean mValid = true;
    public boolean mStarted;
    public boolean mPaused;
    public int mWidth = DEFAULT_VIDEO_WIDTH;
    public int mHeight = DEFAULT_VIDEO_HEIGHT;
    public int mFps = DEFAULT_VIDEO_FPS;
    public int mBitRate;
    public int mFrameWidth = DEFAULT_VIDEO_WIDTH;
    public int mFrameHeight = DEFAULT_VIDEO_HEIGHT;
    public ByteBuffer mVideoFrame;

    public NgnProxyVideoProducer(BigInteger id, ProxyVideoProducer producer) {
        mId = id;
        mProducer = producer;
    }

    public boolean isValid() {
        return mValid;
    }

    public void start() {
        mStarted = true;
        // The flag is set before startCameraPreview runs, so subclass code in it already sees
        // mStarted true. stop clears it only after the preview has stopped.
        startCameraPreview();
    }

    public void stop() {
        stopCameraPreview();
        mStarted = false;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    /** Pushes one raw frame to the stack. */
    public void pushBuffer(byte[] data) {
        if (data == null || mProducer == null || mVideoFrame == null || mPaused) {
            return;
        }
        // Rewinding moves the position back to 0, so each frame is written from the buffer's
        // start.
        mVideoFrame.rewind();
        // Longer frames are cut at capacity, and the whole capacity is always pushed. With
        // capacity 460800 and a 300000-byte frame, the bytes from 300000 on keep the previous
        // frame's data.
        mVideoFrame.put(data, 0, Math.min(data.length, mVideoFrame.capacity()));
        tinyWRAPJNI.ProxyVideoProducer_pushNoEncode(mProducer.swigCPtr, mProducer, mVideoFrame, mVideoFrame.capacity());
    }

    public abstract void setContext(Context context);

    public abstract void startCameraPreview();

    public abstract void stopCameraPreview();

    public abstract void toggleCamera();

    public abstract View startPreview();

    public abstract View startPreview(Context context);
}
