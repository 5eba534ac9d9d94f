/*
 * Action for the feedback screen whose clearValue opens the image picker.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.FeedbackActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class FeedbackPickerAction extends ValueHolder {
    public final FeedbackActivity activity;

    public FeedbackPickerAction(FeedbackActivity activity){
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        // The limit is read from the activity's maxImageCount at call time, so a change to that
        // field applies to the next open.
        ActivityLauncher.INSTANCE.startImagePicker(activity, activity.maxImageCount, true, 10);
    }
}
