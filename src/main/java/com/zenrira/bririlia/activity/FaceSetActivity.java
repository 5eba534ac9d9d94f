/*
 * Runs a front-camera face screen in one of two modes read from the launching intent: mode 0 takes
 * a still photo, shows it for review and uploads it as the user's face record, and mode 1 logs in
 * by sending a single preview frame. The SurfaceHolder callbacks own the camera: surfaceCreated
 * opens it and installs the frame callback, surfaceChanged starts the preview, and
 * surfaceDestroyed and onDestroy release it. The agreed flag gates every capture path. The preview
 * callback ignores frames while captureCount is nonzero or a match-fail dialog exists. onDestroy
 * clears the image cache directory on a background thread.
 */
package com.zenrira.bririlia.activity;

import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.helper.ViewHelper;

import com.alibaba.fastjson.JSON;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.view.FaceView;

import app.bririlia.callback.FaceSetResetTask;
import app.bririlia.callback.FaceLoginSubscriber;
import app.util.TextHelper;
import app.dialog.MessageDialog;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


public class FaceSetActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Static, so it is shared by every instance; initViews sets it to the front camera and turn
     * switches it, and it holds -1 when no camera of the wanted facing exists.
     */
    public static int cameraId = 0;
    public Camera camera;
    public SurfaceHolder surfaceHolder;
    /**
     * 拍照的回调数据
     */
    public byte[] photoData;
    public Bitmap faceBitmap;
    public RelativeLayout previewLayout;
    public ImageView previewImage;
    public int mode; // 0 录入人脸；1 刷脸登录
    /**
     * The login preview callback uploads only while this is zero and raises it before sending, so
     * one frame is sent per reset.
     */
    public int captureCount; // 拍照次数
    public MessageDialog dialog;
    /**
     * Chooses the rotation in both capture paths (true rotates 90 degrees, false rotates -90
     * degrees); turn flips it.
     */
    public boolean frontCamera = false;
    public TextView cameraStateText;
    public TextView hintText;
    public TextView statusText;
    public LinearLayout maskLayout;
    public ImageView toggleView;
    public TextView protocolView;
    /**
     * Read from the bundle's "count" entry and sent as the first argument of faceLogin.
     */
    public String faceCount = "";
    /**
     * Consent flag checked by take, uploadInit and the login preview callback; it is set by the
     * toggle, by the agreement dialog, or directly in mode 1.
     */
    public boolean agreed;
    public KProgressHUD progressHud;
    /**
     * Single-thread pool used only in onDestroy, to delete cached images away from the main
     * thread.
     */
    public ScheduledThreadPoolExecutor scheduler;
    /**
     * Stored so that turn can attach the same frame handler to the newly opened camera.
     */
    private Camera.PreviewCallback previewCallback;
    /**
     * Raised by showFailure and printed into the match-fail dialog message.
     */
    public int failCount = 0;

    /**
     * Receives message 1 each time the preview starts and only logs it.
     */
    public final FaceHandler handler = new FaceHandler();

    /**
     * Used by take after a successful autofocus; it keeps the raw JPEG bytes for uploadInit and
     * shows a rotated copy on screen.
     */
    public final PictureCallback pictureCallback = new PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            photoData = data;

            Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);

            Matrix matrix = new Matrix();
            if (frontCamera) {
                matrix.setRotate(90);
            } else {
                matrix.setRotate(-90);
            }

            Timber.v("show bitmap width = %s, height = %s", bitmap.getWidth(), bitmap.getHeight());

            // A 90 degree turn swaps the sides, so a 640x480 capture is shown as 480x640;
            // filtering is on to smooth the resample.
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // Only the rotated copy is displayed, so the decoded original is freed at once.
            if (!bitmap.isRecycled()) {
                bitmap.recycle(); // 回收bitmap空间
            }

            if (bitmap1 != null) {
                previewImage.setImageBitmap(bitmap1);
            }

            // Switches to review state: photo visible, hint hidden, white mask; cancel reverses
            // each of these steps.
            previewImage.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            previewLayout.setVisibility(View.VISIBLE);
            maskLayout.setBackgroundColor(Color.WHITE);
        }
    };

    // 查找前置摄像头ID
    public static int findFrontCameraId() {
        int cameraCount = Camera.getNumberOfCameras();// 得到摄像头的个数

        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_set;
    }

    @Override
    public void initData() {
        // Relies on initViews having already assigned surfaceHolder; the callbacks then drive the
        // camera lifecycle.
        surfaceHolder.addCallback(this); // 为SurfaceView的句柄添加一个回调函数
        toggleView.setOnClickListener(this);
        protocolView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        previewLayout = findViewById(R.id.preview_layout);
        previewImage = findViewById(R.id.preview_image);

        SurfaceView surfaceView = findViewById(R.id.face_surface_view);
        // Clips the preview to a rounded rectangle with an 80dp corner radius, sized to the view's
        // visible area.
        surfaceView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int widthPixels = rect.right - rect.left - 0;
                int heightPixels = rect.bottom - rect.top - 0;
                // Outline coordinates are relative to the view, so the rectangle starts at the
                // origin and keeps only the width and height.
                Rect rect2 = new Rect(0, 0, widthPixels, heightPixels);
                float radiusPixels = AppUtils.dipToPx(getApplicationContext(), 80);
                outline.setRoundRect(rect2, radiusPixels);
            }
        });
        surfaceView.setClipToOutline(true);
        surfaceHolder = surfaceView.getHolder();
        FaceView faceView = findViewById(R.id.faceView);
        TextView titleView = findViewById(R.id.title);

        // The front camera is the default, and it is opened later in surfaceCreated.
        cameraId = findFrontCameraId();
        // Marks the surface as fed by the camera, which older Android versions require for a
        // preview.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        cameraStateText = findViewById(R.id.camera_state);
        cameraStateText.setText("前置/后置------当前：前置");
        hintText = findViewById(R.id.hint_text);
        statusText = findViewById(R.id.status_text);
        maskLayout = findViewById(R.id.camera_mask);
        toggleView = findViewById(R.id.toggle_view);
        protocolView = findViewById(R.id.protocol_view);
    }

    @Override
    public void initEvents() {
        // Without the bundle, mode stays 0 (enrollment) and faceCount stays empty.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mode = bundle.getInt("type", 0);
            faceCount = bundle.getString("count", "");
        }

        checkFaceInit();

        scheduler = new ScheduledThreadPoolExecutor(1,
                ViewHelper.createThreadFactory("image_delete-schedule-pool-%d", true));

        // Login mode needs no consent step, so consent is set to true, both consent views are
        // shown selected, and the mask is hidden.
        if (mode == 1) {
            setTitleText("刷脸登录");
            hintText.setVisibility(View.INVISIBLE);
            statusText.setText("拿起手机，对照脸部");

            agreed = true;
            toggleView.setSelected(true);
            protocolView.setSelected(true);
            maskLayout.setVisibility(View.INVISIBLE);

            setTokenInvalid(true);
        } else {
            statusText.setVisibility(View.GONE);
            setTitleText("人脸识别设置");
            checkFaceInit();
        }
    }

    /**
     * 检查用户是否已经人脸录入
     */
    public final void checkFaceInit() {
        // With no signed-in user, no query is made and the status text keeps its layout default.
        if (currentUser == null) {
            return;
        }

        String username = currentUser.getUsername();
        // The request runs on the IO scheduler and the result is handled on the main thread, so
        // the handler can touch views.
        apiService.isFaceInit(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {

                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse<Boolean> result = (BaseResponse<Boolean>) response;
                        if (result.getCode() != 0) {
                            AppUtils.showToast(result.getMsg());
                        } else {
                            // A true result marks the face as uploaded and relabels the hint as a
                            // retake.
                            if (result.getData()) {
                                getStatusText(FaceSetActivity.this).setText("人脸信息已上传");
                                hintText.setText("人脸重拍");
                            } else {
                                getStatusText(FaceSetActivity.this).setText("人脸信息未上传");
                            }
                        }
                    }
                });
    }

    /**
     * Discards the reviewed photo and returns to the live view; the preview must be restarted
     * because taking a picture stops it.
     */
    public void cancel(View view) {
        photoData = null;
        previewLayout.setVisibility(View.GONE);
        previewImage.setVisibility(View.GONE);
        hintText.setVisibility(View.VISIBLE);
        maskLayout.setBackgroundColor(Color.TRANSPARENT);
        // 开始预览
        camera.startPreview();
    }

    /**
     * 打开人脸识别授权书页面
     */
    public final void openProtocolPage() {
        Bundle bundle = ViewHelper.bundleOf("url", "file:///android_asset/indexProtectFace.html", "title", "人脸识别授权书");
        launchActivity(getActivity(), RemoteWebPageActivity.class, bundle);
    }

    /**
     * 弹出人脸识别授权提示框
     */
    public final void showAgreementDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.message = "请同意《人脸识别服务协议授权书》";
        builder.neutralText = "查看";
        // Neutral button opens the agreement page; positive button records consent and selects
        // both consent views.
        builder.neutralListener = (dialog, which) -> openProtocolPage();
        builder.positiveText = "同意";
        builder.positiveListener = (dialog, which) -> {
            agreed = true;
            toggleView.setSelected(true);
            protocolView.setSelected(true);
        };
        builder.buildDefault().show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Flips consent and keeps both views' selected state matching the flag.
        if (id == R.id.toggle_view) {
            agreed = !agreed;
            toggleView.setSelected(agreed);
            protocolView.setSelected(agreed);
        } else if (id == R.id.protocol_view) {
            openProtocolPage();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Timber.v("surfaceCreated()");
        try {
            // Opens the camera only when none is held, so a surface that is created again after
            // surfaceDestroyed reopens it.
            if (camera == null) {
                //不管后置还是前置摄像头，摄像头都是默认横屏。
                camera = Camera.open(cameraId);
                // 当从Camera获取一个新的预览帧时的回调函数
                camera.setPreviewCallback(previewCallback = (data, camera) -> {
                    // Enrollment mode ignores frames; only login mode consumes them.
                    if (mode == 0 || camera == null || camera.getParameters() == null) {
                        return;
                    }
                    if (!agreed) {
                        showAgreementDialog();
                        return;
                    }

                    // Blocks further uploads after one frame has been sent, and while the
                    // match-fail dialog exists.
                    if (captureCount != 0 || dialog != null) {
                        return;
                    }

                    Size size = camera.getParameters().getPreviewSize(); //获取预览大小
                    // Preview frames arrive as NV21; they are compressed to a JPEG at quality 80
                    // over the whole frame, then decoded into a Bitmap.
                    YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, stream); //80--JPG图片的质量[0-100],100最高
                    faceBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);

                    Matrix matrix = new Matrix();
                    if (frontCamera) {
                        matrix.setRotate(90); // 顺
                    } else {
                        matrix.setRotate(-90); // 逆
                    }
                    // Turns the landscape sensor frame upright, with the same sign rule as the
                    // still photo.
                    faceBitmap = Bitmap.createBitmap(faceBitmap, 0, 0, faceBitmap.getWidth(), faceBitmap.getHeight(), matrix, true);

                    String fileName = ViewHelper.newBuilder("face_").append(System.currentTimeMillis()).append(".jpeg").toString();
                    // Saved under a timestamped name at quality 60, and that file is what gets
                    // uploaded.
                    String filePath = AppUtils.saveBitmap(faceBitmap, fileName, 60);
                    // Raised before the asynchronous upload, so frames that arrive in the meantime
                    // are skipped.
                    captureCount++;

                    Timber.v("filePath = %s", filePath);
                    File file = new File(filePath);
                    // FaceLoginSubscriber handles the answer on the main thread; inside the
                    // lambda, this is the activity.
                    apiService
                            .faceLogin(faceCount, AppUtils.createFilePart(this, file.getAbsolutePath()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FaceLoginSubscriber(this, this));
                });
                camera.setPreviewDisplay(holder);//通过SurfaceView显示取景画面
                // Target ratio 320/240, about 1.333, so sizes with that exact ratio are chosen,
                // and 4:3 ones otherwise.
                setCameraSize(240, 320);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Timber.v("surfaceChanged()");
        //开始预览
        camera.startPreview();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null); /// 如果要取消原来已经设置的回调，只需要将函数内容设置为null
            camera.stopPreview();
            camera.release();//释放照相机
            camera = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            scheduler.schedule(() -> {
                AppUtils.deleteFile(AppUtils.getImageCacheDir());
            }, 0, TimeUnit.SECONDS);
            scheduler.shutdown();
        }


        // Same release as surfaceDestroyed; the null check skips it when the surface has already
        // released the camera.
        if (camera != null) {
            camera.setPreviewCallback(null); /// 如果要取消原来已经设置的回调，只需要将函数内容设置为null
            camera.stopPreview();
            camera.release();//释放照相机
            camera = null;
        }
    }

    /**
     * 拍照
     */
    public void take(View view) {
        if (!agreed) {
            showAgreementDialog();
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(params);
        camera.autoFocus((success, camera) -> {
            if (success) {
                this.camera.takePicture(null, null, pictureCallback);
            }
        });
    }

    // 翻转摄像头
    public void turn(View view) {
        // Moving to the back camera: picks the first back-facing index, or -1 if there is none.
        if (!frontCamera) {
            int cameraCount = 0;
            cameraCount = Camera.getNumberOfCameras(); // get cameras number

            int backCameraId = -1;
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    // 代表摄像头的方位，CAMERA_FACING_FRONT前置  CAMERA_FACING_BACK后置
                    backCameraId = camIdx;
                    break;
                }
            }
            cameraId = backCameraId;
            cameraStateText.setText("前置/后置------当前：后置");
        } else {
            cameraId = findFrontCameraId();
            cameraStateText.setText("前置/后置------当前：前置");
        }
        // Flipped after the new id is chosen, so it describes the camera about to be opened.
        frontCamera = !frontCamera;
        // The old camera is released before the new one is opened, so only one camera is held at a
        // time.
        if (camera != null) {
            camera.stopPreview();
            camera.release(); // 释放资源
        }
        camera = Camera.open(cameraId);
        camera.setPreviewCallback(previewCallback);
        // Target ratio 1920/1080, about 1.778; sizes with exactly that ratio win, and 4:3 ones
        // otherwise.
        setCameraSize(1080, 1920);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setDisplayOrientation(90);
            camera.startPreview();//开始预览
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the raw JPEG from takePicture to a timestamped file in the image cache directory and
     * uploads it; if no photo was taken, write throws and the catch closes the loader.
     */
    public void uploadInit(View view) {
        if (!agreed) {
            showAgreementDialog();
            return;
        }
        progressHud = AppUtils.showLoadingDialog(this);

        String dir = AppUtils.getImageCacheDir();
        File folder = new File(dir);
        boolean exists = folder.exists();
        if (!exists) {
            folder.mkdirs();
        }
        String name = ViewHelper.concatToBuilder(dir, "/face_").append(System.currentTimeMillis()).append(".jpg").toString();
        File file = new File(name);
        // Removes a leftover file that has the same timestamped name before writing.
        if (file.exists()) {
            file.delete();
        }

        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(photoData);
            }
            apiService.faceInitUpload(AppUtils.createFilePart(this, file.getAbsolutePath()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {

                        @Override
                        public void handleResponse(Object response) {
                            BaseResponse<Boolean> result = (BaseResponse<Boolean>) response;
                            // A nonzero code is shown as a toast; the loader is then closed by
                            // onComplete or onError.
                            if (result.getCode() != 0) {
                                AppUtils.showToast(result.getMsg());
                            } else {
                                progressHud.dismiss();
                                String jsonString = JSON.toJSONString(result);
                                Timber.v(jsonString);
                                AppUtils.showToast("图片上传成功");
                                // Success closes the screen after the toast.
                                finish();
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            progressHud.dismiss();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            progressHud.dismiss();
                            AppUtils.showToast("图片上传失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.dismiss();
        }
    }

    /**
     * Shows the message, counts the failure, and 1800 ms later runs FaceSetResetTask on the
     * window's view.
     */
    public static void showFailure(FaceSetActivity faceSetActivity, String msg) {
        View decorView = faceSetActivity.getWindow().getDecorView();
        FaceSetResetTask task = new FaceSetResetTask(faceSetActivity);
        decorView.postDelayed(task, 1800);

        AppUtils.showToast(msg);
        faceSetActivity.failCount++;
    }

    /**
     * Forwards to onHandlerReady, which does nothing.
     */
    public static void notifyHandlerReady(FaceSetActivity activity) {
        activity.onHandlerReady();
    }

    public final void onHandlerReady() {
    }

    public static TextView getStatusText(FaceSetActivity activity) {
        return activity.statusText;
    }

    /**
     * 设置摄像头图片大小
     *
     * @param cameraWidth  屏幕宽度
     * @param cameraHeight 屏幕高度
     */
    public final void setCameraSize(int cameraWidth, int cameraHeight) {
        // 获取摄像头的所有支持的分辨率
        Camera.Parameters parameters = camera.getParameters();

        List<Size> picSizeList = parameters.getSupportedPictureSizes();

        // Camera sizes are listed in landscape form, width greater than height, so the portrait
        // height over width lines up with their width over height.
        float screenRatio = (float) cameraHeight / cameraWidth; // 求出屏幕的长宽比
        Size picSize = findSizeByRatio(picSizeList, screenRatio);
        // 如果没有找到合适的，则设置为默认
        if (picSize == null) {
            picSize = parameters.getPictureSize();
        }
        // 设置拍摄图片大小
        parameters.setPictureSize(picSize.width, picSize.height);

        // 设置预览大小，为了不拉伸，最优设置预览图片大小和拍摄图片大小同比例
        List<Size> preSizeList = parameters.getSupportedPreviewSizes();
        Size preSize = findSizeByRatio(preSizeList, screenRatio);
        if (preSize != null) {
            String str = ViewHelper.newBuilder("preSize.width=").append(preSize.width).append("  preSize.height=").append(preSize.height).toString();
            Timber.v(str);
            parameters.setPreviewSize(preSize.width, preSize.height);
        }
        parameters.setJpegQuality(100); // 设置照片质量
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE); // 连续对焦模式
        }
        // Stops any autofocus still running before the new focus mode is applied.
        camera.cancelAutoFocus();// 取消自动对焦
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    /**
     * 查找与宽高比相同的尺寸，找不到时选择 4:3 的尺寸
     *
     * @param supportedSizes 需要比较的图片列表
     * @param screenRatio    需要的宽高比
     * @return 找到的尺寸，没有则为 null
     */
    public final Size findSizeByRatio(List<Size> supportedSizes, float screenRatio) {
        Size picSize = null;
        Timber.v("screenRatio=%s", screenRatio);
        for (Size size : supportedSizes) {
            float newRatio = (float) size.width / size.height;

            //如果相同的ratio优先选择
            if (newRatio - screenRatio == 0) {
                picSize = size;
                break;
            }
        }

        if (picSize == null) {
            for (Size size : supportedSizes) {
                if (((float) size.width / size.height) == (4.0f / 3)) {
                    picSize = size;
                    break;
                }
            }
        }
        return picSize;
    }

    /**
     * The template's %s receives failCount, so three failures give "...失败3次...". The existing
     * dialog also makes the login preview callback drop frames.
     */
    public void showMatchFailDialog(String template) {
        if (TextHelper.isEmpty(template)) {
            template = "温馨提示：人脸匹配失败%s次，请使用账号密码登录。";
        }

        if (dialog == null) { // 防止以前已经弹出对话框，点击隐藏后又弹出
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
            builder.message = String.format(template, failCount);
            // Confirming closes the activity, so the user leaves face login.
            builder.positiveListener = (dialog, which) -> {
                finish();
                dialog.dismiss();
            };
            dialog = builder.buildWithButtons(1);
            dialog.show();
        }
    }

    @SuppressLint("HandlerLeak")
    public class FaceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Timber.v("开启人脸识别");
            }
            super.handleMessage(msg);
        }
    }
}
