/*
 * Sends raw camera preview frames to the native producer through a plain SurfaceView. The view's
 * surfaceCreated opens the camera with previewCallback, and surfaceChanged calls
 * startCameraPreview. That method picks a preview size, sets focus, orientation and rotation,
 * tells the native side the real output size, sizes mVideoFrame, queues callback buffers and
 * starts the preview. While started, each frame goes to pushBuffer and its buffer goes back to the
 * camera. surfaceDestroyed releases the camera.
 */
package com.bravotro.common.core.media;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.math.BigInteger;
import java.nio.ByteBuffer;

import org.doubango.tinyWRAP.ProxyVideoProducer;

import org.doubango.tinyWRAP.tinyWRAPJNI;

public class NgnProxyVideoProducerSV extends NgnProxyVideoProducer {

    // Use only SurfaceView
    public static final int CALLABACK_BUFFERS_COUNT = 3;
    public byte[] mVideoCallbackData;

    /**
     * Read once when the class loads, from the shared camera producer.
     */
    public static final boolean sAddCallbackBufferSupported = NgnCameraProducer.getInstance().isAddCallbackBufferSupported();

    public Context mContext;

    public MyProxyVideoProducerPreview mPreview;

    public NgnProxyVideoProducerSV(BigInteger id, ProxyVideoProducer producer) {
        super(id, producer);
    }

