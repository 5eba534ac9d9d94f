/*
 * Holds a ChatActivity and, when clearValue is called, opens the image picker from it through
 * ActivityLauncher with the fixed arguments 9, true and 101.
 */
package app.consult.meeting;

import com.zenrira.bririlia.ui.im.ChatActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ChatVoiceCallAction extends ValueHolder {

    public final ChatActivity activity;

    public ChatVoiceCallAction(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePicker(activity, 9, true, 101);
    }
}
