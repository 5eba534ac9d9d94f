/*
 * Value-holder callback whose clearValue starts video recording from the new report fragment's
 * base activity.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

/** Launches video recording for the new report screen. */
public class ReportyNewCameraListener extends ValueHolder {
  public final ReportyVerifyEventDetailNewF fragment;

  public ReportyNewCameraListener(ReportyVerifyEventDetailNewF fragment) {
    this.fragment = fragment;
  }

  @Override
  public void clearValue() {
    // Uses getBaseActivity rather than a host activity, and passes the fixed argument 61 on each
    // call.
    ActivityLauncher.INSTANCE.startVideoRecord(fragment.getBaseActivity(), 61);
  }
}
