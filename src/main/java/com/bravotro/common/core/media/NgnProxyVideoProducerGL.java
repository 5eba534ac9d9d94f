/*
 * Feeds H.264 output from a GL-rendered camera preview to the native producer without encoding it
 * again. startPreview creates one NgnGLSurfaceView, gives it the encode settings and switches it
 * to streaming mode with mFrameEncodeListener. When the GL surface is created, the view opens the
 * camera, configures a new CameraGLRenderer and, in streaming mode, starts recording into that
 * listener. The listener caches SPS and PPS from the codec format, puts them in front of every IDR
 * frame and pushes each buffer through tinyWRAPJNI. The settings and startStreaming must be in
 * place before onSurfaceCreated, which reads them once.
 */
package com.bravotro.common.core.media;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.bravotro.common.core.integration.interf.IKeep;
import com.bravotro.common.core.media.camera.CameraController;
import com.bravotro.common.core.media.camera.CameraGLRenderer;
import com.bravotro.common.core.media.camera.ICamera;
import com.bravotro.common.core.media.hardware.video.OnFrameEncodeListener;
import com.bravotro.common.core.media.hardware.video.OnRecordListener;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnThreadTask;
import com.bravotro.common.core.utils.NgnToastUtil;

import java.math.BigInteger;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.doubango.tinyWRAP.ProxyVideoProducer;

import org.doubango.tinyWRAP.tinyWRAPJNI;

public class NgnProxyVideoProducerGL extends NgnProxyVideoProducer {
    public static final int IFRAME_INTERVAL = 5;
    public ProxyVideoProducer mVideoProducer;
    public NgnGLSurfaceView mPreview;
    public Context mContext;


