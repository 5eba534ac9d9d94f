/*
 * Runs the in-call screen of a video meeting for an existing call session. initEvents looks up the
 * NgnAVSession by the "id" extra and closes the screen if there is none. It then starts a
 * one-second timer, places the camera preview and the incoming video into the two frame
 * containers, registers a call-state observer, and uses the remote party's phone number as the
 * meeting number for detail lookup. The timer task feeds updateCallTime, which shows elapsed time,
 * logs video quality and resizes the remote container to the incoming aspect. Buttons toggle mic,
 * speaker, sending video and camera, or open a confirm dialog that leaves the call or ends the
 * meeting. onDestroy releases the session, timer and observer; onStart registers with EventBus and
 * onDestroy unregisters.
 */
package com.zenrira.bririlia.ui.im;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.sip.NgnInviteSession;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnThreadTask;
import com.bravotro.common.core.utils.NgnTimer;
import com.bravotro.common.core.utils.NgnUriUtils;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.model.BusMessageEvent;

import app.listener.ValueHolder;
import app.consult.meeting.ConsultationMeetInfoCallback;
import app.consult.meeting.ConsultationEndMeetCallback;
import app.util.TimeUtils2;
import app.util.AppUtils;
import app.dialog.MessageDialog;

import java.util.Date;
import java.util.Observable;
import java.util.TimerTask;

import org.doubango.tinyWRAP.QoSVideo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: IMVideoMeetActivity
 * @Description: 视频会议界面
 */
