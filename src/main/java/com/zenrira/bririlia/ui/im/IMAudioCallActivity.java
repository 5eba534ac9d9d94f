/*
 * Runs the screen for an audio call that is already in progress. initEvents looks up the call's
 * NgnAVSession from the "id" extra and closes the screen at once if there is none. Otherwise it
 * starts a one-second timer whose task works out the elapsed time from the session's start time
 * and posts the formatted duration to the main thread. An observer registered on the call service
 * closes the screen on one invite state. Mute, speaker and hang-up clicks act on the shared
 * session field, which onDestroy detaches and clears after unregistering nothing else but that
 * observer and the timer.
 */
package com.zenrira.bririlia.ui.im;

import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.sip.NgnAVSession;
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
 * 语音通话界面
 */
public class IMAudioCallActivity extends BaseActivity {

    /**
     * Created by startTimer when absent and set to null by stopTimer, so a later startTimer builds
     * a fresh one.
     */
    public NgnTimer timer;
    /**
     * Looked up once in initEvents and cleared in onDestroy; the timer task, updateDuration and
     * onClick each return early while it is null.
     */
    public NgnAVSession session;
    /**
     * Call id from the intent extra "id", -1 when absent; the same id is passed to hangUpCall.
     */
    public long callId;


    public TextView remoteNameView;
    public TextView durationView;
    public TextView tipView;
    public ImageView muteButton;
    public ImageView speakerButton;
    public ImageView hangupButton;

    /**
     * 通话事件监听
     */
    public NgnObserver callEventObserver = new NgnObserver() {
            @Override
            public void onUpdate(Observable observable, Object data) {
                NgnCallEvent callEvent = (NgnCallEvent) data;
                // 通话状态序号为8时关闭界面
                if (callEvent.getInviteState().ordinal() == 8) {
                    finish();
                }

            }
    };

    /**
     * 音视频通话时长timerTask，1s执行1次
     */
    public final TimerTask durationTask = new TimerTask() {
        @Override
        public void run() {
            // Reads the field once into a local so the null check and the getStartTime call see
            // the same object even if onDestroy clears the field in between.
            final NgnAVSession current = session;
            if(current == null) {
                return;
            }
            // Elapsed milliseconds since the session start; e.g. a start 125000 ms ago gives
            // d.getTime() of 125000, and dividing by 1000 passes 125 seconds to formatDuration.
            final Date d = new Date(System.currentTimeMillis() - current.getStartTime());
            // Formatting and the TextView update are posted to the main thread, where Android
            // views must be touched.
            NgnThreadTask.executeOnMainThread(() -> {
                String duration = TimeUtils2.formatDuration(d.getTime()/1000);
                updateDuration(duration);
            });
        }
    };

