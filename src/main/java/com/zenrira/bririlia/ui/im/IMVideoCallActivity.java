/*
 * Runs an audio/video call screen for an existing session, found by the long "id" intent extra; if
 * no session is found, it closes at once. The session's producer and consumer views are placed
 * into a small and a large container according to swapViews. A timer ticks once a second to show
 * the elapsed time, log video QoS and resize the large container. A call-event observer finishes
 * the screen on one particular state. onDestroy detaches the session, stops the timer and
 * unregisters the observer. Button clicks toggle mute, speaker, video sending and camera, or hang
 * up.
 */
package com.zenrira.bririlia.ui.im;

import android.annotation.SuppressLint;
import android.media.AudioManager;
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

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.sip.NgnInviteSession;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnThreadTask;
import com.bravotro.common.core.utils.NgnTimer;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;

import app.listener.ValueHolder;
import app.util.TimeUtils2;

import java.util.Date;
import java.util.Observable;
import java.util.TimerTask;

import org.doubango.tinyWRAP.QoSVideo;

/**
 * 功    能:IM 视频语音页面
 */
public class IMVideoCallActivity extends BaseActivity {
    /**
     * This container is sized to the full display in initEvents and resized again by
     * updateCallStats once incoming video is wide enough.
     */
    public FrameLayout largeViewContainer;
    public FrameLayout smallViewContainer;

