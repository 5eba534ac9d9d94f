/*
 * Runs the screen for an audio call in progress, using the session whose id arrives in the intent
 * extra "id", and closes at once if no such session exists. A timer ticks every second on its own
 * thread, computes the time elapsed since the session start, and posts it to the main thread.
 * There updateDuration shows the time and logs video QoS figures when they are present. A
 * call-event observer closes the screen when the call ends, the buttons toggle microphone mute and
 * speakerphone or hang up, and onDestroy stops the timer, detaches the session and unregisters the
 * observer.
 */
package com.zenrira.bririlia.ui.im;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.util.AppUtils;

import app.consult.meeting.AudioPermissionHelper;

import app.util.TimeUtils2;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnThreadTask;
import com.bravotro.common.core.utils.NgnTimer;
import com.zenrira.bririlia.R;

import java.util.Date;
import java.util.Observable;
import java.util.TimerTask;

import org.doubango.tinyWRAP.QoSVideo;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@Deprecated
public class AudioCallActivity extends AppCompatActivity implements View.OnClickListener {
    public NgnTimer timer;
    public String remoteName;

    public long callId;
    public NgnAVSession avSession;

    public TextView nameView;
    public TextView durationView;
    public ImageView muteButton;
    public ImageView speakerButton;
    public ImageView hangUpButton;
    public TextView hintView;

    /**
     * Only the invite state is checked, not the call id, so an ended event for any call closes
     * this screen.
     */
    public NgnObserver callObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable observable, Object obj) {
            NgnCallEvent args = (NgnCallEvent) obj;
            // ordinal 8: the call has ended
            if (args.getInviteState().ordinal() == 8) {
                finish();
            }
        }
    };

    public final TimerTask durationTask = new TimerTask() {
        @Override
        public void run() {
            // The field is copied once, so the null check and the read of the start time use the
            // same reference even if onDestroy clears avSession in the meantime.
            final NgnAVSession session = avSession;
            if (session == null) {
                return;
            }
            // Milliseconds elapsed since the session started; for a start 95,000 ms ago, 95
            // seconds are passed on to be formatted.
            final Date dt = new Date(System.currentTimeMillis() - session.getStartTime());
            NgnThreadTask.executeOnMainThread(() -> {
                String text = TimeUtils2.formatDuration((dt.getTime()) / 1000);
                updateDuration(text);
            });
        }
    };

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_call);

        // -1 is the default when no id was passed. A lookup that returns null closes the screen
        // before the timer or the observer is set up.
        callId = getIntent().getLongExtra("id", -1);
        avSession = RdsContext.getCallService().getAvSession(callId);
        if (avSession == null) {
            finish();
            return;
        }
        timer = new NgnTimer();
        startTimer();
        avSession.setSpeakOn(true);
        remoteName = avSession.getRemotePartyDisplayName();
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        RdsContext.getCallService().observableCallEvent().addObserver(callObserver);
        // initViews runs here only when the permissions are already held; otherwise they are
        // requested and the result is handed to AudioPermissionHelper. Until views are bound,
        // updateDuration skips the text because durationView is null.
        if (PermissionUtils.hasSelfPermissions(this, AudioPermissionHelper.AUDIO_PERMISSIONS)) {
            initViews();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, AudioPermissionHelper.AUDIO_PERMISSIONS)) {
                runPermissionAction(new AudioPermissionHelper.AudioPermissionRequest(this));
            } else {
                ActivityCompat.requestPermissions(this, AudioPermissionHelper.AUDIO_PERMISSIONS, 0);
            }
        }
    }

    public void initViews() {
        nameView = (TextView) findViewById(R.id.remote_name_view);
        durationView = (TextView) findViewById(R.id.duration_view);
        hintView = (TextView) findViewById(R.id.hint_view);
        muteButton = (ImageView) findViewById(R.id.mute_speaker_button);
        speakerButton = (ImageView) findViewById(R.id.mute_microphone_button);
        hangUpButton = (ImageView) findViewById(R.id.hang_up_button);

        // Button selection mirrors the session: muteButton tracks microphone mute and
        // speakerButton tracks the speaker state.
        muteButton.setSelected(avSession.isMicrophoneMute());
        speakerButton.setSelected(avSession.isSpeakerOn());
        muteButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        avSession.setContext(this);
        nameView.setText(remoteName);
        // The hint is hidden after 10,000 ms.
        new Handler().postDelayed(() -> hintView.setVisibility(View.GONE), 10000);
    }

    public void showToast() {
        AppUtils.showToast(getString(R.string.toast_audio_permission));
    }

    public void runPermissionAction(final PermissionRequest callback) {
        callback.proceed();
    }

    public void startTimer() {
        if (timer == null) {
            timer = new NgnTimer();
        }
        // The first tick runs at once, then every 1000 ms.
        timer.schedule(durationTask, 0, 1000);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (avSession == null){
            return;
        }
        if (id == R.id.mute_speaker_button) {
            // The selection is set to the state about to be applied. With the microphone live,
            // isMicrophoneMute() is false, so the button becomes selected and the microphone is
            // muted.
            muteButton.setSelected(!avSession.isMicrophoneMute());
            avSession.setMicrophoneMute(!avSession.isMicrophoneMute());
        } else if (id == R.id.mute_microphone_button) {
            speakerButton.setSelected(!avSession.isSpeakerOn());
            avSession.setSpeakerphoneOn(!avSession.isSpeakerOn());
        } else if (id == R.id.hang_up_button) {
            // The timer is stopped before hanging up, so no further tick reaches the session.
            stopTimer();
            RdsContext.getCallService().hangUpCall(callId);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the session context undoes the setContext(this) from initViews, and the null
        // field makes any late tick or updateDuration call return early.
        if (avSession != null) {
            avSession.setContext(null);
            avSession = null;
        }
        stopTimer();
        RdsContext.getCallService().observableCallEvent().deleteObserver(callObserver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AudioPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Runs on the main thread via NgnThreadTask. Each call logs the duration text, and also logs
     * QoS figures when getQoSVideo returns one, with quality scaled to a percent, so 0.87 gives
     * 87%.
     */
    public void updateDuration(final String text) {
        if (avSession == null) {
            return;
        }
        QoSVideo qos = avSession.getQoSVideo();
        RdsContext.logger().error("通话中" + text);
        if (durationView != null) {
            durationView.setText(text + "");
        }
        if (qos != null) {
            RdsContext.logger().info(new StringBuilder()
                    .append("Quality: \t\t").append((int) (qos.getQuality() * 100)).append("%\n")
                    .append("Receiving:\t\t").append(qos.getReceivingKbps()).append("Kbps\n")
                    .append("Sending:\t\t").append(qos.getSendingKbps()).append("Kbps\n")
                    .append("Size in:\t    ").append(qos.getInWidth()).append("x").append(qos.getInHeight()).append("\n")
                    .append("Size out:\t\t").append(qos.getOutWidth()).append("x").append(qos.getOutHeight()).append("\n")
                    .append("Fps in:        ").append(qos.getInFps()).append("\n")
                    .append("Encode time:   ").append(qos.getEncodeTime()).append("ms / frame\n")
                    .append("Decode time:   ").append(qos.getDecodeTime()).append("ms / frame\n")
                    .toString());
        }
    }

}
