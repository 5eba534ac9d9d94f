/*
 * Value-holder callback whose clearValue starts video recording from the follow-up screen's host
 * activity.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

/** Launches video recorder for follow-up attachments. */
public class EventFollowCameraListener extends ValueHolder {
  public final EventFollowVerifyFragment fragment;

  public EventFollowCameraListener(EventFollowVerifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void clearValue() {
    // Ignores any held value; each call starts a new recording with the host activity and 61.
    ActivityLauncher.INSTANCE.startVideoRecord(fragment.getHostActivity(), 61);
  }
}
