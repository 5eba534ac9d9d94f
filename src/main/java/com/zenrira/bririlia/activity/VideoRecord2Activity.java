/*
 * Records a short portrait clip from the back camera while the record button is held, then lets
 * the user replay, delete or confirm it. Confirm returns the video path and a thumbnail path to
 * the caller. The surface callbacks open, configure, preview and later release the camera.
 * Pressing the button builds a MediaRecorder on the unlocked camera and starts progressRunnable.
 * Releasing the button, the progress limit or onStop then calls stopRecording, which frees the
 * recorder and camera and makes a thumbnail before offering confirm. The flags recording,
 * previewing, recorderReady and playerReady record which of camera, recorder and player still need
 * releasing.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import app.util.AppUtils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zenrira.bririlia.R;

import app.util.VideoThumbnailTask;

import timber.log.Timber;

import java.io.File;
import java.util.List;

// 视频录制
public class VideoRecord2Activity extends BaseActivity {

    public ImageView backButton4;

    public SurfaceView surfaceView;
    public Button recordButton;
    public Button replayButton;
    public Button deleteButton;
    public Button confirmButton;
    public LinearLayout progressLayout;
    public CircleProgressBar progressBar;

    public SurfaceHolder surfaceHolder;
    public Camera camera;
    public MediaRecorder mediaRecorder;
    public MediaPlayer mediaPlayer;

    public String videoPath;
    public String imagePath;

    /**
     * True from press until stopRecording, which acts only while it is true, so a button release
     * after the progress limit has already stopped does nothing.
     */
    public boolean recording = false;
    public boolean playing = false;
    /**
     * Counts 100 ms ticks; when the tick brings it to 100, about 10 seconds in, recording stops.
     */
    public int progress = 0;

    /**
     * Wall-clock start of the take, used by stopRecording to enforce a 1.1 second minimum.
     */
    public Long startTime = 0L;

    /**
     * True once surfaceChanged has started preview, meaning an open camera must still be released.
     */
    public boolean previewing = false;
    /**
     * Marks a recorder that onDestroy must release; stopRecording clears it after releasing.
     */
    public boolean recorderReady = false;
    /**
     * Marks that mediaPlayer holds a player that onDestroy must release.
     */
    public boolean playerReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record2;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton4) {
            finish();
        } else if (id == R.id.deleteButton) {
            // Playback is stopped before the file it may be reading is deleted; RESULT_CANCELED
            // tells the caller there is no clip.
            stopPlayback();
            // 删除视频
            File file = new File(videoPath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            // 回调通知
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.replayButton) {
            // The camera is released first if it is still previewing, because the player draws
            // onto the same surface holder the preview used.
            if (previewing) {
                Timber.i("回收摄像头资源");
                camera.lock();
                camera.stopPreview();
                camera.release();
                previewing = false;
            }
            playerReady = true;
            playing = true;
            replayButton.setVisibility(View.INVISIBLE);
            try {
                MediaPlayer player = MediaPlayer.create(this, Uri.parse(videoPath));
                // MediaPlayer.create returns null when the file cannot be opened; the replay
                // button comes back and the existing player is kept.
                if (player == null) {
                    replayButton.setVisibility(View.VISIBLE);
                    return;
                }
                // The old player is released only after the new one exists, so a failed create
                // leaves mediaPlayer untouched.
                mediaPlayer.release();
                mediaPlayer = player;
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setOnCompletionListener(mp -> {
                    replayButton.setVisibility(View.VISIBLE);
                });
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.confirmButton) {
            stopPlayback();
            // 回调把结果通知给请求页面
            Intent intent = new Intent();
            intent.putExtra("path", videoPath);
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("type", 0);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void initData() {
        // Created up front so stopPlayback and onDestroy have a player to use even if replay is
        // never pressed.
        mediaPlayer = new MediaPlayer();
        playerReady = true;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Opens the back camera rotated 90 degrees for portrait. Any failure releases
                    // what was opened and closes the activity.
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(holder);
                    Pair<Integer, Integer> previewSize = findPreviewSize(VideoRecord2Activity.this);
                    // The pair's second value, the short side, is passed as screenWidth and the
                    // first as screenHeight, so configureCamera's ratio is long over short, like
                    // camera sizes; for example, 1920x1080 gives about 1.78.
                    configureCamera(VideoRecord2Activity.this, previewSize.second == null ? 1080 : previewSize.second, previewSize.first == null ? 1920 : previewSize.first);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                    finish();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (camera == null) {
                    return;
                }
                // The camera is unlocked after preview starts so MediaRecorder.setCamera can take
                // it over on the next press.
                camera.startPreview();
                camera.cancelAutoFocus();
                camera.unlock();
                previewing = true;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the progress ticks. The camera is released only when it is previewing and
                // not recording, and it is locked back first because surfaceChanged unlocked it.
                handler.removeCallbacks(progressRunnable);
                if (previewing && !recording) {
                    camera.lock();
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    previewing = false;
                }
            }

        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initEvents() {
        backButton4.setOnClickListener(this);
        // Press starts and release stops; returning true consumes every event, so the button's own
        // click handling never runs.
        recordButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    progress = 0;
                    // A press while a take is already running changes nothing except resetting
                    // progress.
                    if (!recording) {
                        recording = true;
                        confirmButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        replayButton.setVisibility(View.INVISIBLE);
                        progressLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        handler.postDelayed(progressRunnable, 100);
                        // Set before the recorder is built so onDestroy releases it even when a
                        // later setup step throws.
                        recorderReady = true;
                        mediaRecorder = new MediaRecorder();
                        mediaRecorder.reset();
                        // These calls follow MediaRecorder's required order: camera and sources,
                        // then output format, then encoders, size, rate and bitrate, then output
                        // file, prepare and start. Reordering them makes the recorder throw
                        // IllegalStateException.
                        mediaRecorder.setCamera(camera);
                        // 从麦克风采集声音
                        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                        // 从摄像头采集图像
                        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                        // 视频输出格式
                        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        // 音频格式
                        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        // 视频录制格式
                        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                        // 设置大小
                        mediaRecorder.setVideoSize(640, 480);
                        mediaRecorder.setVideoFrameRate(30);
                        // 3 * 1024 * 1024 = 3,145,728 bits per second.
                        mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
                        // 设置预览视频为竖屏
                        mediaRecorder.setOrientationHint(90);
                        // 设置最大录制时长
                        mediaRecorder.setMaxDuration(20 * 1500);
                        // 输出值
                        videoPath = AppUtils.getMediaDirPath();
                        File file = new File(videoPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The media directory is created if it is missing, and each take gets a
                        // new generated .mp4 name inside it.
                        videoPath = file.getAbsolutePath() + File.separator + AppUtils.generateFileName("mp4");
                        mediaRecorder.setOutputFile(videoPath);
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                        // Only reached after start succeeds; if setup throws, startTime keeps its
                        // earlier value and stopRecording's stop call fails, so only delete is
                        // offered.
                        startTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Release calls stopRecording, which returns at once if no take is running.
                stopRecording();
            }
            return true;
        });
        replayButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        backButton4 = (ImageView) findView(R.id.backButton4);
        surfaceView = (SurfaceView) findView(R.id.surfaceView);
        recordButton = (Button) findView(R.id.recordButton);
        replayButton = (Button) findView(R.id.replayButton);
        deleteButton = (Button) findView(R.id.deleteButton);
        confirmButton = (Button) findView(R.id.confirmButton);
        progressLayout = (LinearLayout) findView(R.id.progressLayout);
        progressBar = (CircleProgressBar) findView(R.id.progressBar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recorderReady) {
            // Each resource is released only when its flag shows it is still held.
            mediaRecorder.release();
        }
        if (previewing) {
            camera.stopPreview();
            camera.release();
        }
        if (playerReady) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen mid-take stops and finishes the clip the same way a button release
        // does.
        if (playing) {
            stopPlayback();
        }
        if (recording) {
            stopRecording();
        }
    }

    public final void stopPlayback() {
        // Only stops a playing player; the player itself stays allocated until onDestroy.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public final void stopRecording() {
        try {
            if (recording) {
                recording = false;
                // The record button is disabled after one take, so each screen produces at most
                // one clip.
                recordButton.setEnabled(false);
                recordButton.setClickable(false);
                progressLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                handler.removeCallbacks(progressRunnable);
                Long now = System.currentTimeMillis();
                // Example: a release at 400 ms sleeps the calling thread for 700 ms before
                // stopping, then shows the too-short toast.
                if (now - startTime < 1100) {
                    Thread.sleep(startTime + 1100 - now);
                    AppUtils.showToast("录制时间太短");
                }
                boolean stopped = true;
                try {
                    // A RuntimeException from stop, which can happen when the take holds no valid
                    // data, is caught so cleanup still runs.
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    stopped = false;
                }
                // Recorder and camera are released in both outcomes; the camera is locked back
                // from the recorder before stopPreview.
                mediaRecorder.reset();
                mediaRecorder.release();
                recorderReady = false;
                camera.lock();
                camera.stopPreview();
                camera.release();
                previewing = false;
                // A failed stop offers only delete, with no replay or confirm.
                if (!stopped) {
                    deleteButton.setVisibility(View.VISIBLE);
                    return;
                }
                replayButton.setVisibility(View.VISIBLE);
                // After a good take, confirm and delete appear only after the thumbnail exists,
                // so confirm always returns both paths.
                new VideoThumbnailTask(file -> {
                    // A null file means no thumbnail was saved: only delete is offered then.
                    if (file != null) {
                        imagePath = file.getAbsolutePath();
                        confirmButton.setVisibility(View.VISIBLE);
                    }
                    deleteButton.setVisibility(View.VISIBLE);
                }).execute(videoPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with no Looper argument while the activity is constructed, so it runs
     * progressRunnable on the main thread, where the views can be updated.
     */
    public final Handler handler = new Handler();

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progress++;
            // Below 100 it shows the count and schedules the next tick 100 ms later; at 100 it
            // stops the take.
            if (progress < 100) {
                progressBar.setProgress(progress);
                handler.postDelayed(this, 100);
            } else {
                stopRecording();
            }
        }
    };

    /**
     * 根据屏幕比例设置相机的图片尺寸、预览尺寸和对焦模式
     */
    public static void configureCamera(final VideoRecord2Activity context, int screenWidth, int screenHeight) {
        // Chooses picture and preview sizes that match the screen ratio, falling back to a 4:3
        // size. If neither exists, the picture keeps its current size and the preview size is left
        // unchanged. Continuous focus is turned on when supported, and setParameters applies every
        // change at the end.
        Camera.Parameters params = context.camera.getParameters();
        //设置PreviewSize和PictureSize
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        // Example: screen values 1080 and 1920 give a ratio of 1920 / 1080 ≈ 1.78, so a 1920x1080
        // size would match exactly.
        Camera.Size pictureSize = context.findPictureSize(pictureSizes, (float) screenHeight / screenWidth);
        if (pictureSize == null) {
            pictureSize = params.getPictureSize();
        }
        // 设置图片尺寸
        params.setPictureSize(pictureSize.width, pictureSize.height);
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        Camera.Size preSize = context.findPictureSize(supportedPreviewSizes, (float) screenHeight / screenWidth);
        if (preSize != null) {
            Timber.v("preSize.width=" + preSize.width + "  preSize.height=" + preSize.height);
            params.setPreviewSize(preSize.width, preSize.height);
        }
        params.setJpegQuality(100);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes.contains("continuous-picture")) {
            params.setFocusMode("continuous-picture");
        }
        context.camera.cancelAutoFocus();
        context.camera.setDisplayOrientation(90);
        context.camera.setParameters(params);
    }

    public final Camera.Size findPictureSize(List<Camera.Size> pictureSizes, float screenRatio) {
        Timber.v("screenRatio=%s", screenRatio);
        Camera.Size currentSize = null;
        // The first pass needs the size's width/height to equal screenRatio exactly as floats. The
        // first such size in list order wins.
        for (Camera.Size size : pictureSizes) {
            float curRatio = ((float) size.width) / size.height;
            curRatio = curRatio - screenRatio;
            if (curRatio == 0) {
                currentSize = size;
                break;
            }
        }
        if (currentSize == null) {
            // 没有与屏幕比例一致的尺寸时取 4:3
            for (Camera.Size size : pictureSizes) {
                float curRatio = ((float) size.width) / size.height;
                if (curRatio == 4f / 3) {
                    currentSize = size;
                    break;
                }
            }
        }
        return currentSize;
    }

    public static Pair<Integer, Integer> findPreviewSize(final VideoRecord2Activity context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point(display.getWidth(), display.getHeight());
        int width = 1920;
        int height = 1080;
        int minDiff = Integer.MAX_VALUE;
        // Each size's width is compared with the display height and its height with the display
        // width, since camera sizes are landscape and the screen is portrait. An exact match stops
        // the search; otherwise the smallest sum of differences wins, and the first one wins on
        // ties. Example: on a 1080x2340 screen, 1920x1080 scores 420, while 2340x1080 scores 0 and
        // is picked. With no supported sizes, 1920x1080 is returned.
        for (Camera.Size s : context.camera.getParameters().getSupportedPreviewSizes()) {
            int currentWidth = s.width;
            int currentHeight = s.height;
            int diff = StrictMath.abs(currentWidth - point.y) + StrictMath.abs(currentHeight - point.x);
            if (diff == 0) {
                width = currentWidth;
                height = currentHeight;
                break;
            } else if (minDiff > diff) {
                width = currentWidth;
                height = currentHeight;
                minDiff = diff;
            }
        }
        return new Pair<>(width, height);
    }

}
