/*
 * Shows an ongoing video meeting call held by an NgnAVSession, which is looked up from the "id"
 * intent extra. It places the camera preview and the remote stream into two frame layouts and
 * offers mute, speaker, camera, switch camera, hang-up, end-meeting and consultation controls.
 * onCreate finds the session, starts a one-second duration timer, records the screen size and
 * registers a call-event observer. It then checks camera permissions and after that call
 * permissions, and initViews builds the screen and queries meeting details once both are held. The
 * timer task posts each tick to the main thread, where updateDurationText refreshes the duration,
 * logs QoS figures and may resize the full layout.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.consult.meeting.VideoMeetEndCallback;
import app.consult.meeting.VideoMeetInfoCallback;
import app.consult.meeting.VideoMeetPermissions;
import app.dialog.MessageDialog;
import app.util.AppUtils;
import app.util.TimeUtils2;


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
import com.zenrira.bririlia.model.BusMessageEvent;

import org.doubango.tinyWRAP.QoSVideo;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Date;
import java.util.Observable;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频会议界面
 */
@Deprecated
public class VideoMeetActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate; a null lookup finishes the activity at once. onDestroy sets it back to
     * null, which makes onClick, the volume keys, the timer task and updateDurationText do
     * nothing.
     */
    public NgnAVSession avSession;
    public FrameLayout localVideoLayout;//本地视频大小布局
    public FrameLayout remoteVideoLayout;//远端视频大小布局
    public ImageView muteButton;//静音
    public ImageView speakerButton;//扬声器
    public ImageView videoButton;//摄像头开关
    public ImageView switchCameraButton;//切换镜头
    public ImageView hangUpButton;//挂断
    public ImageView consultationButton;//会诊
    public TextView nameText;//姓名
    public TextView statusText;//通话状态
    public TextView durationText;//通话时长
    /**
     * When true, initViews puts the camera preview in localVideoLayout and the remote stream in
     * remoteVideoLayout. When false (the default) the two are swapped, so the remote stream fills
     * the screen-sized localVideoLayout. onClick's video toggle uses the same flag to find the
     * camera preview's layout.
     */
    public boolean isLocalInFullLayout = false;//是否将本地视频放入大视频布局中
    public TextView endMeetingText;//结束会议
    /**
     * Filled from display metrics in onCreate and used by initViews to size localVideoLayout;
     * updateDurationText may overwrite both with a 4:3 or 3:4 size.
     */
    public int screenWidth;//屏幕分辨率宽度
    public int screenHeight;//屏幕分辨率高度
    public String remotePhoneNumber;
    /**
     * Read from the "id" extra with -1 as the fallback; it is used both to look up the session and
     * to hang up the call.
     */
    public long callId = -1;
    /**
     * Added to the call service's event observable in onCreate and removed in onDestroy; each
     * update object is cast to NgnCallEvent.
     */
    public NgnObserver callEventObserver = new NgnObserver() {

        @Override
        public void onUpdate(Observable observable, Object o) {
            final NgnCallEvent callEvent = (NgnCallEvent)o;
            final NgnInviteSession.InviteState state = callEvent.getInviteState();
            // Only a state whose enum ordinal equals 8 closes the activity, and all other states
            // are ignored; reordering the InviteState constants would change which state this
            // matches.
            if (state.ordinal() == 8) {
                finish();
            }

        }
    };
    /**
     * Drives durationTask once per second; startDurationTimer creates it when it is null, and
     * stopDurationTimer cancels it and clears it.
     */
    public NgnTimer callTimer;

    /**
     * Called only after both permission steps pass. It binds the views, syncs the buttons with the
     * session, wires click listeners, turns on the speaker, sizes and fills the two video layouts,
     * applies the camera rotation and requests the meeting details.
     */
    public void initViews() {
        localVideoLayout = (FrameLayout) findViewById(R.id.localVideoLayout);
        remoteVideoLayout = (FrameLayout) findViewById(R.id.remoteVideoLayout);
        nameText = (TextView) findViewById(R.id.nameText);
        endMeetingText = (TextView) findViewById(R.id.endMeetingText);
        statusText = (TextView) findViewById(R.id.statusText);
        durationText = (TextView) findViewById(R.id.durationText);
        consultationButton = (ImageView) findViewById(R.id.consultationButton);
        muteButton = (ImageView) findViewById(R.id.muteButton);
        speakerButton = (ImageView) findViewById(R.id.speakerButton);
        videoButton = (ImageView) findViewById(R.id.videoButton);
        switchCameraButton = (ImageView) findViewById(R.id.switchCameraButton);
        hangUpButton = (ImageView) findViewById(R.id.hangUpButton);

        // The selected states start out matching the session's real mute, speaker and
        // sending-video flags, so later toggles stay in step with it.
        muteButton.setSelected(avSession.isMicrophoneMute());
        speakerButton.setSelected(avSession.isSpeakerOn());
        videoButton.setSelected(avSession.isSendingVideo());

        muteButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        endMeetingText.setOnClickListener(this);
        endMeetingText.setOnClickListener(this);
        consultationButton.setOnClickListener(this);

        // Assign context and turn on the speaker
        avSession.setContext(this);
        avSession.setSpeakerphoneOn(true);


        // localVideoLayout takes the full screen size before the previews are attached; with
        // isLocalInFullLayout false it is the layout that shows the remote stream.
        final ViewGroup.LayoutParams firstParams = localVideoLayout.getLayoutParams();
        firstParams.width = screenWidth;
        firstParams.height = screenHeight;
        localVideoLayout.setLayoutParams(firstParams);
        // get video producer and consumer surfaces
        NgnAVSession avSession = this.avSession;
        if (avSession != null) {
            avSession.setContext(this);
            boolean localInFull = isLocalInFullLayout;
            if (remoteVideoLayout != null && localVideoLayout != null) {
                View local = avSession.startVideoProducerPreview();
                View remote = avSession.startVideoConsumerPreview();
                localVideoLayout.removeAllViews();
                remoteVideoLayout.removeAllViews();
                localVideoLayout.setVisibility(View.VISIBLE);
                remoteVideoLayout.setVisibility(View.VISIBLE);
                // Android's addView throws IllegalStateException for a child that already has a
                // parent, so each preview is detached from any parent it still has.
                ViewParent localParent = local.getParent();
                ViewParent remoteParent = remote.getParent();
                if (localParent != null && (localParent instanceof ViewGroup)) {
                    ((ViewGroup)localParent).removeView(local);
                }
                if (remoteParent != null && (remoteParent instanceof ViewGroup)) {
                    ((ViewGroup)remoteParent).removeView(remote);
                }

                // This single MATCH_PARENT params object is shared by both previews, so each fills
                // its container.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                local.setLayoutParams(params);
                // In video dispatch mode the camera preview shrinks to 1x1 pixel and
                // remoteVideoLayout stops taking clicks.
                if (avSession.isVideoDispatch()) {
                    local.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
                    remoteVideoLayout.setClickable(false);
                }


                remote.setLayoutParams(params);
                if (localInFull) {
                    localVideoLayout.addView(local);
                    remoteVideoLayout.addView(remote);
                    // When the session is not sending video, the layout holding the camera preview
                    // is hidden and emptied, so only the remote stream is shown.
                    if (!avSession.isSendingVideo()) {
                        localVideoLayout.setVisibility(View.GONE);
                        localVideoLayout.removeAllViews();
                    }

                    // SurfaceViews draw in their own layer; putting the surface inside
                    // remoteVideoLayout on top keeps it visible above the surface in the
                    // full-screen localVideoLayout. Both branches follow this rule.
                    if (remote instanceof SurfaceView) {
                        ((SurfaceView) remote).setZOrderOnTop(true);
                        ((SurfaceView) remote).setZOrderMediaOverlay(true);
                    }
                    if (local instanceof SurfaceView) {
                        ((SurfaceView) local).setZOrderOnTop(false);
                        ((SurfaceView) local).setZOrderMediaOverlay(false);
                    }
                } else {
                    // Swapped placement: the camera preview goes into remoteVideoLayout and the
                    // remote stream into the full-screen localVideoLayout.
                    remoteVideoLayout.addView(local);
                    localVideoLayout.addView(remote);
                    if (!avSession.isSendingVideo()) {
                        remoteVideoLayout.setVisibility(View.GONE);
                        remoteVideoLayout.removeAllViews();
                    }

                    if (remote instanceof SurfaceView) {
                        ((SurfaceView) remote).setZOrderOnTop(false);
                        ((SurfaceView) remote).setZOrderMediaOverlay(false);
                    }
                    if (local instanceof SurfaceView) {
                        ((SurfaceView) local).setZOrderOnTop(true);
                        ((SurfaceView) local).setZOrderMediaOverlay(true);
                    }
                }
            }
        }


        // Applies the rotation compensation the session computes for the current camera; onClick
        // repeats this after switching cameras.
        avSession.setRotation(this.avSession.compensCamRotation(true), 1);

        // 取远程号码并查询会议详情
        remotePhoneNumber = NgnUriUtils.getValidPhoneNumber(avSession.getRemotePartyUri());

        // Without a valid number no details are requested; the consultation screen then gets that
        // value as given, and the end-meeting choice sends nothing.
        if (AppUtils.hasText(remotePhoneNumber)) {
            RdsContext.getMeetService().getMeetingDetail(remotePhoneNumber, new VideoMeetInfoCallback(this));
        }

    }

    /**
     * Second permission step. When VideoMeetPermissions.permissions are all granted it builds the
     * UI at once. If a rationale is due, it goes through onPermissionRationale, which just
     * proceeds. Otherwise it requests the permissions with code 14, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void checkCallPermissions(){
        if(PermissionUtils.hasSelfPermissions(this, VideoMeetPermissions.permissions)){    //判断权限
            initViews();
        }else{
            if(PermissionUtils.shouldShowRequestPermissionRationale(this, VideoMeetPermissions.permissions)){    //再次申请权限，且给用户解释
                onPermissionRationale(new VideoMeetPermissions.VideoMeetAudioPermissionRequest(this));
            }else{
                ActivityCompat.requestPermissions(this, VideoMeetPermissions.permissions, 14);    //获取权限
            }
        }
    }

    public void showMicrophonePermissionTip(){
        AppUtils.showToast((CharSequence)this.getString(R.string.consulting_call_microphone_permission_tip));
    }

    public void showCameraPermissionTip(){
        AppUtils.showToast((CharSequence)this.getString(R.string.consulting_call_camera_permission_tip));
    }

    /**
     * 定时器,刷新时长
     */
    public void startDurationTimer() {
        // onCreate has already created a timer, so a new one is made here only after
        // stopDurationTimer has cleared the field.
        if (callTimer == null) {
            callTimer = new NgnTimer();
        }
        // The zero delay fills in the duration text right away; after that the task repeats every
        // 1000 ms.
        callTimer.schedule(durationTask, 0, 1000);
    }

    public void stopDurationTimer() {
        if (callTimer != null) {
            // cancel ends the timer's thread; clearing the field lets startDurationTimer build a
            // new one.
            callTimer.cancel();
            callTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (avSession == null) {
            return;
        }

        if (id == R.id.muteButton) {
            // Each toggle reads the current flag, selects the button with its inverse and writes
            // that inverse to the session, so the two stay matched; for example, an unmuted mic
            // leaves the button selected and the session muted.
            muteButton.setSelected(!avSession.isMicrophoneMute());
            avSession.setMicrophoneMute(!avSession.isMicrophoneMute());
        } else if (id == R.id.speakerButton) {
            speakerButton.setSelected(!avSession.isSpeakerOn());
            avSession.setSpeakerphoneOn(!avSession.isSpeakerOn());
        } else if (id == R.id.videoButton) {
            videoButton.setSelected(!avSession.isSendingVideo());
            // bChecked is the new sending state. Turning video off hides and empties the layout
            // chosen by isLocalInFullLayout, and turning it on restarts the producer preview and
            // places it back in that layout.
            final boolean bChecked = !avSession.isSendingVideo();
            avSession.setSendingVideo(bChecked);
            if (!bChecked) {
                if (isLocalInFullLayout) {
                    if (localVideoLayout != null) {
                        localVideoLayout.setVisibility(View.GONE);
                        localVideoLayout.removeAllViews();
                    }
                } else {
                    if (remoteVideoLayout != null) {
                        remoteVideoLayout.setVisibility(View.GONE);
                        remoteVideoLayout.removeAllViews();
                    }
                }
            } else {
                View view = avSession.startVideoProducerPreview();
                if (isLocalInFullLayout) {
                    if (localVideoLayout != null) {
                        localVideoLayout.setVisibility(View.VISIBLE);
                        localVideoLayout.removeAllViews();
                        localVideoLayout.addView(view);

                    }
                } else {
                    if (remoteVideoLayout != null) {
                        remoteVideoLayout.setVisibility(View.VISIBLE);
                        remoteVideoLayout.removeAllViews();
                        remoteVideoLayout.addView(view);
                    }
                }

            }
        } else if (id == R.id.switchCameraButton) {
            // The camera switch only takes effect while the session is INCALL; the rotation is
            // then recomputed for the newly active camera.
            if (avSession.getState() == NgnInviteSession.InviteState.INCALL) {
                avSession.toggleCamera();
                avSession.setRotation(this.avSession.compensCamRotation(true), 1);
            }


        } else if (id == R.id.hangUpButton) {
            // Hang-up and the back key only ask to leave (false); only the end-meeting text asks
            // to stop the whole meeting (true).
            showEndMeetingDialog(false);
        } else if (id == R.id.endMeetingText) {
            showEndMeetingDialog(true);
        } else if (id == R.id.consultationButton) {
            // The remote number goes under "id" in a Bundle, which is passed as the "bundle"
            // extra.
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", this.remotePhoneNumber);
            Intent intent = new Intent(this, IMConsultationRoomNumberActivity.class);
            intent.putExtra("bundle", bundle);
            this.startActivity(intent);
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_oversea_video_meet);
        callId = getIntent().getLongExtra("id", -1);

        avSession = RdsContext.getCallService().getAvSession(callId);

        if (avSession == null) {
            finish();
            return;
        }
        callTimer = new NgnTimer();
        startDurationTimer();
        // Routes hardware volume to the voice-call stream, although onKeyDown consumes volume up
        // and down and forwards them to the session.
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        avSession.setSpeakOn(true);

        // The screen pixel size is captured before the permission flow so that initViews can size
        // localVideoLayout.
        final WindowManager windowManager = this.getWindowManager();
        DisplayMetrics metrics  = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The observer is registered before any permission prompt, so a call event can close the
        // activity while a prompt is still showing.
        RdsContext.getCallService().observableCallEvent().addObserver(callEventObserver);
        // Camera permissions are checked first, and only when they are held does
        // checkCallPermissions run. Otherwise the rationale path or a request with code 15
        // follows, and VideoMeetPermissions handles the result.
        if(PermissionUtils.hasSelfPermissions(this, VideoMeetPermissions.cameraPermissions)) {    //判断权限
            checkCallPermissions();
        }else{
            if(PermissionUtils.shouldShowRequestPermissionRationale(this, VideoMeetPermissions.cameraPermissions)){    //再次申请权限，且给用户解释
                onCameraPermissionRationale(new VideoMeetPermissions.VideoMeetCameraPermissionRequest(this));
            }else{
                ActivityCompat.requestPermissions(this, VideoMeetPermissions.cameraPermissions, 15);    //获取权限
            }
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart and is done before super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Detaches this activity from the session; clearing the field also turns any later timer
        // ticks into no-ops.
        if (avSession != null) {
            avSession.setContext(null);
            avSession = null;
        }
        stopDurationTimer();
        // Stops call events from reaching the destroyed activity.
        RdsContext.getCallService().observableCallEvent().deleteObserver(callEventObserver);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of closing at once. The volume keys are consumed and
        // sent to the session with argument 0, so the system's own volume handling does not run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showEndMeetingDialog(false);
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

    /**
     * Delivered on the main thread while the activity is registered, from onStart until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent msg) {
        if ("EVENT_AREA_ORGANIZATION_CHANGE".equals(msg.getMessage())) {

        }
    }

    /**
     * Runs on the timer's background thread and copies the avSession field once, so a concurrent
     * onDestroy nulling it cannot fail the checks partway through.
     */
    public final TimerTask durationTask = new TimerTask() {
        @Override
        public void run() {
            final NgnAVSession session = avSession;
            if (session == null) {
                return;
            }

            // Elapsed milliseconds since the session started, held in a Date only to carry the
            // value; formatDuration gets whole seconds, so 125400 ms becomes 125.
            final Date duration = new Date((System.currentTimeMillis() - session.getStartTime()));
            // View changes must happen on the main thread, so formatting and the text update are
            // posted there.
            NgnThreadTask.executeOnMainThread(() -> {
                final String durationStr = TimeUtils2.formatDuration(duration.getTime() / 1000);
                updateDurationText(durationStr);
            });


        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 14 and 15, from the two permission steps, go to VideoMeetPermissions
        // together with the grant results.
        VideoMeetPermissions.handlePermissionResult(this,requestCode,grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, and onStart runs again after
        // each onStop, so registration is skipped when already done.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Rationales are not shown to the user; the request simply proceeds.
     */
    public void onPermissionRationale(PermissionRequest request){
        request.proceed();
    }

    public void updateDurationText(String durationStr) {
        if (avSession == null) {
            return;
        }
        // A QoS snapshot is fetched on each tick; when it is null, only the duration text changes.
        final QoSVideo qos = avSession.getQoSVideo();

        RdsContext.logger().error("通话中" + durationStr);
        if (durationText != null) {
            durationText.setText("" + durationStr);
        }

        if (qos != null) {
            // Quality is scaled to a percentage and truncated, so 0.876 is logged as 87%.
            RdsContext.logger().info(new StringBuilder() //
                .append("Quality: \t\t").append((int) (qos.getQuality() * 100)).append("%\n") //
                .append("Receiving:\t\t").append(qos.getReceivingKbps()).append("Kbps\n") //
                .append("Sending:\t\t").append(qos.getSendingKbps()).append("Kbps\n") //
                .append("Size in:\t    ").append(qos.getInWidth()).append("x").append(qos.getInHeight()).append("\n") //
                .append("Size out:\t\t").append(qos.getOutWidth()).append("x").append(qos.getOutHeight()).append("\n") //
                .append("Fps in:        ").append(qos.getInFps()).append("\n") //
                .append("Encode time:   ").append(qos.getEncodeTime()).append("ms / frame\n") //
                .append("Decode time:   ").append(qos.getDecodeTime()).append("ms / frame\n") //
                .toString());


            // Resizing happens only when qos.getInWidth() exceeds 352. Width is the screen width and height
            // is 3/4 or 4/3 of it, depending on whether qos.getInWidth() is greater than qos.getInHeight(). For
            // example, a 1080 px width gives 810 or 1440 px.
            if (qos.getInWidth() > 352) {
                RdsContext.logger().info("videoCall qos,inWidth=" + qos.getInWidth() + ",inHeight=" + qos.getInHeight()
                    + ",outWidth=" + qos.getOutWidth() + ",outHeight=" + qos.getOutHeight());

                if (qos.getInWidth() > qos.getInHeight()) {
                    screenWidth = NgnDeviceUtil.getScreenWidth();
                    screenHeight = NgnDeviceUtil.getScreenWidth() * 3 / 4;
                } else {
                    screenWidth = NgnDeviceUtil.getScreenWidth();
                    screenHeight = NgnDeviceUtil.getScreenWidth() * 4 / 3;
                }


                // Only localVideoLayout is resized; remoteVideoLayout keeps its size from the
                // layout file.
                if (localVideoLayout != null) {
                    final ViewGroup.LayoutParams firstParams = localVideoLayout.getLayoutParams();
                    firstParams.width = screenWidth;
                    firstParams.height = screenHeight;
                    localVideoLayout.setLayoutParams(firstParams);
                }

            }
        }
    }

    /**
     * Builds a confirmation dialog. For stopping, it only calls stopMeeting with
     * VideoMeetEndCallback when a number is known and does not close here. For leaving, it stops
     * the timer, hangs up callId and finishes.
     */
    public final void showEndMeetingDialog(boolean showStopMeet) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(
                VideoMeetActivity.this);
        builder.message = showStopMeet ? "是否结束会议" : "是否退出会议";
        builder.minHeight = 60;
        builder.positiveListener = (dialog, which) -> {
            if (showStopMeet) {
                if (AppUtils.hasText(remotePhoneNumber)) {
                    RdsContext.getMeetService().stopMeeting(remotePhoneNumber, new VideoMeetEndCallback(VideoMeetActivity.this));
                }
            } else {
                stopDurationTimer();
                RdsContext.getCallService().hangUpCall(callId);
                finish();
            }

        };
        builder.build().show();
    }

    /**
     * Camera rationales also proceed directly without any explanation.
     */
    public void onCameraPermissionRationale(PermissionRequest request){
        request.proceed();
    }
}
