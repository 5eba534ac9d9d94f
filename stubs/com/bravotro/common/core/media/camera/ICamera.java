/*
 * Declares the camera calls that CameraController answers, with Config holding sizes and rotation,
 * plus callbacks for pictures and focus.
 */
package com.bravotro.common.core.media.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;

/* Stand-in for the media device (camera, GL renderer, hardware encoder): plain Java that lets the SIP stack run; no frames are produced. */
public interface ICamera {

    class Config {
        public final int minPreviewWidth;
        public final int width;
        public final int height;
        public final int rotation;

        public Config(int minPreviewWidth, int width, int height, int rotation) {
            this.minPreviewWidth = minPreviewWidth;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }
    }

    interface TakePictureCallBack {
        void onTakePicture(byte[] bytes, int width, int height);
    }

    interface AutoFocusCallback {
        void onAutoFocus(boolean success);
    }

    boolean open(int cameraId);

    void close();

    void setConfig(Config config);

    int getAvailableCameraId();

    int computeCamRotation(int cameraId);

    void setAutoFocus(boolean autoFocus);

    Point getPictureSize();

    Point getPreviewSize();

    void setCameraPreviewSize(int width, int height);

    void setPreviewTexture(SurfaceTexture texture);

    void preview();

    void setFlash(int flash);

    void takePicture(TakePictureCallBack callBack);

    void onFocus(Point point, AutoFocusCallback callback);
}