    public String remoteName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_audio_call;
    }

    /**
     * Called on the main thread from the timer task; besides showing the duration, it logs the
     * session's video QoS figures on each tick whenever the session returns them.
     */
    public void updateDuration(String duration){
        if(null == session) return;
        QoSVideo videoQoSInfos = session.getQoSVideo();
        RdsContext.logger().error("通话中" + duration);
        if (durationView != null) {
            durationView.setText(duration + "");
        }
        if(videoQoSInfos != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Quality is scaled to a whole percent by truncation, e.g. 0.873 becomes (int) 87.3 =
            // 87.
            stringBuilder.append("Quality: \t\t")
                    .append((int)(videoQoSInfos.getQuality() * 100))
                    .append("%\n")
                    .append("Receiving:\t\t")
                    .append(videoQoSInfos.getReceivingKbps())
                    .append("Kbps\n")
                    .append("Sending:\t\t")
                    .append(videoQoSInfos.getSendingKbps())
                    .append("Kbps\n")
                    .append("Size in:\t    ")
                    .append(videoQoSInfos.getInWidth())
                    .append("x")
                    .append(videoQoSInfos.getInHeight())
                    .append("\n")
                    .append("Size out:\t\t")
                    .append(videoQoSInfos.getOutWidth())
                    .append("x")
                    .append(videoQoSInfos.getOutHeight())
                    .append("\n")
                    .append("Fps in:        ")
                    .append(videoQoSInfos.getInFps())
                    .append("\n")
                    .append("Encode time:   ")
                    .append(videoQoSInfos.getEncodeTime())
                    .append("ms / frame\n")
                    .append("Decode time:   ")
                    .append(videoQoSInfos.getDecodeTime())
                    .append("ms / frame\n");
            RdsContext.logger().info(stringBuilder.toString());
        }
    }

    public void startTimer() {
        if(timer == null){
            timer = new NgnTimer();
        }
        // Runs the task immediately and then every 1000 ms.
        timer.schedule(durationTask, 0, 1000);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void initViews() {
        remoteNameView = (TextView) findView(R.id.remote_name_text_view);
        durationView = (TextView) findView(R.id.duration_text_view);
        tipView = (TextView) findView(R.id.tip_text_view);
        muteButton = (ImageView) findView(R.id.mute_button);
        speakerButton = (ImageView) findView(R.id.speaker_button);
        hangupButton = (ImageView) findView(R.id.hangup_button);
    }

    @Override
    public void initData() {
        muteButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        //获取通话的id
        callId = getIntent().getLongExtra("id", -1);
        //根据id获取音视频会话
        session = RdsContext.getCallService().getAvSession(callId);
        if (session == null) {
            finish();
            return;
        }
        // A timer is created here, so startTimer finds it non-null and schedules on it instead of
        // creating its own.
        timer = new NgnTimer();
        //启动timer
        startTimer();
        session.setSpeakOn(true);
        //获取对端名称
        remoteName = session.getRemotePartyDisplayName();
        //设置音量键控制声音的类型
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        RdsContext.getCallService().observableCallEvent().addObserver(callEventObserver);

        // Requests one permission group and, from its refresh callback, a second one; the second
        // callback's clearValue does nothing.
        requestPermissionGroup802(new ValueHolder() {
            @Override
            public void refresh() {
                requestPermissionGroup808(new ValueHolder() {
                    @Override
                    public void clearValue() {

                    }
                });
            }
        });

        // Button selection starts out matching the session's current mute and speaker state.
        muteButton.setSelected(session.isMicrophoneMute());
        speakerButton.setSelected(session.isSpeakerOn());

        // Gives the session this activity as its context; onDestroy sets it back to null before
        // dropping the reference.
        session.setContext(this);
        remoteNameView.setText(remoteName);
        // Hides the tip text three seconds after setup.
        new Handler().postDelayed(() -> tipView.setVisibility(View.GONE), 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The context is released before the field is cleared; stopTimer then ensures no further
        // duration updates are scheduled.
        if (session != null) {
            session.setContext(null);
            session = null;
        }
        stopTimer();
        //解绑通话监听
        RdsContext.getCallService().observableCallEvent().deleteObserver(callEventObserver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are ignored once the session has been cleared.
        if(session == null) return;
        if (id == R.id.mute_button) {
            // Each toggle sets the button from the negated current state first and then flips the
            // session, so both end up agreeing; e.g. with the microphone unmuted the button
            // becomes selected and the microphone is muted.
            muteButton.setSelected(!session.isMicrophoneMute());
            session.setMicrophoneMute(!session.isMicrophoneMute());
        } else if (id == R.id.speaker_button) {
            speakerButton.setSelected(!session.isSpeakerOn());
            session.setSpeakerphoneOn(!session.isSpeakerOn());
        } else if (id == R.id.hangup_button) {
            // The timer is stopped before hanging up; finish then leads to onDestroy, where
            // stopTimer finds timer already null.
            stopTimer();
            RdsContext.getCallService().hangUpCall(callId);
            finish();
        }
    }
}