    public NgnProxyVideoProducerGL(BigInteger id, ProxyVideoProducer producer) {
        super(id, producer);
        this.mVideoProducer = producer;
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void startCameraPreview() {
        // Only logs. The GL view opens its own camera when its surface is created or it resumes,
        // so there is nothing to start here.
        if (this.mStarted && mPreview != null) {
            Log.d(TAG, "native startCameraPreview");
        } else {
            Log.w(TAG, "Someone requested to start camera preview but producer not ready ...delaying");
        }
    }

    @Override
    public void stopCameraPreview() {
        Log.d(TAG, "native stopCameraPreview");
        if (null != mPreview) {
            try {
                // destroy does nothing unless the view finished camera setup (isSetParam), so
                // calling it twice or before setup is harmless.
                mPreview.destroy();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

    }

    @Override
    public void toggleCamera() {
        if (null != mPreview) {
            mPreview.switchCamera();
        }
    }

    @Override
    public View startPreview() {
        return startPreview(mContext);
    }

    @Override
    public View startPreview(Context context) {
        // A null argument keeps the stored context, so startPreview() and startPreview(null) reuse
        // the last one.
        this.mContext = context == null ? this.mContext : context;
        // The view is built only once, so the size, bitrate and fps read from the inherited fields
        // at this moment apply to every later call.
        if (this.mPreview == null && null != this.mContext) {
            Log.e(TAG, "create video producer view");
            this.mPreview = new NgnGLSurfaceView(this.mContext);
            this.mPreview.setDefaultEncodeParam(mFrameWidth, mFrameHeight, mBitRate, mFps, IFRAME_INTERVAL);
            this.mPreview.startStreaming(mFrameEncodeListener);

        }
        if (mPreview != null) {
            mPreview.setVisibility(View.VISIBLE);
            mPreview.getHolder().setSizeFromLayout();
            mPreview.bringToFront();
        }
        return mPreview;
    }

    /**
     * Holds SPS and PPS between calls, so onFormatChange must run before the first IDR frame
     * reaches onEncoded.
     */
    public final OnFrameEncodeListener mFrameEncodeListener = new OnFrameEncodeListener() {
        public byte[] mSps;
        public byte[] mPps;

        @Override
        public void onFormatChange(MediaFormat mediaFormat) {
            if (mediaFormat == null) {
                return;
            }
            // For H.264, MediaFormat carries SPS in csd-0 and PPS in csd-1. Both are sent on their
            // own now and are kept to prefix later key frames.
            mSps = mediaFormat.getByteBuffer("csd-0").array();
            mPps = mediaFormat.getByteBuffer("csd-1").array();
            if (mSps != null && mSps.length > 0) {
                sendData(mSps);
                Log.d(TAG, "send sps frame,length=" + mSps.length);
            }
            if (mPps != null && mPps.length > 0) {
                sendData(mPps);
                Log.d(TAG, "send pps frame,length=" + mPps.length);
            }
        }

        @Override
        public void onEncoded(ByteBuffer byteBuffer, long timeStamp) {
            if(byteBuffer == null) {
                return;
            }
            // Copies the bytes between position and limit. get advances the position, so the
            // encoder's buffer is left consumed.
            byte[] b = new byte[byteBuffer.limit() - byteBuffer.position() ];
            byteBuffer.get(b);
            // Assumes a 4-byte start code (00 00 00 01), so the NAL header is byte 4. Its low five
            // bits are the NAL type: header 0x65 & 0x1f = 5 is IDR, and 0x41 gives 1, a plain
            // slice.
            int startCodeTotalLength = 4;
            byte[] annexB = b;
            // NAL unit type 5 is an IDR frame: prepend SPS and PPS
            if ((annexB[startCodeTotalLength] & 0x1f) == 0x05) {
                // Builds the output as SPS, then PPS, then the frame. With a 20-byte SPS, an
                // 8-byte PPS and a 1000-byte frame, that gives 1028 bytes in one push.
                byte[] all = new byte[mSps.length + mPps.length + annexB.length];
                System.arraycopy(mSps, 0, all, 0, mSps.length);
                System.arraycopy(mPps, 0, all, mSps.length, mPps.length);
                System.arraycopy(annexB, 0, all, mSps.length + mPps.length, annexB.length);
                sendData(all);
            } else {
                sendData(annexB);
            }
        }

        private void sendData(byte[] data) {
            if (data == null) {
                return;
            }
            // Data is dropped while the producer is not started or no preview view exists. SPS and
            // PPS sent at such a time are not resent, but they still reach the server prefixed to
            // each IDR frame.
            if (!mStarted || mPreview == null) {
                return;
            }
            // Copies into a direct buffer for the JNI call. flip sets position 0 and limit
            // data.length so the native side reads exactly the copied bytes.
            ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
            buffer.put(data);
            buffer.flip();
            tinyWRAPJNI.ProxyVideoProducer_pushNoEncode(mVideoProducer.swigCPtr, mVideoProducer, buffer, data.length);
            Log.d(TAG, "send frame to server,length=" + data.length);
        }
    };

    /**
     * Acts as its own renderer and as the listener for the camera texture. In
     * RENDERMODE_WHEN_DIRTY, onDrawFrame runs only after onFrameAvailable calls requestRender.
     */
    public static final class NgnGLSurfaceView extends android.opengl.GLSurfaceView implements android
            .opengl.GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, IKeep {
        public CameraGLRenderer mCameraGLRenderer;
        public int mFrameWidth;
        public int mFrameHeight;
        public int mBitRate;
        public int mFrameRate;
        public int iFrameInterval;
        public int mFlash;
        public int dataWidth = 0;
        public int dataHeight = 0;
        public ICamera mCamera;
        /**
         * Becomes true once the camera has opened and reported a positive picture size. It gates
         * drawing, destroy and reopening in onResume. It is volatile because the GL thread writes
         * it and the UI thread reads it.
         */
        public volatile boolean isSetParam = false;
        public OnFrameEncodeListener mFrameEncodeListener;
        // 1: encode for streaming, 2: render / record
        public int mHandlerType = 2;
        public int cameraId = 0;
        // GLSurfaceView has a private TAG of its own, which would hide the outer class's TAG here.
        public static final String TAG = NgnProxyVideoProducer.TAG;

        public NgnGLSurfaceView(Context context) {
            this(context, null);
        }

        public NgnGLSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            // Requests a GLES 2.0 context. GLSurfaceView allows setRenderMode only after
            // setRenderer, so this order is needed.
            setEGLContextClientVersion(2);
            setRenderer(this);
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            setCameraDistance(100);
            this.mCamera = new CameraController();
            this.cameraId = mCamera.getAvailableCameraId();
        }

        @Override
        public void onPause() {
            super.onPause();
            Log.d(TAG, "onPause");
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reopens the camera only if an earlier session finished setup. Otherwise
            // onSurfaceCreated opens it. After destroy, mCamera is null, and open creates a new
            // controller.
            if (isSetParam) {
                Log.d(TAG, "onResume open camera,cameraId:" + cameraId);
                open(cameraId);

            }

        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            requestRender();
        }

        public void setDefaultEncodeParam(int width, int height, int rate, int freq, int interval) {
            this.mFrameWidth = width;
            this.mFrameHeight = height;
            this.mBitRate = rate;
            this.mFrameRate = freq;
            this.iFrameInterval = interval;
        }

        /**
         * Needs mCameraGLRenderer, so it must run after onSurfaceCreated. Any earlier camera is
         * closed first, which lets a switch or resume reopen the same controller.
         */
        private void open(int cameraId) {
            try {
                if (null == mCamera) {
                    mCamera = new CameraController();
                }
                mCamera.close();
                int rotation = mCamera.computeCamRotation(cameraId);
                mCameraGLRenderer.setRotation(rotation);
                mCamera.setConfig(new ICamera.Config(720, mFrameWidth, mFrameHeight, rotation));
                mCamera.open(cameraId);
                mCamera.setAutoFocus(true);
                // Encoding uses the picture size reported after open, not the requested
                // mFrameWidth/mFrameHeight.
                Point point = mCamera.getPictureSize();
                dataWidth = point.x;
                dataHeight = point.y;
                SurfaceTexture st = mCameraGLRenderer.getTexture();
                st.setOnFrameAvailableListener(this);
                mCamera.setPreviewTexture(st);
                mCamera.preview();
                changeBeautyLevel(5);
                Log.d(TAG, "has open camera,cameraId:" + cameraId);
            } catch (final Exception e) {
                NgnThreadTask.executeOnMainThread(() -> {
                    NgnToastUtil.show("打开摄像头失败");
                });
                Log.e(TAG, "open camera error,ex:" + e.toString());
            }
        }

        public void startStreaming(OnFrameEncodeListener listener) {
            // Only takes effect if called before onSurfaceCreated, which copies mHandlerType into
            // the renderer and starts recording.
            this.mHandlerType = 1;
            this.mFrameEncodeListener = listener;
        }

        private void stickerInit() {
            // Marks setup complete only when open reported positive dimensions.
            if (!isSetParam && dataWidth > 0 && dataHeight > 0) {
                isSetParam = true;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            super.surfaceDestroyed(holder);
            Log.d(TAG, "surfaceDestroyed begin stop stream,isSetParam=" + isSetParam);
            // Releases everything and clears isSetParam, so the next onSurfaceCreated opens the
            // camera again.
            destroy();
        }

        public void destroy() {
            if (isSetParam) {
                Log.d(TAG, "stop streaming");
                if (mCamera != null) {
                    // The camera is closed on the calling thread. Renderer teardown is queued to
                    // the GL thread, which owns the renderer's GL resources.
                    mCamera.close();
                    mCamera = null;
                }
                isSetParam = false;
                queueEvent(() -> {
                    Log.d(TAG, "gl thread mCameraGLRenderer=" + mCameraGLRenderer);
                    if (mCameraGLRenderer != null) {
                        mCameraGLRenderer.stopRecord();
                        mCameraGLRenderer.onDestroy();
                    }
                });
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // A fresh renderer is made each time, because a new surface brings a new GL context.
            mCameraGLRenderer = new CameraGLRenderer(getResources());
            mCameraGLRenderer.setHandlerType(mHandlerType);
            mCameraGLRenderer.onSurfaceCreated(gl, config);
            // Sizes are reset before opening, so a failed open leaves 0 x 0 rather than stale
            // values from an earlier session.
            if (!isSetParam) {
                dataWidth = 0;
                dataHeight = 0;
                open(cameraId);
                stickerInit();
            }
            // If 640x480 was requested but the camera reports 1280x720, the encoder is configured
            // for 1280x720.
            mCameraGLRenderer.setEncodeConfig(dataWidth, dataHeight, mBitRate, mFrameRate, iFrameInterval);
            Log.d(TAG, String.format("encode param width:%s,height:%s,frameRate:%s,bitRate:%s",
                    dataWidth, dataHeight, mFrameRate, mBitRate));
            Point point = mCamera.getPreviewSize();
            // Falls back to the screen size when the camera has no preview size.
            if (point == null) {
                point = new Point(NgnDeviceUtil.getScreenWidth(), NgnDeviceUtil.getScreenHeight());
            }

            mCameraGLRenderer.setPreviewSize(point.x, point.y);
            Log.d(TAG, String.format("preview size width:%s,height:%s,mHandlerType:%s",
                    point.x, point.y, mHandlerType));

            // In streaming mode recording starts at once and delivers encoded frames to the outer
            // listener.
            if (mHandlerType == 1) {
                mCameraGLRenderer.setFrameEncodeListener(mFrameEncodeListener);
                mCameraGLRenderer.startRecord();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            if (mCameraGLRenderer != null) {
                mCameraGLRenderer.onSurfaceChanged(gl, width, height);
            }
            if (mCamera != null) {
                mCamera.setCameraPreviewSize(width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Skips drawing until the camera is set up.
            if (isSetParam) {
                mCameraGLRenderer.onDrawFrame(gl);
            }
        }

        public void setRecordListener(final OnRecordListener listener) {
            // Queued to the GL thread because the renderer is created and used there.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCameraGLRenderer != null) {
                        mCameraGLRenderer.setRecordListener(listener);
                    }
                }
            });
        }

        public void startRecord(String filePath, OnRecordListener listener) {
            queueEvent(() -> {
                mCameraGLRenderer.setSavePath(filePath);
                mCameraGLRenderer.setRecordListener(listener);
                // Switches the renderer to type 2 (render/record), the same value the field starts
                // with, so a file recording replaces streaming.
                mCameraGLRenderer.setHandlerType(2);
                mCameraGLRenderer.startRecord();
            });
        }

        public void stopRecord() {
            queueEvent(() -> mCameraGLRenderer.stopRecord());
        }

        public void pause(boolean cameraPause) {
            queueEvent(() -> mCameraGLRenderer.onPause(cameraPause));
        }

        public void resume(boolean cameraResume) {
            queueEvent(() -> mCameraGLRenderer.onResume(cameraResume));
        }

        public void changeBeautyLevel(final int level) {
            queueEvent(() -> {
                if (mCameraGLRenderer != null) {
                    mCameraGLRenderer.changeBeautyLevel(level);
                }
            });
        }

        public void takePicture(ICamera.TakePictureCallBack callBack) {
            mCamera.takePicture(callBack);
        }

        public void switchCamera() {
            queueEvent(() -> {
                if (mCameraGLRenderer == null) {
                    return;
                }
                // Toggles only between ids 0 and 1. Because it runs on the GL thread, open and its
                // renderer calls also happen there.
                cameraId = cameraId == 0 ? 1 : 0;
                mCameraGLRenderer.switchCamera();
                open(cameraId);
            });
        }

        public int getCameraId() {
            return cameraId;
        }

        public void setFlash(int flash) {
            this.mFlash = flash;
            // Calls the camera directly on the caller's thread, unlike the queued renderer calls.
            mCamera.setFlash(mFlash);
        }

        public int getFlash() {
            return this.mFlash;
        }

        public int getBeautyLevel() {
            return mCameraGLRenderer.getBeautyLevel();
        }

        public void onFocus(Point point, ICamera.AutoFocusCallback autoFocusCallback) {
            if (mCamera != null) {
                mCamera.onFocus(point, autoFocusCallback);
            }
        }

    }
}
