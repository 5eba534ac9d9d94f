/*
 * A ValueHolder callback whose clearValue starts the image picker from the household fragment's
 * host activity through ActivityLauncher. It passes Integer 1, false and 10.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.HouseholdInfoFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class HouseholdPhotoAction extends ValueHolder {
    public final HouseholdInfoFragment householdFragment;

    public HouseholdPhotoAction(HouseholdInfoFragment householdFragment) {
        this.householdFragment = householdFragment;
    }

    @Override
    public void clearValue() {
        ActivityLauncher.INSTANCE.startImagePicker(householdFragment.getHostActivity(),
                Integer.valueOf(1),
                false, 10);
    }
}
