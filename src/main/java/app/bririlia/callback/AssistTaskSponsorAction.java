/*
 * Overriding clearValue turns a clear request on this holder into opening video recording for the
 * sponsor activity, with request code 61 passed to ActivityLauncher.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.AssistTaskSponsorActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class AssistTaskSponsorAction extends ValueHolder {

    public AssistTaskSponsorAction(AssistTaskSponsorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startVideoRecord(activity, 61);
    }

    private final AssistTaskSponsorActivity activity;

}
