/*
 * Shows the ringing prompt for one call, incoming or outgoing, described by the NgnCallEventArgs
 * read from the intent bundle. It labels the caller with the display name, adds the contact's
 * organisation when the contact lookup finds one, and loads the avatar. The status text comes from
 * the session state, the meeting flag and the media type. Accept only asks the call service to
 * accept; the call-event observer then opens the meeting, video or audio call screen with the same
 * call id on the accepted state and closes the prompt, while on the ended state it just closes.
 */
package com.zenrira.bririlia.ui.im;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.media.CallType;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.model.NgnCallEventArgs;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.sip.NgnInviteSession;
import com.bravotro.common.core.utils.NgnObserver;
import com.zenrira.bririlia.R;

import java.util.Observable;

import timber.log.Timber;

@Deprecated
public class CallReminderActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView nameView;
    public TextView statusView;
    public ImageView hangUpButton;
    public ImageView acceptButton;
    public String remoteName;
    public long callId;
    public NgnAVSession avSession;
    public ImageView avatarView;
    public boolean isMeeting = false;

    public NgnObserver callObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable observable, Object obj) {
            NgnCallEvent args = (NgnCallEvent) obj;
            // Events for other calls are ignored, so the screen opened next uses this prompt's
            // id.
            if (args.getCallId() != callId) {
                return;
            }
            int ordinal = args.getInviteState().ordinal();
            // ordinal 6: the call was accepted; ordinal 8: the call has ended
            if (ordinal == 6) {
                if (isMeeting) {
                    startMeeting();
                } else if (CallType.isVideoType(args.getCallType())) {
                    startVideoCall();
                } else {
                    startAudioCall();
                }
                finish();
            } else if (ordinal == 8) {
                finish();
            }
        }
    };

    /**
     * The call id is the only extra the next screen receives.
     */
    public final void startAudioCall() {
        Intent intent = new Intent(this, IMAudioCallActivity.class);
        intent.putExtra("id", callId);
        startActivity(intent);
    }

    public final void startVideoCall() {
        Intent intent = new Intent(this, IMVideoCallActivity.class);
        intent.putExtra("id", callId);
        startActivity(intent);
    }

    public final void startMeeting() {
        Intent intent = new Intent(this, IMVideoMeetActivity.class);
        intent.putExtra("id", callId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hang_up_button) {
            RdsContext.getCallService().hangUpCall(callId);
            finish();
        } else if (id == R.id.accept_button) {
            // Accepting opens no call screen here; that happens when the observer sees the
            // accepted state.
            RdsContext.getCallService().acceptCall(callId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_reminder);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        Bundle extras = getIntent().getBundleExtra("com.bravotro.call.bundle");
        NgnCallEventArgs callArgs = extras.getParcelable("com.bravotro.call.args");
        // Without call arguments there is nothing to show, so the prompt closes.
        if (callArgs == null) {
            finish();
            return;
        }
        remoteName = callArgs.getRemoteDisplayName();
        callId = callArgs.getCallId();
        callArgs.isAutoAnswer();

        nameView = (TextView) findViewById(R.id.name_view);
        statusView = (TextView) findViewById(R.id.status_view);
        hangUpButton = (ImageView) findViewById(R.id.hang_up_button);
        acceptButton = (ImageView) findViewById(R.id.accept_button);
        avatarView = (ImageView) findViewById(R.id.avatar_view);

        acceptButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        // The contact is looked up by the remote number; a null result shows the bare display name
        // and loads no avatar.
        NgnUserEntity userEntity = RdsContext.getContactService().getContactByPhoneNumber(callArgs.getRemoteDisplayNumber());
        if (userEntity != null) {
            Timber.d(userEntity.getId() + "===");
            if (AppUtils.hasText(userEntity.getOrgname())) {
                nameView.setText(remoteName + "  (" + userEntity.getOrgname() + ")");
            } else {
                nameView.setText(remoteName);
            }
            AppUtils.loadGifImage(getApplicationContext(), userEntity.getHeadimg(), avatarView, R.mipmap.employee_default);
        } else {
            nameView.setText(remoteName);
        }
        // The observer is registered before the session check, so when a missing session closes
        // the prompt, onDestroy still unregisters it.
        RdsContext.getCallService().observableCallEvent().addObserver(callObserver);
        avSession = RdsContext.getCallService().getAvSession(callId);
        if (avSession == null) {
            finish();
            return;
        }
        CallType mediaType = avSession.getMediaType();
        isMeeting = callArgs.isMeeting();
        // AudioVideo and Video count as video; any other media type gets the voice wording.
        boolean isVideoType = (mediaType == CallType.AudioVideo || mediaType == CallType.Video);
        // Only an INCOMING session shows the invitation text and the accept button; every other
        // state is labelled as outgoing and leaves hang-up as the only action.
        if (avSession.getState() == NgnInviteSession.InviteState.INCOMING) {
            String statusNote;
            if (isMeeting) {
                statusNote = isVideoType ? "正在邀请你视频会议..." : "正在邀请你语音会议...";
            } else {
                statusNote = isVideoType ? "正在邀请你视频通话..." : "正在邀请你语音通话...";
            }
            statusView.setText(statusNote + "");
            acceptButton.setVisibility(View.VISIBLE);
        } else {
            statusView.setText("呼出");
            acceptButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RdsContext.getCallService().observableCallEvent().deleteObserver(callObserver);
    }
}