    public TextView durationText;
    public ImageView micButton;
    public ImageView speakerButton;
    public ImageView cameraSwitchButton;
    public ImageView videoButton;
    public ImageView hangupButton;
    /**
     * These start as the display's pixel size and are later overwritten in updateCallStats with a
     * 4:3 or 3:4 size based on the screen width.
     */
    public int screenWidth, screenHeight;
    public NgnAVSession avSession = null;
    public NgnTimer durationTimer;
    /**
     * When false, the producer view goes into the small container and the consumer view into the
     * large one; when true, they are reversed. Both initEvents and the video toggle in onClick
     * read it.
     */
    public boolean swapViews = false;//小窗口大窗口切换
    /**
     * The observer is added in initEvents and removed in onDestroy. Each update's argument is cast
     * to NgnCallEvent.
     */
    public NgnObserver callEventObserver = new NgnObserver() {

        @Override
        public void onUpdate(Observable o, Object arg) {
            NgnCallEvent NgnCallEvent = (NgnCallEvent) arg;
            // 呼叫状态序号为 8 时关闭页面
            if (NgnCallEvent.getInviteState().ordinal() == 8) {
                finish();
            }
        }
    };
    /**
     * Holds -1 when the intent carries no id extra. The same id is used to look up the session and
     * to hang up.
     */
    public long callId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_video_call;
    }

    @Override
    public void initViews() {
        largeViewContainer = (FrameLayout) findView(R.id.largeViewContainer);
        smallViewContainer = (FrameLayout) findView(R.id.smallViewContainer);
        durationText = (TextView) findView(R.id.duration_text);
        micButton = (ImageView) findView(R.id.mic_button);
        speakerButton = (ImageView) findView(R.id.speaker_button);
        videoButton = (ImageView) findView(R.id.video_start_button);
        hangupButton = (ImageView) findView(R.id.hangup_button);
        cameraSwitchButton = (ImageView) findView(R.id.camera_switch_button);
    }

    @Override
    public void initEvents() {
        callId = getIntent().getLongExtra("id", -1);
        avSession = RdsContext.getCallService().getAvSession(callId);
        // finish does not stop this method, so the return is what keeps the session-dependent
        // setup from running.
        if (avSession == null) {
            finish();
            return;
        }
        // The timer is created before startDurationTimer, which schedules durationTask with no
        // delay and a 1000 ms period.
        durationTimer = new NgnTimer();
        startDurationTimer();
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        avSession.setSpeakOn(true);
        WindowManager windowManager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        RdsContext.getCallService().observableCallEvent().addObserver(callEventObserver);
        // The second permission group is only requested from the first request's refresh callback,
        // so the two run one after the other.
        requestPermissionGroup803(new ValueHolder() {
            @Override
            public void refresh() {
                requestPermissionGroup808(new ValueHolder() {
                    @Override
                    public void refresh() {
                    }
                });
            }
        });
        // The button selection states are set to mirror the session's current mute and speaker
        // state.
        micButton.setSelected(avSession.isMicrophoneMute());
        speakerButton.setSelected(avSession.isSpeakerOn());
        avSession.setContext(this);
        ViewGroup.LayoutParams lp = largeViewContainer.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenHeight;
        largeViewContainer.setLayoutParams(lp);
        if (avSession != null) {
            avSession.setContext(this);
            final boolean swapViews = this.swapViews;
            if (smallViewContainer != null && largeViewContainer != null) {
                // Both preview views are obtained first, and the containers are emptied before
                // either view is added.
                final View viewProd = avSession.startVideoProducerPreview();
                final View viewCons = avSession.startVideoConsumerPreview();

                largeViewContainer.removeAllViews();
                smallViewContainer.removeAllViews();
                largeViewContainer.setVisibility(View.VISIBLE);
                smallViewContainer.setVisibility(View.VISIBLE);

                // An Android view can have only one parent, and addView throws if it already has
                // one. Each view is therefore detached from any previous parent before being added
                // here.
                ViewParent vpProd = viewProd.getParent();
                ViewParent vpCons = viewCons.getParent();
                if (vpProd instanceof ViewGroup) {
                    ((ViewGroup) vpProd).removeView(viewProd);
                }
                if (vpCons instanceof ViewGroup) {
                    ((ViewGroup) vpCons).removeView(viewCons);
                }

                // The same MATCH_PARENT params object is used for both views, so each one fills
                // its container.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewProd.setLayoutParams(layoutParams);
                // For a dispatch session, the producer view is shrunk to 1 by 1 pixel and the
                // small container stops taking clicks.
                if (avSession.isVideoDispatch()) {
                    viewProd.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
                    smallViewContainer.setClickable(false);
                }
                viewCons.setLayoutParams(layoutParams);
                // The container that holds the producer is hidden and emptied when video is not
                // being sent. The SurfaceView in the small container is put on top with
                // media-overlay ordering so it draws over the full-screen one; the other is set
                // below.
                if (swapViews) {
                    largeViewContainer.addView(viewProd);
                    smallViewContainer.addView(viewCons);
                    if (!avSession.isSendingVideo()) {
                        largeViewContainer.setVisibility(View.GONE);
                        largeViewContainer.removeAllViews();
                    }
                    if (viewCons instanceof SurfaceView) {
                        ((SurfaceView) viewCons).setZOrderOnTop(true);
                        ((SurfaceView) viewCons).setZOrderMediaOverlay(true);
                    }
                    if (viewProd instanceof SurfaceView) {
                        ((SurfaceView) viewProd).setZOrderOnTop(false);
                        ((SurfaceView) viewProd).setZOrderMediaOverlay(false);
                    }
                } else {
                    smallViewContainer.addView(viewProd);
                    largeViewContainer.addView(viewCons);
                    if (!avSession.isSendingVideo()) {
                        smallViewContainer.setVisibility(View.GONE);
                        smallViewContainer.removeAllViews();
                    }
                    if (viewCons instanceof SurfaceView) {
                        ((SurfaceView) viewCons).setZOrderOnTop(false);
                        ((SurfaceView) viewCons).setZOrderMediaOverlay(false);
                    }
                    if (viewProd instanceof SurfaceView) {
                        ((SurfaceView) viewProd).setZOrderOnTop(true);
                        ((SurfaceView) viewProd).setZOrderMediaOverlay(true);
                    }
                }
            }
        }
        // The rotation is applied after the views are attached, using the value from
        // compensCamRotation(true).
        avSession.setRotation(avSession.compensCamRotation(true), 1);
    }

    @Override
    public void initData() {
        micButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All buttons do nothing once the session has been cleared in onDestroy.
        if (avSession == null) {
            return;
        }
        if (id == R.id.mic_button) {
            // The new state is computed from the current one before the toggle. For example, if
            // the microphone is not muted, the button becomes selected and setMicrophoneMute(true)
            // is called. The speaker button follows the same pattern.
            micButton.setSelected(!avSession.isMicrophoneMute());
            avSession.setMicrophoneMute(!avSession.isMicrophoneMute());
        } else if (id == R.id.speaker_button) {
            speakerButton.setSelected(!avSession.isSpeakerOn());
            avSession.setSpeakerphoneOn(!avSession.isSpeakerOn());
        } else if (id == R.id.hangup_button) {
            // The timer is stopped before hanging up so no more ticks reach the closing screen.
            stopDurationTimer();
            RdsContext.getCallService().hangUpCall(callId);
            finish();
        } else if (id == R.id.video_start_button) {
            videoButton.setSelected(!avSession.isSendingVideo());
            // bEnabled is the new sending state. Turning sending off hides and empties the
            // container that holds the producer; turning it on fetches the producer view again and
            // puts it back in that container.
            final boolean bEnabled = !avSession.isSendingVideo();
            avSession.setSendingVideo(bEnabled);

            if (!bEnabled) {
                if (swapViews) {
                    if (largeViewContainer != null) {
                        largeViewContainer.setVisibility(View.GONE);
                        largeViewContainer.removeAllViews();
                    }
                } else {
                    if (smallViewContainer != null) {
                        smallViewContainer.setVisibility(View.GONE);
                        smallViewContainer.removeAllViews();
                    }
                }
            } else {
                final View viewProducer = avSession.startVideoProducerPreview();
                if (swapViews) {
                    if (largeViewContainer != null) {
                        largeViewContainer.setVisibility(View.VISIBLE);
                        largeViewContainer.removeAllViews();
                        largeViewContainer.addView(viewProducer);
                    }
                } else {
                    if (smallViewContainer != null) {
                        smallViewContainer.setVisibility(View.VISIBLE);
                        smallViewContainer.removeAllViews();
                        smallViewContainer.addView(viewProducer);
                    }
                }
            }
        } else if (id == R.id.camera_switch_button) {
            // The camera only switches during an active call, and the rotation is recomputed for
            // the newly selected camera.
            if (avSession.getState() == NgnInviteSession.InviteState.INCALL) {
                avSession.toggleCamera();
                avSession.setRotation(avSession.compensCamRotation(true), 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the session to null makes durationTask and updateCallStats return early on any
        // tick that is still pending.
        if (avSession != null) {
            avSession.setContext(null);
            avSession = null;
        }
        stopDurationTimer();
        RdsContext.getCallService().observableCallEvent().deleteObserver(callEventObserver);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed even with no session, so the default volume handling never
        // runs for them. All other keys go to the superclass.
        switch (keyCode) {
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
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void startDurationTimer() {
        if (durationTimer == null) {
            durationTimer = new NgnTimer();
        }
        // The task is scheduled at a fixed rate: first run immediately, then every 1000 ms.
        durationTimer.schedule(durationTask, 0, 1000);
    }

    public void stopDurationTimer() {
        // The null check makes repeated calls harmless, as with a hang-up followed by onDestroy.
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
    }

    public final TimerTask durationTask = new TimerTask() {
        @Override
        public void run() {
            // The session is copied to a local so that a concurrent onDestroy clearing avSession
            // cannot change it between the null check and its use.
            final NgnAVSession session = avSession;
            if (session == null) {
                return;
            }
            // The elapsed time is the current time minus the session's start time, in
            // milliseconds. For example, a call started 65,000 ms ago passes 65 seconds to
            // formatDuration on the main thread.
            final Date date = new Date(System.currentTimeMillis() - session.getStartTime());
            NgnThreadTask.executeOnMainThread(() -> {
                final String formatDuration = TimeUtils2.formatDuration(date.getTime() / 1000);
                updateCallStats(formatDuration);
            });
        }
    };

    public void updateCallStats(String date) {
        if (avSession == null) {
            return;
        }
        // The duration text is always updated, but QoS is only logged and used when the session
        // returns a QoS object.
        final QoSVideo qoSvideo = avSession.getQoSVideo();
        RdsContext.logger().error("通话中" + date);
        if (durationText != null) {
            durationText.setText(date + "");
        }
        if (qoSvideo != null) {
            RdsContext.logger().info("Quality: \t\t" + (int) (qoSvideo.getQuality() * 100) + "%\n" + "Receiving:\t\t"
                    + qoSvideo.getReceivingKbps() + "Kbps\n" + "Sending:\t\t" + qoSvideo.getSendingKbps() + "Kbps\n" +
                    "Size in:\t    " + qoSvideo.getInWidth() + "x" + qoSvideo.getInHeight() + "\n" +
                    "Size out:\t\t" + qoSvideo.getOutWidth() + "x" + qoSvideo.getOutHeight() + "\n" +
                    "Fps in:        " + qoSvideo.getInFps() + "\n" +
                    "Encode time:   " + qoSvideo.getEncodeTime() + "ms / frame\n" +
                    "Decode time:   " + qoSvideo.getDecodeTime() + "ms / frame\n");
            // The container is only resized when the incoming width is above 352. The height then
            // comes from the screen width: for landscape input on a 1080-pixel-wide screen it is
            // 1080 * 3 / 4 = 810, otherwise 1080 * 4 / 3 = 1440.
            if (qoSvideo.getInWidth() > 352) {
                RdsContext.logger().info("videoCall qos,inWidth=" + qoSvideo.getInWidth() + ",inHeight=" + qoSvideo.getInHeight() + ",outWidth=" + qoSvideo.getOutWidth()
                        + ",outHeight=" + qoSvideo.getOutHeight());
                if (qoSvideo.getInWidth() > qoSvideo.getInHeight()) {
                    screenWidth = NgnDeviceUtil.getScreenWidth();
                    screenHeight = NgnDeviceUtil.getScreenWidth() * 3 / 4;
                } else {
                    screenWidth = NgnDeviceUtil.getScreenWidth();
                    screenHeight = NgnDeviceUtil.getScreenWidth() * 4 / 3;
                }
                if (largeViewContainer != null) {
                    ViewGroup.LayoutParams lp = largeViewContainer.getLayoutParams();
                    lp.width = screenWidth;
                    lp.height = screenHeight;
                    largeViewContainer.setLayoutParams(lp);
                }
            }
        }
    }
}
