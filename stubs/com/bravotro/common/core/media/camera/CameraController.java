/*
 * Keeps camera state in public fields. open records the id and takes the preview size from any
 * config set before it, preview succeeds only after open, and takePicture returns an empty byte
 * array.
 */
package com.bravotro.common.core.media.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;

/* Stand-in for the media device (camera, GL renderer, hardware encoder): plain Java that lets the SIP stack run; no frames are produced. */
public class CameraController implements ICamera {
    public Config mConfig;
    public int mCameraId = -1;
    public boolean mPreviewing;
    public Point mPreviewSize = new Point(0, 0);
    public int mFlash;

    @Override
    public boolean open(int cameraId) {
        mCameraId = cameraId;
        if (mConfig != null) {
            mPreviewSize = new Point(mConfig.width, mConfig.height);
        }
        return true;
    }

    @Override
    public void close() {
        mCameraId = -1;
        mPreviewing = false;
    }

    @Override
    public void setConfig(Config config) { mConfig = config; }

    @Override
    public int getAvailableCameraId() { return 0; }

    @Override
    public int computeCamRotation(int cameraId) { return 0; }

    @Override
    public void setAutoFocus(boolean autoFocus) { }

    @Override
    public Point getPictureSize() { return new Point(mPreviewSize); }

    @Override
    public Point getPreviewSize() { return new Point(mPreviewSize); }

    @Override
    public void setCameraPreviewSize(int width, int height) { mPreviewSize = new Point(width, height); }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) { }

    @Override
    public void preview() { mPreviewing = mCameraId >= 0; }

    @Override
    public void setFlash(int flash) { mFlash = flash; }

    @Override
    public void takePicture(TakePictureCallBack callBack) {
        if (callBack != null) {
            callBack.onTakePicture(new byte[0], mPreviewSize.x, mPreviewSize.y);
        }
    }

    @Override
    public void onFocus(Point point, AutoFocusCallback callback) {
        if (callback != null) {
            callback.onAutoFocus(mCameraId >= 0);
        }
    }
}
