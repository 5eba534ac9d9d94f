/*
 * Value-holder callback whose clearValue opens the image picker from the new report fragment's
 * base activity.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

/** Opens image picker for attachments. */
public class ReportyNewPickerListener extends ValueHolder {
  public final ReportyVerifyEventDetailNewF fragment;

  public ReportyNewPickerListener(ReportyVerifyEventDetailNewF fragment) {
    this.fragment = fragment;
  }

  @Override
  public void clearValue() {
    // The second argument is null here, unlike the 3 used by the follow-up picker, and the last
    // argument is 10.
    ActivityLauncher.INSTANCE.startImagePicker(fragment.getBaseActivity(), null, true, 10);
  }
}
