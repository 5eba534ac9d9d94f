/*
 * Shows the prompt for one call, found by the call id in the launching intent's bundle, with the
 * caller's name, organisation and avatar from the contact service, and lets the user accept or
 * hang up. initEvents relies on the views bound by initViews: it reads the call arguments,
 * registers callEventObserver with the call service and picks the prompt text from the session
 * state. The observer watches invite-state changes for that call id and either opens the audio,
 * video or meeting call screen or closes this one. onDestroy unregisters the observer.
 */
package com.zenrira.bririlia.ui.im;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.media.CallType;
import com.bravotro.common.core.model.NgnCallEvent;
import com.bravotro.common.core.model.NgnCallEventArgs;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.sip.NgnInviteSession;
import com.bravotro.common.core.utils.NgnObserver;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;

import app.util.AppUtils;

import java.util.Observable;

public class IMCallReminderActivity extends BaseActivity {

    public TextView     remoteNameView;
    public TextView     tipView;
    public ImageView    acceptButton;
    public ImageView    hangupButton;
    public ImageView    avatarView;
    public String       remoteName;
    /**
     * Identifies the call this screen handles. It is set in initEvents, filters the observer's
     * events, and is passed to the service for accept and hang-up and to whichever call screen
     * opens next.
     */
    public long         callId;
    /**
     * Set from the call arguments only after the session lookup succeeds. The observer reads it to
     * choose the meeting screen over the audio or video one.
     */
    public boolean      isMeeting = false;
    public NgnAVSession avSession;

    /**
     * Runs for every call event the call service publishes; only the invite state of events
     * carrying this callId is acted on.
     */
    public NgnObserver callEventObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable observable, Object data) {
            NgnCallEvent args = (NgnCallEvent) data;
            // Events for other calls are ignored.
            if (args.getCallId() != callId) {
                return;
            }
            // Switches on the ordinal of the invite state, so reordering that enum's constants
            // changes which branch runs. Ordinals 3 to 5 do nothing, 6 opens the matching call
            // screen and closes this one, 8 only closes it, and other values fall through with no
            // action.
            switch (args.getInviteState().ordinal()) {
                case 3:
                case 4:
                case 5: {
                    break;
                }
                case 6: {
                    // A meeting takes precedence over the call type, so a meeting call opens the
                    // meeting screen even when the event reports audio only.
                    if (isMeeting) {
                        startMeetCall();
                    } else {
                        if (CallType.isVideoType(args.getCallType())) {
                            startVideoCall();
                        } else {
                            startAudioCall();
                        }
                    }
                    // Finishing after starting the next screen removes this prompt from the back
                    // stack behind the call.
                    finish();
                    break;
                }
                case 8: {
                    finish();
                    break;
                }
            }
        }
    };

    /**
     * The three start methods differ only in the target activity; each passes callId so the next
     * screen can look up the same session.
     */
    public final void startAudioCall() {
        Intent intent = new Intent(this, IMAudioCallActivity.class);
        intent.putExtra("", callId);
        startActivity(intent);
    }

    public final void startVideoCall() {
        Intent intent = new Intent(this, IMVideoCallActivity.class);
        intent.putExtra("", callId);
        startActivity(intent);
    }

    public final void startMeetCall() {
        Intent intent = new Intent(this, IMVideoMeetActivity.class);
        intent.putExtra("", callId);
        startActivity(intent);
    }

    @Override
    public void initEvents() {
        // Routes the hardware volume keys to the voice call stream while the prompt is showing.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("com.bravotro.call.bundle");
        NgnCallEventArgs args = bundle.getParcelable("");

        // Without call arguments there is nothing to show, so the screen closes straight away.
        if (args == null) {
            finish();
            return;
        }

        remoteName = args.getRemoteDisplayName();
        callId = args.getCallId();
        boolean autoAccept = args.isAutoAnswer();

        // The contact is looked up by the remote number rather than the display name. When no
        // contact is found, only the display name is shown and the avatar keeps its layout
        // default.
        NgnUserEntity remoteUserEntity = RdsContext.getContactService().getContactByPhoneNumber(args.getRemoteDisplayNumber());

        if (remoteUserEntity != null) {
            if (AppUtils.hasText(remoteUserEntity.getOrgname())) {
                // Display name A with organisation B is shown as "A  (B)", with two spaces before
                // the parenthesis.
                remoteNameView.setText(remoteName + "  (" + remoteUserEntity.getOrgname() + ")");
            } else {
                remoteNameView.setText(remoteName);
            }
            AppUtils.loadGifImage(getApplicationContext(), remoteUserEntity.getHeadimg(), avatarView, R.drawable.default_head_img);
        } else {
            remoteNameView.setText(remoteName);
        }

        // The observer is registered before the session check, so when the screen finishes early
        // it is onDestroy that removes it.
        RdsContext.getCallService().observableCallEvent().addObserver(callEventObserver);
        avSession = RdsContext.getCallService().getAvSession(callId);

        if (avSession == null) {
            finish();
            return;
        }

        CallType type = avSession.getMediaType();
        isMeeting = args.isMeeting();

        // Both AudioVideo and Video media count as video when choosing the prompt text.
        boolean isVideo = (type == CallType.AudioVideo || type == CallType.Video);
        String tip = "";
        // Only a session in the INCOMING state gets an invitation text and a visible accept
        // button. Any other state shows an empty tip and hides accept, leaving only hang-up.
        if (avSession.getState() == NgnInviteSession.InviteState.INCOMING) {
            if (isMeeting) {
                tip = isVideo ?
                        "正在邀请你视频会议..." :
                        "正在邀请你语音会议...";
            } else {
                tip = isVideo ?
                        "正在邀请你视频通话..." :
                        "正在邀请你语音通话...";
            }
            tipView.setText(tip + "");
            acceptButton.setVisibility(View.VISIBLE);
        } else {
            tipView.setText(tip);
            acceptButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        acceptButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        remoteNameView = findViewById(R.id.tvPhontNumber);
        tipView = findViewById(R.id.tip_text_view);
        hangupButton = findViewById(R.id.button_hang_up);
        acceptButton = findViewById(R.id.button_accept);
        avatarView = findViewById(R.id.img_head);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hang-up ends the call and closes the screen at once. Accept leaves the screen open, and
        // a later call event for this id closes or replaces it.
        if (id == R.id.button_hang_up) {
            RdsContext.getCallService().hangUpCall(callId);
            finish();
        } else if (id == R.id.button_accept) {
            RdsContext.getCallService().acceptCall(callId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observer here stops events for this call from starting screens after this
        // activity is gone.
        RdsContext.getCallService().observableCallEvent().deleteObserver(callEventObserver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_acitivity_call_reminder;
    }
}