public class IMVideoMeetActivity extends BaseActivity {
    // 每秒刷新通话时长
    public final TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Reads the session field once into a local, because this runs on the timer thread and
            // onDestroy can null the field meanwhile; a null session makes the tick a no-op.
            final NgnAVSession session = avSession;
            if (session == null) {
                return;
            }
            // Elapsed time is now minus the session start in milliseconds, divided by 1000 below
            // for whole seconds. For example 125400 ms gives 125, which TimeUtils2 formats. View
            // updates are posted to the main thread.
            final Date timeDiff = new Date(System.currentTimeMillis() - session.getStartTime());
            NgnThreadTask.executeOnMainThread(() -> {
                String formatTime = TimeUtils2.formatDuration(timeDiff.getTime() / 1000);
                updateCallTime(formatTime);
            });
        }
    };
    public TextView titleTextView;
    public TextView endButton;
    public TextView tvStatus;
    public TextView tvTime;
    public ImageView micButton;
    public ImageView speakerButton;
    public ImageView videoButton;
    public ImageView switchCameraButton;
    public ImageView hangUpButton;
    public ImageView infoButton;
    public FrameLayout remoteVideoContainer;
    public FrameLayout localVideoContainer;
    public int screenWidth;
    public int screenHeight;
    /**
     * The session owns the call; every handler checks it for null because onDestroy clears it
     * while timer ticks may still arrive.
     */
    public NgnAVSession avSession;
    /**
     * Chooses which container gets which stream. With the default false, the camera preview sits
     * in the small local container and the incoming video fills the remote one. The video button
     * reads the same flag to know which container to hide.
     */
    public boolean isLocalLarge = false;
    public String remotePhone;
    public NgnTimer timer;
    /**
     * Call id from the intent; -1 when the extra is missing, which fails the session lookup and
     * closes the screen.
     */
    public long callId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_video_call;
    }

    @Override
    public void initEvents() {
        // The id must name a live call in the call service; otherwise finish runs and nothing
        // below is set up, so the timer and observer are never created for this instance.
        callId = getIntent().getLongExtra("id", -1);
        avSession = RdsContext.getCallService().getAvSession(callId);
        if (avSession == null) {
            finish();
            return;
        }
        timer = new NgnTimer();
        startTimer();
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);//音量调节对象
        avSession.setSpeakOn(true);

        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        RdsContext.getCallService().observableCallEvent().addObserver(callObserver);
        // The second permission request is issued only from the first one's refresh callback, so
        // the two requests run one after the other, never together.
        requestPermissionGroup803(new ValueHolder() {
            @Override
            public void refresh() {
                requestPermissionGroup808(new ValueHolder() {
                    @Override
                    public void clearValue() {
                    }
                });
            }
        });
        // Button selected states mirror the session's current mute, speaker and sending flags, so
        // onClick can flip both the button and the session together.
        micButton.setSelected(avSession.isMicrophoneMute());
        speakerButton.setSelected(avSession.isSpeakerOn());
        videoButton.setSelected(avSession.isSendingVideo());
        avSession.setContext(this);
        avSession.setSpeakerphoneOn(true);
        // The remote container starts at full screen pixel size; updateCallTime may later shrink
        // its height to fit the incoming aspect ratio.
        ViewGroup.LayoutParams params = remoteVideoContainer.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        remoteVideoContainer.setLayoutParams(params);
        if (avSession != null) {
            avSession.setContext(this);
            if (localVideoContainer != null && remoteVideoContainer != null)//两个视频容器都存在时才添加图像
            {
                // startVideoProducerPreview returns the camera preview view and
                // startVideoConsumerPreview the incoming video view, despite the variable names
                // remoteView and localView.
                View remoteView = avSession.startVideoProducerPreview();//创建用于显示本地图像的View，这里是SurfaceView
                View localView = avSession.startVideoConsumerPreview();//创建远端图像的显示控件，为SurfaceView
                remoteVideoContainer.removeAllViews();//清除远程容器里之前存在的View
                localVideoContainer.removeAllViews();//清除本地容器里之前存在的View
                remoteVideoContainer.setVisibility(View.VISIBLE);//显示远程容器
                localVideoContainer.setVisibility(View.VISIBLE);//显示本地容器
                // A View can have only one parent; addView throws IllegalStateException if it is
                // still attached, which can happen when the session hands back a view used by an
                // earlier screen.
                ViewParent remoteVideoContainerParent = remoteView.getParent();
                ViewParent localVideoContainerParent = localView.getParent();
                if (remoteVideoContainerParent instanceof ViewGroup)//容错，判断远程视图是否有父类
                {
                    ((ViewGroup) remoteVideoContainerParent).removeView(remoteView);//如果远程视图父类存在则移除该视图
                }
                if (localVideoContainerParent instanceof ViewGroup)//容错，判断本地视图是否父类存在
                {
                    ((ViewGroup) localVideoContainerParent).removeView(localView);//如果本地视图父类存在则移除该视图
                }
                ViewGroup.LayoutParams layoutparam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//创建布局对象
                remoteView.setLayoutParams(layoutparam);//为本地预览图像设置布局对象

                // In dispatch mode the camera preview is shrunk to one pixel so it stays attached
                // but invisible, and the small container stops taking taps.
                if (avSession.isVideoDispatch()) { // 视频分发时本地预览缩为1x1
                    ViewGroup.LayoutParams dispatchParams = new ViewGroup.LayoutParams(1, 1);
                    remoteView.setLayoutParams(dispatchParams);
                    localVideoContainer.setClickable(false);
                }
                localView.setLayoutParams(layoutparam);//为远端图像设置布局对象
                // The view in the small container gets setZOrderOnTop(true) so its surface is
                // drawn above the full-screen surface; without it one SurfaceView can hide the
                // other. When video is not being sent, the container meant for the camera preview
                // is hidden and emptied.
                if (isLocalLarge) {
                    remoteVideoContainer.addView(remoteView);//为远程容器添加图像View（占满全屏）
                    localVideoContainer.addView(localView);//为本地容器添加图像View
                    if (!avSession.isSendingVideo()) {
                        remoteVideoContainer.setVisibility(View.GONE);
                        remoteVideoContainer.removeAllViews();//清空远程容器里的图像
                    }
                    if (localView instanceof SurfaceView) {
                        ((SurfaceView) localView).setZOrderOnTop(true);
                        ((SurfaceView) localView).setZOrderMediaOverlay(true);
                    }
                    if (remoteView instanceof SurfaceView) {
                        ((SurfaceView) remoteView).setZOrderOnTop(false);
                        ((SurfaceView) remoteView).setZOrderMediaOverlay(false);
                    }
                } else {
                    localVideoContainer.addView(remoteView);//为本地容器添加本地预览图像View
                    remoteVideoContainer.addView(localView);//为远程容器添加远端图像View（占满全屏）
                    if (!avSession.isSendingVideo()) {
                        localVideoContainer.setVisibility(View.GONE);
                        localVideoContainer.removeAllViews();//清空本地容器里的图像
                    }
                    if (localView instanceof SurfaceView) {
                        ((SurfaceView) localView).setZOrderOnTop(false);
                        ((SurfaceView) localView).setZOrderMediaOverlay(false);
                    }
                    if (remoteView instanceof SurfaceView) {
                        ((SurfaceView) remoteView).setZOrderOnTop(true);
                        ((SurfaceView) remoteView).setZOrderMediaOverlay(true);
                    }
                }
            }
        }
        // Applies the camera rotation correction once at setup; the camera switch handler repeats
        // it after each toggle.
        avSession.setRotation(avSession.compensCamRotation(true), 1);
        // The remote party's phone number is taken as the meeting number; it drives the detail
        // lookup here, the room info screen and stopMeeting in the exit dialog.
        remotePhone = NgnUriUtils.getValidPhoneNumber(avSession.getRemotePartyUri());
        if (AppUtils.isNotEmpty(remotePhone)) {
            RdsContext.getMeetService().getMeetingDetail(remotePhone, new ConsultationMeetInfoCallback(this));
        }
    }

    /**
     * Schedules timerTask immediately and then every 1000 ms; it creates a timer only if stopTimer
     * has cleared the previous one.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new NgnTimer();
        }
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancelling and clearing the timer lets both hang-up and onDestroy call this without a second
     * cancel.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void updateCallTime(String time) {
        if (avSession == null) {
            return;
        }
        // Runs on the main thread once per tick; QoS stats may be missing, in which case only the
        // time text changes.
        QoSVideo videoStats = avSession.getQoSVideo();
        RdsContext.logger().error("通话中" + time);
        if (tvTime != null) {
            tvTime.setText("" + time);
        }
        if (videoStats != null) {
            StringBuilder sb = new StringBuilder()
                    .append("Quality: \t\t")
                    .append((int) (videoStats.getQuality() * 100))
                    .append("%")
                    .append("\nReceiving:\t\t")
                    .append(videoStats.getReceivingKbps())
                    .append("Kbps")
                    .append("\nSending:\t\t")
                    .append(videoStats.getSendingKbps())
                    .append("Kbps")
                    .append("\nSize in:\t    ")
                    .append(videoStats.getInWidth())
                    .append("x")
                    .append(videoStats.getInHeight())
                    .append("\nSize out:\t\t")
                    .append(videoStats.getOutWidth())
                    .append("x")
                    .append(videoStats.getOutHeight())
                    .append("\nFps in:        ")
                    .append(videoStats.getInFps())
                    .append("\nEncode time:   ")
                    .append(videoStats.getEncodeTime())
                    .append("ms / frame")
                    .append("\nDecode time:   ")
                    .append(videoStats.getDecodeTime())
                    .append("ms / frame");
            sb.append("\n");
            RdsContext.logger().info(sb.toString());
            // Only incoming widths above 352 pixels trigger a resize. The container keeps the
            // screen width and takes a 4:3 height for landscape input or 3:4 for portrait. On a
            // 1080-pixel-wide screen that gives 810 or 1440; multiplying before dividing keeps
            // integer precision.
            if (videoStats != null && videoStats.getInWidth() > 352) {
                RdsContext.logger().info("videoCall qos,inWidth="
                        + videoStats.getInWidth()
                        + ",inHeight="
                        + videoStats.getInHeight()
                        + ",outWidth="
                        + videoStats.getOutWidth()
                        + ",outHeight="
                        + videoStats.getOutHeight());
                if (videoStats.getInWidth() > videoStats.getInHeight()) {
                    screenWidth = NgnDeviceUtil.getScreenWidth();
                    screenHeight = NgnDeviceUtil.getScreenWidth() * 3 / 4;
                } else {
                    screenWidth = NgnDeviceUtil.getScreenWidth();
                    screenHeight = NgnDeviceUtil.getScreenWidth() * 4 / 3;
                }
                if (remoteVideoContainer != null) {
                    ViewGroup.LayoutParams params = remoteVideoContainer.getLayoutParams();
                    params.width = screenWidth;
                    params.height = screenHeight;
                    remoteVideoContainer.setLayoutParams(params);
                }
            }
        }
    }

    @Override
    public void initData() {
        micButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        remoteVideoContainer = (FrameLayout) findView(R.id.remote_video_container);
        localVideoContainer = (FrameLayout) findView(R.id.local_video_container);
        titleTextView = (TextView) findView(R.id.title_text_view);
        endButton = (TextView) findView(R.id.end_button);
        tvStatus = (TextView) findView(R.id.tv_delete_group);
        tvTime = (TextView) findView(R.id.tv_Title);
        infoButton = (ImageView) findView(R.id.im_conversation_info);
        micButton = (ImageView) findView(R.id.mic_button);
        speakerButton = (ImageView) findView(R.id.speaker_button);
        videoButton = (ImageView) findView(R.id.video_button);
        switchCameraButton = (ImageView) findView(R.id.switch_camera_button);
        hangUpButton = (ImageView) findView(R.id.hang_up_button);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (avSession == null) {
            return;
        }
        if (viewId == R.id.mic_button) {
            // The button's new selected state and the value passed to the session both come from
            // the same pre-toggle state, so they stay in step. The speaker button works the same
            // way.
            micButton.setSelected(!avSession.isMicrophoneMute());
            avSession.setMicrophoneMute(!avSession.isMicrophoneMute());
        } else if (viewId == R.id.speaker_button) {
            speakerButton.setSelected(!avSession.isSpeakerOn());
            avSession.setSpeakerphoneOn(!avSession.isSpeakerOn());
        } else if (viewId == R.id.video_button) {
            // Turning video off hides and empties the container that holds the camera preview.
            // Turning it on restarts the producer preview and puts it back into that container,
            // chosen by isLocalLarge as in initEvents.
            videoButton.setSelected(!avSession.isSendingVideo());
            boolean sendingVideo = !avSession.isSendingVideo();
            avSession.setSendingVideo(sendingVideo);
            if (!sendingVideo) {
                if (isLocalLarge) {
                    if (remoteVideoContainer != null) {
                        remoteVideoContainer.setVisibility(View.GONE);
                        remoteVideoContainer.removeAllViews();
                    }
                } else {
                    if (localVideoContainer != null) {
                        localVideoContainer.setVisibility(View.GONE);
                        localVideoContainer.removeAllViews();
                    }
                }
            } else {
                View previewVideo = avSession.startVideoProducerPreview();
                if (isLocalLarge) {
                    if (remoteVideoContainer != null) {
                        remoteVideoContainer.setVisibility(View.VISIBLE);
                        remoteVideoContainer.removeAllViews();
                        remoteVideoContainer.addView(previewVideo);
                    }
                } else {
                    if (localVideoContainer != null) {
                        localVideoContainer.setVisibility(View.VISIBLE);
                        localVideoContainer.removeAllViews();
                        localVideoContainer.addView(previewVideo);
                    }
                }
            }
        } else if (viewId == R.id.switch_camera_button) {
            // The camera is switched only while the session is in call; in any other state the tap
            // is ignored.
            if (avSession.getState() == NgnInviteSession.InviteState.INCALL) {
                avSession.toggleCamera();
                avSession.setRotation(avSession.compensCamRotation(true), 1);
            }
        } else if (viewId == R.id.hang_up_button) {
            // The hang-up icon leaves only this user's call; the end button asks to stop the whole
            // meeting.
            showExitDialog(false);
        } else if (viewId == R.id.end_button) {
            showExitDialog(true);
        } else if (viewId == R.id.im_conversation_info) {
            // Opens the room info screen with the meeting number under "id" inside a "bundle"
            // extra.
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", remotePhone);
            Intent intent = new Intent(this, IMConsultationRoomNumberActivity.class);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the EventBus subscriber that onStart registered. Clearing the session's
        // context and the field stops later timer ticks from touching this activity, and removing
        // the observer stops call events from reaching it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (avSession != null) {
            avSession.setContext(null);
            avSession = null;
        }
        stopTimer();
        RdsContext.getCallService().observableCallEvent().deleteObserver(callObserver);
    }

    @SuppressLint({"NewApi"})
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the leave-call dialog instead of closing the screen. The volume keys go to
        // the session, and returning true keeps the system's own volume change from also running.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog(false);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (avSession != null) {
                    avSession.setVolumeUp(0);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (avSession != null) {
                    avSession.setVolumeLow(0);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // 通话状态监听，通话结束（状态序号8）时关闭界面
    public NgnObserver callObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable observable, Object o) {
            // Every notified object is cast to NgnCallEvent, so another payload type throws
            // ClassCastException. The check compares the invite state's enum position, so it
            // depends on that enum's declaration order.
            NgnCallEvent ngnEvent = (NgnCallEvent) o;
            if (ngnEvent.getInviteState().ordinal() == 8) {
                IMVideoMeetActivity.this.finish();
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent messageEvent) {
        if ("EVENT_AREA_ORGANIZATION_CHANGE".equals(messageEvent.getMessage())) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Shows a confirm dialog. Its positive action either stops the meeting by number or hangs up
     * the call and closes the screen.
     */
    public final void showExitDialog(boolean end) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        String message;
        if (end) {
            message = "是否结束会议";
        } else {
            message = "是否退出会议";
        }
        builder.message = message;
        builder.minHeight = 60;
        builder.positiveListener = (dialog, which) -> {
            // Ending only asks the meet service to stop the meeting and hands this activity to
            // ConsultationEndMeetCallback; the timer is not stopped and the screen is not finished
            // on this path. An empty remotePhone makes the confirm do nothing.
            if (end) {
                if (AppUtils.isNotEmpty(remotePhone)) {
                    RdsContext.getMeetService().stopMeeting(remotePhone, new ConsultationEndMeetCallback(this));
                }
            } else {
                // Leaving stops the timer before hanging up so no further tick reads the session,
                // then finishes.
                stopTimer();
                RdsContext.getCallService().hangUpCall(callId);
                finish();
            }
        };
        MessageDialog dialog = builder.build();
        dialog.show();
    }
}
