/*
 * Action for the task assignment screen whose clearValue opens the image picker.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.TaskAssignedActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class TaskAssignedPickerAction extends ValueHolder {
    public final TaskAssignedActivity activity;

    public TaskAssignedPickerAction(TaskAssignedActivity activity){
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        // Same arguments as the report verification action: null, true and 10.
        ActivityLauncher.INSTANCE.startImagePicker(activity, null, true, 10);
    }
}
