/*
 * Holds a ChatActivity and, when clearValue is called, starts video recording from it through
 * ActivityLauncher with the fixed argument 61.
 */
package app.consult.meeting;

import com.zenrira.bririlia.ui.im.ChatActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class ChatOpenPageAction extends ValueHolder {

    public final ChatActivity activity;

    public ChatOpenPageAction(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(activity, 61);
    }
}
