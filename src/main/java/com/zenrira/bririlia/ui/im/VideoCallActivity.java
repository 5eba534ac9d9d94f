/*
 * Runs a full-screen video call screen for one existing audio/video session, looked up by the "id"
 * intent extra. onCreate fetches the session, starts a one-second timer and registers for call
 * events. It then walks a camera-then-audio permission chain that ends in setupVideoViews, which
 * places the two preview views into the large and small containers. The timer task reads the
 * session on the timer's thread and posts updateCallStatus to the main thread, which shows the
 * elapsed time and may resize the large container from video quality figures. Button clicks and
 * volume keys act on the same session field, which onDestroy clears so later ticks and clicks do
 * nothing.
 */
package com.zenrira.bririlia.ui.im;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.util.AppUtils;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.sip.NgnInviteSession;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnThreadTask;
import com.bravotro.common.core.utils.NgnTimer;
import com.zenrira.bririlia.R;

import app.consult.meeting.VideoCallPermissions;
import app.util.TimeUtils2;

import java.util.Date;
import java.util.Observable;
import java.util.TimerTask;

import org.doubango.tinyWRAP.QoSVideo;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Keeps the session, view references and layout size in shared mutable fields; the timer task's
 * run is the one place that reads avSession off the main thread.
 */
@Deprecated
public class VideoCallActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null when the lookup fails or after onDestroy; the timer, click, key and status methods
     * check it before use.
     */
    public NgnAVSession avSession;
    /**
     * Stays -1 when the intent carries no "id" extra; it is also the id passed to hangUpCall.
     */
    public long callId = -1;
    public FrameLayout largeVideoContainer;
    public FrameLayout smallVideoContainer;
    /**
     * When true, the view from startVideoProducerPreview goes in the large container and the one
     * from startVideoConsumerPreview in the small one; when false it is the reverse.
     * setupVideoViews and the camera toggle both read it, so they pick the same container.
     */
    public boolean isSwapped = false;
    public TextView callTimeText;
    public ImageView microphoneButton;
    public ImageView speakerButton;
    public ImageView cameraSwitchButton;
    public ImageView videoToggleButton;
    public ImageView hangUpButton;
    /**
     * Created in onCreate and nulled by stopCallTimer; startCallTimer builds a new one when it
     * finds null.
     */
    public NgnTimer callTimer;

    /**
     * Set to the full display size in onCreate; updateCallStatus may later overwrite them with a
     * 4:3 or 3:4 box.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * The cast assumes every event on this observable is an NgnCallEvent; any invite state other
     * than ordinal 8 leaves the screen open.
     */
    public NgnObserver callEventObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable observable, Object data) {
            // Close the screen once the call reaches the invite state with ordinal 8.
            if (((NgnCallEvent) data).getInviteState().ordinal() == 8) {
                finish();
            }
        }
    };

    /**
     * Scheduled with no initial delay and a 1000 ms period on the timer's own thread, so it
     * computes the elapsed time there and hands only the formatting and view update to the main
     * thread.
     */
    public final TimerTask callDurationTask = new TimerTask() {
        @Override
        public void run() {
            // Copies the field once so a concurrent onDestroy that nulls it cannot strike between
            // the null check and getStartTime.
            final NgnAVSession session = avSession;
            if (session == null) {
                return;
            }
            // Elapsed milliseconds since the session started; for example 65,400 ms becomes 65
            // seconds after the division by 1000 below.
            final Date diff = new Date(System.currentTimeMillis() - session.getStartTime());
            NgnThreadTask.executeOnMainThread(() -> {
                String timeStr = TimeUtils2.formatDuration(diff.getTime() / 1000);
                updateCallStatus(timeStr);
            });
        }
    };


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocall2);
        callId = getIntent().getLongExtra("id", -1);
        avSession = RdsContext.getCallService().getAvSession(callId);
        // Without a matching session there is nothing to show, so the activity closes before any
        // timer, observer or permission work starts.
        if (avSession == null) {
            finish();
            return;
        }
        callTimer = new NgnTimer();
        startCallTimer();
        // Hardware volume keys are tied to the voice call stream, and the speaker is forced on at
        // start; setupVideoViews later mirrors that in the speaker button.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        avSession.setSpeakOn(true);

        // The display size in pixels, applied to the large container in setupVideoViews.
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        videoWidth = dm.widthPixels;
        videoHeight = dm.heightPixels;

        // Removed again in onDestroy; without that removal the observer would stay registered with
        // the call service after the screen is gone.
        RdsContext.getCallService().observableCallEvent().addObserver(callEventObserver);

        // Camera permission is settled first; only once it is held does checkCallPermissions look
        // at audio, and only when both are held are the video views built. Missing permissions
        // start a system request with code 13 here or 12 for audio, and the results are passed to
        // VideoCallPermissions.
        if(PermissionUtils.hasSelfPermissions(this, VideoCallPermissions.cameraPermissions)) {
            checkCallPermissions();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, VideoCallPermissions.cameraPermissions)) {
                proceedAudioPermissionRequest(new VideoCallPermissions.CameraPermissionRequest(this));
            } else {
                ActivityCompat.requestPermissions(this, VideoCallPermissions.cameraPermissions, 13);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoCallPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Second step of the permission chain, reached from onCreate once camera permission is held.
     */
    public void checkCallPermissions() {
        if (!PermissionUtils.hasSelfPermissions(this, VideoCallPermissions.audioPermissions)) {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, VideoCallPermissions.audioPermissions)) {
                proceedCameraPermissionRequest(new VideoCallPermissions.AudioPermissionRequest(this));
            } else {
                ActivityCompat.requestPermissions(this, VideoCallPermissions.audioPermissions, 12);
            }
        } else {
            setupVideoViews();
        }
    }

    public void showPermissionDeniedToast() {
        AppUtils.showToast(getString(R.string.permission_denied_toast));
    }

    public void showPermissionRationaleToast() {
        AppUtils.showToast(getString(R.string.permission_rationale_toast));
    }

    /**
     * Both proceed helpers only call proceed on the dispatcher request; which one runs follows the
     * rationale branches in onCreate and checkCallPermissions.
     */
    public void proceedCameraPermissionRequest(PermissionRequest request) {
        request.proceed();
    }

    public void proceedAudioPermissionRequest(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Precondition: avSession is non-null, which onCreate ensures before the permission chain
     * starts.
     */
    public void setupVideoViews() {
        largeVideoContainer = findViewById(R.id.large_video_view);
        smallVideoContainer = findViewById(R.id.small_video_view);
        callTimeText = findViewById(R.id.call_duration);
        microphoneButton = findViewById(R.id.mute_btn);
        speakerButton = findViewById(R.id.speaker_btn);
        videoToggleButton = findViewById(R.id.toggle_cam_btn);
        hangUpButton = findViewById(R.id.call_end_btn);
        cameraSwitchButton = findViewById(R.id.share_desktop_btn);
        // The buttons start out selected to mirror the session's current mute and speaker state.
        microphoneButton.setSelected(avSession.isMicrophoneMute());
        speakerButton.setSelected(avSession.isSpeakerOn());
        microphoneButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        videoToggleButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        avSession.setContext(this);

        // Sizes the large container to the display size captured in onCreate.
        ViewGroup.LayoutParams layoutParams = largeVideoContainer.getLayoutParams();
        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight;
        largeVideoContainer.setLayoutParams(layoutParams);
        if (avSession != null) {
            avSession.setContext(this);
            boolean showLocalViewOnBigSurface = isSwapped;
            if (smallVideoContainer != null && largeVideoContainer != null) {
                // The view from startVideoProducerPreview is held in consumer and the one from
                // startVideoConsumerPreview in producer; the placement below uses these variable
                // names.
                View consumer = avSession.startVideoProducerPreview();
                View producer = avSession.startVideoConsumerPreview();

                // Both containers are emptied and shown so the placement below starts from empty,
                // visible containers.
                largeVideoContainer.removeAllViews();
                smallVideoContainer.removeAllViews();
                largeVideoContainer.setVisibility(View.VISIBLE);
                smallVideoContainer.setVisibility(View.VISIBLE);

                // Detach the previews from any previous parent before re-adding them.
                ViewParent consumerParent = consumer.getParent();
                ViewParent producerParent = producer.getParent();
                // addView throws IllegalStateException for a child that already has a parent, so
                // each view is detached first.
                if (consumerParent instanceof ViewGroup) {
                    ((ViewGroup) consumerParent).removeView(consumer);
                }
                if (producerParent instanceof ViewGroup) {
                    ((ViewGroup) producerParent).removeView(producer);
                }

                // A single MATCH_PARENT params object is shared by both views.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                consumer.setLayoutParams(lp);

                // In video dispatch mode the consumer view is shrunk to 1x1 pixels, replacing the
                // full-size params set just above, and the small container stops taking clicks.
                if (avSession.isVideoDispatch()) {
                    consumer.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
                    smallVideoContainer.setClickable(false);
                }

                producer.setLayoutParams(lp);

                // In either branch, the container holding the consumer view is hidden and emptied
                // when the session is not sending video, so only the other view shows.
                if (showLocalViewOnBigSurface) {
                    largeVideoContainer.addView(consumer);
                    smallVideoContainer.addView(producer);
                    if (!avSession.isSendingVideo()) {
                        largeVideoContainer.setVisibility(View.GONE);
                        largeVideoContainer.removeAllViews();
                    }
                    // SurfaceViews do not follow normal view order, so the surface in the small
                    // container is raised with setZOrderOnTop and setZOrderMediaOverlay and the
                    // one in the large container is lowered; otherwise the full-size surface could
                    // cover the small one.
                    if (producer instanceof SurfaceView) {
                        SurfaceView surfaceView = (SurfaceView) producer;
                        surfaceView.setZOrderOnTop(true);
                        surfaceView.setZOrderMediaOverlay(true);
                    }
                    if (consumer instanceof SurfaceView) {
                        SurfaceView surfaceView = (SurfaceView) consumer;
                        surfaceView.setZOrderOnTop(false);
                        surfaceView.setZOrderMediaOverlay(false);
                    }
                } else {
                    // Default layout: consumer view small and producer view large; the z-order
                    // settings mirror the branch above.
                    smallVideoContainer.addView(consumer);
                    largeVideoContainer.addView(producer);
                    if (!avSession.isSendingVideo()) {
                        smallVideoContainer.setVisibility(View.GONE);
                        smallVideoContainer.removeAllViews();
                    }
                    if (producer instanceof SurfaceView) {
                        SurfaceView surfaceView = (SurfaceView) producer;
                        surfaceView.setZOrderOnTop(false);
                        surfaceView.setZOrderMediaOverlay(false);
                    }
                    if (consumer instanceof SurfaceView) {
                        SurfaceView surfaceView = (SurfaceView) consumer;
                        surfaceView.setZOrderOnTop(true);
                        surfaceView.setZOrderMediaOverlay(true);
                    }
                }
            }
        }
        // Applies the session's camera rotation compensation once the views are placed.
        avSession.setRotation(avSession.compensCamRotation(true), 1);
    }

    public void startCallTimer() {
        if (callTimer == null) {
            callTimer = new NgnTimer();
        }
        // With a 0 ms delay the first tick shows the duration right away, then every 1000 ms after
        // that.
        callTimer.schedule(callDurationTask, 0, 1000);
    }

    public void stopCallTimer() {
        if (callTimer != null) {
            callTimer.cancel();
            // Nulling the field makes a second stop a no-op and lets startCallTimer know it must
            // build a new timer.
            callTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (null == avSession) {
            return;
        }
        if (id == R.id.mute_btn) {
            // The selected state is set from the negated old value before the toggle, so it equals
            // the new mute state; the speaker button below follows the same order.
            microphoneButton.setSelected(!avSession.isMicrophoneMute());
            avSession.setMicrophoneMute(!avSession.isMicrophoneMute());
        } else if (id == R.id.speaker_btn) {
            speakerButton.setSelected(!avSession.isSpeakerOn());
            avSession.setSpeakerphoneOn(!avSession.isSpeakerOn());
        } else if (id == R.id.call_end_btn) {
            // The timer is stopped before hang-up and finish so no further tick posts updates to
            // the closing screen.
            stopCallTimer();
            RdsContext.getCallService().hangUpCall(callId);
            finish();
        } else if (id == R.id.toggle_cam_btn) {
            videoToggleButton.setSelected(!avSession.isSendingVideo());
            // bRemoteVideoPaused holds the new sending state, matching the button's selected
            // state: true means video is being turned on and the preview is shown, false means it
            // is turned off and the container holding the preview is hidden and emptied.
            final boolean bRemoteVideoPaused = !avSession.isSendingVideo();
            avSession.setSendingVideo(bRemoteVideoPaused);
            if (!bRemoteVideoPaused) {
                if (isSwapped) {
                    if (largeVideoContainer != null) {
                        largeVideoContainer.setVisibility(View.GONE);
                        largeVideoContainer.removeAllViews();
                    }
                } else if (smallVideoContainer != null) {
                    smallVideoContainer.setVisibility(View.GONE);
                    smallVideoContainer.removeAllViews();
                }
            } else {
                // A fresh producer preview goes into whichever container isSwapped assigns to it.
                View preview = avSession.startVideoProducerPreview();
                if (isSwapped) {
                    if (largeVideoContainer != null) {
                        largeVideoContainer.setVisibility(View.VISIBLE);
                        largeVideoContainer.removeAllViews();
                        largeVideoContainer.addView(preview);
                    }
                } else if (smallVideoContainer != null) {
                    smallVideoContainer.setVisibility(View.VISIBLE);
                    smallVideoContainer.removeAllViews();
                    smallVideoContainer.addView(preview);
                }
            }
        } else if (id == R.id.share_desktop_btn) {
            // The camera is switched only while the session is in the INCALL state, and rotation
            // compensation is then reapplied for the new camera.
            if (avSession.getState() == NgnInviteSession.InviteState.INCALL) {
                avSession.toggleCamera();
                avSession.setRotation(avSession.compensCamRotation(true), 1);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (avSession != null) {
            // Detaches this activity from the session before dropping the reference, so the timer
            // task, clicks and key handlers all see null and stop.
            avSession.setContext(null);
            avSession = null;
        }
        stopCallTimer();
        RdsContext.getCallService().observableCallEvent().deleteObserver(callEventObserver);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys are consumed by returning true, so the window's default volume handling
            // does not also run; the session's own volume methods are called instead, or nothing
            // when the session is gone.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (avSession != null) {
                    avSession.setVolumeLow(0);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (avSession != null) {
                    avSession.setVolumeUp(0);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread once per timer tick with the formatted duration; callTimeText stays
     * null until setupVideoViews has run.
     */
    public void updateCallStatus(String callStatus) {
        if (avSession == null) {
            return;
        }
        final QoSVideo qosVideo = avSession.getQoSVideo();

        RdsContext.logger().error("通话中" + callStatus);
        if (callTimeText != null) {
            callTimeText.setText("" + callStatus);
        }
        // The quality value is scaled by 100 and cut to a whole number for the log, for example
        // 0.876 logs as 87%.
        if (qosVideo != null) {
            RdsContext.logger().info(new StringBuilder()
                    .append("Quality: \t\t")
                    .append((int) (qosVideo.getQuality() * 100))
                    .append("%\nReceiving:\t\t")
                    .append(qosVideo.getReceivingKbps())
                    .append("Kbps\nSending:\t\t")
                    .append(qosVideo.getSendingKbps())
                    .append("Kbps\nSize in:\t    ")
                    .append(qosVideo.getInWidth())
                    .append("x")
                    .append(qosVideo.getInHeight())
                    .append("\nSize out:\t\t")
                    .append(qosVideo.getOutWidth())
                    .append("x")
                    .append(qosVideo.getOutHeight())
                    .append("\nFps in:        ")
                    .append(qosVideo.getInFps())
                    .append("\nEncode time:   ")
                    .append(qosVideo.getEncodeTime())
                    .append("ms / frame\nDecode time:   ")
                    .append(qosVideo.getDecodeTime())
                    .append("ms / frame\n").toString());
            // Only incoming widths above 352 trigger the resize; smaller or zero widths leave the
            // container at its current size.
            if (qosVideo.getInWidth() > 352) {

                RdsContext.logger().info(new StringBuilder()
                        .append("videoCall qos,inWidth=").append(qosVideo.getInWidth())
                        .append(",inHeight=").append(qosVideo.getInHeight())
                        .append(",outWidth=").append(qosVideo.getOutWidth())
                        .append(",outHeight=").append(qosVideo.getOutHeight()).toString());
                // Resize the large container to a 4:3 or 3:4 box depending on the incoming orientation.
                if (qosVideo.getInWidth() > qosVideo.getInHeight()) {
                    // Width is always the screen width, with integer division for the height; on a
                    // 1080-pixel-wide screen a landscape stream gives 1080x810, and a portrait or
                    // square one gives 1080x1440.
                    videoWidth = NgnDeviceUtil.getScreenWidth();
                    videoHeight = NgnDeviceUtil.getScreenWidth() * 3 / 4;
                } else {

                    videoWidth = NgnDeviceUtil.getScreenWidth();
                    videoHeight = NgnDeviceUtil.getScreenWidth() * 4 / 3;
                }
                // Runs on every tick while the width check holds, so the container follows
                // orientation changes in the incoming video.
                if (largeVideoContainer != null) {
                    ViewGroup.LayoutParams layoutParams = largeVideoContainer.getLayoutParams();
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                    largeVideoContainer.setLayoutParams(layoutParams);
                }

            }
        }
    }


}
