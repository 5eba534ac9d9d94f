/*
 * A singleton that owns the one Camera1 handle (mCamera) and the front/back choice. openCamera
 * releases any open camera, opens the one matching mFrontFacing, then sets the frame rate, preview
 * surface and frame callback. toggleCamera flips the choice and reopens the camera.
 * compensCamRotation turns the screen rotation into an angle for the preview or for frames.
 * releaseCamera clears mCamera when it frees that camera.
 */
package com.bravotro.common.core.media;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.bravotro.common.core.RdsContext;

import java.util.List;

/** Opens and turns the device camera (Camera1) for the video producers. */
@SuppressWarnings("deprecation")
public class NgnCameraProducer {
    private static NgnCameraProducer sInstance;
    public Camera mCamera;
    /**
     * Starts on the front camera; findCamera and compensCamRotation both read this flag.
     */
    public boolean mFrontFacing = true;

    public static synchronized NgnCameraProducer getInstance() {
        if (sInstance == null) {
            sInstance = new NgnCameraProducer();
        }
        return sInstance;
    }

    public boolean isAddCallbackBufferSupported() {
        // Always true, so callers may use the buffered callback path.
        return true;
    }

    public boolean isFrontFacingCameraEnabled() {
        return mFrontFacing;
    }

    public int getTerminalRotation() {
        // Without an application registered in RdsContext, the rotation is taken as 0.
        if (RdsContext.getApplication() == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) RdsContext.getContext().getSystemService(android.content.Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    /** Degrees to turn the picture so it stands upright for the current camera and screen. */
    public int compensCamRotation(boolean preview) {
        int terminal = getTerminalRotation();
        // The front and back formulas agree at every screen rotation: 0 gives 90, 90 gives 0, 180
        // gives 270 and 270 gives 180.
        int rotation = mFrontFacing ? (360 - (270 + terminal) % 360) % 360 : (90 - terminal + 360) % 360;
        // For frames (preview false) a front camera adds 180, so at screen rotation 0 frames turn
        // 270 while a back camera stays at 90.
        return preview ? rotation : (rotation + (mFrontFacing ? 180 : 0)) % 360;
    }

    public Camera.Size getCameraBestPreviewSize(Camera camera, int width, int height) {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Picks the nearest size by pixel area alone, ignoring aspect ratio; ties keep the
            // earlier size. For a 640x480 request (307200 pixels), 640x360 (230400) beats 1280x720
            // (921600). An empty list returns null.
            if (best == null || Math.abs(size.width * size.height - width * height) < Math.abs(best.width * best.height - width * height)) {
                best = size;
            }
        }
        return best;
    }

    public Camera openCamera(int fps, int width, int height, SurfaceView preview, Camera.PreviewCallback callback, boolean useBuffer) throws Exception {
        // Camera.open fails while another handle holds the device, so the previous camera is freed
        // first.
        releaseCamera(mCamera);
        mCamera = Camera.open(findCamera(mFrontFacing));
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewFrameRate(fps);
        mCamera.setParameters(parameters);
        mCamera.setPreviewDisplay(preview.getHolder());
        // In buffered mode, frames arrive only into buffers queued with addCallbackBuffer, so the
        // caller must queue them or no frames come.
        if (useBuffer) {
            mCamera.setPreviewCallbackWithBuffer(callback);
        } else {
            mCamera.setPreviewCallback(callback);
        }
        return mCamera;
    }

    private static int findCamera(boolean front) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // Returns the first camera whose facing matches; if none matches, camera 0.
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                return i;
            }
        }
        return 0;
    }

    public void releaseCamera(Camera camera) {
        if (camera != null) {
            // Stops the preview and clears the callback before release. mCamera is cleared only
            // when the camera passed in is that same object.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            if (camera == mCamera) {
                mCamera = null;
            }
        }
    }

    public void setDisplayOrientation(Camera camera, int degrees) {
        if (camera != null) {
            camera.setDisplayOrientation(degrees);
        }
    }

    public void addCallbackBuffer(Camera camera, byte[] buffer) {
        if (camera != null) {
            camera.addCallbackBuffer(buffer);
        }
    }

    /** Switches between front and back camera; the caller reopens the preview on the returned camera. */
    public Camera toggleCamera() {
        // The flag flips even when no camera is open, so the next openCamera uses the other side.
        // The reopened camera has no frame rate, surface or callback set yet.
        mFrontFacing = !mFrontFacing;
        if (mCamera == null) {
            return null;
        }
        releaseCamera(mCamera);
        mCamera = Camera.open(findCamera(mFrontFacing));
        return mCamera;
    }
}
