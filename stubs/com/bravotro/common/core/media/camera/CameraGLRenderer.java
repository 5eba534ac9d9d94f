/*
 * Records settings in public fields and draws nothing. startRecord calls the record listener, and
 * stopRecord calls it only while recording. onDestroy stops recording, then releases the texture
 * made in onSurfaceCreated.
 */
package com.bravotro.common.core.media.camera;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;

import com.bravotro.common.core.media.hardware.video.OnFrameEncodeListener;
import com.bravotro.common.core.media.hardware.video.OnRecordListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/* Stand-in for the media device (camera, GL renderer, hardware encoder): plain Java that lets the SIP stack run; no frames are produced. */
public class CameraGLRenderer {
    public int mHandlerType;
    public int mRotation;
    public int mBeautyLevel;
    public boolean mRecording;
    public boolean mPaused;
    public String mSavePath;
    public OnFrameEncodeListener mFrameEncodeListener;
    public OnRecordListener mRecordListener;
    public SurfaceTexture mTexture;

    public CameraGLRenderer(Resources resources) { }

    public void setHandlerType(int type) { mHandlerType = type; }

    public void setRotation(int rotation) { mRotation = rotation; }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (mTexture == null) {
            mTexture = new SurfaceTexture(0);
        }
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) { }

    public void onDrawFrame(GL10 gl) { }

    public SurfaceTexture getTexture() { return mTexture; }

    public void setEncodeConfig(int width, int height, int bitRate, int frameRate, int iFrameInterval) { }

    public void setPreviewSize(int width, int height) { }

    public void setFrameEncodeListener(OnFrameEncodeListener listener) { mFrameEncodeListener = listener; }

    public void setRecordListener(OnRecordListener listener) { mRecordListener = listener; }

    public void setSavePath(String path) { mSavePath = path; }

    public void startRecord() {
        mRecording = true;
        if (mRecordListener != null) {
            mRecordListener.onRecordStart();
        }
    }

    public void stopRecord() {
        if (mRecording && mRecordListener != null) {
            mRecordListener.onRecordStop(mSavePath);
        }
        mRecording = false;
    }

    public void onPause(boolean cameraPause) { mPaused = true; }

    public void onResume(boolean cameraResume) { mPaused = false; }

    public void onDestroy() {
        stopRecord();
        if (mTexture != null) {
            mTexture.release();
            mTexture = null;
        }
    }

    public void changeBeautyLevel(int level) { mBeautyLevel = level; }

    public int getBeautyLevel() { return mBeautyLevel; }

    public void switchCamera() { }
}
