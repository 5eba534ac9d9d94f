/*
 * Action for the company search list whose clearValue opens the image picker.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.CompanySearchListActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

public class CompanySearchAction extends ValueHolder {
    public final CompanySearchListActivity activity;

    public CompanySearchAction(CompanySearchListActivity activity){
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        // Uses the fixed arguments 1, false and 909, while the other picker actions pass true and
        // 10.
        ActivityLauncher.INSTANCE.startImagePicker(activity, 1, false, 909);

    }
}
