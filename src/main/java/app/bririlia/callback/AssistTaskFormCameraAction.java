/*
 * Opens an image picker for an AssistTaskFormActivity when clearValue runs. The stored value2 is
 * boxed and passed on with true and 606 exactly as given, so this object can be handed to any code
 * that calls a ValueHolder.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.AssistTaskFormActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class AssistTaskFormCameraAction extends ValueHolder {

    public final AssistTaskFormActivity activity;
    public final int value2;

    public AssistTaskFormCameraAction(AssistTaskFormActivity activity, int value2) {
        this.activity = activity;
        this.value2 = value2;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePicker(this.activity, Integer.valueOf(this.value2), true, 606);
    }

}