    @Override
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void startCameraPreview() {
        // Returns early until the producer has started and the view exists. surfaceChanged calls
        // this again later.
        if (!this.mStarted || mPreview == null) {
            Log.w(TAG, "Someone requested to start camera preview but producer not ready ...delaying");
            return;
        }
        Camera camera = mPreview.getCamera();
        if (null == camera || mProducer == null) {
            return;
        }

        // Initialize parameters and try to load all callback buffers
        try {
            Camera.Parameters params = camera.getParameters();
            // The inherited mWidth/mHeight are the requested size. The chosen size replaces
            // mFrameWidth/mFrameHeight only when the producer is valid, otherwise the previous
            // values are kept.
            Camera.Size previewSize = NgnCameraProducer.getInstance().getCameraBestPreviewSize(camera, super.mWidth, super.mHeight);
            Log.e(TAG, "startCameraPreview: prevSize.width="+previewSize.width+",prevSize.height="+previewSize.height);
            if (super.isValid()) {
                // modifies the values only if valid
                mFrameWidth = previewSize.width;
                mFrameHeight = previewSize.height;
            }
            // Continuous video focus is set only for the back camera, and only when the camera
            // lists it.
            if (!NgnCameraProducer.getInstance().isFrontFacingCameraEnabled()) {
                // focus mode
                if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }

            params.setPreviewSize(mFrameWidth, mFrameHeight);

            camera.setParameters(params);
            Log.e(TAG, "startCameraPreview: mFrameWidth="+mFrameWidth+",mFrameHeight="+mFrameHeight);
            // Tells the native side the size actually set, which can differ from the requested
            // one.
            tinyWRAPJNI.ProxyVideoProducer_setActualCameraOutputSize(
                    mProducer.swigCPtr,
                    mProducer,
                    (long) mFrameWidth,
                    (long) mFrameHeight);
            Log.e(TAG, String.format("setPreviewSize [%d x %d ]", mFrameWidth, mFrameHeight));
            // size of the buffer is (3 * height * width) /2
            mVideoFrame = ByteBuffer.allocateDirect(mFrameWidth * mFrameHeight * 3 >> 1);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // In its own try block so that an orientation failure still lets rotation, buffers and
        // startPreview run.
        try {
            int terminalRotation = NgnCameraProducer.getInstance().getTerminalRotation();
            Camera.Parameters params = camera.getParameters();
            if (terminalRotation == 0) {
                params.set("orientation", "landscape");
            } else {
                params.set("orientation", "portrait");
            }
            camera.setParameters(params);
        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
        }


        // The display orientation uses compensCamRotation(false), and the native producer gets
        // compensCamRotation(true).
        final int terminalRotation = NgnCameraProducer.getInstance().compensCamRotation(false);
        Log.d(TAG, String.format("setDisplayOrientation [%d] ", terminalRotation));
        NgnCameraProducer.getInstance().setDisplayOrientation(camera, terminalRotation);
        tinyWRAPJNI.ProxyVideoProducer_setRotation(mProducer.swigCPtr, mProducer, NgnCameraProducer.getInstance()
                .compensCamRotation(true));

        if (sAddCallbackBufferSupported) {
            for (int i = 0; i < CALLABACK_BUFFERS_COUNT; ++i) {
                // The fallback buffer is rebuilt on the first pass so its size follows the current
                // frame. Each pass queues a new buffer of the same capacity, three in all.
                if (i == 0 || mVideoCallbackData == null) {
                    mVideoCallbackData = new byte[mVideoFrame.capacity()];
                }
                NgnCameraProducer.getInstance().addCallbackBuffer(camera, new byte[mVideoFrame.capacity()]);
            }
        }
        try {
            // Starting the preview after the buffers are queued means the first frames already
            // have buffers to fill.
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public final View startPreview(Context context) {
        this.mContext = context == null ? this.mContext : context;
        if (this.mPreview == null && null != this.mContext) {
            Log.e(TAG, "create video producer view");
            this.mPreview = new MyProxyVideoProducerPreview(this);
        }
        if (this.mPreview != null) {
            mPreview.setVisibility(View.VISIBLE);
            mPreview.getHolder().setSizeFromLayout();
            mPreview.bringToFront();
        }

        return this.mPreview;
    }

    @Override
    public final View startPreview() {
        // Passes null so the stored context is used.
        return startPreview(null);
    }

    @Override
    public void stopCameraPreview() {
        // Only stops the preview. The camera itself is released in surfaceDestroyed.
        if (this.mPreview != null && this.mPreview.getCamera() != null) {
            try {
                this.mPreview.getCamera().stopPreview();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void toggleCamera() {
        // Toggles only while valid, started and not paused. The new camera goes to the view and
        // the preview is restarted, which sets size, rotation and buffers again.
        if (mValid && mStarted && !mPaused && this.mProducer != null && this.mPreview != null) {
            Camera toggledCamera = NgnCameraProducer.getInstance().toggleCamera();
            mPreview.setCamera(toggledCamera);
            try {
                startCameraPreview();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public class MyProxyVideoProducerPreview extends SurfaceView implements SurfaceHolder.Callback {
        public SurfaceHolder mHolder;
        public Camera mCamera;
        public final NgnProxyVideoProducerSV myProducer;

        public MyProxyVideoProducerPreview(NgnProxyVideoProducerSV _myProducer) {
            super(_myProducer.mContext);
            this.myProducer = _myProducer;

            // Install a SurfaceHolder.Callback so we get notified when the
            // underlying surface is created and destroyed.
            this.mHolder = getHolder();
            this.mHolder.addCallback(this);
            // Required for camera preview on old Android versions and ignored on newer ones.
            this.mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        public Camera getCamera() {
            return this.mCamera;
        }

        public void setCamera(Camera camera) {
            this.mCamera = camera;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.d(TAG, "Surface Changed Callback");
            try {
                if (this.mCamera != null) {
                    // Skipped when surfaceCreated failed to open a camera.
                    myProducer.startCameraPreview();
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surfaceCreated()");
            try {
                Log.e(TAG, "surfaceCreated: myProducer.mWidth="+myProducer.mWidth+",myProducer.mHeight="+myProducer.mHeight+",myProducer.mFps="+myProducer.mFps);
                // The outer previewCallback is registered here, so frames go to the producer as
                // soon as the preview runs.
                this.mCamera = NgnCameraProducer.getInstance().openCamera(myProducer.mFps, myProducer.mWidth, myProducer.mHeight,this, myProducer.previewCallback, true);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceDestroyed()");
            try {
                if (this.mCamera != null) {
                    NgnCameraProducer.getInstance().releaseCamera(this.mCamera);
                    this.mCamera = null;
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }
    public Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            // Frames are ignored while the producer is not started, and their buffers are returned
            // to the camera only while it is started.
            if (NgnProxyVideoProducerSV.this.mStarted) {
                NgnProxyVideoProducerSV.this.pushBuffer(bytes);
                if (sAddCallbackBufferSupported) {
                    // Returns the buffer to the camera so it can be filled again. A null frame is
                    // replaced with the fallback buffer.
                    NgnCameraProducer.getInstance().addCallbackBuffer(camera, (bytes == null) ? mVideoCallbackData : bytes);
                }
            }
        }
    };
}
